/*
 * An immutable name and description pair; both fields are final and set once.
 */
package com.baidu.bdgame.sdk.internal;

/** One entry of an introduction: a name (a VIP level, a voucher) and what it means. */
public class DescItem {
	public final String name;
	public final String desc;

	public DescItem(String name, String desc) {
		this.name = name;
		this.desc = desc;
	}
}

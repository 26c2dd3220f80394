/*
 * Adds the phone and guest flags that UserInfoRequest fills in.
 */
package com.baidu.bdgame.sdk.internal;

/**
 * The server's user info of an access token.
 */
public class UserInfoResult extends UserInfo {
	public boolean hasPhone;
	public boolean guest;
}

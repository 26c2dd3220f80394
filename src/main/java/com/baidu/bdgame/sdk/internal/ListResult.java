/*
 * Reads Total and Items from an answer's body; GiftResult reuses this constructor as is.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A list the server keeps, or the asked page of it, and how many items the whole list has. */
public class ListResult {
	public final int total;
	public final List<String> items = new ArrayList<String>();

	ListResult(JSONObject json) {
		// A missing Total reads as 0, and it may differ from the size of items when only a page
		// came back.
		total = json.optInt("Total");
		JSONArray array = json.optJSONArray("Items");
		// A missing Items array leaves the list empty rather than null.
		for (int i = 0; array != null && i < array.length(); i++) {
			items.add(array.optString(i));
		}
	}
}

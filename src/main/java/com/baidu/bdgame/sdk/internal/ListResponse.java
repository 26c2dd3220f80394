/*
 * Turns the data array of a user-centre answer into DescItem entries, kept in array order for
 * IntroduceAdapter to show.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ListResponse extends Response {
	private ArrayList<DescItem> items = new ArrayList<DescItem>();

	ListResponse(JSONArray data) throws JSONException {
		for (int i = 0; i < data.length(); i++) {
			JSONObject o = data.getJSONObject(i);
			// getString throws when an item lacks name or desc, which fails the whole answer;
			// HttpClient then reports it as 1001.
			items.add(new DescItem(o.getString("name"), o.getString("desc")));
		}
	}

	public ArrayList<DescItem> getItems() {
		return items;
	}
}

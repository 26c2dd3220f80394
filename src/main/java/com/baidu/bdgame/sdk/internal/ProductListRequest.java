/*
 * Sends request code 60 with the token and sign API, and read turns the Products array of a
 * success body into SubscribeProduct objects in order.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The products that can be subscribed to. */
public class ProductListRequest extends ApiRequest<List<SubscribeProduct>> {
	private ProductListRequest(Context ctx, SignApi<?> api, String token) {
		super(ctx, 60, token, api, ProductListRequest::read);
	}

	public static ProductListRequest create(Context ctx, SignApi<?> api, String token) {
		return new ProductListRequest(ctx, api, token);
	}

	private static List<SubscribeProduct> read(JSONObject json) {
		List<SubscribeProduct> list = new ArrayList<SubscribeProduct>();
		JSONArray array = json.optJSONArray("Products");
		// A missing Products array gives an empty list; an entry that is not an object reaches
		// SubscribeProduct as null.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(new SubscribeProduct(array.optJSONObject(i)));
		}
		return list;
	}
}

/*
 * Looks up the user centre's views by resource name in the host activity and keeps the params map
 * by reference, not as a copy.
 */
package com.baidu.bdgame.sdk.internal;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.Stack;

/** The user centre's pages in the host's layout, and the params its requests carry. */
public class PageHolder {
	public View introduceView;
	public TextView titleView;
	public Stack<View> viewStack = new Stack<View>();
	public View secondaryView;
	public View tertiaryView;
	private Activity activity;
	private Map<String, String> params;

	public PageHolder(Activity activity, Map<String, String> params) {
		this.activity = activity;
		this.params = params;
		// Side effect: NetworkUtil gets the application context, which outlives the activity, and
		// its checks work from then on.
		NetworkUtil.context = activity.getApplicationContext();
		// The views must already be in the activity's content view, so build this after
		// setContentView; a view that is not found leaves its field null.
		introduceView = find("dk_layout_introduce_view");
		// The cast needs dk_tv_title to be a TextView.
		titleView = (TextView) find("dk_tv_title");
		secondaryView = find("dk_layout_secondary_view");
		tertiaryView = find("dk_layout_tertiary_view");
	}

	private View find(String name) {
		return activity.findViewById(ResourceUtil.getResourceId(activity, name));
	}

	public String getString(String name) {
		return activity.getString(ResourceUtil.getIdentifier(activity, "string", name));
	}

	public Map<String, String> getParams() {
		return params;
	}
}

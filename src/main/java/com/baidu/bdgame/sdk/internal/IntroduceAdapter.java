/*
 * Shows a list of DescItem entries, such as the ones a ListResponse holds, one TextView row each,
 * with the name above the description.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class IntroduceAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<DescItem> items;

	public IntroduceAdapter(Context context, ArrayList<DescItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no ids of their own, so the position serves as one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the list offers one and otherwise inflates
		// dk_item_introduce. The cast means that layout's root must be a TextView.
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
				.inflate(ResourceUtil.getIdentifier(context, "layout", "dk_item_introduce"), parent, false));
		DescItem item = items.get(position);
		view.setText(item.name + "\n" + item.desc);
		return view;
	}
}

/*
 * Shows an introduction page inside a PageHolder: points and VIP for type 1, vouchers for any
 * other type. The constructor pushes the holder's introduce view, shows a spinner and starts a
 * request. ListCallback then swaps the spinner for the list or for an error view, and the error
 * views' click handlers reload through the same path. The context must be an Activity, because the
 * progress and error views are looked up on it.
 */
package com.baidu.bdgame.sdk.internal;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class IntroducePanel{
	private PageHolder holder;
	private Context context;
	private IntroduceAdapter adapter;
	//此处type=1,代表是积分和vip的介绍，其他值代表是代金券介绍
	int type;
	private LinearLayout netErrorView;
	private LinearLayout dataErrorView;
	private LinearLayout progressView;
	private GridView introduceList;

	public IntroducePanel(PageHolder holder, Context context, int type) {
		this.holder = holder;
		this.context = context;
		this.type = type;
		initViews();
	}
	
	private void initViews() {
		if(type==1){//此处为积分与VIP，否则为代金券
			holder.introduceView.setTag(holder.getString("dk_tv_string_point_introduce"));
			holder.titleView.setText(holder.getString("dk_tv_string_point_introduce"));
		}else{
			holder.introduceView.setTag(holder.getString("dk_tv_string_cashcard_introduce"));
			holder.titleView.setText(holder.getString("dk_tv_string_cashcard_introduce"));
		}
		// The introduce view is pushed onto the holder's view stack and becomes the only visible
		// one of the holder's three views.
		holder.viewStack.push(holder.introduceView);
		holder.introduceView.setVisibility(View.VISIBLE);
		holder.secondaryView.setVisibility(View.GONE);
		holder.tertiaryView.setVisibility(View.GONE);
		//切换显示
		progressView = ((Activity) context).findViewById(ResourceUtil
				.getResourceId(context, "dk_layout_progress_introduceview"));
		netErrorView = ((Activity) context).findViewById(ResourceUtil
				.getResourceId(context, "dk_layout_net_error_introduceview"));
		dataErrorView = ((Activity) context).findViewById(ResourceUtil
				.getResourceId(context, "dk_layout_data_error_introduceview"));
		introduceList = holder.introduceView.findViewById(ResourceUtil.getResourceId(context,
				"dk_introduce_list"));
		// The list stays hidden and the spinner shows until ListCallback reports success or a
		// handled error.
		introduceList.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		loadIntroduce();
	}
	
	/**
	 * A new instance is made for each request. As an inner class, it toggles the panel's views
	 * directly.
	 */
	class ListCallback implements RequestCallback {
		private ListCallback() {
		}

		@Override
		public void onProgress(long current, long total, int requestId) {
		}

		@Override
		public void onSuccess(int requestId, Response response, int retCode) {
			introduceList.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			ListResponse resp = (ListResponse) response;
			List<DescItem> items = resp.getItems();
			// An empty item list leaves the list visible with whatever adapter it already had, or
			// with none on the first load.
			if(items.size()>0){
				Log.e("DkPlatform", items.size()+"/////////////////////////////");
				adapter= new IntroduceAdapter(context, (ArrayList<DescItem>) items);
				introduceList.setAdapter(adapter);
			}
		}

		@Override
		public void onError(int requestId, int what, int detailCode, String message) {
			// Only detail code 1001 is handled: it shows the network error when no network is
			// available and the data error otherwise. Any other code leaves the spinner showing.
			switch (detailCode) {
			case 1001:
				if (!NetworkUtil.isNetworkAvailable()) {
					showNetError();
				} else {
					showDataError();
				}
				break;

			default:
				break;
			}
		}

		@Override
		public void onStatus(RequestStatus status, int requestId) {

		}
	}
	
	private void loadIntroduce() {
		// Type 1 uses request id 69 with VIP parameters; other types use id 74 with voucher
		// parameters, each against its own endpoint. Both replies go to a fresh ListCallback.
		if(type==1){
			String url="http://games-api.example/unionsdk/vipAndIntegralDesc";
			String params=ParamBuilder.getInstance().buildVipParams(holder.getParams());
			HttpClient.getInstance().request(url, 69, params, new ListCallback());
		}else{
			String url="http://games-api.example/unionsdk/getVoucherDesc";
			String params=ParamBuilder.getInstance().buildVoucherParams(holder.getParams());
			HttpClient.getInstance().request(url, 74, params, new ListCallback());
		}
	}
	
	private void showNetError() {
		Button btn = ((Activity) context).findViewById(ResourceUtil.getResourceId(context,
				"dk_btn_history_retry"));
		// The listener is set again on every network error, replacing the earlier one. Retry hides
		// this view and shows the spinner before reloading.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				progressView.setVisibility(View.VISIBLE);
				netErrorView.setVisibility(View.GONE);
				loadIntroduce();
			}
		});

		progressView.setVisibility(View.GONE);
		introduceList.setVisibility(View.GONE);
		netErrorView.setVisibility(View.VISIBLE);
		dataErrorView.setVisibility(View.GONE);
	}

	private void showDataError() {
		ImageView imageView = ((Activity) context).findViewById(ResourceUtil.getResourceId(context,
				"dk_iv_data_fail_load"));
		TextView textView = ((Activity) context).findViewById(ResourceUtil.getResourceId(context,
				"dk_tv_data_fail_load"));
		// Both the image and the text act as retry buttons, with the same reload steps.
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progressView.setVisibility(View.VISIBLE);
				dataErrorView.setVisibility(View.GONE);
				loadIntroduce();
			}
		});
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progressView.setVisibility(View.VISIBLE);
				dataErrorView.setVisibility(View.GONE);
				loadIntroduce();
			}
		});
		progressView.setVisibility(View.GONE);
		dataErrorView.setVisibility(View.VISIBLE);
		introduceList.setVisibility(View.GONE);
	}
}

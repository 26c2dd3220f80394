/*
 * Drives IntroducePanel under Robolectric against a StubServer and checks which of its four views
 * ends up visible for each server outcome: the list, progress, network error or data error view.
 * setUp starts the server and inflates the introduce layout into a real Activity first, because
 * both the panel and the helpers find their views through that activity. Each test builds a
 * PageHolder around the shared params and constructs the panel with a type. It then polls with
 * Host.await until the asynchronous request settles, and assertShows checks the title, the holder
 * state and the grid contents together.
 */
package com.baidu.bdgame.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import example.Host;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IntroducePanelTest {
	/**
	 * Resource names are resolved through ResourceUtil at runtime, so an id missing from the
	 * layout makes view() return null and the helpers throw.
	 */
	private static final String LIST = "dk_introduce_list", PROGRESS = "dk_layout_progress_introduceview",
			NET_ERROR = "dk_layout_net_error_introduceview", DATA_ERROR = "dk_layout_data_error_introduceview";
	/**
	 * Expected grid texts for type 2, each being the rendered TextView text with its two parts
	 * joined by a newline.
	 */
	private static final List<String> VOUCHERS = Arrays.asList("10元代金券\n单笔充值满100元可用", "5元代金券\n单笔充值满50元可用");
	private StubServer server;
	private Activity activity;
	/**
	 * Handed to every PageHolder; a test may overwrite an entry before calling open, as
	 * emptyListKeepsListShown does with appid.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * Set by open and read by assertShows, so assertShows must come after open.
	 */
	private PageHolder holder;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(ResourceUtil.getIdentifier(activity, "layout", "dk_layout_introduce"));
		params.put("appid", "1001");
		params.put("level", "3");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The panel object is not kept; the test observes it only through the activity's views and the
	 * holder.
	 */
	private void open(int type) {
		holder = new PageHolder(activity, params);
		new IntroducePanel(holder, activity, type);
	}

	private View view(String name) {
		return activity.findViewById(ResourceUtil.getResourceId(activity, name));
	}

	private boolean shown(String name) {
		return view(name).getVisibility() == View.VISIBLE;
	}

	/**
	 * Renders each adapter position with a null convertView and collects the text; a null adapter
	 * yields an empty list instead of throwing.
	 */
	private List<String> items() {
		GridView grid = (GridView) view(LIST);
		ListAdapter adapter = grid.getAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, grid)).getText().toString());
		}
		return texts;
	}

	/**
	 * Waits for the list first so the remaining checks see the finished state: the introduce view
	 * is tagged with the title and sits on top of viewStack, and all three status views are
	 * hidden.
	 */
	private void assertShows(String title, List<String> items) {
		Host.await(() -> shown(LIST));
		assertEquals(title, holder.titleView.getText().toString());
		assertEquals(title, holder.introduceView.getTag());
		assertEquals(holder.introduceView, holder.viewStack.peek());
		assertEquals(items, items());
		assertEquals(Arrays.asList(false, false, false), Arrays.asList(shown(PROGRESS), shown(NET_ERROR), shown(DATA_ERROR)));
	}

	@Test
	public void pointsAndVipIntroduction() {
		open(1);
		assertShows("积分与VIP介绍", Arrays.asList("VIP3\n累计6000积分", "VIP4\n累计10000积分", "VIP5\n累计20000积分"));
	}

	@Test
	public void voucherIntroduction() {
		open(2);
		assertShows("代金券介绍", VOUCHERS);
	}

	@Test
	public void failedRequestShowsDataErrorAndIconOrTextReloads() {
		// An unparsable reply while the network is up leads the panel to the data-error view
		// rather than the net-error view.
		server.desc.malformed = true;
		open(2);
		Host.await(() -> shown(DATA_ERROR));
		// Both the icon and the text of the data-error view reload; the progress view must show
		// right after the click, before the retry fails again.
		view("dk_iv_data_fail_load").performClick();
		assertTrue(shown(PROGRESS));
		Host.await(() -> shown(DATA_ERROR));
		// Clearing the flag before the second click lets the reload through the text succeed.
		server.desc.malformed = false;
		view("dk_tv_data_fail_load").performClick();
		assertShows("代金券介绍", VOUCHERS);
	}

	@Test
	public void failedRequestWithNetworkDownShowsNetErrorAndRetryReloads() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Saved so the network can be restored before the retry.
		NetworkInfo up = cm.getActiveNetworkInfo();
		// With no active network, the same failed request shows the net-error view instead of the
		// data-error view.
		shadowOf(cm).setActiveNetworkInfo(null);
		server.desc.malformed = true;
		open(2);
		Host.await(() -> shown(NET_ERROR));
		assertEquals(Arrays.asList(false, false, false), Arrays.asList(shown(PROGRESS), shown(LIST), shown(DATA_ERROR)));
		shadowOf(cm).setActiveNetworkInfo(up);
		server.desc.malformed = false;
		view("dk_btn_history_retry").performClick();
		assertShows("代金券介绍", VOUCHERS);
	}

	@Test
	public void emptyListKeepsListShown() {
		// With this appid the stub returns an empty list; the grid is still shown, but no adapter
		// is ever set.
		params.put("appid", "2002");
		open(2);
		Host.await(() -> shown(LIST));
		assertNull(((GridView) view(LIST)).getAdapter());
	}

	@Test
	public void otherDetailCodeKeepsProgress() {
		// A detail code with no view of its own; afterwards only the progress view should remain
		// visible.
		server.desc.errno = 5;
		open(1);
		final int[] done = {0};
		// A separate request whose onError records the detail code, so the test can wait until a
		// reply with errno 5 has come back before checking the panel's views.
		HttpClient.getInstance().request("http://games-api.example/unionsdk/getVoucherDesc", 74, "", new RequestCallback() {
			public void onProgress(long current, long total, int requestId) {
			}

			public void onSuccess(int requestId, Response response, int retCode) {
			}

			public void onError(int requestId, int what, int detailCode, String message) {
				done[0] = detailCode;
			}

			public void onStatus(RequestStatus status, int requestId) {
			}
		});
		Host.await(() -> done[0] == 5);
		assertEquals(Arrays.asList(true, false, false, false),
				Arrays.asList(shown(PROGRESS), shown(LIST), shown(NET_ERROR), shown(DATA_ERROR)));
	}
}

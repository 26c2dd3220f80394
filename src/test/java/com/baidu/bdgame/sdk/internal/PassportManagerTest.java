/*
 * Tests the PassportManager singleton: init and destroy, login, registration, captcha fetch, SMS
 * sending and request cancel. Every callback funnels into rec, which stores code, message and
 * payload in the volatile field got, so that result can poll for them from the test thread. rec
 * also clears got, so the callback must be created before the action it watches. tearDown destroys
 * the manager so that init state does not carry over between tests.
 */
package com.baidu.bdgame.sdk.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.telephony.SmsManager;

import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.model.PhoneRegResponse;

import example.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class PassportManagerTest {
	private final PassportManager pm = PassportManager.getInstance();
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Written on the callback thread and polled by Host.await, hence volatile; null means no
	 * callback yet.
	 */
	private volatile Object[] got;

	@After
	public void tearDown() {
		pm.destroy();
	}

	private <T> Callback<T> rec() {
		got = null;
		return (c, m, r) -> got = new Object[] {c, m, r};
	}

	/**
	 * Forwards LoginCallback results into got; each call builds a fresh Activity for the callback.
	 */
	private LoginCallback loginCb() {
		Callback<LoginResult> r = rec();
		return new LoginCallback(Robolectric.buildActivity(Activity.class).setup().get()) {
			@Override
			public void onResult(int c, String m, LoginResult l) {
				r.onResult(c, m, l);
			}
		};
	}

	private static PassportConfig config(String id, String key, String tpl) {
		PassportConfig c = new PassportConfig();
		c.setAppId(id);
		c.setAppKey(key);
		c.setTemplate(tpl);
		return c;
	}

	private boolean init(String id) {
		return pm.initPassport(ctx, config(id, "key", "tpl"));
	}

	/**
	 * Waits for any callback, checks its code and returns the payload cast to LoginResult.
	 */
	private LoginResult result(int code) {
		Host.await(() -> got != null);
		assertEquals(code, got[0]);
		return (LoginResult) got[2];
	}

	@Test
	public void initOnceUntilDestroyed() {
		// Once initialised, init succeeds again even with a null app id; only after destroy does
		// the null id fail.
		assertTrue(init("1001"));
		assertTrue(init(null));
		pm.destroy();
		assertFalse(init(null));
	}

	@Test
	public void failedInitIsRetried() {
		// A failed init with an empty id does not stick; the next init with a valid id succeeds.
		assertFalse(init(""));
		assertTrue(init("1001"));
	}

	@Test
	public void loginAndLoginScreenResult() {
		pm.login(loginCb(), "alice", "pw", "vc", null);
		LoginResult r = result(0);
		assertEquals("alice", r.getUsername());
		// The reported bduss is the one the manager now holds as its token.
		assertEquals(pm.getToken().mBduss, r.getBduss());
		assertEquals("vc", r.getVcode());
		// A login-screen result with resultcode 0 reports the user from the earlier login.
		loginCb().onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("sapi_resultcode", 0));
		assertEquals("alice", result(0).getUsername());
	}

	@Test
	public void notOkLoginScreenResult() {
		LoginCallback kept = loginCb();
		kept.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("sapi_resultcode", 0));
		result(0);
		got = null;
		// Any result other than RESULT_OK gives code -100 and no payload.
		kept.onActivityResult(1000, Activity.RESULT_CANCELED, null);
		assertNull(result(-100));
	}

	@Test
	public void responsesWithNoToken() {
		// With no token, a login with an empty name and a phone registration event both report
		// code 2 with no user name.
		SapiHelper.getInstance().setToken(null);
		pm.login(loginCb(), "", "pw", null, null);
		assertNull(result(2).getUsername());
		assertEquals("user name and password are required", got[1]);
		new PhoneRegCallback(rec()).onEvent(2, new PhoneRegResponse());
		assertNull(result(2).getUsername());
	}

	@Test
	public void fetchCaptcha() {
		pm.fetchCaptcha(new CaptchaCallback(rec()), "http://captcha/1");
		Host.await(() -> got != null);
		// The stub captcha is 30 pixels high; an empty URL yields a null bitmap.
		assertEquals(30, ((Bitmap) got[2]).getHeight());
		pm.fetchCaptcha(new CaptchaCallback(rec()), "");
		Host.await(() -> got != null);
		assertNull(got[2]);
	}

	@Test
	public void kuaiTuiRegisterThenSessionReset() {
		pm.kuaiTuiRegister(new PhoneRegCallback(rec()), "13800000000", "1234", "tpl", "tag");
		// Also waits for the token to be reset, which follows the registration's result.
		Host.await(() -> got != null && pm.getToken().mBduss == null);
		LoginResult r = result(0);
		assertEquals("13800000000", r.getUsername());
		assertNotNull(r.getBduss());
	}

	@Test
	public void fastRegister() {
		// The reported name is "fr_" plus the text before the first dash of the argument.
		pm.fastRegister(loginCb(), "abcdefgh-1,x");
		assertEquals("fr_abcdefgh", result(0).getUsername());
	}

	@Test
	public void registerTagFormat() {
		// A UUID, a dash, a number and a fixed suffix.
		assertTrue(PassportManager.generateRegisterTag().matches("[0-9a-f-]{36}-\\d+,点击发送直接注册"));
	}

	@Test
	public void sendSmsToFastRegNumber() {
		// init has to run before the manager will send.
		init("1001");
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// An empty tag sends nothing.
		PassportManager.sendSmsMessage(ctx, "");
		assertNull(sms.getLastSentTextMessageParams());
		PassportManager.sendSmsMessage(ctx, "tag");
		assertEquals("10690001001", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("tag", sms.getLastSentTextMessageParams().getText());
	}

	@Test
	public void readAndClearToken() {
		pm.login(loginCb(), "bob", "pw", null, null);
		result(0);
		assertEquals("bob", pm.getToken().mUsername);
		pm.clearToken();
		assertNull(pm.getToken().mUsername);
	}

	@Test
	public void cancelRequest() {
		CountDownLatch hold = new CountDownLatch(1), end = new CountDownLatch(1);
		// The first fetch blocks in its callback until hold opens, so the second fetch is still
		// pending when cancelRequest runs.
		pm.fetchCaptcha(new CaptchaCallback((c, m, b) -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		}), "");
		pm.fetchCaptcha(new CaptchaCallback(rec()), "u");
		// The first cancel drops the pending fetch, and the second finds nothing to cancel.
		assertTrue(pm.cancelRequest());
		assertFalse(pm.cancelRequest());
		hold.countDown();
		// A third fetch completing shows that the queue moved on, while got staying null shows
		// that the cancelled fetch never called back.
		pm.fetchCaptcha(new CaptchaCallback((c, m, b) -> end.countDown()), "");
		Host.await(() -> end.getCount() == 0);
		assertNull(got);
	}

	@Test
	public void configEqualsTreatsNullAsEmpty() {
		// null and "" compare equal field by field, and equals(null) is false.
		assertEquals(config(null, "k", ""), config("", "k", null));
		assertNotEquals(config("", "k", "t"), config("1", "k", "t"));
		assertFalse(config("1", "k", "t").equals(null));
	}

	@Test
	public void nullPayloads() {
		// Null payloads pass through as null, and the login callback also leaves the message null.
		new CaptchaCallback(rec()).onEvent(0, null);
		assertNull(result(0));
		new PhoneRegCallback(rec()).onEvent(2, null);
		assertNull(result(2));
		loginCb().onEvent(2, null);
		assertNull(result(2));
		assertNull(got[1]);
	}
}

/*
 * Runs GameApi and the request classes against a stub server; every callback is recorded into got
 * and awaited by value, which also checks the result code. login creates an account and signs in
 * with a password, so SdkManager holds a valid session. logout only flags the session, which
 * GameApi then refuses, as nothingSentWithoutValidLogin shows when no order id, callback or sign
 * change follows. The stub answers orders as unpaid with code 2001 and tells the error handler,
 * until acceptPayments is turned on.
 */
package com.baidu.bdgame.sdk.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.baidu.bdgame.sdk.R;

import example.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GameApiTest {
	/**
	 * What getDefaultValue returns; consume and the service list reset the sign to it, while
	 * payments leave it alone.
	 */
	private static final String DEFAULT = "default-sign";
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final SdkManager sdk = SdkManager.getInstance();
	private StubServer server;
	/**
	 * volatile because callbacks write it off the test thread while value polls it.
	 */
	private volatile Object[] got;
	private volatile String error;
	/**
	 * Counts the order ids that creator hands out, so the first order in a test is O1.
	 */
	private int orders;
	private final ServerSign sign = new ServerSign() {
		@Override
		public String getDefaultValue() {
			return DEFAULT;
		}
	};
	private final SignApi<String> api = () -> "gold x100";
	/**
	 * A deterministic client sign built from the fields' hash code.
	 */
	private final ClientSign client = fields -> "sig" + fields.hashCode();
	private final OrderCreator creator = () -> "O" + (++orders);
	/**
	 * Records the last server error as the errno, a space and the message; unpaid reads it and
	 * then clears it.
	 */
	private final ServerErrorHandler handler = (errno, message) -> error = errno + " " + message;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		sign.setValue("game-sign");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private <T> Callback<T> rec() {
		// Cleared before each request so that value waits for this call's answer, not the previous
		// one.
		got = null;
		return (c, m, r) -> got = new Object[] {c, m, r};
	}

	@SuppressWarnings("unchecked")
	private <T> T value(int code) {
		Host.await(() -> got != null);
		// got holds the code, the message and the result, and the message becomes the failure text
		// when the code differs.
		assertEquals(got[1] + "", code, got[0]);
		return (T) got[2];
	}

	private void login() {
		// The account must exist before the password login can succeed.
		RequestExecutor.getInstance().execute(AccountRequest.create(ctx, "player", "secret1", null), rec());
		value(0);
		RequestExecutor.getInstance().execute(PasswordLoginRequest.create(ctx, "player", "secret1"), rec());
		value(0);
	}

	private void logout() {
		// Flags the response as logged out without clearing the stored token.
		sdk.clearSession(ctx, sdk.getLoginResponse());
	}

	/** An order answered unpaid, told to the error handler too. */
	private void unpaid(boolean sent) {
		assertTrue(sent);
		value(2001);
		assertTrue(error, error.startsWith("2001 "));
		error = null;
	}

	@Test
	public void currentSession() {
		login();
		assertEquals("player", GameApi.getCurrentSession(ctx).userName);
		logout();
		assertNull(GameApi.getCurrentSession(ctx));
	}

	@Test
	public void channelStringsAndAccounts() {
		Bundle meta = new Bundle();
		meta.putString("BDChannelId", "c42");
		// Sets BDChannelId in the app's manifest meta-data, which fetchString then reads back.
		shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).applicationInfo.metaData = meta;
		GameApi.fetchStringById(ctx, R.string.bdgame_channel_name, rec());
		assertEquals("Baidu Mobile Games", value(0));
		GameApi.fetchString(ctx, rec());
		assertEquals("c42", value(0));
		login();
		GameApi.fetchAccountList(ctx, rec());
		List<BoundAccount> accounts = value(0);
		assertEquals("player", accounts.get(0).accountName);
	}

	@Test
	public void userInfoAndQueries() {
		login();
		// Registers a real name first, so fetchRealName has one to return.
		RequestExecutor.getInstance().execute(RealNameRequest.create(ctx, sdk.getAccessToken(), "Li Lei"), rec());
		value(0);
		assertTrue(GameApi.fetchUserInfo(ctx, rec()));
		assertEquals("player", this.<UserInfo>value(0).userName);
		assertTrue(GameApi.fetchUserProfile(ctx, rec()));
		assertEquals("player", this.<UserProfile>value(0).displayName);
		assertTrue(GameApi.fetchRealName(ctx, rec()));
		assertEquals("Li Lei", this.<RealNameInfo>value(0).realName);
		// One consume, answered unpaid, is enough for fetchOrderInfo to count one order, O1.
		GameApi.consume(ctx, api, sign, client, creator, rec());
		value(2001);
		assertTrue(GameApi.fetchOrderInfo(ctx, rec()));
		OrderInfo info = value(0);
		assertEquals(1, info.count);
		assertEquals("O1", info.lastOrderId);
	}

	@Test
	public void bindChangeAndUnbindPhone() {
		login();
		// The phone number travels in the URL's query, and the number given to changePhone is the
		// one the profile shows afterwards.
		assertTrue(GameApi.bindPhone(ctx, "https://game.example/bind?phone=13800000001", rec()));
		value(0);
		assertTrue(GameApi.changePhone(ctx, "https://game.example/change?phone=13800000002", rec()));
		value(0);
		GameApi.fetchUserProfile(ctx, rec());
		assertEquals("13800000002", this.<UserProfile>value(0).phone);
		assertTrue(GameApi.unbindPhone(ctx, "https://game.example/unbind", rec()));
		value(0);
		// Unbinding a second time is refused with code 1007.
		GameApi.unbindPhone(ctx, "https://game.example/unbind", rec());
		value(1007);
	}

	@Test
	public void consumeAnsweredUnpaid() {
		login();
		assertTrue(GameApi.consume(ctx, api, sign, client, creator, rec()));
		value(2001);
		// The message names the order id that creator handed out.
		assertEquals("consume order O1 not paid", got[1]);
		assertTrue(GameApi.consumeWithMode(ctx, api, sign, client, creator, rec()));
		value(2001);
		assertTrue(GameApi.consumeVariant(ctx, api, sign, client, creator, rec()));
		value(2001);
	}

	@Test
	public void paymentsAnsweredUnpaidAndHandlerTold() {
		login();
		unpaid(GameApi.submitWebPay(ctx, api, handler, client, creator, sign, rec()));
		unpaid(GameApi.submitRecharge(ctx, api, handler, client, creator, sign, rec()));
		unpaid(GameApi.submitGameCoin(ctx, api, handler, client, creator, sign, rec()));
		unpaid(GameApi.submitDirectPay(ctx, () -> new DirectPayParams("sword", 600), handler, client, creator, sign,
				"wallet", "balance", rec()));
		unpaid(GameApi.submitCardPay(ctx, api, handler, client, creator, sign, rec()));
		unpaid(GameApi.submitChannelPay(ctx, () -> new ChannelPayParams("c42", 600), handler, client, creator, sign,
				"sms", "carrier", rec()));
		unpaid(GameApi.submitGenericPay(ctx, api, handler, client, creator, sign, rec()));
	}

	@Test
	public void tradeRecordsAndWelfarePaged() {
		login();
		// Three unpaid web pays make three trade records.
		for (int i = 0; i < 3; i++) {
			unpaid(GameApi.submitWebPay(ctx, api, handler, client, creator, sign, rec()));
		}
		String today = LocalDate.now().toString();
		// Page 2 of size 2 over three records holds only the third, O3.
		assertTrue(GameApi.requestTradeRecords(ctx, today, today, 2, 2, rec()));
		TradeRecordResult records = value(0);
		assertEquals(3, records.total);
		assertEquals(List.of(today + " O3 web pay: gold x100, unpaid"), records.items);
		// Page 1 of size 2 over three welfare entries holds two of them.
		assertTrue(GameApi.requestWelfare(ctx, "2025-01-01", "2025-12-31", 1, 2, rec()));
		WelfareResult welfare = value(0);
		assertEquals(3, welfare.total);
		assertEquals(2, welfare.items.size());
	}

	@Test
	public void gifts() {
		login();
		assertTrue(GameApi.requestGifts(ctx, "login", rec()));
		assertEquals(List.of("Daily login gift"), this.<GiftResult>value(0).items);
		assertTrue(GameApi.requestGiftsSecondary(ctx, "vip", rec()));
		assertEquals(2, this.<GiftResult>value(0).total);
	}

	@Test
	public void subscriptions() {
		login();
		// Accepting payments lets subscribe succeed; renewal reports 3003 until the subscription
		// is bound, and again after it is cancelled.
		server.game.acceptPayments(true);
		assertTrue(GameApi.requestProducts(ctx, api, rec()));
		SubscribeProduct product = this.<List<SubscribeProduct>>value(0).get(0);
		assertTrue(GameApi.subscribe(ctx, api, product, handler, client, creator, sign, rec()));
		Subscription sub = value(0);
		assertEquals(product.name, sub.plan);
		assertTrue(GameApi.customSubscribe(ctx, api, "vip", "month", "3", "auto", handler, client, creator, sign, rec()));
		assertEquals("vip every 3 month, auto", this.<Subscription>value(0).plan);
		assertTrue(GameApi.queryRenewStatus(ctx, api, product, rec()));
		value(3003);
		assertTrue(GameApi.bindSubscription(ctx, sub, api, sign, rec()));
		value(0);
		GameApi.queryRenewStatus(ctx, api, product, rec());
		value(0);
		assertTrue(GameApi.cancelSubscription(ctx, api, handler, sub, "too dear", client, creator, sign, rec()));
		value(0);
		GameApi.queryRenewStatus(ctx, api, product, rec());
		value(3003);
		assertNull(error);
	}

	@Test
	public void serviceList() {
		login();
		assertTrue(GameApi.requestServiceList(ctx, client, creator, sign, rec()));
		assertEquals(3, this.<ServiceListResult>value(0).items.size());
	}

	@Test
	public void nothingSentWithoutValidLogin() {
		login();
		logout();
		assertFalse(GameApi.fetchUserInfo(ctx, rec()));
		assertFalse(GameApi.bindPhone(ctx, "https://game.example/bind?phone=13800000001", rec()));
		assertFalse(GameApi.consume(ctx, api, sign, client, creator, rec()));
		assertFalse(GameApi.submitWebPay(ctx, api, handler, client, creator, sign, rec()));
		assertFalse(GameApi.requestServiceList(ctx, client, creator, sign, rec()));
		// The sign, the order counter, the stored phone and the callback all stay untouched, so
		// nothing was sent.
		assertEquals("game-sign", sign.getValue());
		assertEquals(0, orders);
		assertNull(server.game.accounts.values().iterator().next().phone);
		assertNull(got);
	}

	@Test
	public void consumeAndServiceListResetServerSignPaymentsKeepIt() {
		login();
		GameApi.consume(ctx, api, sign, client, creator, rec());
		// consume resets the sign to its default as soon as it is called, before the answer
		// arrives.
		assertEquals(DEFAULT, sign.getValue());
		value(2001);
		sign.setValue("game-sign");
		GameApi.requestServiceList(ctx, client, creator, sign, rec());
		assertEquals(DEFAULT, sign.getValue());
		value(0);
		sign.setValue("game-sign");
		// Payments send the game's sign and leave it as it was set.
		unpaid(GameApi.submitGameCoin(ctx, api, handler, client, creator, sign, rec()));
		assertEquals("game-sign", sign.getValue());
	}

	@Test
	public void errorAnswerNarrowsToNull() {
		login();
		// The server-side logout invalidates the token, so the profile fetch is still sent but is
		// answered with 1002 and a null result.
		RequestExecutor.getInstance().execute(LogoutRequest.create(ctx, sdk.getAccessToken()), rec());
		value(0);
		assertTrue(GameApi.fetchUserProfile(ctx, rec()));
		assertNull(value(1002));
	}

	@Test
	public void paidAfterAcceptPayments() {
		login();
		// With payments accepted, a direct pay comes back paid with the first order id and no
		// server error.
		server.game.acceptPayments(true);
		assertTrue(GameApi.submitDirectPay(ctx, () -> new DirectPayParams("sword", 600), handler, client, creator, sign,
				"wallet", "balance", rec()));
		assertEquals("O1", this.<PayOrderResult>value(0).orderId);
		assertNull(error);
	}
}

/*
 * Runs GameSdk's public entry points end to end against a StubServer, covering tasks, platform and
 * channel lookup, the login families, session state, account and phone binding, account requests,
 * payment and stored accounts. setUp starts the server and clears SdkManager's singleton through
 * reflection, so every test starts logged out with empty account lists; tearDown stops the server.
 * Most calls go through Print.run, which passes a callback into the call and returns the recorded
 * code and result, so each assertion sees a finished reply. register and login chain the account
 * and phone requests so a test can set up a logged-in user in one step.
 */
package com.baidu.bdgame.sdk.obf;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.baidu.bdgame.sdk.internal.*;

import example.Host;
import example.Print;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Field instance = SdkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Replaces the package's meta-data with an empty Bundle on every call and returns it, so each
     * call drops the keys put by earlier calls.
     */
    private Bundle metaData() {
        PackageInfo info = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        return info.applicationInfo.metaData;
    }

    /**
     * A null password is how the tests below register a guest.
     */
    private Print<Object> register(String name, String password) {
        return Print.run("register", cb -> GameSdk.startAccountRequest(app, name, password, cb));
    }

    /**
     * Always registers first, so the phone login finds the account; the register result is
     * ignored.
     */
    private Print<Object> login(String name, String password) {
        register(name, password);
        return Print.run("login", cb -> GameSdk.startPhoneRequest(app, name, password, cb));
    }

    @Test
    public void startTaskRunsTheTaskHooksOnTheMainLooper() {
        // Records the hook order, with the handle's stop expected between onStart and onStop.
        StringBuilder hooks = new StringBuilder();
        TaskHandle handle = GameSdk.startTask(app, new TaskConfig(app) {
            protected void onStart(Context c) { hooks.append("start "); }
            protected void onStop(Context c) { hooks.append("stop"); }
            protected void onError(Context c, int code, String message) { }
            protected void onFinish(Context c) { }
            public void stop() { hooks.append("halt "); }
        });
        // Waits for onStart before stopping, which fixes the order as start, halt, stop.
        Host.await(() -> hooks.length() > 0);
        handle.stop();
        Host.await(() -> hooks.toString().endsWith("stop"));
        assertEquals("start halt stop", hooks.toString());
    }

    @Test
    public void platformTypeIsDetectedOrReadFromTheManifest() {
        // With no meta-data the detected type is phone, while the manifest type is none.
        assertEquals(GameSdk.PLATFORM_PHONE, GameSdk.getPlatformType(app));
        assertEquals(GameSdk.PLATFORM_NONE, GameSdk.getManifestPlatformType(app));
        metaData().putInt("BDPlatformType", 2);
        assertEquals(GameSdk.PLATFORM_PAD, GameSdk.getDefaultPlatformType(app));
        metaData().putInt("BDPlatformType", 7);
        // With an unrecognised value the manifest lookup returns defaultPlatformType; the field is
        // static, so it is restored for later tests.
        GameSdk.defaultPlatformType = GameSdk.PLATFORM_PHONE;
        assertEquals(GameSdk.PLATFORM_PHONE, GameSdk.getManifestPlatformType(app));
        GameSdk.defaultPlatformType = GameSdk.PLATFORM_NONE;
    }

    @Test
    public void channelIdComesFromTheManifest() {
        // Without BDChannelId the callback gets code -1; with it, queryChannel returns the id as a
        // string.
        assertEquals(-1, Print.<String>run("none", cb -> GameSdk.fetchChannelId(app, cb)).code);
        metaData().putInt("BDChannelId", 1001);
        assertEquals("1001", Print.<String>run("query", cb -> GameSdk.queryChannel(app, 3, cb)).result);
    }

    @Test
    public void loginsMakeTheSessionCurrentAndKeepTheAccount() throws Exception {
        login("ann", "secret1");
        assertEquals("ann", GameSdk.getSessionInfo(app).userName);
        assertEquals(1, GameSdk.getSessionInfoWrapper(app).accountType);
        // startQuery logs the same account in again, this time leaving type 2 credentials on the
        // session.
        assertEquals(0, Print.run("name", cb -> GameSdk.startQuery(app, "ann", "secret1", cb)).code);
        assertEquals(2, SdkManager.getInstance().getSession().getCredentials().getType());
        // A bduss login stores the given bduss on the session.
        assertEquals(0, Print.run("bduss", cb -> GameSdk.startLogin(app, "bob", "bduss-1", cb)).code);
        assertEquals("bduss-1", SdkManager.getInstance().getSession().getBduss());
        LoginInfo bob = new LoginInfo();
        bob.setAccessToken(SdkManager.getInstance().getAccessToken());
        // A token request pairing the current token with that bduss returns a merged LoginInfo of
        // type 0.
        LoginInfo merged = (LoginInfo) Print.run("session", cb -> GameSdk.startTokenRequest(app, bob, "bduss-1", cb)).result;
        assertEquals(0, merged.getType());
        // A guest is registered and then logged in through its access token field, which must mark
        // the session as a guest that fetchUserInfo still returns.
        JSONObject guest = (JSONObject) register("gus", null).result;
        Print<Object> token = new Print<>("token");
        RequestExecutor.getInstance().execute(AccessTokenLoginRequest.create(app, guest.getString("Baidu_AccessToken")), token);
        token.await();
        assertTrue(SdkManager.getInstance().getSession().isGuest());
        assertEquals("gus", Print.<UserInfo>run("kept", cb -> GameSdk.fetchUserInfo(app, cb)).result.userName);
    }

    @Test
    public void errnoAlertsGiveALoginInfo() {
        register("weak", "123");
        // For these credentials the username login reports errno 32100 with a type 2 LoginInfo as
        // its result rather than failing.
        Print<Object> alert = Print.run("32100", cb -> GameSdk.startQuery(app, "weak", "123", cb));
        assertEquals(32100, alert.code);
        assertEquals(2, ((LoginInfo) alert.result).getType());
        register("samesame", "samesame");
        // Here errno 34101 comes back with an access token, yet no session becomes current and
        // only one type 2 account is stored.
        Print<Object> named = Print.run("34101", cb -> GameSdk.startPhoneRequest(app, "samesame", "samesame", cb));
        assertEquals(34101, named.code);
        assertNotNull(((LoginInfo) named.result).getAccessToken());
        assertEquals(1, SdkManager.getInstance().getUserInfoList(app, 2).size());
        assertNull(GameSdk.getSessionInfo(app));
        // bob's bduss login comes before cat's login, so the token request below pairs cat's token
        // with bob's bduss and gets 33100 naming cat.
        Print.run("bduss", cb -> GameSdk.startLogin(app, "bob", "bduss-2", cb));
        login("cat", "secret1");
        LoginInfo cat = new LoginInfo();
        cat.setAccessToken(SdkManager.getInstance().getAccessToken());
        cat.setUserName("cat");
        Print<Object> owned = Print.run("33100", cb -> GameSdk.startTokenRequest(app, cat, "bduss-2", cb));
        assertEquals(33100, owned.code);
        assertEquals("cat", ((LoginInfo) owned.result).getUserName());
    }

    @Test
    public void sessionStateFollowsLoginAndLocalLogout() {
        // All three session checks and checkSession move together with the login and the local
        // logout.
        assertFalse(GameSdk.isLoggedIn(app));
        login("dan", "secret1");
        assertTrue(GameSdk.isLoggedIn(app) && GameSdk.isSessionValid(app) && GameSdk.hasActiveSession(app));
        assertTrue(Print.<Boolean>run("check", cb -> GameSdk.checkSession(app, cb)).result);
        Print.<Void>run("logout", cb -> GameSdk.logoutAsync(app, cb));
        assertFalse(GameSdk.isLoggedIn(app) || GameSdk.isSessionValid(app) || GameSdk.hasActiveSession(app));
        assertNull(GameSdk.getSessionInfo(app));
        assertNull(GameSdk.getSessionInfoWrapper(app));
        assertFalse(Print.<Boolean>run("check", cb -> GameSdk.checkSession(app, cb)).result);
    }

    @Test
    public void bindAndRebindNameTheAccount() {
        // Starts from a guest session; rebinding a guest returns true from the send but reports
        // 1005 through the callback.
        JSONObject guest = (JSONObject) register("g1", null).result;
        Print<Object> token = new Print<>("token");
        RequestExecutor.getInstance().execute(AccessTokenLoginRequest.create(app, guest.optString("Baidu_AccessToken")), token);
        token.await();
        Print<Object> named = new Print<>("rebind of a guest");
        assertTrue(GameSdk.sendSessionRequestAlt3(app, "eve", "1", "pw1234", named));
        assertEquals(1005, named.await().code);
        // Read before logout, because the session is gone afterwards.
        String id = SdkManager.getInstance().getSession().getCredentials().getAccountId();
        Print.<Void>run("logout", cb -> GameSdk.logoutAsync(app, cb));
        // Unbinding by that id succeeds while logged out.
        assertEquals(0, Print.<Void>run("unbind", cb -> GameSdk.sendSessionRequest(app, id, cb)).code);
        Print<Object> bind = new Print<>("bind");
        // Binding names the account "eve" and makes it the session with a null result, and a
        // rebind then returns a LoginInfo with the new name.
        assertTrue(GameSdk.sendSessionRequestAlt2(app, "eve", "1", "pw1234", bind));
        assertNull(bind.await().result);
        assertEquals("eve", GameSdk.getSessionInfo(app).userName);
        Print<Object> rebind = new Print<>("rebind");
        assertTrue(GameSdk.sendSessionRequestAlt3(app, "eva", "2", "pw1234", rebind));
        assertEquals("eva", ((LoginInfo) rebind.await().result).getUserName());
        // Unbinding an id that is not the session's gives 1012.
        assertEquals(1012, Print.<Void>run("unbind other", cb -> GameSdk.sendSessionRequestAlt(app, "A999", cb)).code);
    }

    @Test
    public void phoneBindAndUnbindSetTheSessionsPhoneFlag() {
        login("fay", "secret1");
        Print<Void> change = new Print<>("change without a phone");
        // Changing the phone before one is bound gives 1007, and a malformed number gives 1006.
        GameSdk.sendModifyBindWithExtra(app, "13800000001", "11", "s", change);
        assertEquals(1007, change.await().code);
        assertEquals(1006, Print.<Void>run("bad", cb -> GameSdk.sendBindRequest(app, "123", "11", cb)).code);
        // A successful bind sets hasPhone, and unbinding by the session's account id clears it
        // again.
        assertEquals(0, Print.<Void>run("bind", cb -> GameSdk.sendBindWithExtra(app, "13800000001", "11", "s", cb)).code);
        assertTrue(GameSdk.getSessionInfoWrapper(app).hasPhone);
        String id = SdkManager.getInstance().getSession().getCredentials().getAccountId();
        assertEquals(0, Print.<Void>run("unbind phone", cb -> GameSdk.sendSessionRequestAlt(app, id, cb)).code);
        assertFalse(GameSdk.getSessionInfoWrapper(app).hasPhone);
    }

    @Test
    public void accountRequestsReachTheServer() {
        login("gil", "secret1");
        // Each request reports the stub's code; the logout result names the user, and exit gives
        // 1002 after logout where it gave 0 before.
        assertEquals(1004, Print.<Void>run("verify", cb -> GameSdk.sendVerifyRequest(app, "Gil", "bad", cb)).code);
        assertEquals(0, Print.<Void>run("real name", cb -> GameSdk.sendRealNameRequest(app, "Gil", cb)).code);
        assertEquals(1006, Print.<Void>run("id card", cb -> GameSdk.sendUnbindRequest(app, "Gil", "12", cb)).code);
        assertEquals(1010, Print.<Void>run("modify", cb -> GameSdk.sendModifyPasswordRequest(app, "abc", cb)).code);
        assertEquals(1007, Print.<Void>run("reset", cb -> GameSdk.sendResetPasswordRequest(app, "abc", cb)).code);
        assertEquals(1011, Print.<Void>run("init", cb -> GameSdk.sendInitRequest(app, "g", "0", cb)).code);
        assertEquals(0, Print.<ResultData>run("exit", cb -> GameSdk.sendExitRequest(app, cb)).code);
        assertEquals("gil", Print.<ResultData>run("logout", cb -> GameSdk.sendLogoutRequest(app, cb)).result.getString("LoggedOut"));
        assertEquals(1002, Print.<ResultData>run("exit", cb -> GameSdk.sendExitRequest(app, cb)).code);
    }

    @Test
    public void startRequestsAndUnpaidPayment() throws Exception {
        // The init and JSON requests need no login, and the JSON request's reply carries an Echo
        // key.
        assertNotNull(Print.run("init", cb -> GameSdk.startInitRequest(app, cb)).result);
        JSONObject echo = (JSONObject) Print.run("json", cb -> GameSdk.startJsonRequest(app, new JSONObject(), cb)).result;
        assertTrue(echo.has("Echo"));
        login("hal", "secret1");
        AccountCredentials credentials = SdkManager.getInstance().getSession().getCredentials();
        // Payment is refused with 2001 until acceptPayments(true) is set on the stub.
        assertEquals(2001, Print.run("pay", cb -> GameSdk.startPayment(app, "p1", credentials, cb)).code);
        server.game.acceptPayments(true);
        assertEquals(0, Print.run("pay", cb -> GameSdk.startPayment(app, "p1", credentials, cb)).code);
        LoginInfo info = new LoginInfo();
        info.setAccessToken(SdkManager.getInstance().getAccessToken());
        info.setUserName("hal");
        // The session's access token serves both the pay login and the user info request.
        assertEquals(0, Print.run("pay login", cb -> GameSdk.startPayRequest(app, info, "x", cb)).code);
        String token = info.getAccessToken();
        assertEquals("hal", Print.<UserInfoResult>run("info", cb -> GameSdk.startUserInfoRequest(app, token, cb)).result.userName);
    }

    @Test
    public void deviceAccountsAreReadBack() {
        login("ida", "secret1");
        // Two events and a type 5 credential for the current account feed the type 5 list; the
        // wait ends once the user is logged in and that list holds two entries, which
        // fetchUserInfoList then reads back.
        GameSdk.recordEvent(app, 5, "");
        GameSdk.recordEvent(app, 5, "ida-old");
        AccountCredentials moved = new AccountCredentials();
        moved.setAccountId(SdkManager.getInstance().getSession().getCredentials().getAccountId());
        moved.setType(5);
        GameSdk.registerListenerAsync(app, moved);
        Host.await(() -> GameSdk.isLoggedIn(app) && SdkManager.getInstance().getUserInfoList(app, 5).size() == 2);
        List<UserInfo> list = Print.<List<UserInfo>>run("list", cb -> GameSdk.fetchUserInfoList(app, 5, cb)).result;
        assertEquals(2, list.size());
    }
}

/*
 * Calls parseResponse on the login request classes directly, without a server, and also covers
 * GameSdk's guards on session-bound sends and RequestTask's stop behaviour. parse and alert feed a
 * hand-built JSON body and errno into parseResponse. They reduce the outcome to a short string or
 * a LoginInfo, while SdkManager records the session and saved accounts as a side effect. setUp
 * clears SdkManager's static instance through reflection before each test, so sessions and account
 * lists never carry over between tests.
 */
package com.baidu.bdgame.sdk.internal;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Looper;

import com.baidu.bdgame.sdk.obf.GameSdk;

import example.Host;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A complete, valid login reply with type placed in AccountIDType; each check below blanks or
     * corrupts one field to see which status parseResponse reports.
     */
    private static JSONObject body(int type) throws Exception {
        return new JSONObject().put("Uid", "U1").put("HasPhoneNum", "0").put("AccessToken", "t")
                .put("Baidu_AccessToken", "o").put("IsGuest", "2").put("BaiduOauthID", "O1").put("AccountID", "A1")
                .put("AutoLoginSign", "s").put("AccountIDType", type).put("HasEmail_91", "1").put("UserName", "u");
    }

    /**
     * Returns "ok:" plus the result value when parseResponse accepts the reply, otherwise the
     * status text it left in result; so "ok:null" means accepted with no value.
     */
    private static String parse(LoginRequestBase request, int errno, JSONObject body) {
        Result<String, Object> result = new Result<String, Object>(null, null);
        return request.parseResponse(RequestContext.create(), errno, result, body) ? "ok:" + result.value : result.status;
    }

    /**
     * The body carries only AccessToken, so each errno branch must build its LoginInfo from the
     * request's own data, and parseResponse must still report success.
     */
    private static LoginInfo alert(LoginRequestBase request, int errno) throws Exception {
        Result<String, Object> result = new Result<String, Object>(null, null);
        assertTrue(request.parseResponse(RequestContext.create(), errno, result, new JSONObject().put("AccessToken", "t2")));
        return (LoginInfo) result.value;
    }

    @Before
    public void setUp() throws Exception {
        // Nulling the field makes the next getInstance build a manager with no session.
        Field instance = SdkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void loginFieldsAreChecked() throws Exception {
        BdussLoginRequest request = BdussLoginRequest.create(app, "n", "b");
        // Kept off so these parses do not save the account.
        request.setAutoSave(false);
        assertEquals("missing param: Uid", parse(request, 0, body(0).put("Uid", "")));
        assertEquals("invalid param: IsGuest", parse(request, 0, body(0).put("IsGuest", "yes")));
        assertEquals("missing param: AutoLoginSign", parse(request, 0, body(0).put("AutoLoginSign", "")));
        assertEquals("invalid param: HasPhoneNum", parse(request, 0, body(0).put("HasPhoneNum", "x")));
        UsernameLoginRequest named = UsernameLoginRequest.create(app, "n", "p");
        assertEquals("missing param: HasEmail_91", parse(named, 0, body(2).put("HasEmail_91", "")));
        assertEquals("invalid param: HasEmail_91", parse(named, 0, body(2).put("HasEmail_91", "no")));
        // After an accepted reply whose IsGuest is "2", the current session counts as a guest.
        assertEquals("ok:null", parse(named, 0, body(2)));
        assertTrue(SdkManager.getInstance().getSession().isGuest());
        // Errno 7 with an empty body is still accepted and yields no value.
        assertEquals("ok:null", parse(request, 7, new JSONObject()));
    }

    @Test
    public void bdussSessionLoginTakesItsTypeFromTheServer() throws Exception {
        LoginInfo session = new LoginInfo();
        session.setUserName("old");
        session.setType(2);
        BdussSessionLoginRequest request = BdussSessionLoginRequest.create(app, session, null);
        // Built before parsing, as a sent request would be, so the parses below run against that
        // request state.
        request.buildRequestBody(RequestContext.create());
        // AccountIDType is checked here: null is missing, 1 is unsupported, while 2 and 0 are
        // accepted.
        assertEquals("missing param: AccountIDType", parse(request, 0, body(0).put("AccountIDType", JSONObject.NULL)));
        assertEquals("unsupported param: AccountIDType", parse(request, 0, body(1)));
        parse(request, 0, body(2));
        // A type 2 reply keeps the user name of the session passed at create as the account name.
        assertEquals("old", SdkManager.getInstance().getSession().getAccountName());
        parse(request, 0, body(0));
        // With null passed as bduss at create, a type 0 reply leaves the session's bduss empty.
        assertEquals("", SdkManager.getInstance().getSession().getBduss());
        // The type 2 list holds "old" exactly once after these parses.
        assertEquals(1, SdkManager.getInstance().getUserInfoList(app, 2).stream().filter(u -> "old".equals(u.accountName)).count());
    }

    @Test
    public void errnoBranchesBuildALoginInfo() throws Exception {
        // Errno 34100 and 34101 give a type 1 LoginInfo for password requests, and 32100 and 32101
        // give a type 2 LoginInfo for username requests; a mismatched errno and request class
        // gives null.
        assertEquals(1, alert(PasswordLoginRequest.create(app, "pat", "p"), 34100).getType());
        assertEquals("t2", alert(PasswordLoginRequest.create(app, "pat", "p"), 34101).getAccessToken());
        assertEquals(2, alert(UsernameLoginRequest.create(app, "uma", "p"), 32100).getType());
        assertEquals("uma", alert(UsernameLoginRequest.create(app, "uma", "p"), 32101).getUserName());
        // The alerts also store accounts: "pat" heads the type 1 list, and the type 2 list has one
        // entry even after two "uma" alerts.
        assertEquals("pat", SdkManager.getInstance().getUserInfoList(app, 1).get(0).accountName);
        assertEquals(1, SdkManager.getInstance().getUserInfoList(app, 2).size());
        LoginInfo session = new LoginInfo();
        session.setUserName("old");
        assertEquals("old", alert(BdussSessionLoginRequest.create(app, session, "b"), 33100).getUserName());
        assertNull(alert(BdussSessionLoginRequest.create(app, session, "b"), 34100));
        assertNull(alert(PasswordLoginRequest.create(app, "n", "p"), 32100));
    }

    @Test
    public void sendMethodsNeedTheirSession() throws Exception {
        // With no session, each send is refused up front and returns false.
        assertFalse(GameSdk.sendRealNameRequest(app, "x", null));
        assertFalse(GameSdk.sendSessionRequest(app, "x", null));
        LoginResponse2 live = new LoginResponse2();
        live.setAccessToken("t");
        // Even with a session holding a token these sends return false, and they stay false after
        // clearSession and with an empty token.
        SdkManager.getInstance().setSession(app, live);
        assertFalse(GameSdk.sendSessionRequest(app, "x", null));
        assertFalse(GameSdk.sendSessionRequestAlt2(app, "x", "y", "z", null));
        SdkManager.getInstance().clearSession(app, live);
        assertFalse(GameSdk.sendSessionRequestAlt(app, "x", null));
        assertFalse(GameSdk.sendSessionRequestAlt3(app, "x", "y", "z", null));
        live.setAccessToken("");
        assertFalse(GameSdk.sendSessionRequestAlt2(app, "x", "y", "z", null));
    }

    @Test
    public void stoppingARequestTaskBeforeItsStartDoesNothing() throws Exception {
        // Shared by both tasks, so the final count of 1 shows that only the early task reported.
        int[] calls = {0};
        RequestTask<Object> early = new RequestTask<Object>(app, InitRequest.create(app), (c, m, r) -> calls[0]++);
        // A task stopped before it starts still reports once when SdkTask starts it.
        early.stop();
        new SdkTask(app, early).start();
        Host.await(() -> calls[0] == 1);
        StubServer server = StubServer.start();
        RequestTask<Object> late = new RequestTask<Object>(app, InitRequest.create(app), (c, m, r) -> calls[0]++);
        // The stub's reply waits for this lock, so the stop below is certain to land while the
        // request is in flight.
        synchronized (server.game) {
            // The server answers once this block ends, after the stop.
            new SdkTask(app, late).start();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            late.stop();
        }
        // Gives the released reply time to arrive and the main looper a chance to deliver it, so a
        // late callback would show in the count.
        Thread.sleep(500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        assertEquals(1, calls[0]);
    }
}

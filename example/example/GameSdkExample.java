/*
 * Walks a game's use of GameSdk from start to exit under Robolectric. It sets the manifest
 * meta-data and starts a task, reads the platform type and channel, creates accounts and logs in
 * several ways, then binds and unbinds, sets the real name and passwords, pays and finally logs
 * out. Almost every call goes through Print.run, which hands the SDK a printing callback and runs
 * the main looper until it answers, so the steps happen strictly one after another. Later steps
 * read state the earlier ones leave in SdkManager, such as the access token and the session
 * credentials, so changing their order changes what each call sees.
 */
package example;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.baidu.bdgame.sdk.internal.*;
import com.baidu.bdgame.sdk.obf.GameSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSdkExample {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void out(String label, Object value) {
        System.out.println(label + ": " + value);
    }

    @Test
    public void run() throws Exception {
        // The game's manifest declares these (the host's part).
        PackageInfo info = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("BDPlatformType", 2);
        info.applicationInfo.metaData.putString("BDChannelId", "ch-1001");

        // Only the return value is printed; this callback is never awaited.
        out("sendLogoutRequest before a login", GameSdk.sendLogoutRequest(app, new Print<>("never")));
        // A one-element array lets the anonymous TaskConfig set a flag that the enclosing method
        // polls.
        final boolean[] started = {false};
        GameSdk.startTask(app, new TaskConfig(app) {
            protected void onStart(Context c) { started[0] = true; System.out.println("startTask: onStart ran"); }
            protected void onError(Context c, int code, String message) { }
            protected void onFinish(Context c) { }
            public void stop() { }
        });
        // Blocks until onStart has run, failing after 10 s.
        Host.await(() -> started[0]);
        out("getPlatformType", GameSdk.getPlatformType(app));
        out("getManifestPlatformType", GameSdk.getManifestPlatformType(app));
        out("getDefaultPlatformType", GameSdk.getDefaultPlatformType(app));
        Print.<String>run("queryChannel", cb -> GameSdk.queryChannel(app, 5, cb));
        Print.<String>run("fetchChannelId", cb -> GameSdk.fetchChannelId(app, cb));

        Print.<Object>run("startAccountRequest player1", cb -> GameSdk.startAccountRequest(app, "player1", "secret123", cb));
        Print.<Object>run("startPhoneRequest (password login)", cb -> GameSdk.startPhoneRequest(app, "player1", "secret123", cb));
        // Holds the token left by player1's password login; it is later passed with the BDUSS that
        // belongs to the "bd user" account.
        LoginInfo player = new LoginInfo();
        player.setAccessToken(SdkManager.getInstance().getAccessToken());
        player.setUserName("player1");
        // Pays with the credentials of the current session, without waiting for any earlier
        // payment.
        Print.<Object>run("startPayment (unpaid)", cb -> GameSdk.startPayment(app, "gem-pack", SdkManager.getInstance().getSession().getCredentials(), cb));
        Print.<Object>run("startQuery with a wrong password", cb -> GameSdk.startQuery(app, "player1", "wrong", cb));
        Print<Object> named = Print.<Object>run("startQuery (user name login)", cb -> GameSdk.startQuery(app, "player1", "secret123", cb));
        Print.<Object>run("startAccountRequest weak1", cb -> GameSdk.startAccountRequest(app, "weak1", "123", cb));
        // The answer for a weak password is read as a LoginInfo, and its alert message body is
        // printed on the next line.
        LoginInfo alert = (LoginInfo) Print.<Object>run("startQuery weak password", cb -> GameSdk.startQuery(app, "weak1", "123", cb)).result;
        out("  LoginInfo", alert.getUserName() + ", type " + alert.getType() + ", " + alert.getAlertMessage().getBody());
        Print.<Object>run("startLogin (BDUSS)", cb -> GameSdk.startLogin(app, "bd user", "bduss-abcdef", cb));
        // Built from the token the BDUSS login just left, so the token request that follows pairs
        // it with that same BDUSS.
        LoginInfo session = new LoginInfo();
        session.setAccessToken(SdkManager.getInstance().getAccessToken());
        session.setUserName("bd user");
        LoginInfo merged = (LoginInfo) Print.<Object>run("startTokenRequest", cb -> GameSdk.startTokenRequest(app, session, "bduss-abcdef", cb)).result;
        out("  LoginInfo", merged.getUserName() + ", type " + merged.getType());
        Print.<Object>run("startTokenRequest, BDUSS of another account", cb -> GameSdk.startTokenRequest(app, player, "bduss-abcdef", cb));
        // A null password creates a guest account. The JSON answer supplies the access token used
        // for the direct token login below.
        JSONObject guest = (JSONObject) Print.<Object>run("startAccountRequest guest7", cb -> GameSdk.startAccountRequest(app, "guest7", null, cb)).result;
        // Created by hand because this request goes straight through RequestExecutor rather than
        // Print.run; await then waits for its answer.
        Print<Object> tokenLogin = new Print<>("AccessTokenLoginRequest");
        RequestExecutor.getInstance().execute(AccessTokenLoginRequest.create(app, guest.getString("Baidu_AccessToken")), tokenLogin);
        tokenLogin.await();

        out("isLoggedIn", GameSdk.isLoggedIn(app));
        out("isSessionValid", GameSdk.isSessionValid(app));
        out("hasActiveSession", GameSdk.hasActiveSession(app));
        out("getSessionInfo", GameSdk.getSessionInfo(app).userName);
        out("getSessionInfoWrapper guest", GameSdk.getSessionInfoWrapper(app).session.guest);
        Print.<Boolean>run("checkSession", cb -> GameSdk.checkSession(app, cb));

        Print.<Void>run("logoutAsync", cb -> GameSdk.logoutAsync(app, cb));
        out("isLoggedIn after logout", GameSdk.isLoggedIn(app));
        out("getSessionInfo after logout", GameSdk.getSessionInfo(app));
        Print.<Boolean>run("checkSession after logout", cb -> GameSdk.checkSession(app, cb));
        // Read after logout. The session's credentials still supply the account id used for the
        // unbind requests.
        String guestId = SdkManager.getInstance().getSession().getCredentials().getAccountId();
        Print.<Void>run("sendSessionRequest (unbind BDUSS)", cb -> GameSdk.sendSessionRequest(app, guestId, cb));
        // The callback is made first so the value the send call returns can be printed before its
        // answer is awaited.
        Print<Object> bind = new Print<>("sendSessionRequestAlt2 (bind guest7 to named7)");
        out("  sent", GameSdk.sendSessionRequestAlt2(app, "named7", "0429", "pass777", bind));
        bind.await();
        Print<Object> rebind = new Print<>("sendSessionRequestAlt3 (rebind to named8)");
        out("  sent", GameSdk.sendSessionRequestAlt3(app, "named8", "0430", "pass888", rebind));
        // await returns the Print itself, whose result is read as the LoginInfo of the rebound
        // account.
        out("  LoginInfo user", ((LoginInfo) rebind.await().result).getUserName());
        Print.<Void>run("sendSessionRequestAlt (unbind phone)", cb -> GameSdk.sendSessionRequestAlt(app, guestId, cb));

        Print.<Void>run("sendBindRequest", cb -> GameSdk.sendBindRequest(app, "13800001111", "5521", cb));
        out("  has phone", GameSdk.getSessionInfoWrapper(app).hasPhone);
        Print.<Void>run("sendBindWithExtra", cb -> GameSdk.sendBindWithExtra(app, "13800002222", "5522", "sec1", cb));
        Print.<Void>run("sendModifyBindWithExtra", cb -> GameSdk.sendModifyBindWithExtra(app, "13800003333", "5523", "sec2", cb));
        Print.<Void>run("sendRealNameRequest", cb -> GameSdk.sendRealNameRequest(app, "Li Lei", cb));
        Print.<Void>run("sendVerifyRequest", cb -> GameSdk.sendVerifyRequest(app, "Li Lei", "pass888", cb));
        Print.<Void>run("sendUnbindRequest (id card)", cb -> GameSdk.sendUnbindRequest(app, "Li Lei", "11010519491231002X", cb));
        Print.<Void>run("sendModifyPasswordRequest", cb -> GameSdk.sendModifyPasswordRequest(app, "newpass1", cb));
        Print.<Void>run("sendResetPasswordRequest", cb -> GameSdk.sendResetPasswordRequest(app, "newpass2", cb));
        // Current time in whole seconds since the epoch, as text.
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        Print.<Void>run("sendInitRequest", cb -> GameSdk.sendInitRequest(app, "game-42", now, cb));

        Print.<Object>run("startInitRequest", cb -> GameSdk.startInitRequest(app, cb));
        JSONObject config = new JSONObject().put("level", 3);
        Print.<Object>run("startJsonRequest", cb -> GameSdk.startJsonRequest(app, config, cb));
        // Carries the token held after the rebind to named8.
        LoginInfo payer = new LoginInfo();
        payer.setAccessToken(SdkManager.getInstance().getAccessToken());
        payer.setUserName("named8");
        Print.<Object>run("startPayRequest", cb -> GameSdk.startPayRequest(app, payer, "order-1", cb));
        Print.<UserInfoResult>run("startUserInfoRequest", cb -> GameSdk.startUserInfoRequest(app, SdkManager.getInstance().getAccessToken(), cb));

        // Neither call takes a callback, so nothing here waits for an answer.
        GameSdk.recordEvent(app, 1, "remembered-user");
        GameSdk.registerListener(app, SdkManager.getInstance().getSession().getCredentials());
        Print.<UserInfo>run("fetchUserInfo", cb -> GameSdk.fetchUserInfo(app, cb));
        Print.<List<UserInfo>>run("fetchUserInfoList type 1", cb -> GameSdk.fetchUserInfoList(app, 1, cb));
        Print.<ResultData>run("sendExitRequest", cb -> GameSdk.sendExitRequest(app, cb));
        Print.<ResultData>run("sendLogoutRequest", cb -> GameSdk.sendLogoutRequest(app, cb));
        // The same exit request, repeated after the server logout so both answers are printed.
        Print.<ResultData>run("sendExitRequest after the server logout", cb -> GameSdk.sendExitRequest(app, cb));
    }
}

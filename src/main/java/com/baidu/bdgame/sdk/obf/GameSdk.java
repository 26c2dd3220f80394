/*
 * Static entry points that start SDK work in one of three ways and report results through
 * callbacks. Login, payment, init and similar calls build a request object, wrap it with the
 * caller's callback in a RequestTask, wrap that in an SdkTask, start it and return it as a
 * TaskHandle. The send* methods first read the access token from the SdkManager singleton; they
 * return false at once if it is empty, and otherwise hand the request to the RequestExecutor
 * singleton with a CallbackAdapter and return true. Session, token, credentials and user-info
 * lookups go through SdkManager, often wrapped in an AsyncTask around a Callable, and
 * defaultPlatformType is shared mutable fallback state for platform lookup.
 */
package com.baidu.bdgame.sdk.obf;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import com.baidu.bdgame.sdk.internal.*;

/**
 * Internal helper class for the game SDK.
 */
public class GameSdk {

    /**
     * The only platform values that getPlatformType and getManifestPlatformType pass through; any
     * other detected or manifest value is replaced.
     */
    public static final int PLATFORM_NONE = 0;
    public static final int PLATFORM_PHONE = 1;
    public static final int PLATFORM_PAD = 2;

    public static final int CODE_PAY_START = 32100;
    public static final int CODE_PAY_END = 32101;
    public static final int CODE_LOGIN_START = 33100;
    public static final int CODE_LOGIN_END = 34100;
    public static final int CODE_LOGOUT_START = 34101;
    public static final int CODE_LOGOUT_END = 35100;
    public static final int CODE_USER_INFO = 36005;
    public static final int CODE_BIND_ACCOUNT = 36100;

    public static final String ACTION_TYPE_1 = "1";
    public static final String ACTION_TYPE_3 = "3";
    public static final String ACTION_TYPE_4 = "4";
    public static final String ACTION_TYPE_5 = "5";

    public static final int CODE_REAL_NAME = 37103;
    public static final int CODE_MODIFY_PASSWORD = 37100;
    public static final int CODE_RESET_PASSWORD = 37101;
    public static final int CODE_VERIFY = 20101;

    /** Manifest key for the platform type. @see ManifestReader */
    private static final String PLATFORM_TYPE_KEY = "BDPlatformType";

    /**
     * Fallback used when the manifest has no valid platform type value.
     */
    public static int defaultPlatformType = PLATFORM_NONE;

    /**
     * Start a task.
     *
     * @param task The task to start
     */
    public static TaskHandle startTask(Context context, TaskConfig task) {
        // start() is called here, before the handle is returned, so callers receive a task that
        // has already been started.
        SdkTask sdkTask = new SdkTask(context, task);
        sdkTask.start();
        return sdkTask;
    }

    /**
     * Get current platform type, falling back to the manifest value when the
     * detected one is not a known type.
     */
    public static int getPlatformType(Context context) {
        // Detection wins whenever it yields one of the three known constants. For example, if
        // detectType returns 5, the switch falls through to the manifest lookup; if the manifest
        // also holds 5, defaultPlatformType is returned.
        int platform = PlatformUtils.detectType(context);
        switch (platform) {
            case PLATFORM_NONE:
            case PLATFORM_PHONE:
            case PLATFORM_PAD:
                return platform;
        }
        return getManifestPlatformType(context);
    }

    /**
     * Read platform type from manifest.
     */
    public static int getManifestPlatformType(Context context) {
        // defaultPlatformType is passed as ManifestReader's default argument and also used as the
        // fallback below, so both a value the reader does not return and an out-of-range value
        // resolve to it.
        int platform = ManifestReader.getInt(context, PLATFORM_TYPE_KEY,
                defaultPlatformType);
        switch (platform) {
            case PLATFORM_NONE:
            case PLATFORM_PHONE:
            case PLATFORM_PAD:
                return platform;
        }
        // Out-of-range manifest values are logged once per call and then replaced.
        Log.i("GamePlatformSDK", "Manifest: invalid BDPlatformType value, use default");
        return defaultPlatformType;
    }

    /**
     * Query channel id.
     */
    public static void queryChannel(Context context, int timeoutSeconds, Callback<String> callback) {
        // Passes the application context rather than the caller's Context into the query. The
        // caller's timeout is forwarded, unlike fetchChannelId, which uses the overload without
        // one.
        ChannelQuery query = new ChannelQuery();
        query.query(context.getApplicationContext(), timeoutSeconds,
                new CallbackAdapter<String, String>(callback));
    }

    /**
     * Same as {@link #getManifestPlatformType(Context)}.
     */
    public static int getDefaultPlatformType(Context context) {
        // Reads only the manifest and skips PlatformUtils detection, so it can differ from
        // getPlatformType on the same device.
        return getManifestPlatformType(context);
    }

    /**
     * Start BDUSS login request.
     *
     * @param callback Result callback
     */
    public static TaskHandle startLogin(Context context, String userName,
                                        String bduss, Callback<Object> callback) {
        // This is the pattern used by every TaskHandle-returning request method below: a factory
        // builds the request, RequestTask binds it to context and callback, and SdkTask starts it.
        // Only the request type and its arguments change.
        BdussLoginRequest request =
                BdussLoginRequest.create(context, userName, bduss);
        RequestTask<Object> task = new RequestTask<Object>(context,
                request, callback);
        SdkTask sdkTask = new SdkTask(context, task);
        sdkTask.start();
        return sdkTask;
    }

    /**
     * Send request with given config.
     */
    public static TaskHandle startJsonRequest(Context context, JSONObject config,
                                              Callback<Object> callback) {
        JsonRequest request = JsonRequest.create(context, config);
        RequestTask<Object> task = new RequestTask<Object>(context,
                request, callback);
        SdkTask sdkTask = new SdkTask(context, task);
        sdkTask.start();
        return sdkTask;
    }

    /**
     * Builds a UsernameLoginRequest from the username and password, so the request sent is a login
     * request.
     */
    public static TaskHandle startQuery(Context context, String username,
                                        String password, Callback<Object> callback) {
        UsernameLoginRequest request = UsernameLoginRequest.create(context,
                username, password);
        RequestTask<Object> task = new RequestTask<Object>(context, request,
                callback);
        SdkTask sdkTask = new SdkTask(context, task);
        sdkTask.start();
        return sdkTask;
    }

    /**
     * Start BDUSS token login.
     *
     * @param callback Result callback
     */
    public static TaskHandle startTokenRequest(Context context,
                                               LoginInfo session, String bduss, Callback<Object> callback) {
        BdussSessionLoginRequest request =
                BdussSessionLoginRequest.create(context, session, bduss);
        RequestTask<Object> task = new RequestTask<Object>(context,
                request, callback);
        SdkTask sdkTask = new SdkTask(context, task);
        sdkTask.start();
        return sdkTask;
    }

    /**
     * Builds a PasswordLoginRequest from the user name and password.
     */
    public static TaskHandle startPhoneRequest(Context context, String userName,
                                               String password, Callback<Object> callback) {
        PasswordLoginRequest request = PasswordLoginRequest.create(context,
                userName, password);
        RequestTask<Object> task = new RequestTask<Object>(context,
                request, callback);
        SdkTask sdkTask = new SdkTask(context, task);
        sdkTask.start();
        return sdkTask;
    }

    /**
     * Builds a LoginRequest from an existing LoginInfo session plus the extra string; no payment
     * request is involved here.
     */
    public static TaskHandle startPayRequest(Context context,
                                             LoginInfo session, String extra, Callback<Object> callback) {
        LoginRequest request = LoginRequest.create(context, session, extra);
        RequestTask<Object> task = new RequestTask<Object>(context,
                request, callback);
        SdkTask sdkTask = new SdkTask(context, task);
        sdkTask.start();
        return sdkTask;
    }

    /**
     * Send payment request.
     *
     * @param pid         Payment id
     * @param credentials The paying account's credentials
     */
    public static TaskHandle startPayment(Context context, String pid,
                                          AccountCredentials credentials, Callback<Object> callback) {
        // The pid and the paying account's credentials go into PaymentRequest.create; the result
        // reaches the caller as Object through the callback.
        PaymentRequest request = PaymentRequest.create(context, pid, credentials);
        RequestTask<Object> task = new RequestTask<Object>(context,
                request, callback);
        SdkTask sdkTask = new SdkTask(context, task);
        sdkTask.start();
        return sdkTask;
    }

    /**
     * Send user info request.
     */
    public static TaskHandle startUserInfoRequest(Context context, String token,
                                                  Callback<UserInfoResult> callback) {
        // The third factory argument is null; the callback is typed to UserInfoResult rather than
        // Object.
        UserInfoRequest request = UserInfoRequest.create(context, token, null);
        RequestTask<UserInfoResult> task = new RequestTask<UserInfoResult>(context,
                request, callback);
        SdkTask sdkTask = new SdkTask(context, task);
        sdkTask.start();
        return sdkTask;
    }

    /**
     * Send account request.
     */
    public static TaskHandle startAccountRequest(Context context, String userId,
                                                 String password, Callback<Object> callback) {
        // The fourth factory argument is null.
        AccountRequest request = AccountRequest.create(context, userId,
                password, null);
        RequestTask<Object> task = new RequestTask<Object>(context,
                request, callback);
        SdkTask sdkTask = new SdkTask(context, task);
        sdkTask.start();
        return sdkTask;
    }

    /**
     * Delegates to the SdkManager singleton without passing the Context, unlike isSessionValid,
     * which forwards it.
     */
    public static boolean isLoggedIn(Context context) {
        return SdkManager.getInstance().isLoggedIn();
    }

    public static boolean isSessionValid(Context context) {
        return SdkManager.getInstance().isSessionValid(context);
    }

    public static void registerListenerAsync(final Context context, final AccountCredentials credentials) {
        // Runs registerListener inside an AsyncTask. null is passed where the other AsyncTask uses
        // here pass a CallbackAdapter, so this path hands no result back to the caller.
        AsyncTask<Void> task = new AsyncTask<Void>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                registerListener(context, credentials);
                return null;
            }
        }, null);
        task.execute();
    }

    public static void registerListener(Context context, AccountCredentials credentials) {
        // The synchronous form: it saves the credentials through SdkManager on the calling thread.
        SdkManager.getInstance().saveCredentials(context, credentials);
    }

    public static void recordEvent(Context context, int type, String userName) {
        // A null or empty user name is dropped without recording and without any signal to the
        // caller.
        if (!TextUtils.isEmpty(userName)) {
            SdkManager.getInstance().recordEvent(context, type, userName);
        }
    }

    public static void fetchUserInfo(final Context context,
                                     final Callback<UserInfo> callback) {
        // The Callable's return value from SdkManager.getUserInfo is handed to the CallbackAdapter
        // that wraps the caller's callback.
        AsyncTask<UserInfo> task = new AsyncTask<UserInfo>(
                new Callable<UserInfo>() {
                    @Override
                    public UserInfo call() throws Exception {
                        return SdkManager.getInstance().getUserInfo(context);
                    }
                },
                new CallbackAdapter<UserInfo, UserInfo>(callback));
        task.execute();
    }

    public static void fetchUserInfoList(final Context context, final int type,
                                         final Callback<List<UserInfo>> callback) {
        // The same as fetchUserInfo, but the type argument is forwarded to select the list.
        AsyncTask<List<UserInfo>> task = new AsyncTask<List<UserInfo>>(
                new Callable<List<UserInfo>>() {
                    @Override
                    public List<UserInfo> call() throws Exception {
                        return SdkManager.getInstance().getUserInfoList(context, type);
                    }
                },
                new CallbackAdapter<List<UserInfo>, List<UserInfo>>(callback));
        task.execute();
    }


    public static SessionInfo getSessionInfo(Context context) {
        // Returns null both when no session exists and when the session reports it is logged out;
        // only a live session is wrapped by SessionInfo.of.
        LoginResponse2 session = SdkManager.getInstance().getSession();
        return (session == null || session.isLoggedOut()) ?
                null :
                SessionInfo.of(session);
    }

    public static boolean sendRealNameRequest(Context context, String realName,
                                       Callback<Void> callback) {
        // This is the gate used by every send* method: a null or empty token returns false before
        // any request is built, and the callback is not invoked by this method. A return of true
        // only means the request was handed to the executor; the outcome arrives later through the
        // callback.
        String token = SdkManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // This is the two-argument RealNameRequest form. sendVerifyRequest uses the overload that
        // adds a password, and sendUnbindRequest uses createWithExtra.
        RealNameRequest request = RealNameRequest.create(context, token, realName);
        // The adapter's first type argument matches the caller's Callback, here Void, and the
        // second matches the request result type ResultData, so the caller receives no payload.
        RequestExecutor.getInstance()
                .execute(request, new CallbackAdapter<Void, ResultData>(callback));
        return true;
    }

    public static boolean sendBindRequest(Context context, String phoneNo,
                                          String phoneCode, Callback<Void> callback) {
        String token = SdkManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // The plain PhoneVerifyRequest factory. The two securityCode variants below use
        // createTypeOne and createTypeTwo instead.
        PhoneVerifyRequest request =
                PhoneVerifyRequest.create(context, token, phoneNo, phoneCode);
        RequestExecutor.getInstance()
                .execute(request, new CallbackAdapter<Void, ResultData>(callback));
        return true;
    }

    /**
     * Sends the server request only; it does not clear the locally stored session. Local clearing
     * is done by logoutAsync. The ResultData is passed to the caller unchanged.
     */
    public static boolean sendLogoutRequest(Context context, Callback<ResultData> callback) {
        String token = SdkManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        LogoutRequest request = LogoutRequest.create(context, token);
        RequestExecutor.getInstance()
                .execute(request, new CallbackAdapter<ResultData, ResultData>(callback));
        return true;
    }

    public static boolean sendModifyPasswordRequest(Context context, String newPassword,
                                             Callback<Void> callback) {
        String token = SdkManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        ModifyRequest request = ModifyRequest.create(context, token, newPassword);
        RequestExecutor.getInstance()
                .execute(request, new CallbackAdapter<Void, ResultData>(callback));
        return true;
    }

    /**
     * Builds a RealNameRequest with both realName and password, through the four-argument create
     * overload.
     */
    public static boolean sendVerifyRequest(Context context, String realName,
                                     String password, Callback<Void> callback) {
        String token = SdkManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        RealNameRequest request = RealNameRequest.create(
                context, token, realName, password);
        RequestExecutor.getInstance()
                .execute(request, new CallbackAdapter<Void, ResultData>(callback));
        return true;
    }

    public static boolean sendBindWithExtra(Context context, String phoneNo,
                                     String phoneCode, String securityCode, Callback<Void> callback) {
        String token = SdkManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // Same as sendBindRequest, plus securityCode, through the createTypeOne factory.
        PhoneVerifyRequest request = PhoneVerifyRequest.createTypeOne(
                context, token, phoneNo, phoneCode, securityCode);
        RequestExecutor.getInstance()
                .execute(request, new CallbackAdapter<Void, ResultData>(callback));
        return true;
    }

    /**
     * Like sendLogoutRequest, this passes ResultData straight through, but it builds an
     * ExitRequest.
     */
    public static boolean sendExitRequest(Context context, Callback<ResultData> callback) {
        String token = SdkManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        ExitRequest request = ExitRequest.create(context, token);
        RequestExecutor.getInstance()
                .execute(request, new CallbackAdapter<ResultData, ResultData>(callback));
        return true;
    }

    public static boolean sendResetPasswordRequest(Context context, String newPassword,
                                            Callback<Void> callback) {
        String token = SdkManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        ResetRequest request = ResetRequest.create(context, token, newPassword);
        RequestExecutor.getInstance()
                .execute(request, new CallbackAdapter<Void, ResultData>(callback));
        return true;
    }

    public static boolean sendUnbindRequest(Context context, String realName,
                                     String idCardNo, Callback<Void> callback) {
        String token = SdkManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // This is also a RealNameRequest, built through createWithExtra with idCardNo as the added
        // value.
        RealNameRequest request = RealNameRequest.createWithExtra(
                context, token, realName, idCardNo);
        RequestExecutor.getInstance()
                .execute(request, new CallbackAdapter<Void, ResultData>(callback));
        return true;
    }

    public static boolean sendModifyBindWithExtra(Context context, String phoneNo,
                                           String phoneCode, String securityCode, Callback<Void> callback) {
        String token = SdkManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // Same inputs as sendBindWithExtra, but built through createTypeTwo.
        PhoneVerifyRequest request = PhoneVerifyRequest.createTypeTwo(
                context, token, phoneNo, phoneCode, securityCode);
        RequestExecutor.getInstance()
                .execute(request, new CallbackAdapter<Void, ResultData>(callback));
        return true;
    }

    /**
     * Token-gated and sent through the executor as a VerifyRequest with gameId and time. It is
     * unrelated to startInitRequest, which sends an InitRequest through SdkTask without any token
     * check.
     */
    public static boolean sendInitRequest(Context context, String gameId,
                                   String time, Callback<Void> callback) {
        String token = SdkManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        VerifyRequest request = VerifyRequest.create(
                context, token, gameId, time);
        RequestExecutor.getInstance()
                .execute(request, new CallbackAdapter<Void, ResultData>(callback));
        return true;
    }

    /**
     * Applies the same null rules as getSessionInfo, but wraps the session in SessionInfoWrapper.
     */
    public static SessionInfoWrapper getSessionInfoWrapper(Context context) {
        LoginResponse2 session = SdkManager.getInstance().getSession();
        return (session == null || session.isLoggedOut()) ?
                null :
                SessionInfoWrapper.of(session);
    }

    /**
     * Tests session.isActive() rather than the isLoggedOut() check used by getSessionInfo, so the
     * two answers come from different session flags.
     */
    public static boolean hasActiveSession(Context context) {
        LoginResponse2 session = SdkManager.getInstance().getSession();
        return session != null && session.isActive();
    }

    public static TaskHandle startInitRequest(Context context, Callback<Object> callback) {
        // Needs no access token; it follows the RequestTask/SdkTask path like the login methods.
        InitRequest request = InitRequest.create(context);
        RequestTask<Object> task = new RequestTask<Object>(context,
                request, callback);
        SdkTask sdkTask = new SdkTask(context, task);
        sdkTask.start();
        return sdkTask;
    }

    public static boolean sendSessionRequest(Context context, String accountId,
                                             Callback<Void> callback) {
        LoginResponse2 session = SdkManager.getInstance().getSession();
        // The condition is the reverse of sendSessionRequestAlt: this proceeds only when a session
        // exists and reports logged out. For example, a present session with isLoggedOut() false
        // returns false here, while the Alt method would go on to the token check.
        if (session == null || !session.isLoggedOut()) {
            return false;
        }
        String token = SdkManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // Built with UnbindRequest.create; the Alt variant uses createAlt under the opposite
        // session state.
        UnbindRequest request = UnbindRequest.create(context, token, accountId);
        RequestExecutor.getInstance().execute(request,
                new CallbackAdapter<Void, ResultData>(callback));

        return true;
    }

    public static boolean sendSessionRequestAlt(Context context, String accountId,
                                                Callback<Void> callback) {
        LoginResponse2 session = SdkManager.getInstance().getSession();
        // Proceeds only when a session exists and is not logged out.
        if (session == null || session.isLoggedOut()) {
            return false;
        }
        String token = SdkManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        UnbindRequest request = UnbindRequest.createAlt(context, token, accountId);
        RequestExecutor.getInstance().execute(request,
                new CallbackAdapter<Void, ResultData>(callback));
        return true;
    }

    public static boolean sendSessionRequestAlt2(Context context, String bindName,
                                          String bindCode, String password, Callback<Object> callback) {
        LoginResponse2 session = SdkManager.getInstance().getSession();
        // As in sendSessionRequest, this requires a present, logged-out session before the token
        // check.
        if (session == null || !session.isLoggedOut()) {
            return false;
        }
        String token = SdkManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // The callback is typed Object here, so the adapter maps ResultData to Object rather than
        // Void.
        AccountBindRequest request =
                AccountBindRequest.create(context, token, bindName, bindCode, password);
        RequestExecutor.getInstance().execute(request,
                new CallbackAdapter<Object, ResultData>(callback));
        return true;
    }

    public static boolean sendSessionRequestAlt3(Context context, String bindName,
                                          String bindCode, String password, Callback<Object> callback) {
        LoginResponse2 session = SdkManager.getInstance().getSession();
        // Requires a present session that is not logged out, the reverse of
        // sendSessionRequestAlt2, and builds the request through createForRebind.
        if (session == null || session.isLoggedOut()) {
            return false;
        }
        String token = SdkManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        AccountBindRequest request =
                AccountBindRequest.createForRebind(context, token, bindName, bindCode, password);
        RequestExecutor.getInstance().execute(request,
                new CallbackAdapter<Object, ResultData>(callback));
        return true;
    }

    public static void checkSession(final Context context, Callback<Boolean> callback) {
        // The Boolean from SdkManager.checkSession is delivered to the callback through the
        // adapter.
        AsyncTask<Boolean> task = new AsyncTask<Boolean>(
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return SdkManager.getInstance().checkSession(context);
                    }
                },
                new CallbackAdapter<Boolean, Boolean>(callback));
        task.execute();
    }

    public static void fetchChannelId(Context context, Callback<String> callback) {
        // Uses the ChannelQuery overload without a timeout, with the application context.
        new ChannelQuery().query(context.getApplicationContext(),
                new CallbackAdapter<String, String>(callback));
    }

    private static void logoutSession(Context context) {
        // Does nothing when there is no session; otherwise it empties the token in the session's
        // store and then hands the session to SdkManager.clearSession.
        LoginResponse2 session = SdkManager.getInstance().getSession();
        if (session != null) {
            SessionStore store = session.getSessionStore();
            // Sets an empty string rather than null, which the TextUtils.isEmpty token checks in
            // the send* methods treat the same way.
            store.setAccessToken("");
            SdkManager.getInstance().clearSession(context, session);
        }
    }

    public static void logoutAsync(final Context context, Callback<Void> callback) {
        // Clears local session state only through logoutSession; no LogoutRequest is sent, so
        // server-side logout needs sendLogoutRequest. Completion reaches the caller as Void.
        AsyncTask<Void> task = new AsyncTask<Void>(
                new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        logoutSession(context);
                        return null;
                    }
                },
                new CallbackAdapter<Void, Void>(callback));
        task.execute();
    }

}

/*
 * Static entry points that each build one request and hand it to the shared RequestExecutor along
 * with the caller's callback. Every boolean method first reads the login response from SdkManager
 * and goes ahead only if it is non-null and not invalid. Otherwise it returns false and the
 * callback is never called, so callers must check the return value. Account-bound requests take
 * the account from SdkManager.getAccountInfo(). Payment-style requests get the order creator and
 * client sign, and most also get a ServerErrorHandler, before execute. The consume methods and
 * requestServiceList first reset the ServerSign to its default, and the three void fetch methods
 * skip the login check entirely.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import java.util.List;

/**
 * 对外请求入口: 仅在存在有效登录会话时发起请求, 返回值表示请求是否已发起
 */
public class GameApi {

    /**
     * Every member is static and the constructor is private, so the class is never instantiated.
     */
    private GameApi() {
    }

    public static final int SDK_ID = 360101;

    /**
     * Returns null when there is no login response or it reports itself invalid; otherwise it
     * returns a SessionInfo built from that response.
     */
    public static SessionInfo getCurrentSession(Context context) {
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response == null || response.isInvalid()) {
            return null;
        }
        return SessionInfo.from(response);
    }

    /**
     * Needs no login, unlike the boolean methods: a fresh ChannelQuery is made per call and only
     * the application context reaches it, never the caller's Activity context itself.
     */
    public static void fetchStringById(Context context, int id, Callback<String> callback) {
        ChannelQuery query = new ChannelQuery();
        query.fetchString(context.getApplicationContext(), id, new CallbackAdapter<String>(callback));
    }

    /**
     * Same as fetchStringById but with no id, asking the query for its default string instead.
     */
    public static void fetchString(Context context, Callback<String> callback) {
        ChannelQuery query = new ChannelQuery();
        query.fetchDefaultString(context.getApplicationContext(), new CallbackAdapter<String>(callback));
    }

    /**
     * Also login-free, and the list arrives through a CallbackAdapter wrapping the caller's
     * callback.
     */
    public static void fetchAccountList(Context context, Callback<List<BoundAccount>> callback) {
        ChannelQuery query = new ChannelQuery();
        query.fetchAccounts(context.getApplicationContext(), new CallbackAdapter<List<BoundAccount>>(callback));
    }

    /**
     * The null test must come before isInvalid, since isInvalid is called on the response. True
     * means only that the request was handed to RequestExecutor; the user info itself comes later
     * through the callback.
     */
    public static boolean fetchUserInfo(Context context, Callback<UserInfo> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            UserInfoRequest request = UserInfoRequest.create(context, SdkManager.getInstance().getAccountInfo());
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<UserInfo>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * QueryRequest results arrive through a Callback of Object because the same request type
     * yields three different result types in this class. The inner callback casts the result to
     * UserProfile and forwards code and message through a new CallbackAdapter. A null result casts
     * to null, while a result of another type would throw ClassCastException inside onResult.
     */
    public static boolean fetchUserProfile(Context app, final Callback<UserProfile> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            QueryRequest request = QueryRequest.forProfile(app, SdkManager.getInstance().getAccountInfo());
            RequestExecutor.getInstance().execute(request, new Callback<Object>() {
                @Override
                public void onResult(int code, String message, Object result) {
                    new CallbackAdapter<UserProfile>(callback).onResult(code, message, (UserProfile) result);
                }
            });
            succ = true;
        }
        return succ;
    }

    /**
     * bindPhone, unbindPhone and changePhone differ only in the PhoneBindRequest factory they
     * call. Each passes the caller's URL and the current account info. Because the callback is
     * typed Void, its result is always null and only the code and message carry information.
     */
    public static boolean bindPhone(Context app, String bindUrl, Callback<Void> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            PhoneBindRequest request = PhoneBindRequest.bind(app, SdkManager.getInstance().getAccountInfo(), bindUrl);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<Void>(callback));
            succ = true;
        }
        return succ;
    }

    public static boolean unbindPhone(Context app, String unbindUrl, Callback<Void> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            PhoneBindRequest request = PhoneBindRequest.unbind(app, SdkManager.getInstance().getAccountInfo(), unbindUrl);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<Void>(callback));
            succ = true;
        }
        return succ;
    }

    public static boolean changePhone(Context app, String changeUrl, Callback<Void> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            PhoneBindRequest request = PhoneBindRequest.change(app, SdkManager.getInstance().getAccountInfo(), changeUrl);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<Void>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Same Object-to-type bridge as fetchUserProfile, here casting the query result to
     * RealNameInfo.
     */
    public static boolean fetchRealName(Context context, Callback<RealNameInfo> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            QueryRequest request = QueryRequest.forRealName(context, SdkManager.getInstance().getAccountInfo());
            RequestExecutor.getInstance().execute(request, new Callback<Object>() {
                @Override
                public void onResult(int code, String message, Object result) {
                    new CallbackAdapter<RealNameInfo>(callback).onResult(code, message, (RealNameInfo) result);
                }
            });
            succ = true;
        }
        return succ;
    }

    /**
     * Same bridge again, casting the query result to OrderInfo.
     */
    public static boolean fetchOrderInfo(Context context, Callback<OrderInfo> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            QueryRequest request = QueryRequest.forOrderInfo(context, SdkManager.getInstance().getAccountInfo());
            RequestExecutor.getInstance().execute(request, new Callback<Object>() {
                @Override
                public void onResult(int code, String message, Object result) {
                    new CallbackAdapter<OrderInfo>(callback).onResult(code, message, (OrderInfo) result);
                }
            });
            succ = true;
        }
        return succ;
    }

    /**
     * The order creator and client sign are attached after the request is created and before
     * execute. No ServerErrorHandler is set here, unlike the submit methods.
     */
    public static boolean consume(Context context, SignApi<?> sign2api,
                                  ServerSign sign2server, ClientSign sign2client,
                                  OrderCreator orderCreator, Callback<ConsumeResult> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            // sign2server is overwritten with its own default before the request is built. Any
            // value the caller put on that object is lost, and the caller sees the changed value
            // afterwards.
            sign2server.setValue(sign2server.getDefaultValue());
            ConsumeRequest request = ConsumeRequest.create(context, sign2api, sign2server);
            request.setOrderCreator(orderCreator);
            request.setClientSign(sign2client);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<ConsumeResult>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Identical to consume, including the sign reset, except that the request comes from
     * ConsumeRequest.createWithMode.
     */
    public static boolean consumeWithMode(Context context, SignApi<?> sign2api,
                                          ServerSign sign2server, ClientSign sign2client,
                                          OrderCreator orderCreator, Callback<ConsumeResult> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            sign2server.setValue(sign2server.getDefaultValue());
            ConsumeRequest request = ConsumeRequest.createWithMode(context, sign2api, sign2server);
            request.setOrderCreator(orderCreator);
            request.setClientSign(sign2client);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<ConsumeResult>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Identical to consume except that the request comes from the createVariant factory.
     */
    public static boolean consumeVariant(Context context, SignApi<?> sign2api,
                                         ServerSign sign2server, ClientSign sign2client,
                                         OrderCreator orderCreator, Callback<ConsumeResult> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            sign2server.setValue(sign2server.getDefaultValue());
            ConsumeRequest request = ConsumeRequest.createVariant(context, sign2api, sign2server);
            request.setOrderCreator(orderCreator);
            request.setClientSign(sign2client);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<ConsumeResult>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Unlike the consume methods, the server sign reaches the factory as given, without a reset.
     * The error handler is attached together with the order creator and client sign. The parameter
     * order (error handler before client sign, server sign near the end) differs from consume.
     */
    public static boolean submitWebPay(Context context, SignApi<?> sign2api,
                                       ServerErrorHandler serverError,
                                       ClientSign sign2client,
                                       OrderCreator orderCreator,
                                       ServerSign sign2server,
                                       Callback<WebPayResult> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            WebPayRequest request = WebPayRequest.create(context, sign2api, sign2server);
            request.setOrderCreator(orderCreator);
            request.setClientSign(sign2client);
            request.setErrorHandler(serverError);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<WebPayResult>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Same setup as submitWebPay, built with RechargeRequest and reporting a RechargeResult.
     */
    public static boolean submitRecharge(Context context,
                                         SignApi<?> sign2api,
                                         ServerErrorHandler serverError,
                                         ClientSign sign2client,
                                         OrderCreator orderCreator,
                                         ServerSign sign2server,
                                         Callback<RechargeResult> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            RechargeRequest request = RechargeRequest.create(context, sign2api, sign2server);
            request.setOrderCreator(orderCreator);
            request.setClientSign(sign2client);
            request.setErrorHandler(serverError);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<RechargeResult>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Same setup as submitWebPay, built with GameCoinRequest.
     */
    public static boolean submitGameCoin(Context context,
                                         SignApi<?> sign2api,
                                         ServerErrorHandler serverError,
                                         ClientSign sign2client,
                                         OrderCreator orderCreator,
                                         ServerSign sign2server,
                                         Callback<GameCoinResult> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            GameCoinRequest request = GameCoinRequest.create(context, sign2api, sign2server);
            request.setOrderCreator(orderCreator);
            request.setClientSign(sign2client);
            request.setErrorHandler(serverError);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<GameCoinResult>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * The sign API is typed to DirectPayParams here rather than a wildcard. mode and payType are
     * set on the request first, then the same three collaborators as the other submit methods;
     * both strings are passed as given, so null reaches the request as null.
     */
    public static boolean submitDirectPay(Context context,
                                          SignApi<DirectPayParams> sign2api,
                                          ServerErrorHandler serverError,
                                          ClientSign sign2client,
                                          OrderCreator orderCreator,
                                          ServerSign sign2server,
                                          String mode,
                                          String payType,
                                          Callback<PayOrderResult> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            DirectPayRequest request = DirectPayRequest.create(context, sign2api, sign2server);
            request.setMode(mode);
            request.setPayType(payType);
            request.setOrderCreator(orderCreator);
            request.setClientSign(sign2client);
            request.setErrorHandler(serverError);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<PayOrderResult>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Same setup as submitWebPay, built with CardPayRequest.
     */
    public static boolean submitCardPay(Context context, SignApi<?> sign2api, ServerErrorHandler serverError,
                                        ClientSign sign2client, OrderCreator orderCreator, ServerSign sign2server,
                                        Callback<CardPayResult> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            CardPayRequest request = CardPayRequest.create(context, sign2api, sign2server);
            request.setOrderCreator(orderCreator);
            request.setClientSign(sign2client);
            request.setErrorHandler(serverError);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<CardPayResult>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Mirrors submitDirectPay, with the sign API typed to ChannelPayParams and a
     * ChannelPayRequest; the result type is the same PayOrderResult.
     */
    public static boolean submitChannelPay(Context context,
                                           SignApi<ChannelPayParams> sign2api,
                                           ServerErrorHandler serverError,
                                           ClientSign sign2client,
                                           OrderCreator orderCreator,
                                           ServerSign sign2server,
                                           String mode,
                                           String payType,
                                           Callback<PayOrderResult> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            ChannelPayRequest request = ChannelPayRequest.create(context, sign2api, sign2server);
            request.setMode(mode);
            request.setPayType(payType);
            request.setOrderCreator(orderCreator);
            request.setClientSign(sign2client);
            request.setErrorHandler(serverError);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<PayOrderResult>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Same setup as submitWebPay, built with GenericPayRequest.
     */
    public static boolean submitGenericPay(Context context, SignApi<?> sign2api, ServerErrorHandler serverError,
                                           ClientSign sign2client, OrderCreator orderCreator, ServerSign sign2server,
                                           Callback<GenericPayResult> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            GenericPayRequest request = GenericPayRequest.create(context, sign2api, sign2server);
            request.setOrderCreator(orderCreator);
            request.setClientSign(sign2client);
            request.setErrorHandler(serverError);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<GenericPayResult>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Returns false and sends nothing without a valid login. from and to are passed through
     * unchanged.
     */
    public static boolean requestTradeRecords(Context context,
                                              String from, String to,
                                              int page, int size,
                                              Callback<TradeRecordResult> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            // page and size become decimal strings by concatenation: page 2 and size 20 become "2"
            // and "20", and a negative page such as -1 becomes "-1".
            TradeRecordRequest request = TradeRecordRequest.create(context, SdkManager.getInstance().getAccountInfo(),
                    from, to, page + "", size + "");
            // The callback goes to the executor as given, without the CallbackAdapter wrapper that
            // most other methods add.
            RequestExecutor.getInstance().execute(request, callback);
            succ = true;
        }
        return succ;
    }

    /**
     * Takes the same paging inputs as requestTradeRecords, but page and size stay ints for
     * WelfareRequest, and the callback is likewise passed on unwrapped.
     */
    public static boolean requestWelfare(Context app,
                                         String from, String to,
                                         int page, int size,
                                         Callback<WelfareResult> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            WelfareRequest request = WelfareRequest.create(app, SdkManager.getInstance().getAccountInfo(),
                    from, to, page, size);
            RequestExecutor.getInstance().execute(request, callback);
            succ = true;
        }
        return succ;
    }

    /**
     * The caller's request string goes to GiftRequest.create together with the current account
     * info.
     */
    public static boolean requestGifts(Context app, String request, Callback<GiftResult> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            // The built request is named req because request already names the string parameter.
            GiftRequest req = GiftRequest.create(app, SdkManager.getInstance().getAccountInfo(), request);
            RequestExecutor.getInstance().execute(req, new CallbackAdapter<GiftResult>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Same as requestGifts but built through GiftRequest.createSecondary.
     */
    public static boolean requestGiftsSecondary(Context app, String request, Callback<GiftResult> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            GiftRequest req = GiftRequest.createSecondary(app, SdkManager.getInstance().getAccountInfo(), request);
            RequestExecutor.getInstance().execute(req, new CallbackAdapter<GiftResult>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Needs a sign API and the account, but no server or client sign, order creator or error
     * handler.
     */
    public static boolean requestProducts(Context app, SignApi<?> sign2api,
                                          Callback<List<SubscribeProduct>> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            ProductListRequest request = ProductListRequest.create(app, sign2api,
                    SdkManager.getInstance().getAccountInfo());
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<List<SubscribeProduct>>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * The chosen product, the sign API and the server sign go to SubscribeRequest.create. Order
     * creator, client sign and error handler are then attached as in the submit methods.
     */
    public static boolean subscribe(Context app,
                                    SignApi<?> sign2api,
                                    SubscribeProduct product,
                                    ServerErrorHandler serverError,
                                    ClientSign sign2client,
                                    OrderCreator orderCreator,
                                    ServerSign sign2server,
                                    Callback<Subscription> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            SubscribeRequest request = SubscribeRequest.create(app, product, sign2api, sign2server);
            request.setOrderCreator(orderCreator);
            request.setClientSign(sign2client);
            request.setErrorHandler(serverError);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<Subscription>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Instead of a product, the plan is described by four strings set on the request before the
     * order creator, client sign and error handler. All four are passed as given, including null.
     */
    public static boolean customSubscribe(Context app,
                                          SignApi<?> sign2api,
                                          String schemeType, String periodType, String periodNumber,
                                          String extendParam,
                                          ServerErrorHandler serverError,
                                          ClientSign sign2client,
                                          OrderCreator orderCreator,
                                          ServerSign sign2server,
                                          Callback<Subscription> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            CustomSubscribeRequest request = CustomSubscribeRequest.create(app, sign2api, sign2server);
            request.setSchemeType(schemeType);
            request.setPeriodType(periodType);
            request.setPeriodNumber(periodNumber);
            request.setExtendParam(extendParam);
            request.setOrderCreator(orderCreator);
            request.setClientSign(sign2client);
            request.setErrorHandler(serverError);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<Subscription>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * The request is built from the sign API, the subscription and the current account info, with
     * no order creator, client sign or error handler attached.
     */
    public static boolean bindSubscription(Context context, Subscription detail,
                                           SignApi<?> sign2api,
                                           ServerSign sign2server,
                                           Callback<Void> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            SubscriptionBindRequest request = SubscriptionBindRequest.create(context, sign2api, detail,
                    SdkManager.getInstance().getAccountInfo());
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<Void>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Passes the subscription and a free-form orderInfo string, along with both signs and the
     * current account info, to the factory. It then attaches the same three collaborators as the
     * submit methods.
     */
    public static boolean cancelSubscription(Context context,
                                             SignApi<?> sign2api,
                                             ServerErrorHandler serverError, Subscription subscription,
                                             String orderInfo,
                                             ClientSign sign2client,
                                             OrderCreator orderCreator,
                                             ServerSign sign2server,
                                             Callback<Void> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            SubscriptionCancelRequest request = SubscriptionCancelRequest.create(context, sign2api, sign2server,
                    subscription, SdkManager.getInstance().getAccountInfo(), orderInfo);
            request.setOrderCreator(orderCreator);
            request.setClientSign(sign2client);
            request.setErrorHandler(serverError);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<Void>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Asks about one SubscribeProduct for the current account; only the code and message of the
     * Void callback carry information.
     */
    public static boolean queryRenewStatus(Context context, SignApi<?> sign2api, SubscribeProduct detail,
                                           Callback<Void> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            RenewStatusRequest request = RenewStatusRequest.create(context, sign2api, detail,
                    SdkManager.getInstance().getAccountInfo());
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<Void>(callback));
            succ = true;
        }
        return succ;
    }

    /**
     * Like the consume methods, resets sign2server to its default before building the request. It
     * takes no sign API: the request is built from the context and the server sign alone.
     */
    public static boolean requestServiceList(Context app, ClientSign sign2client, OrderCreator orderCreator,
                                             ServerSign sign2server, Callback<ServiceListResult> callback) {
        boolean succ = false;
        LoginResponse2 response = SdkManager.getInstance().getLoginResponse();
        if (response != null && !response.isInvalid()) {
            sign2server.setValue(sign2server.getDefaultValue());
            ServiceListRequest request = ServiceListRequest.create(app, sign2server);
            request.setOrderCreator(orderCreator);
            request.setClientSign(sign2client);
            RequestExecutor.getInstance().execute(request, new CallbackAdapter<ServiceListResult>(callback));
            succ = true;
        }
        return succ;
    }
}

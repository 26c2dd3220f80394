/*
 * Drives each GameApi call and RequestExecutor request in turn under Robolectric, registering and
 * logging in first. Every call goes through ask. ask installs a callback that stores the code,
 * message and result in the shared got field, runs the main looper through Host.await until that
 * field is set, prints the answer and returns the result. Some results feed later steps: the
 * string from fetchString becomes the channel for channelPay, and the first product from
 * requestProducts is used to subscribe and to query renewal. The calls run in a fixed order and
 * share one application context and one order counter.
 */
package example;

import static com.baidu.bdgame.sdk.internal.GameApi.*;

import android.content.Context;
import android.os.Bundle;

import com.baidu.bdgame.sdk.R;
import com.baidu.bdgame.sdk.internal.*;
import com.baidu.bdgame.sdk.obf.GameSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class GameApiExample {
    /**
     * One application context, used for every call and for the channel meta-data set below.
     */
    private final Context x = RuntimeEnvironment.getApplication();
    /**
     * Holds the code, message and result of the latest answer. It is volatile so a write from any
     * thread is seen by the loop in ask, and it is cleared before each call so an earlier answer
     * is never taken for the new one.
     */
    private volatile Object[] got;
    /**
     * Counter behind the OrderCreator: the first order made is "G1", the next "G2", and so on
     * across all payment calls.
     */
    private int orders;

    private Object ask(String job, Consumer<Callback> call) throws Exception {
        got = null;
        call.accept((c, m, r) -> got = new Object[] {c, m, r});
        // If no answer comes within 10 s, Host.await throws an AssertionError and the test fails
        // here.
        Host.await(() -> got != null);
        System.out.println("GameApi " + job + ": " + got[0] + " " + got[1] + (got[2] == null ? "" : show(got[2])));
        return got[2];
    }

    /**
     * Renders a result for printing. A List becomes each element's rendering followed by " |". Any
     * other object lists its public fields whose declaring class name starts with "com" as "
     * name=value", and falls back to " " plus its toString when there are none. For example, a
     * list of the strings "a" and "b" prints " a | b |", because String's only public field is
     * declared in java.lang.
     */
    private static String show(Object r) throws Exception {
        String s = "";
        if (r instanceof List) {
            for (Object o : (List<?>) r) {
                s += show(o) + " |";
            }
            return s;
        }
        // getFields also returns inherited and static public fields, and the "com" filter drops
        // those declared by java or android classes.
        for (Field f : r.getClass().getFields()) {
            s += f.getDeclaringClass().getName().startsWith("com") ? " " + f.getName() + "=" + f.get(r) : "";
        }
        return s.isEmpty() ? " " + r : s;
    }

    @Test
    public void run() throws Exception {
        (x.getApplicationInfo().metaData = new Bundle()).putString("BDChannelId", "c1001");
        // Fixed callbacks handed to every payment call: api always yields "gold", cs signs with
        // the hash of its argument, oc numbers orders from G1 upward, and eh only prints the
        // error.
        ServerSign ss = new ServerSign() {
            public String getDefaultValue() {
                return "default";
            }
        };
        SignApi<String> api = () -> "gold";
        ClientSign cs = f -> "sig" + f.hashCode();
        OrderCreator oc = () -> "G" + (++orders);
        ServerErrorHandler eh = (e, m) -> System.out.println("  handler: " + e + " " + m);
        RequestExecutor pipe = RequestExecutor.getInstance();
        // The account is created and logged in before the session is printed and the account and
        // payment calls run.
        ask("register", b -> pipe.execute(AccountRequest.create(x, "gamer", "secret", null), b));
        ask("login", b -> pipe.execute(PasswordLoginRequest.create(x, "gamer", "secret"), b));
        System.out.println("GameApi session:" + show(getCurrentSession(x)));
        ask("stringById", b -> fetchStringById(x, R.string.bdgame_channel_name, b));
        // The returned string is kept as ch and later becomes ChannelPayParams' first argument.
        String ch = (String) ask("string", b -> fetchString(x, b));
        ask("accountList", b -> fetchAccountList(x, b));
        ask("userInfo", b -> fetchUserInfo(x, b));
        ask("realName", b -> fetchRealName(x, b));
        ask("bindPhone", b -> bindPhone(x, "game://phone?phone=13800000001", b));
        ask("changePhone", b -> changePhone(x, "game://phone?phone=13800000002", b));
        ask("userProfile", b -> fetchUserProfile(x, b));
        ask("unbindPhone", b -> unbindPhone(x, "game://phone", b));
        ask("consume", b -> consume(x, api, ss, cs, oc, b));
        ask("consumeWithMode", b -> consumeWithMode(x, api, ss, cs, oc, b));
        ask("consumeVariant", b -> consumeVariant(x, api, ss, cs, oc, b));
        ask("webPay", b -> submitWebPay(x, api, eh, cs, oc, ss, b));
        ask("recharge", b -> submitRecharge(x, api, eh, cs, oc, ss, b));
        ask("gameCoin", b -> submitGameCoin(x, api, eh, cs, oc, ss, b));
        // directPay and channelPay take a params supplier and two extra strings in place of the
        // SignApi the other pay calls get.
        ask("directPay", b -> submitDirectPay(x, () -> new DirectPayParams("sword", 600), eh, cs, oc, ss, "wallet", "balance", b));
        ask("cardPay", b -> submitCardPay(x, api, eh, cs, oc, ss, b));
        ask("channelPay", b -> submitChannelPay(x, () -> new ChannelPayParams(ch, 600), eh, cs, oc, ss, "sms", "carrier", b));
        ask("genericPay", b -> submitGenericPay(x, api, eh, cs, oc, ss, b));
        ask("orderInfo", b -> fetchOrderInfo(x, b));
        ask("tradeRecords", b -> requestTradeRecords(x, "2000", "3000", 1, 3, b));
        ask("welfare", b -> requestWelfare(x, "2025", "2026", 2, 2, b));
        ask("gifts", b -> requestGifts(x, "gift", b));
        ask("giftsSecondary", b -> requestGiftsSecondary(x, "monthly", b));
        // Raw cast of the result; ps.get(0) at the subscribe and renew steps needs the list to
        // have at least one product.
        List<SubscribeProduct> ps = (List) ask("products", b -> requestProducts(x, api, b));
        ask("subscribe", b -> subscribe(x, api, ps.get(0), eh, cs, oc, ss, b));
        ask("customSubscribe", b -> customSubscribe(x, api, "vip", "month", "3", "auto", eh, cs, oc, ss, b));
        // One subscription object is bound and then cancelled, so both calls see the same id and
        // password.
        Subscription kept = new Subscription("S7", "pass");
        ask("bindSubscription", b -> bindSubscription(x, kept, api, ss, b));
        ask("cancelSubscription", b -> cancelSubscription(x, api, eh, kept, "too dear", cs, oc, ss, b));
        ask("queryRenewStatus", b -> queryRenewStatus(x, api, ps.get(0), b));
        ask("serviceList", b -> requestServiceList(x, cs, oc, ss, b));
        ask("logoutAsync", b -> GameSdk.logoutAsync(x, b));
        // Runs after logoutAsync: it prints the session and the value fetchUserInfo returns when
        // called with no callback.
        System.out.println("GameApi session " + getCurrentSession(x) + ", userInfo sent " + fetchUserInfo(x, null));
    }
}

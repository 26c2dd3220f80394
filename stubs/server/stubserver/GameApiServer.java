/*
 * Part of the stand-in for the game's server (GameServer), not the real one: answers GameApi's
 * request codes 40-66 from what each request holds. Queries answer from the account of the access
 * token; trade records, welfare, gifts, products and services come from lists kept here. Every
 * consume, payment and subscription is kept as a trade record and answered unpaid (errno 2001)
 * unless a test made the server accept payments.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.GameServer.Account;
import stubserver.GameServer.Errno;

import static stubserver.GameServer.need;

final class GameApiServer {
    private static final List<String> WELFARE = Arrays.asList("2025-01-01 New year coin pack",
            "2025-02-14 Double coins weekend", "2025-06-01 Summer login bonus", "2026-01-01 New year coin pack");
    private static final List<String> GIFTS = Arrays.asList("Starter gift", "Daily login gift", "Level 10 gift");
    private static final List<String> VIP_GIFTS = Arrays.asList("VIP starter gift", "VIP monthly gift");
    private static final List<String> SERVICES = Arrays.asList("Customer service", "Account recovery", "Refunds");
    private static final Object[][] PRODUCTS = {{"P1", "Monthly pass", 30}, {"P2", "Season pass", 80}};

    private final GameServer game;
    /** Each account's orders: Date, OrderID, Text. */
    private final Map<Account, List<JSONObject>> orders = new HashMap<>();
    /** Subscriptions by id: Owner, ProductID, Bound. */
    private final Map<String, JSONObject> subscriptions = new HashMap<>();
    private int next;

    private GameApiServer(GameServer game) {
        this.game = game;
    }

    static void install(GameServer game) {
        GameApiServer s = new GameApiServer(game);
        game.on(40, d -> {
            Account a = game.account(d);
            return new JSONObject().put("Uid", "U" + a.id).put("UserName", a.userName)
                    .put("DisplayName", a.displayName).put("Phone", a.phone);
        });
        game.on(41, d -> {
            Account a = game.account(d);
            return new JSONObject().put("RealName", a.realName).put("Verified", a.realName != null);
        });
        game.on(42, d -> {
            List<JSONObject> list = s.orders(game.account(d));
            return new JSONObject().put("Count", list.size())
                    .put("LastOrderID", list.isEmpty() ? null : list.get(list.size() - 1).get("OrderID"));
        });
        game.on(43, d -> s.phone(d, false, true));
        game.on(44, d -> s.phone(d, true, false));
        game.on(45, d -> s.phone(d, true, true));
        game.on(46, d -> s.order(d, "consume", need(d, "Params")));
        game.on(47, d -> s.order(d, "consume (mode)", need(d, "Params")));
        game.on(48, d -> s.order(d, "consume (variant)", need(d, "Params")));
        game.on(49, d -> s.order(d, "web pay", need(d, "Params")));
        game.on(50, d -> s.order(d, "recharge", need(d, "Params")));
        game.on(51, d -> s.order(d, "game coins", need(d, "Params")));
        game.on(52, d -> s.order(d, "direct pay", need(d, "ProductName") + " x" + need(d, "Amount")
                + " by " + need(d, "Mode") + "/" + need(d, "PayType")));
        game.on(53, d -> s.order(d, "card pay", need(d, "Params")));
        game.on(54, d -> s.order(d, "channel pay", "channel " + need(d, "ChannelID") + " x" + need(d, "Amount")
                + " by " + need(d, "Mode") + "/" + need(d, "PayType")));
        game.on(55, d -> s.order(d, "generic pay", need(d, "Params")));
        game.on(56, d -> {
            List<String> items = new ArrayList<>();
            for (JSONObject o : s.orders(game.account(d))) {
                if (within(d, o.getString("Date"))) {
                    items.add(o.getString("Date") + " " + o.getString("Text"));
                }
            }
            return page(d, items);
        });
        game.on(57, d -> {
            game.account(d);
            List<String> items = new ArrayList<>();
            for (String w : WELFARE) {
                if (within(d, w.substring(0, 10))) {
                    items.add(w);
                }
            }
            return page(d, items);
        });
        game.on(58, d -> s.gifts(d, GIFTS));
        game.on(59, d -> s.gifts(d, VIP_GIFTS));
        game.on(60, d -> {
            game.account(d);
            JSONArray list = new JSONArray();
            for (Object[] p : PRODUCTS) {
                list.put(new JSONObject().put("ID", p[0]).put("Name", p[1]).put("Price", p[2]));
            }
            return new JSONObject().put("Products", list);
        });
        game.on(61, d -> {
            String id = need(d, "ProductID");
            for (Object[] p : PRODUCTS) {
                if (p[0].equals(id)) {
                    return s.subscribe(d, id, (String) p[1]);
                }
            }
            throw new Errno(3001, "unknown product " + id);
        });
        game.on(62, d -> s.subscribe(d, null, need(d, "SchemeType") + " every " + need(d, "PeriodNumber") + " "
                + need(d, "PeriodType") + ", " + d.optString("ExtendParam")));
        game.on(63, d -> {
            s.subscription(d).put("Bound", true);
            return new JSONObject();
        });
        game.on(64, d -> {
            s.subscription(d);
            need(d, "OrderInfo");
            s.subscriptions.remove(d.getString("SubscriptionID"));
            return new JSONObject();
        });
        game.on(65, d -> {
            Account a = game.account(d);
            String product = need(d, "ProductID");
            for (JSONObject sub : s.subscriptions.values()) {
                if (a.id.equals(sub.get("Owner")) && product.equals(sub.optString("ProductID")) && sub.optBoolean("Bound")) {
                    return new JSONObject();
                }
            }
            throw new Errno(3003, "no renewing subscription to " + product);
        });
        game.on(66, d -> {
            game.account(d);
            need(d, "ServerSign");
            need(d, "ClientSign");
            return page(d, SERVICES);
        });
    }

    private List<JSONObject> orders(Account a) {
        return orders.computeIfAbsent(a, k -> new ArrayList<>());
    }

    /** Binds (the URL's phone, none bound yet), unbinds or changes (a phone bound) the account's phone. */
    private JSONObject phone(JSONObject d, boolean bound, boolean newPhone) throws Errno {
        Account a = game.account(d);
        Matcher m = Pattern.compile("[?&]phone=(1\\d{10})").matcher(need(d, "Url"));
        if (newPhone && !m.find()) {
            throw new Errno(1006, "no phone in the URL");
        }
        if (bound != (a.phone != null)) {
            throw new Errno(1007, bound ? "no phone bound" : "a phone is bound already");
        }
        a.phone = newPhone ? m.group(1) : null;
        return new JSONObject();
    }

    /** Keeps the order as a trade record; unpaid unless the server accepts payments. */
    private JSONObject order(JSONObject d, String kind, String what) throws Exception {
        Account a = game.account(d);
        String id = need(d, "OrderID");
        // The stub only requires ServerSign and ClientSign to be present and never checks their
        // values, whereas a real payment server verifies such signatures before recording an
        // order.
        need(d, "ServerSign");
        need(d, "ClientSign");
        String status = game.paid() ? "paid" : "unpaid";
        orders(a).add(new JSONObject().put("Date", LocalDate.now().toString()).put("OrderID", id)
                .put("Text", id + " " + kind + ": " + what + ", " + status));
        if (!game.paid()) {
            throw new Errno(2001, kind + " order " + id + " not paid");
        }
        return new JSONObject().put("OrderID", id);
    }

    private JSONObject subscribe(JSONObject d, String productId, String plan) throws Exception {
        JSONObject answer = order(d, "subscribe", plan);
        String id = "S" + (++next);
        subscriptions.put(id, new JSONObject().put("Owner", game.account(d).id).put("ProductID", productId)
                .put("Bound", false));
        return answer.put("SubscriptionID", id).put("Plan", plan);
    }

    /** The request's subscription, which must be the account's. */
    private JSONObject subscription(JSONObject d) throws Exception {
        String id = need(d, "SubscriptionID");
        JSONObject sub = subscriptions.get(id);
        if (sub == null || !game.account(d).id.equals(sub.get("Owner"))) {
            throw new Errno(3002, "no subscription " + id);
        }
        return sub;
    }

    private JSONObject gifts(JSONObject d, List<String> gifts) throws Exception {
        game.account(d);
        String wanted = d.optString("Request").toLowerCase();
        List<String> items = new ArrayList<>();
        for (String g : gifts) {
            if (g.toLowerCase().contains(wanted)) {
                items.add(g);
            }
        }
        return page(d, items);
    }

    /** Whether the date lies between StartDate and EndDate, where the request gives them. */
    private static boolean within(JSONObject d, String date) {
        return date.compareTo(d.optString("StartDate")) >= 0
                && (d.optString("EndDate").isEmpty() || date.compareTo(d.optString("EndDate")) <= 0);
    }

    /** The page that Page (from 1) and Size ask for, or the whole list when Size is absent. */
    private static JSONObject page(JSONObject d, List<String> items) throws Exception {
        int size = d.optInt("Size", items.size());
        int from = Math.min(items.size(), (d.optInt("Page", 1) - 1) * size);
        return new JSONObject().put("Total", items.size())
                .put("Items", new JSONArray(items.subList(from, Math.min(items.size(), from + size))));
    }
}

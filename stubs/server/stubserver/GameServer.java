/*
 * Stand-in for the game's server, not the real one: it keeps accounts and the tokens it issued in
 * memory and answers each request code from what the request holds. Payments are answered unpaid;
 * only a test's own call to acceptPayments(true) makes them paid.
 */
package stubserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameServer {
    /** Answers one request code: the request's data in, the answer's data out. */
    public interface Code {
        JSONObject answer(JSONObject data) throws Exception;
    }

    /** An error answer: the errno and message reach the client. */
    public static class Errno extends Exception {
        final int errno;
        final JSONObject data;

        public Errno(int errno, String message) {
            this(errno, message, null);
        }

        public Errno(int errno, String message, JSONObject data) {
            super(message);
            this.errno = errno;
            this.data = data;
        }
    }

    public static class Account {
        public final String id;
        public String userName, displayName, password, bduss, phone, realName, oauthToken, sign;
        public int type;
        public boolean guest;
        long loginTime;

        Account(String id) {
            this.id = id;
        }
    }

    private final Map<Integer, Code> codes = new HashMap<>();
    public final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private boolean acceptPayments;
    private int next;

    public void acceptPayments(boolean accept) {
        acceptPayments = accept;
    }

    public void on(int requestCode, Code code) {
        codes.put(requestCode, code);
    }

    synchronized String handle(String body) throws Exception {
        JSONObject request = new JSONObject(body);
        Code code = codes.get(request.optInt("RequestCode"));
        JSONObject answer = new JSONObject().put("errno", 0).put("message", "");
        try {
            if (code == null) {
                throw new Errno(1000, "unknown request code " + request.opt("RequestCode"));
            }
            answer.put("data", code.answer(request.optJSONObject("Data")));
        } catch (Errno e) {
            answer.put("errno", e.errno).put("message", e.getMessage()).put("data", e.data);
        }
        return answer.toString();
    }

    /** A required field; empty or absent is errno 1001. */
    public static String need(JSONObject data, String key) throws Errno {
        String value = data.optString(key);
        if (value.isEmpty()) {
            throw new Errno(1001, "missing " + key);
        }
        return value;
    }

    /** The account of the request's AccessToken; an unknown token is errno 1002. */
    public Account account(JSONObject data) throws Errno {
        Account account = tokens.get(data.optString("AccessToken"));
        if (account == null) {
            throw new Errno(1002, "invalid access token");
        }
        return account;
    }

    public boolean paid() {
        return acceptPayments;
    }

    private Account create(String userName, int type) {
        Account account = new Account("A" + (++next));
        account.userName = userName;
        account.displayName = userName;
        account.type = type;
        account.oauthToken = UUID.randomUUID().toString();
        accounts.put(account.id, account);
        return account;
    }

    private Account find(String field, String value) {
        for (Account a : accounts.values()) {
            if (value.equals(field.equals("bduss") ? a.bduss : a.userName)) {
                return a;
            }
        }
        return null;
    }

    /** Issues a new access token and auto-login sign and answers the fields a login checks. */
    private JSONObject login(Account a) throws Exception {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        a.sign = UUID.randomUUID().toString();
        a.loginTime = System.currentTimeMillis();
        return new JSONObject().put("Uid", "U" + a.id).put("UserName", a.userName).put("DisplayName", a.displayName)
                .put("HasPhoneNum", a.phone == null ? "0" : "1").put("AccessToken", token)
                .put("Baidu_AccessToken", a.oauthToken).put("IsGuest", a.guest ? "1" : "0")
                .put("BaiduOauthID", "O" + a.id).put("AccountID", a.id).put("AutoLoginSign", a.sign)
                .put("AccountIDType", a.type).put("HasEmail_91", "0");
    }

    /** A weak password still logs in, with an alert under errno base+100 (short) or base+101 (same as the name). */
    private JSONObject passwordLogin(JSONObject d, int base) throws Exception {
        Account a = find("name", need(d, "UserName"));
        if (a == null || a.password == null || !a.password.equals(d.optString("Password"))) {
            throw new Errno(1004, "wrong user name or password");
        }
        JSONObject answer = login(a);
        if (a.password.length() < 6 || a.password.equals(a.userName)) {
            throw alert(a.password.length() < 6 ? base + 100 : base + 101, answer);
        }
        return answer;
    }

    private static Errno alert(int errno, JSONObject data) throws Exception {
        data.put("AlertMessageTitle", "Security").put("AlertMessageBody", "please change your password");
        return new Errno(errno, "alert " + errno, data);
    }

    void install(StubServer server) {
        server.route("/unionsdk/api", (path, body) -> handle(body));
        on(2, d -> {
            String bduss = need(d, "BDUSS");
            Account a = find("bduss", bduss);
            if (a == null) {
                a = create("bd_" + bduss.substring(0, Math.min(6, bduss.length())), 0);
                a.bduss = bduss;
            }
            return login(a);
        });
        on(3, d -> {
            String oauth = need(d, "Baidu_AccessToken");
            for (Account a : accounts.values()) {
                if (oauth.equals(a.oauthToken)) {
                    return login(a);
                }
            }
            throw new Errno(1002, "invalid access token");
        });
        on(32, d -> passwordLogin(d, 32000));
        on(34, d -> passwordLogin(d, 34000));
        on(33, d -> {
            Account a = account(d);
            Account owner = find("bduss", need(d, "BDUSS"));
            if (owner != null && owner != a) {
                throw alert(33100, login(owner));
            }
            a.bduss = d.getString("BDUSS");
            return login(a);
        });
        // 22 names a guest account; 39 renames a named one.
        on(22, d -> bind(d, false));
        on(39, d -> bind(d, true));
        on(11, d -> {
            Account a = account(d);
            String phone = need(d, "PhoneNo");
            // The stub only requires PhoneCode to be present and never checks its value, so any
            // non-empty code binds the phone, whereas a real server compares it with the code it
            // sent by SMS.
            need(d, "PhoneCode");
            if (!phone.matches("1\\d{10}")) {
                throw new Errno(1006, "invalid PhoneNo");
            }
            String type = d.optString("SecurityType");
            if (!type.equals("0")) {
                need(d, "SecurityCode");
                if (type.equals("2") && a.phone == null) {
                    throw new Errno(1007, "no phone to change");
                }
            }
            a.phone = phone;
            return new JSONObject();
        });
        on(4, d -> new JSONObject().put("ServerTime", System.currentTimeMillis() / 1000).put("Accounts", accounts.size()));
        on(5, d -> new JSONObject().put("Echo", d.optJSONObject("Config")));
        on(6, d -> {
            Account a = account(d);
            if (!d.optString("UserName").equals(a.userName)) {
                throw new Errno(1008, "user name does not match the token");
            }
            return new JSONObject().put("PayToken", UUID.randomUUID().toString()).put("Extra", d.optString("Extra"));
        });
        on(7, d -> {
            Account a = accounts.get(need(d, "AccountID"));
            if (a == null || !d.optString("AutoLoginSign").equals(a.sign)) {
                throw new Errno(1002, "invalid auto-login sign");
            }
            String pid = need(d, "ProductID");
            if (!acceptPayments) {
                throw new Errno(2001, "order " + pid + " not paid");
            }
            return new JSONObject().put("ProductID", pid).put("Paid", true);
        });
        on(8, d -> {
            Account a = account(d);
            return new JSONObject().put("AccountID", a.id).put("Type", a.type).put("Uid", "U" + a.id)
                    .put("AccountName", a.userName).put("UserName", a.userName).put("DisplayName", a.displayName)
                    .put("HasPhoneNum", a.phone == null ? 0 : 1).put("IsGuest", a.guest ? 1 : 0);
        });
        // Without a password the account is a guest, which a bind (22) names later.
        on(9, d -> {
            String name = need(d, "UserName");
            if (find("name", name) != null) {
                throw new Errno(1009, "user name taken");
            }
            Account a = create(name, 2);
            a.password = d.optString("Password", null);
            a.guest = a.password == null;
            a.displayName = d.optString("DisplayName", name);
            return new JSONObject().put("AccountID", a.id).put("Baidu_AccessToken", a.oauthToken).put("IsGuest", a.guest);
        });
        on(12, d -> {
            Account a = account(d);
            String name = need(d, "RealName");
            if (d.has("Password") && !d.getString("Password").equals(a.password)) {
                throw new Errno(1004, "wrong password");
            }
            if (d.has("IdCardNo") && !d.getString("IdCardNo").matches("\\d{17}[\\dX]")) {
                throw new Errno(1006, "invalid IdCardNo");
            }
            a.realName = name;
            return new JSONObject();
        });
        on(13, d -> {
            Account a = account(d);
            tokens.remove(d.getString("AccessToken"));
            return new JSONObject().put("LoggedOut", a.userName);
        });
        on(14, d -> {
            Account a = account(d);
            String password = need(d, "NewPassword");
            if (password.length() < 6) {
                throw new Errno(1010, "password too short");
            }
            a.password = password;
            return new JSONObject();
        });
        on(15, d -> new JSONObject().put("PlayedSeconds", (System.currentTimeMillis() - account(d).loginTime) / 1000));
        on(16, d -> {
            Account a = account(d);
            if (a.phone == null) {
                throw new Errno(1007, "no phone to reset with");
            }
            a.password = need(d, "NewPassword");
            return new JSONObject();
        });
        on(17, d -> {
            account(d);
            need(d, "GameID");
            long skew = Math.abs(System.currentTimeMillis() / 1000 - d.optLong("Time"));
            if (skew > 300) {
                throw new Errno(1011, "client time is " + skew + " s off");
            }
            return new JSONObject();
        });
        // 18 unbinds the account's BDUSS, 19 its phone.
        on(18, d -> unbind(d, true));
        on(19, d -> unbind(d, false));
        GameApiServer.install(this);
    }

    private JSONObject bind(JSONObject d, boolean rebind) throws Exception {
        Account a = account(d);
        String name = need(d, "BindUserName");
        need(d, "BindCode");
        if (a.guest == rebind) {
            throw new Errno(1005, a.guest ? "guest account has no name to change" : "account already has a name");
        }
        if (find("name", name) != null) {
            throw new Errno(1009, "user name taken");
        }
        a.userName = name;
        a.password = need(d, "PassWord");
        a.guest = false;
        return login(a);
    }

    private JSONObject unbind(JSONObject d, boolean bduss) throws Errno {
        Account a = account(d);
        if (!need(d, "AccountID").equals(a.id)) {
            throw new Errno(1012, "not the token's account");
        }
        if (bduss) {
            a.bduss = null;
        } else {
            a.phone = null;
        }
        return new JSONObject();
    }
}

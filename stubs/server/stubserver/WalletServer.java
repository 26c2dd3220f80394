/*
 * Stand-in for the wallet's billing server (not the real service). It holds the user's pay password
 * (field password: 123456 unless a test sets its own) and checks it for real: it opens the session
 * key (RSA) and the seed (AES) that SafePay sealed and compares SHA-256(seed + password) with what the
 * client sent. Every payment is answered unpaid (ret 3) unless a test calls acceptPayments(true).
 * Answers: ret 0 ok, 2 wrong password.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WalletServer {
    /** The private half of the public key in com.baidu.android.pay.SafePay. */
    private static final String KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMMT+8svnw106VZgCUZUt4b6lbWF6qnjzBMYLcLO9R2QuXVFKCAnFMV/FQLLaQYEaXY4YhMiuiFdmxEviOqwCmOISdp6OvgwQzuAJgldHljmV4DdcVHxE9gVC6mdMtEnsvCxHqW0V+gzjAeGO6bJFB02wuZMuTgFGz6Nw5kVGm8PAgMBAAECgYAsIlpGBtkaJ0gfJY0Tn1kCLbEvJ0QG+aWS8FZyC3aDINoEgQfp9k2JvQ2Y20JAfUEK4Qi3QZUQtWe+xJ1aU0eWBfleBqfq9iGeHR6gpXQ9Wsaf5VucPkRQUw11C8QRjlUiizj6nNv/Nu8ZAUfw3V7nuopcVRhr6FfLV+Z0BapjyQJBAOVyUxuatC7rdlI2Au6/KTpZ9cHioTyDmoE9hbaew7CjxmXpXnRMWJj2S/VoNHBClJIjW3j8M4C6uMc5z7ejb9sCQQDZp3GLlk9UrMP5sh0voT+bn27lSECv24bHLLzjm0x2B1Qj0NiURkNtp2WKfYePrQg6yEZGJVH+KGoEdPciek3dAkBhJmAEDyP9vdsSgiYJus0VFOQW3QOSINL5p/gG1ABduWqW2hIRQgY9dgPBfAbABaDso6Xmezq/ZdA5IsRNqBkDAkBgAztVZjMMmUHCLk4tqqYSklwrDJpseRyVVCjnBqTOFCGLwx8nGW+5OXTTiNh6CsxskdheLSxkP5O075vtO6KJAkEAyq9g0773G3YNgFOy78uOyepf+9f4blkHv1PsGyW9vRAthoVrmCqXD4ctNtJuLIDQPRxs24aP+Aw2tdDY1fdqKg==";
    private static final String WRONG_PWD = "{\"ret\":2}";

    public volatile String password = "123456";
    private volatile boolean accept;

    public void acceptPayments(boolean accept) {
        this.accept = accept;
    }

    void install(StubServer server) {
        server.route("/api/verifypwd", (path, body) -> passwordOk(StubServer.form(body)) ? "{\"ret\":0}" : WRONG_PWD);
        server.route("/api/pay", (path, body) -> {
            Map<String, String> f = StubServer.form(body);
            if (!passwordOk(f)) {
                return WRONG_PWD;
            }
            String how = "card".equals(f.get("pay_type")) ? "尾号" + tail(f.get("account_no")) + "的银行卡" : "钱包余额";
            String order = "订单" + f.get("order_no");
            return accept ? "{\"ret\":0,\"msg\":\"" + order + "已用" + how + "支付\"}"
                    : "{\"ret\":3,\"msg\":\"" + order + "未支付：" + how + "付款未获钱包确认\"}";
        });
    }

    private boolean passwordOk(Map<String, String> f) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(KEY))));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rsa.doFinal(Base64.getDecoder().decode(f.get("pw"))), "AES"));
        String seed = new String(aes.doFinal(Base64.getDecoder().decode(f.get("seed"))), StandardCharsets.UTF_8);
        byte[] sha = MessageDigest.getInstance("SHA-256").digest((seed + password).getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(sha).equals(f.get("pwd"));
    }

    private static String tail(String accountNo) {
        return accountNo.substring(Math.max(0, accountNo.length() - 4));
    }
}

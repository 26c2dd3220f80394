/*
 * Stand-in for the game server's description lists (introduce panel), not the real service:
 * vipAndIntegralDesc answers the VIP levels from the posted "level" up, getVoucherDesc the kept
 * vouchers of the posted "appid".
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DescServer {
    /** Points that VIP1, VIP2, ... need. */
    public final int[] vipPoints = {1000, 3000, 6000, 10000, 20000};
    public final Map<String, List<String[]>> vouchers = new HashMap<>(Map.of("1001", List.of(
            new String[] {"10元代金券", "单笔充值满100元可用"}, new String[] {"5元代金券", "单笔充值满50元可用"})));
    /** Set only by a test: answer unreadable data, or this error number. */
    public volatile boolean malformed;
    public volatile int errno;

    void install(StubServer server) {
        server.route("/unionsdk/vipAndIntegralDesc", (path, body) -> {
            List<String[]> items = new ArrayList<>();
            int level = Integer.parseInt(StubServer.form(body).getOrDefault("level", "0"));
            for (int i = Math.max(level, 1); i <= vipPoints.length; i++) {
                items.add(new String[] {"VIP" + i, "累计" + vipPoints[i - 1] + "积分"});
            }
            return reply(items);
        });
        server.route("/unionsdk/getVoucherDesc",
                (path, body) -> reply(vouchers.getOrDefault(StubServer.form(body).get("appid"), List.of())));
    }

    private String reply(List<String[]> items) {
        if (malformed) {
            return "{\"errno\":0,\"data\":[";
        }
        if (errno != 0) {
            return "{\"errno\":" + errno + ",\"msg\":\"server busy\"}";
        }
        StringBuilder data = new StringBuilder();
        for (String[] item : items) {
            data.append(data.length() > 0 ? "," : "").append("{\"name\":\"").append(item[0])
                    .append("\",\"desc\":\"").append(item[1]).append("\"}");
        }
        return "{\"errno\":0,\"msg\":\"ok\",\"data\":[" + data + "]}";
    }
}

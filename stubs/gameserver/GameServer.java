package gameserver;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A stand-in for the game server of the red-packet SDK: HTTP on 127.0.0.1, one POST per action.
 * Configs come from stubs/gameserver/settings.json; a packet's amount falls with its gate number,
 * a video claim pays "videoTimes" as much, and the balance is the sum of the claims. Each request
 * is logged (tag "GameServer").
 */
public class GameServer {
    private final HttpServer server;
    private final JSONObject settings;
    private BigDecimal balance = BigDecimal.ZERO;
    private int claimedGate;

    public GameServer(int port) throws IOException {
        settings = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/gameserver/settings.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Log.i("GameServer", action + " " + body);
        JSONObject answer = answer(action, JSON.parseObject(body));
        byte[] bytes = answer == null ? new byte[0] : answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String action, JSONObject request) {
        JSONObject packet = settings.getJSONObject("packet");
        JSONObject data = new JSONObject();
        switch (action) {
            case "dfdr/gate/reportV2": {
                int gate = request.getIntValue("gateNumber");
                int[] levels = settings.getJSONObject("base/tv/config/v4").getJSONObject("data").getObject("level", int[].class);
                int level = 0;
                while (level < levels.length - 1 && levels[level] <= gate) {
                    level++;
                }
                data.put("amount", amount(gate, 1).toPlainString());
                data.put("antiTag", gate >= packet.getIntValue("antiFrom") ? 1 : 0);
                data.put("videoMultipleTag", gate % packet.getIntValue("videoEvery") == 0 ? 1 : 0);
                data.put("level", level);
                data.put("nextLevelTitleCount", levels[level]);
                data.put("huanChongStatus", buffered());
                return ok(data);
            }
            case "dfdr/gate/rewardV2": {
                int gate = request.getIntValue("gateNumber");
                if (gate <= claimedGate) {
                    return error(1001, "红包已领取");
                }
                BigDecimal amount = amount(gate, request.getIntValue("rewardType") == 1 ? packet.getIntValue("videoTimes") : 1);
                claimedGate = gate;
                balance = balance.add(amount);
                data.put("amount", amount.toPlainString());
                data.put("balance", balance.toPlainString());
                return ok(data);
            }
            case "dfdr/reportSpecialAnimal":
            case "base/deep/report":
                return ok(data);
            default:
                return settings.getJSONObject(action);
        }
    }

    /** A buffered packet, near the withdraw line, pays nothing. */
    private boolean buffered() {
        return balance.floatValue() >= settings.getJSONObject("packet").getFloatValue("huanChongFrom");
    }

    private BigDecimal amount(int gate, int times) {
        JSONObject packet = settings.getJSONObject("packet");
        if (buffered()) {
            return BigDecimal.ZERO;
        }
        BigDecimal amount = packet.getBigDecimal("firstAmount").divide(BigDecimal.valueOf(gate), 2, RoundingMode.HALF_UP)
                .max(packet.getBigDecimal("minAmount"));
        return amount.multiply(BigDecimal.valueOf(times));
    }

    private static JSONObject ok(JSONObject data) {
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("msg", "");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject error(int code, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }
}

// Stand-in for the SDK's backend server (/api/v1/android/...): answers from backend-data.json beside this file,
// checks the sign, computes each answer from the request, creates pay orders and records every request it receives.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubBackend {

    private static final String PREFIX = "/api/v1/android/";
    private static final Map<String, List<Map<String, String>>> received = new HashMap<>();

    private final HttpServer server;
    private final JSONObject data;

    private StubBackend(int port, String dataFile) throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException(dataFile + ": " + e.getMessage());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** port 0 picks a free one */
    public static StubBackend start(int port) throws IOException {
        return new StubBackend(port, "stubs/backend/backend-data.json");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** the form parameters of every request received at this path, oldest first */
    public static synchronized List<Map<String, String>> requests(String path) {
        return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
    }

    public static synchronized void clear() {
        received.clear();
    }

    public static void main(String[] args) throws Exception {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("[backend] listening on " + backend.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject answer;
        if (!path.startsWith(PREFIX)) {
            answer = error(404, "unknown path");
        } else {
            path = path.substring(PREFIX.length());
            synchronized (StubBackend.class) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(params);
            }
            System.out.println("[backend] " + path + " " + params);
            try {
                answer = answer(path, params, "http://" + exchange.getRequestHeaders().getFirst("Host"));
            } catch (Exception e) {
                answer = error(500, String.valueOf(e));
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> p, String origin) throws Exception {
        String pid = p.getOrDefault("pid", "");
        if (!md5(pid + "YOUR_SIGN_SALT" + p.get("t")).equals(p.get("sign"))) {
            return error(2, "签名错误");
        }
        JSONObject app = data.getJSONObject("apps").optJSONObject(pid);
        if (app == null) {
            return error(1, "未知的pid");
        }
        if (path.startsWith("log/")) {
            return ok("ok");
        }
        switch (path) {
            case "ad/config_list":
                return ok(new JSONObject().put("ad_config", app.getJSONArray("ad_config")));
            case "ad/config": {
                JSONArray list = app.getJSONArray("ad_config");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    if (item.getString("key").equals(p.get("ad_pos")) && item.getString("ad_type").equals(p.get("ad_type"))) {
                        return ok(item.getString("ad_hub_platforms"));
                    }
                }
                return error(1, "未知的广告位");
            }
            case "func_status": {
                Object value = app.getJSONObject("func_status").opt(p.getOrDefault("key", ""));
                return value == null ? error(1, "未知的功能开关") : ok(value);
            }
            case "online_config":
                return ok(app.getJSONObject("online_config"));
            case "notice": {
                List<JSONObject> notices = new ArrayList<>();
                JSONArray all = app.getJSONArray("notices");
                for (int i = 0; i < all.length(); i++) {
                    notices.add(all.getJSONObject(i));
                }
                notices.sort((a, b) -> a.optString("time").compareTo(b.optString("time")));
                if ("desc".equalsIgnoreCase(p.get("sort"))) {
                    Collections.reverse(notices);
                }
                int num = Math.min(Integer.parseInt(p.getOrDefault("num", "0")), notices.size());
                return ok(new JSONArray(notices.subList(0, Math.max(num, 0))));
            }
            case "app/version": {
                JSONObject version = new JSONObject(app.getJSONObject("version").toString());
                version.put("download_url", origin + "/download/" + pid + "-" + version.getString("version_name") + ".apk");
                return ok(version);
            }
            case "user/login": {
                JSONObject user = data.getJSONObject("users").optJSONObject(p.getOrDefault("platform", ""));
                if (user == null || p.getOrDefault("code", "").isEmpty()) {
                    return error(1, "登录凭证无效");
                }
                JSONObject profile = new JSONObject(user.toString());
                profile.put("openid", md5(pid + ":" + p.get("platform") + ":" + user.getString("nickname")));
                profile.put("unionid", md5(p.get("platform") + ":" + user.getString("nickname")));
                profile.put("headimgurl", origin + user.getString("headimgurl"));
                return ok(profile);
            }
            case "pay/order":
                return order(p);
            default:
                return error(404, "unknown path");
        }
    }

    private JSONObject order(Map<String, String> p) throws Exception {
        String orderId = p.getOrDefault("order_id", "");
        if (orderId.isEmpty()) {
            return error(1, "订单号为空");
        }
        String t = String.valueOf(System.currentTimeMillis() / 1000);
        if ("2".equals(p.get("pay_type"))) {
            String info = "out_trade_no=" + orderId + "&subject=" + p.get("product_name")
                    + "&total_amount=" + p.get("price") + "&timestamp=" + t;
            return ok(new JSONObject().put("orderInfo", info + "&sign=" + md5(info)));
        } else if ("1".equals(p.get("pay_type"))) {
            JSONObject order = new JSONObject()
                    .put("partnerid", "p" + p.get("pid"))
                    .put("prepayid", "wx" + md5(orderId + t).substring(0, 24))
                    .put("noncestr", UUID.randomUUID().toString().replace("-", ""))
                    .put("timestamp", t)
                    .put("package", "Sign=WXPay");
            return ok(order.put("sign", md5(order.toString())));
        }
        return error(1, "未知的支付方式");
    }

    private static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    private static JSONObject error(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

// Stand-in server for the outside HTTP services the app calls, none of which can be reached here. Compiled with the
// tests only; RetrofitUtil sends every request here while the system property "apptzj.server" is set.
//  - Baidu OAuth /oauth/2.0/token: one token per client_id; the OCR and classify paths refuse any other.
//  - Baidu /rest/2.0/ocr/v1/accurate_basic: Debian's tesseract (chi_sim+eng) on the posted Base64 image.
//  - Baidu /rest/2.0/image-classify/v1/plant|animal: a plain stand-in (nothing here classifies): one result derived
//    from the posted image's bytes, its baike picture and page served here.
//  - WeChat /sns/oauth2/access_token and /sns/userinfo: a plain sign-in stand-in, openid derived from the code.
//  - Pay gateway /pay/goPay: a billing stand-in; it opens an order and never pays it.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Every path goes to one handler, which merges query and form-body parameters and then dispatches
 * on the path. start() must run before the app sends requests, so that the system property points
 * here, and stop() clears that property again. Tokens, posted images and orders are kept in
 * in-memory maps that the handlers share. The tokens, image links and order links handed out
 * therefore resolve only while this instance is running.
 */
public class StandInServer {
    private static final String CJK = "[\\u2E80-\\u9FFF\\uFF00-\\uFFEF]";
    private final HttpServer server;
    private final Map<String, String> baiduTokens = new ConcurrentHashMap<>(); // client_id -> token
    private final Map<String, String> wxTokens = new ConcurrentHashMap<>(); // access_token -> openid
    private final Map<String, byte[]> images = new ConcurrentHashMap<>(); // SHA-1 -> image posted to classify
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>(); // aoid -> order

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start() {
        try {
            StandInServer standIn = new StandInServer();
            System.setProperty("apptzj.server", standIn.url());
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        System.clearProperty("apptzj.server");
        server.stop(0);
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(bytes(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/oauth/2.0/token")) {
            token(exchange, params);
        } else if (path.startsWith("/rest/2.0/") && !baiduTokens.containsValue(String.valueOf(params.get("access_token")))) {
            json(exchange, baiduError(110, "Access token invalid or no longer valid"));
        } else if (path.equals("/rest/2.0/ocr/v1/accurate_basic")) {
            accurateBasic(exchange, params);
        } else if (path.equals("/rest/2.0/image-classify/v1/plant") || path.equals("/rest/2.0/image-classify/v1/animal")) {
            classify(exchange, params, last);
        } else if (path.equals("/sns/oauth2/access_token")) {
            wxToken(exchange, params);
        } else if (path.equals("/sns/userinfo")) {
            wxUserInfo(exchange, params);
        } else if (path.equals("/pay/goPay")) {
            goPay(exchange, params);
        } else if (path.startsWith("/pay/qr/") && orders.containsKey(last)) {
            JsonObject order = orders.get(last);
            page(exchange, "order " + last + ": " + order.get("goodsname").getAsString() + ", amount "
                    + order.get("amount").getAsString() + ", unpaid (this billing stand-in never takes a payment)");
        } else if (path.startsWith("/standin/image/") && images.containsKey(last)) {
            send(exchange, "image/jpeg", images.get(last));
        } else if (path.startsWith("/standin/baike/") && images.containsKey(last)) {
            page(exchange, "image " + last + " (" + images.get(last).length + " bytes): not classified, nothing here classifies");
        } else if (path.startsWith("/standin/avatar/")) {
            avatar(exchange, last);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private void token(HttpExchange exchange, Map<String, String> params) throws IOException {
        String clientId = params.get("client_id");
        JsonObject answer = new JsonObject();
        // Only client_id and grant_type are checked and client_secret is ignored, whereas Baidu
        // rejects a wrong secret.
        if (clientId == null || clientId.isEmpty() || !"client_credentials".equals(params.get("grant_type"))) {
            answer.addProperty("error", "invalid_client");
            answer.addProperty("error_description", "unknown client id");
        } else {
            answer.addProperty("access_token", baiduTokens.computeIfAbsent(clientId, id -> "24." + UUID.randomUUID().toString().replace("-", "")));
            // The expires_in figure is never enforced: unlike Baidu, a token issued here stays
            // valid until the server stops.
            answer.addProperty("expires_in", 2592000);
        }
        json(exchange, answer);
    }

    /** Words a line; a paragraph is a run of lines between blank lines. */
    private void accurateBasic(HttpExchange exchange, Map<String, String> params) throws IOException {
        byte[] image = image(params);
        List<String> lines = image == null ? null : tesseract(image);
        if (lines == null) {
            json(exchange, baiduError(216201, "image format error"));
            return;
        }
        JsonArray words = new JsonArray();
        JsonArray paragraphs = new JsonArray();
        JsonArray idx = null;
        for (String line : lines) {
            line = line.replaceAll("(?<=" + CJK + ")\\s+(?=" + CJK + ")", "").trim();
            if (line.isEmpty()) {
                idx = null;
                continue;
            }
            if (idx == null) {
                idx = new JsonArray();
                JsonObject paragraph = new JsonObject();
                paragraph.add("words_result_idx", idx);
                paragraphs.add(paragraph);
            }
            idx.add(words.size());
            JsonObject word = new JsonObject();
            word.addProperty("words", line);
            words.add(word);
        }
        JsonObject answer = new JsonObject();
        answer.add("words_result", words);
        answer.addProperty("words_result_num", words.size());
        answer.add("paragraphs_result", paragraphs);
        answer.addProperty("paragraphs_result_num", paragraphs.size());
        json(exchange, answer);
    }

    private void classify(HttpExchange exchange, Map<String, String> params, String kind) throws IOException {
        byte[] image = image(params);
        if (image == null) {
            json(exchange, baiduError(216201, "image format error"));
            return;
        }
        String hash = sha1(image);
        images.put(hash, image);
        JsonObject result = new JsonObject();
        // This gives exactly one candidate and no score field, whereas Baidu's result list carries
        // a score for each candidate and usually holds several.
        result.addProperty("name", kind + "-" + hash.substring(0, 8));
        if (Integer.parseInt(params.getOrDefault("baike_num", "0")) > 0) {
            JsonObject baike = new JsonObject();
            baike.addProperty("description", "Stand-in, not classified: a " + kind + " image of " + image.length + " bytes, SHA-1 " + hash);
            baike.addProperty("image_url", url() + "/standin/image/" + hash);
            baike.addProperty("baike_url", url() + "/standin/baike/" + hash);
            result.add("baike_info", baike);
        }
        JsonArray list = new JsonArray();
        list.add(result);
        JsonObject answer = new JsonObject();
        answer.add("result", list);
        json(exchange, answer);
    }

    private void wxToken(HttpExchange exchange, Map<String, String> params) throws IOException {
        String code = params.get("code");
        if (code == null || code.isEmpty()) {
            json(exchange, wxError(40029, "invalid code"));
            return;
        }
        // Any non-empty code is accepted as often as it is sent, and appid and secret are not
        // checked; WeChat instead accepts a code only once, and only for a matching app.
        String openid = "o" + sha1((params.get("appid") + ":" + code).getBytes(StandardCharsets.UTF_8)).substring(0, 27);
        String token = sha1(("token:" + openid).getBytes(StandardCharsets.UTF_8));
        wxTokens.put(token, openid);
        // Unlike WeChat's answer, this one carries no refresh_token.
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("expires_in", 7200);
        answer.addProperty("openid", openid);
        answer.addProperty("scope", "snsapi_userinfo");
        json(exchange, answer);
    }

    /** WeChat today answers sex 0 and empty province, city and country; so does this stand-in. */
    private void wxUserInfo(HttpExchange exchange, Map<String, String> params) throws IOException {
        String openid = wxTokens.get(String.valueOf(params.get("access_token")));
        if (openid == null) {
            json(exchange, wxError(40014, "invalid access_token"));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("openid", openid);
        answer.addProperty("unionid", "u" + sha1(("union:" + openid).getBytes(StandardCharsets.UTF_8)).substring(0, 27));
        answer.addProperty("nickname", "微信用户" + openid.substring(openid.length() - 4));
        answer.addProperty("sex", 0);
        answer.addProperty("province", "");
        answer.addProperty("city", "");
        answer.addProperty("country", "");
        answer.addProperty("headimgurl", url() + "/standin/avatar/" + openid);
        json(exchange, answer);
    }

    private void goPay(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonObject answer = new JsonObject();
        String tradeNo = params.get("out_trade_no");
        if (tradeNo == null || params.get("amount") == null) {
            answer.addProperty("status", "error");
            answer.addProperty("msg", "out_trade_no and amount are required");
        } else {
            String aoid = sha1(("order:" + tradeNo).getBytes(StandardCharsets.UTF_8)).substring(0, 20);
            JsonObject order = new JsonObject();
            order.addProperty("goodsname", params.getOrDefault("goodsname", ""));
            order.addProperty("amount", params.get("amount"));
            orders.put(aoid, order);
            JsonObject info = new JsonObject();
            info.addProperty("qr", url() + "/pay/qr/" + aoid);
            answer.addProperty("status", "ok");
            answer.addProperty("aoid", aoid);
            answer.add("info", info);
        }
        json(exchange, answer);
    }

    /** A square in a colour taken from the openid. */
    private void avatar(HttpExchange exchange, String openid) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(openid.hashCode()).getRGB();
        for (int i = 0; i < 64 * 64; i++) image.setRGB(i % 64, i / 64, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    /** The lines tesseract reads in the image, blank ones kept; null when it cannot read it. */
    private static List<String> tesseract(byte[] image) throws IOException {
        File file = Files.createTempFile("standin", ".img").toFile();
        try {
            Files.write(file.toPath(), image);
            Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(new File("/dev/null")).start();
            List<String> lines = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) lines.add(line);
            return process.waitFor() == 0 ? lines : null;
        } catch (InterruptedException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    private static byte[] image(Map<String, String> params) {
        try {
            return params.containsKey("image") ? Base64.getMimeDecoder().decode(params.get("image")) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static JsonObject baiduError(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error_code", code);
        error.addProperty("error_msg", message);
        return error;
    }

    private static JsonObject wxError(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errcode", code);
        error.addProperty("errmsg", message);
        return error;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) return params;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return params;
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void page(HttpExchange exchange, String text) throws IOException {
        send(exchange, "text/html;charset=utf-8", ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, "application/json;charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

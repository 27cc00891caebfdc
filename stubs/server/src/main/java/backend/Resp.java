package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (which is not available): one HTTP answer. API answers use the
 * envelope {"code","message","data"} with HTTP 200.
 */
public class Resp {
    final int status;
    final String contentType;
    final byte[] body;

    private Resp(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Resp ok(JsonElement data) {
        return ok(data, "操作成功");
    }

    /** Success with a message the app toasts. */
    public static Resp ok(JsonElement data, String message) {
        JsonObject o = envelope("1", message);
        o.add("data", data);
        return json(200, o);
    }

    public static Resp fail(String message) {
        return json(200, envelope("0", message));
    }

    /** The paginator object for ok(...): rows of the 1-based page; past the end "data" is empty. */
    public static JsonObject page(List<JsonObject> rows, int page, int perPage) {
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * perPage));
        JsonArray data = new JsonArray();
        for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + perPage))) {
            data.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("current_page", page);
        o.addProperty("per_page", perPage);
        o.addProperty("total", rows.size());
        o.addProperty("last_page", Math.max(1, (rows.size() + perPage - 1) / perPage));
        o.add("data", data);
        return o;
    }

    /** A picture the backend draws, as a PNG answer. */
    public static Resp png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return raw(200, "image/png", out.toByteArray());
    }

    /** A plain HTML page: the title as its heading, then one paragraph a line; the text is escaped. */
    public static Resp html(String title, String... lines) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        for (String line : lines) {
            b.append("<p>").append(escape(line)).append("</p>");
        }
        return raw(200, "text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static Resp raw(int status, String contentType, byte[] body) {
        return new Resp(status, contentType, body);
    }

    /** The answer to a path or id this backend does not hold. */
    static Resp notFound() {
        return error(404, "Not Found.");
    }

    static Resp error(int status, String message) {
        return json(status, envelope(String.valueOf(status), message));
    }

    private static JsonObject envelope(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static Resp json(int status, JsonObject o) {
        return new Resp(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The seed names this backend https://backend.example/; JSON answers name it the way the
     * client reached it (its Host header), so the app's image and page requests come back here.
     */
    void send(HttpExchange ex) throws IOException {
        byte[] body = this.body;
        if (contentType.startsWith("application/json")) {
            body = new String(body, StandardCharsets.UTF_8).replace("https://backend.example/",
                    "http://" + ex.getRequestHeaders().getFirst("Host") + "/").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;


import static backend.Store.str;

/**
 * Stand-in for the app's backend (which is not available): the user's own
 * account (avatar, password, third-party bindings, authorisation certificate) and messages.
 *
 * Table "messages": id, type ("1" personal, "2" system notice), user_id (personal messages
 * only), title, message, created_at "yyyy-MM-dd HH:mm:ss", read_by (array of user ids).
 */
final class MineApi {
    private static final int PER_PAGE = 10;

    private MineApi() {
    }

    static void register(Router r, Store s) {
        r.put("/api/user/update", true, req -> {
            String avatar = req.param("avatar");
            String nickname = req.param("nickname");
            if (avatar.isEmpty() && nickname.isEmpty()) {
                return Resp.fail("请填写要修改的信息");
            }
            if (!avatar.isEmpty()) {
                req.user().addProperty("avatar", avatar);
            }
            if (!nickname.isEmpty()) {
                req.user().addProperty("nickname", nickname);
            }
            return Resp.ok(null, "修改成功");
        });
        r.put("/api/user/update_password", true, req -> {
            String password = req.param("password");
            if (!req.param("old_password").equals(str(req.user(), "password"))) {
                return Resp.fail("原密码错误");
            }
            if (password.length() < 6 || password.length() > 16) {
                return Resp.fail("密码长度为6-16位");
            }
            if (!password.equals(req.param("password_confirmation"))) {
                return Resp.fail("两次输入的密码不一致");
            }
            req.user().addProperty("password", password);
            return Resp.ok(null, "密码修改成功");
        });
        r.get("/api/user/unbind_third", true, req -> {
            String field = AccountApi.thirdField(req.param("type"));
            if (field == null) {
                return Resp.fail("不支持的第三方类型");
            }
            if (str(req.user(), field) == null) {
                return Resp.fail("尚未绑定该账号");
            }
            req.user().remove(field);
            return Resp.ok(null, "解绑成功");
        });
        r.get("/api/message", true, req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : messages(s, req.user(), req.param("type"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "type", "title", "created_at"}) {
                    row.add(key, m.get(key));
                }
                row.addProperty("reading", read(m, req.user()) ? "1" : "0");
                rows.add(row);
            }
            return Resp.ok(Resp.page(rows, req.page(), PER_PAGE));
        });
        r.post("/api/message/sign", true, req -> {
            for (JsonObject m : messages(s, req.user(), req.param("type"))) {
                markRead(m, req.user());
            }
            return Resp.ok(null);
        });
        r.get("/api/message/{id}", true, req -> {
            JsonObject m = s.find("messages", "id", req.path("id"));
            if (m == null || !messages(s, req.user(), str(m, "type")).contains(m)) {
                return Resp.fail("消息不存在");
            }
            markRead(m, req.user());
            JsonObject d = new JsonObject();
            for (String key : new String[]{"id", "type", "title", "message", "created_at"}) {
                d.add(key, m.get(key));
            }
            return Resp.ok(d);
        });
        r.get("/api/user/empower_book", true, req -> {
            JsonObject d = new JsonObject();
            d.addProperty("img_url", "http://" + req.header("Host") + "/empower_book/" + str(req.user(), "id") + ".png");
            return Resp.ok(d);
        });
        r.get("/empower_book/{name}", false, req -> {
            if (s.find("users", "id", req.path("name").replaceFirst("\\.png$", "")) == null) {
                return Resp.notFound();
            }
            return Resp.png(certificate());
        });
    }

    /** The messages of a type the user sees (system notices, or the user's own), newest first. */
    private static List<JsonObject> messages(Store s, JsonObject user, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : s.where("messages", "type", type)) {
            if ("2".equals(type) || str(user, "id").equals(str(m, "user_id"))) {
                rows.add(m);
            }
        }
        rows.sort(Comparator.comparing((JsonObject m) -> str(m, "created_at"))
                .thenComparing(m -> Long.parseLong(str(m, "id"))).reversed());
        return rows;
    }

    private static boolean read(JsonObject message, JsonObject user) {
        JsonElement readBy = message.get("read_by");
        return readBy != null && readBy.getAsJsonArray().contains(new JsonPrimitive(str(user, "id")));
    }

    private static void markRead(JsonObject message, JsonObject user) {
        if (!message.has("read_by")) {
            message.add("read_by", new JsonArray());
        }
        if (!read(message, user)) {
            message.getAsJsonArray("read_by").add(str(user, "id"));
        }
    }

    /** The certificate picture: a framed sheet, as a PNG. */
    private static BufferedImage certificate() {
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xFFF8E7));
        g.fillRect(0, 0, 600, 400);
        g.setColor(new Color(0xC8A046));
        g.fillRect(20, 20, 560, 12);
        g.fillRect(20, 368, 560, 12);
        g.fillRect(20, 20, 12, 360);
        g.fillRect(568, 20, 12, 360);
        g.setColor(new Color(0xC0392B));
        g.fillOval(450, 260, 90, 90);
        g.dispose();
        return image;
    }
}

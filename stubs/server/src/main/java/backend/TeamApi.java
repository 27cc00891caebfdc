package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


import static backend.Store.num;
import static backend.Store.str;

/**
 * Stand-in for the app's backend (which is not available): the team.
 *
 * A user's makers are the users below them (HomeApi.team). The level of a user in a policy is
 * the users field "levels" {policy id: level "1".."4"}, "1" when absent; LEVELS names them.
 * Table "share_images": id, color (RGB hex); each is served as a poster PNG drawn from the row
 * at /share_images/{id}.png. The rank list sums "trades" (user_id, amount in cents) or counts
 * the activated "machines" (user_id, act_state "0" = not activated) of all users (range "1") or
 * of the caller and their makers (range "2"). A "policies" row (id, name, terms) is served as
 * the page /policy/{id}, the unscramble_url of its product.
 */
final class TeamApi {
    static final String[] LEVELS = {"普通创客", "银牌创客", "金牌创客", "钻石创客"};
    private static final int RANKED = 50;

    private TeamApi() {
    }

    static void register(Router r, Store s) {
        r.get("/api/my_mark", true, req -> {
            String policy = req.param("policy_id");
            if (s.find("policies", "id", policy) == null) {
                return Resp.fail("政策不存在");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<JsonObject> makers = makers(s, req.user());
            JsonObject d = new JsonObject();
            d.addProperty("avatar", str(req.user(), "avatar"));
            d.addProperty("name", str(req.user(), "name"));
            d.addProperty("level", LEVELS[Integer.parseInt(level(req.user(), policy)) - 1]);
            d.addProperty("people_total", makers.size());
            d.addProperty("people_today", joined(makers, today));
            d.addProperty("people_month", joined(makers, today.substring(0, 8)));
            JsonArray levels = new JsonArray();
            for (int i = 1; i <= LEVELS.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("level", String.valueOf(i));
                o.addProperty("level_name", LEVELS[i - 1]);
                o.addProperty("policy_id", policy);
                o.addProperty("number", atLevel(makers, policy, String.valueOf(i)).size());
                levels.add(o);
            }
            d.add("level_list", levels);
            return Resp.ok(d);
        });
        r.get("/api/my_parent", true, req -> {
            JsonObject parent = s.find("users", "id", str(req.user(), "parent_id"));
            return Resp.ok(parent == null ? JsonNull.INSTANCE : person(parent));
        });
        r.get("/api/policy_level_user", true, req -> {
            String policy = req.param("policy_id");
            if (s.find("policies", "id", policy) == null) {
                return Resp.fail("政策不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : atLevel(makers(s, req.user()), policy, req.param("level"))) {
                rows.add(person(u));
            }
            rows.sort((a, b) -> String.valueOf(str(b, "created_at")).compareTo(String.valueOf(str(a, "created_at"))));
            return Resp.ok(Resp.page(rows, req.page(), 10));
        });
        r.get("/api/share_image", true, req -> {
            JsonArray ids = new JsonArray();
            for (JsonObject row : s.table("share_images")) {
                ids.add(str(row, "id"));
            }
            return Resp.ok(ids);
        });
        r.get("/api/share_image/{id}", true, req -> {
            if (s.find("share_images", "id", req.path("id")) == null) {
                return Resp.fail("分享图不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("img_url", "http://" + req.header("Host") + "/share_images/" + req.path("id") + ".png");
            return Resp.ok(d);
        });
        r.get("/share_images/{file}", false, req -> {
            JsonObject row = s.find("share_images", "id", req.path("file").replaceFirst("\\.png$", ""));
            return row == null ? Resp.notFound() : Resp.png(poster(str(row, "color")));
        });
        r.get("/policy/{id}", false, req -> {
            JsonObject policy = s.find("policies", "id", req.path("id"));
            return policy == null ? Resp.notFound() : Resp.html(str(policy, "name"), str(policy, "terms"));
        });
        r.get("/api/ranking_list", true, req -> {
            boolean amount = !"2".equals(req.param("type"));
            List<JsonObject> users = new ArrayList<>(s.table("users"));
            if ("2".equals(req.param("range"))) {
                users = makers(s, req.user());
                users.add(0, req.user());
            }
            List<JsonObject> ranked = new ArrayList<>();
            JsonObject me = null;
            for (JsonObject u : users) {
                long value = 0;
                for (JsonObject row : s.where(amount ? "trades" : "machines", "user_id", str(u, "id"))) {
                    value += amount ? num(row, "amount") : "0".equals(str(row, "act_state")) ? 0 : 1;
                }
                JsonObject o = new JsonObject();
                o.addProperty("name", str(u, "name"));
                o.addProperty("avatar", str(u, "avatar"));
                o.addProperty("value", value);
                o.addProperty("number", amount ? BigDecimal.valueOf(value, 2).toPlainString() : String.valueOf(value));
                o.addProperty("ranking", "0");
                ranked.add(o);
                me = u == req.user() ? o : me;
            }
            ranked.sort((a, b) -> Long.compare(num(b, "value"), num(a, "value")));
            JsonArray list = new JsonArray();
            for (int i = 0; i < ranked.size() && i < RANKED && num(ranked.get(i), "value") > 0; i++) {
                ranked.get(i).addProperty("ranking", String.valueOf(i + 1));
                list.add(ranked.get(i));
            }
            JsonObject d = new JsonObject();
            d.add("me", me);
            d.add("list", list);
            return Resp.ok(d);
        });
    }

    /** The users below the given one. */
    private static List<JsonObject> makers(Store s, JsonObject user) {
        List<JsonObject> makers = new ArrayList<>();
        for (String id : HomeApi.team(s, str(user, "id"))) {
            makers.add(s.find("users", "id", id));
        }
        return makers;
    }

    private static String level(JsonObject user, String policy) {
        JsonObject levels = user.getAsJsonObject("levels");
        return levels == null || str(levels, policy) == null ? "1" : str(levels, policy);
    }

    private static List<JsonObject> atLevel(List<JsonObject> users, String policy, String level) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : users) {
            if (level(u, policy).equals(level)) {
                rows.add(u);
            }
        }
        return rows;
    }

    /** How many of the users were created on a date starting with the prefix. */
    private static int joined(List<JsonObject> users, String prefix) {
        int n = 0;
        for (JsonObject u : users) {
            n += String.valueOf(str(u, "created_at")).startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject person(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"avatar", "name", "phone", "created_at"}) {
            o.add(key, user.get(key));
        }
        return o;
    }

    /** A 180 x 320 PNG in the color, with a white band where a poster's text would go. */
    private static BufferedImage poster(String color) {
        BufferedImage image = new BufferedImage(180, 320, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(color.replace("#", ""), 16);
        for (int y = 0; y < 320; y++) {
            for (int x = 0; x < 180; x++) {
                image.setRGB(x, y, y >= 240 && y < 280 ? 0xFFFFFF : rgb);
            }
        }
        return image;
    }
}

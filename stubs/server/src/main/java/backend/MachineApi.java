package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static backend.Store.str;

/**
 * Stand-in for the app's backend (which is not available): machines.
 *
 * Table "policies": id, name (the policy's name doubles as the machine model).
 * Table "machines": machine_number, user_id (the holder), policy_id, machine_type ("1" standard,
 * "2" deposit-free), act_state ("0" not activated, "1" activated, "2" activation reward paid),
 * bind_state ("0" unbound, "1" bound), merchant_name, merchant_phone, merchant_number, act_at,
 * bind_at, received_at (when the holder got it). Only unbound, not activated machines can be
 * transferred.
 * Table "transfers": id, user_id (from), to_user_id, policy_id, machine_numbers (array),
 * created_at. Dates are "yyyy-MM-dd HH:mm:ss".
 */
final class MachineApi {
    private static final int PER_PAGE = 10;

    private MachineApi() {
    }

    static void register(Router r, Store s) {
        r.get("/api/policy", true, req -> {
            JsonArray d = new JsonArray();
            for (JsonObject p : s.table("policies")) {
                d.add(named(p));
            }
            return Resp.ok(d);
        });
        r.get("/api/machine_statistics", true, req -> {
            int total = 0;
            int act = 0;
            int bind = 0;
            for (JsonObject m : s.where("machines", "user_id", str(req.user(), "id"))) {
                if (ofPolicy(m, req.param("agent_policy_id", "0"))) {
                    total++;
                    act += set(m, "act_state") ? 1 : 0;
                    bind += set(m, "bind_state") ? 1 : 0;
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("total", total);
            d.addProperty("not_activate", total - act);
            d.addProperty("activate", act);
            d.addProperty("not_bind", total - bind);
            d.addProperty("bind", bind);
            return Resp.ok(d);
        });
        r.get("/api/transfer_statistics", true, req -> {
            JsonObject d = new JsonObject();
            d.addProperty("subordinate", s.where("users", "parent_id", str(req.user(), "id")).size());
            d.addProperty("machine", transferable(s, req.user(), "0").size());
            return Resp.ok(d);
        });
        r.get("/api/transfer_machine_list", true, req -> {
            String title = req.param("sn_title").trim();
            String begin = req.param("sn_begin").trim();
            String end = req.param("sn_end").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : transferable(s, req.user(), req.param("agent_policy_id", "0"))) {
                String number = String.valueOf(str(m, "machine_number"));
                String rest = number.startsWith(title) ? number.substring(title.length()) : null;
                if (rest != null && (begin.isEmpty() || serial(rest, begin) >= 0) && (end.isEmpty() || serial(rest, end) <= 0)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("machine_number", number);
                    rows.add(o);
                }
            }
            return Resp.ok(Resp.page(rows, req.page(), PER_PAGE));
        });
        r.get("/api/subordinate_list", true, req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : s.where("users", "parent_id", str(req.user(), "id"))) {
                if (matches(u, req.param("search").trim())) {
                    rows.add(person(u));
                }
            }
            return Resp.ok(Resp.page(rows, req.page(), PER_PAGE));
        });
        r.post("/api/transfer", true, req -> {
            String me = str(req.user(), "id");
            JsonObject to = s.find("users", "id", req.param("to_user_id"));
            String policy = req.param("agent_policy_id", "0");
            if (to == null || !me.equals(str(to, "parent_id"))) {
                return Resp.fail("只能划拨给您的直属创客");
            }
            if (s.find("policies", "id", policy) == null) {
                return Resp.fail("请选择机具政策");
            }
            List<JsonObject> moving = new ArrayList<>();
            JsonArray numbers = new JsonArray();
            for (String number : req.param("machine_numbers").split(",")) {
                JsonObject m = s.find("machines", "machine_number", number);
                if (m == null || !me.equals(str(m, "user_id"))) {
                    return Resp.fail("机具" + number + "不属于您");
                }
                if (set(m, "act_state") || set(m, "bind_state")) {
                    return Resp.fail("机具" + number + "已绑定或已激活，不能划拨");
                }
                if (!ofPolicy(m, policy)) {
                    return Resp.fail("机具" + number + "不属于所选政策");
                }
                moving.add(m);
                numbers.add(number);
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            for (JsonObject m : moving) {
                m.addProperty("user_id", str(to, "id"));
                m.addProperty("received_at", now);
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", s.nextId("transfers"));
            t.addProperty("user_id", me);
            t.addProperty("to_user_id", str(to, "id"));
            t.addProperty("policy_id", policy);
            t.add("machine_numbers", numbers);
            t.addProperty("created_at", now);
            s.insert("transfers", t);
            return Resp.ok(null, "划拨成功");
        });
        r.get("/api/transfer_record", true, req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : s.where("transfers", "user_id", str(req.user(), "id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(t, "id"));
                o.add("to_user", person(s.find("users", "id", str(t, "to_user_id"))));
                o.addProperty("machine_count", t.getAsJsonArray("machine_numbers").size());
                o.add("policy", named(s.find("policies", "id", str(t, "policy_id"))));
                o.addProperty("created_at", str(t, "created_at"));
                rows.add(0, o);
            }
            return Resp.ok(Resp.page(rows, req.page(), PER_PAGE));
        });
        r.get("/api/transfer_detail", true, req -> {
            JsonObject t = s.find("transfers", "id", req.param("id"));
            if (t == null || !str(req.user(), "id").equals(str(t, "user_id"))) {
                return Resp.fail("划拨记录不存在");
            }
            return Resp.ok(t.getAsJsonArray("machine_numbers"));
        });
        r.get("/api/machine_list", true, req -> {
            String me = str(req.user(), "id");
            String userId = req.param("user_id");
            if (!me.equals(userId) && !HomeApi.team(s, me).contains(userId)) {
                return Resp.fail("无权查看该创客的机具");
            }
            // The tab's own date: received (unbound), bound or activated, within the range.
            String type = req.param("type", "1");
            String at = "1".equals(type) ? "received_at" : "2".equals(type) ? "bind_at" : "act_at";
            String from = req.param("start_at");
            String to = req.param("end_at");
            if (from.compareTo(to) > 0) {
                String swap = from;
                from = to;
                to = swap;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : s.where("machines", "user_id", userId)) {
                String day = String.valueOf(str(m, at));
                day = day.substring(0, Math.min(10, day.length()));
                boolean state = "1".equals(type) ? !set(m, "bind_state") : set(m, "2".equals(type) ? "bind_state" : "act_state");
                if (state && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                    rows.add(machine(s, m));
                }
            }
            return Resp.ok(Resp.page(rows, req.page(), PER_PAGE));
        });
        r.get("/api/team_machine_statistics", true, req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String id : HomeApi.team(s, str(req.user(), "id"))) {
                JsonObject u = s.find("users", "id", id);
                if (matches(u, req.param("search").trim())) {
                    List<JsonObject> held = s.where("machines", "user_id", id);
                    int act = 0;
                    for (JsonObject m : held) {
                        act += set(m, "act_state") ? 1 : 0;
                    }
                    JsonObject o = person(u);
                    o.addProperty("machine_count", held.size());
                    o.addProperty("activate", act);
                    rows.add(o);
                }
            }
            return Resp.ok(Resp.page(rows, req.page(), PER_PAGE));
        });
        r.get("/api/machine_search", true, req -> {
            List<String> users = HomeApi.team(s, str(req.user(), "id"));
            users.add(0, str(req.user(), "id"));
            List<JsonObject> rows = new ArrayList<>();
            for (String id : users) {
                for (JsonObject m : s.where("machines", "user_id", id)) {
                    if (String.valueOf(str(m, "machine_number")).contains(req.param("machine_number").trim())) {
                        rows.add(machine(s, m));
                    }
                }
            }
            rows.sort(Comparator.comparing(o -> str(o, "machine_number")));
            return Resp.ok(Resp.page(rows, req.page(), PER_PAGE));
        });
    }

    /** The user's machines that can be transferred, of one policy ("0" = all), by number. */
    private static List<JsonObject> transferable(Store s, JsonObject user, String policy) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : s.where("machines", "user_id", str(user, "id"))) {
            if (ofPolicy(m, policy) && !set(m, "act_state") && !set(m, "bind_state")) {
                rows.add(m);
            }
        }
        rows.sort(Comparator.comparing(m -> String.valueOf(str(m, "machine_number"))));
        return rows;
    }

    /** Compares two serial parts: by value when both are digits, else as text. */
    private static int serial(String a, String b) {
        if (a.matches("\\d{1,18}") && b.matches("\\d{1,18}")) {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        }
        return a.compareTo(b);
    }

    private static boolean ofPolicy(JsonObject m, String policy) {
        return "0".equals(policy) || policy.equals(str(m, "policy_id"));
    }

    /** A state field that is set and not "0". */
    private static boolean set(JsonObject m, String field) {
        return str(m, field) != null && !"0".equals(str(m, field));
    }

    private static boolean matches(JsonObject u, String search) {
        return String.valueOf(str(u, "name")).contains(search) || String.valueOf(str(u, "phone")).contains(search);
    }

    private static JsonObject named(JsonObject row) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(row, "id"));
        o.addProperty("name", str(row, "name"));
        return o;
    }

    private static JsonObject person(JsonObject u) {
        JsonObject o = named(u);
        o.addProperty("phone", str(u, "phone"));
        return o;
    }

    /** The machine row as the lists show it, with the policy's name as "name". */
    private static JsonObject machine(Store s, JsonObject m) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"machine_number", "machine_type", "merchant_name", "merchant_phone",
                "merchant_number", "act_state", "bind_state", "act_at", "bind_at"}) {
            o.addProperty(key, str(m, key) == null ? "" : str(m, key));
        }
        JsonObject p = s.find("policies", "id", str(m, "policy_id"));
        o.addProperty("name", p == null ? "" : str(p, "name"));
        return o;
    }
}

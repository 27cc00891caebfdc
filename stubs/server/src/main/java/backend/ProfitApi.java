package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Store.str;

/**
 * Stand-in for the app's backend (which is not available): the seven reward
 * lists of the logged-in user, newest first, 10 a page. Rows of each table: id, user_id,
 * created_at "yyyy-MM-dd HH:mm:ss", agent_policy_id (joined with "policies" as agent_policy
 * {id, name}), partner_id (joined with "users" as partner {name, phone}), machine_number (on
 * user_commissions joined with "machines" as machine {machine_type}), type (activation_bonuses:
 * 1 first activation, 2 first target, 3 target again; vip_bonuses: months) and the amounts the
 * screens read, in cents. "team_bonuses" (user_id, created_at, amount) is only summed by /api/profit.
 */
final class ProfitApi {
    private static final int PER_PAGE = 10;

    private ProfitApi() {
    }

    static void register(Router r, Store s) {
        list(r, s, "/api/user_commissions", "user_commissions");
        list(r, s, "/api/deposit_bonuses_list", "deposit_bonuses");
        list(r, s, "/api/expand_bonuses", "expand_bonuses");
        list(r, s, "/api/team_commissions", "team_commissions");
        list(r, s, "/api/vip_bonuses", "vip_bonuses");
        list(r, s, "/api/activation_bonuses", "activation_bonuses");
        list(r, s, "/api/promotion_bonuses", "promotion_bonuses");
    }

    /**
     * A paged list of the table's rows of the user. Filters, each skipped when absent: policy_id
     * ("0" = all), type ("0" = all), start_date and end_date (yyyy-MM-dd, inclusive) and
     * machine_number (part of the number; rows without one match the partner's machines).
     */
    private static void list(Router r, Store s, String path, String table) {
        r.get(path, true, req -> {
            String from = req.param("start_date");
            String to = req.param("end_date", "9999-12-31");
            if (from.compareTo(to) > 0) {
                return Resp.fail("开始日期不能晚于结束日期");
            }
            String policy = req.param("policy_id", "0");
            String type = req.param("type", "0");
            String number = req.param("machine_number");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : s.where(table, "user_id", str(req.user(), "id"))) {
                String at = String.valueOf(str(row, "created_at"));
                String day = at.substring(0, Math.min(10, at.length()));
                if ((policy.equals("0") || policy.equals(str(row, "agent_policy_id")))
                        && (type.equals("0") || type.equals(str(row, "type")))
                        && day.compareTo(from) >= 0 && day.compareTo(to) <= 0
                        && (number.isEmpty() || hasMachine(s, row, number))) {
                    rows.add(view(s, row));
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "created_at")))
                    .thenComparing(o -> Long.parseLong(str(o, "id"))).reversed());
            return Resp.ok(Resp.page(rows, req.page(), PER_PAGE));
        });
    }

    private static boolean hasMachine(Store s, JsonObject row, String number) {
        if (str(row, "machine_number") != null) {
            return str(row, "machine_number").contains(number);
        }
        for (JsonObject machine : s.where("machines", "user_id", str(row, "partner_id"))) {
            if (String.valueOf(str(machine, "machine_number")).contains(number)) {
                return true;
            }
        }
        return false;
    }

    /** The row as the app reads it, with its policy, partner and machine joined in. */
    private static JsonObject view(Store s, JsonObject row) {
        JsonObject o = row.deepCopy();
        if (row.has("agent_policy_id")) {
            JsonObject policy = s.find("policies", "id", str(row, "agent_policy_id"));
            JsonObject p = new JsonObject();
            p.addProperty("id", str(row, "agent_policy_id"));
            p.addProperty("name", policy == null ? "" : str(policy, "name"));
            o.add("agent_policy", p);
        }
        if (row.has("partner_id")) {
            JsonObject user = s.find("users", "id", str(row, "partner_id"));
            JsonObject p = new JsonObject();
            p.addProperty("name", user == null ? "" : str(user, "name"));
            p.addProperty("phone", user == null ? "" : str(user, "phone"));
            o.add("partner", p);
        }
        if (row.has("machine_number")) {
            JsonObject machine = s.find("machines", "machine_number", str(row, "machine_number"));
            JsonObject m = new JsonObject();
            m.addProperty("machine_type", machine == null ? null : str(machine, "machine_type"));
            o.add("machine", m);
        }
        return o;
    }
}

package backend;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static backend.Store.num;
import static backend.Store.str;

/**
 * Stand-in for the app's backend (which is not available): version and the
 * figures of the home tabs, computed from the tables of other areas (empty tables give 0):
 * "users" (id, parent_id), "machines" (user_id, act_state "0" = not activated, bind_state
 * "0" = unbound), "trades" (user_id, amount), "wallets" (user_id, balance), the profit lists
 * named as in ProfitApi plus "team_bonuses" (user_id, created_at "yyyy-MM-dd HH:mm:ss" and
 * the amount field of PROFITS), and "versions" (type, version, note, url). Amounts are cents.
 * Table "customer_service": phone, hours of its first row, served as the page /customer_service.
 */
final class HomeApi {
    /** Profit table and its amount field; the first seven are the lists of ProfitApi. */
    private static final String[][] PROFITS = {
            {"user_commissions", "total_amount"},
            {"activation_bonuses", "amount"},
            {"deposit_bonuses", "amount"},
            {"vip_bonuses", "amount"},
            {"team_commissions", "margin_total_amount"},
            {"promotion_bonuses", "amount"},
            {"expand_bonuses", "amount"},
            {"team_bonuses", "amount"},
    };

    private HomeApi() {
    }

    static void register(Router r, Store s) {
        r.get("/api/version", false, req -> {
            // -Dbackend.version=x.y.z offers that version as an update.
            String forced = System.getProperty("backend.version");
            if (forced != null) {
                JsonObject d = new JsonObject();
                d.addProperty("version", forced);
                d.addProperty("note", "发现新版本 " + forced);
                d.addProperty("url", "https://backend.example/download/app-" + forced + ".apk");
                return Resp.ok(d);
            }
            List<JsonObject> versions = s.where("versions", "type", req.param("type", "1"));
            return Resp.ok(versions.isEmpty() ? JsonNull.INSTANCE : versions.get(versions.size() - 1));
        });
        r.get("/api/index", true, req -> {
            JsonObject d = new JsonObject();
            d.addProperty("balance", sum(s.where("wallets", "user_id", str(req.user(), "id")), "balance"));
            return Resp.ok(d);
        });
        r.get("/api/team", true, req -> {
            String me = str(req.user(), "id");
            List<String> team = team(s, me);
            List<JsonObject> own = s.where("machines", "user_id", me);
            List<JsonObject> machines = new ArrayList<>(own);
            long teamTrade = sum(s.where("trades", "user_id", me), "amount");
            for (String id : team) {
                machines.addAll(s.where("machines", "user_id", id));
                teamTrade += sum(s.where("trades", "user_id", id), "amount");
            }
            JsonObject d = new JsonObject();
            d.addProperty("my_team", team.size());
            d.addProperty("my_bind", countNonZero(own, "bind_state"));
            d.addProperty("machine_total", machines.size());
            d.addProperty("team_cumulative_transaction", teamTrade);
            d.addProperty("my_cumulative_transaction", sum(s.where("trades", "user_id", me), "amount"));
            d.addProperty("team_activation", countNonZero(machines, "act_state"));
            d.addProperty("my_activation", countNonZero(own, "act_state"));
            return Resp.ok(d);
        });
        r.get("/api/profit", true, req -> {
            String today = LocalDate.now().toString();
            String yesterday = LocalDate.now().minusDays(1).toString();
            long total = 0;
            long todayTotal = 0;
            long yesterdayTotal = 0;
            JsonObject d = new JsonObject();
            for (String[] p : PROFITS) {
                List<JsonObject> rows = s.where(p[0], "user_id", str(req.user(), "id"));
                long sum = sum(rows, p[1]);
                d.addProperty(p[0], sum);
                total += sum;
                for (JsonObject row : rows) {
                    String at = String.valueOf(str(row, "created_at"));
                    todayTotal += at.startsWith(today) ? num(row, p[1]) : 0;
                    yesterdayTotal += at.startsWith(yesterday) ? num(row, p[1]) : 0;
                }
            }
            d.addProperty("profit_total", total);
            d.addProperty("today_profit", todayTotal);
            d.addProperty("yesterday_profit", yesterdayTotal);
            return Resp.ok(d);
        });
        r.get("/api/customer_service", true, req -> {
            JsonObject d = new JsonObject();
            d.addProperty("customer_service", "https://backend.example/customer_service");
            return Resp.ok(d);
        });
        r.get("/customer_service", false, req -> {
            List<JsonObject> rows = s.table("customer_service");
            return rows.isEmpty() ? Resp.notFound()
                    : Resp.html("联系客服", "客服电话：" + str(rows.get(0), "phone"), "服务时间：" + str(rows.get(0), "hours"));
        });
    }

    /** Ids of all users below the given one (children, their children, ...). */
    static List<String> team(Store s, String userId) {
        List<String> ids = new ArrayList<>();
        for (int i = -1; i < ids.size(); i++) {
            for (JsonObject u : s.where("users", "parent_id", i < 0 ? userId : ids.get(i))) {
                ids.add(str(u, "id"));
            }
        }
        return ids;
    }

    private static long sum(List<JsonObject> rows, String field) {
        long sum = 0;
        for (JsonObject row : rows) {
            sum += num(row, field);
        }
        return sum;
    }

    /** Rows whose state field is set and not "0". */
    private static int countNonZero(List<JsonObject> rows, String field) {
        int n = 0;
        for (JsonObject row : rows) {
            n += str(row, field) != null && !"0".equals(str(row, field)) ? 1 : 0;
        }
        return n;
    }
}

/*
 * Serves the wallet, withdrawal, bank-card, performance and merchant routes by registering
 * handlers on a Router that read and change rows of the Store tables and answer through Resp. A
 * withdrawal request turns the amount string into cents (moving the point two places) and checks,
 * in order, that the caller owns the wallet, the income type, a bound card, the 100-yuan floor and
 * the chosen fund. It then takes the amount off that fund and off the balance, and appends a
 * "withdrawals" row whose tax (rate times amount, rounded half up) and flat fee come from the
 * wallet's policy object. The performance routes share trades(), which filters by policy and by a
 * day range given in either order, and perUser(), which totals the amount, count and distinct
 * machines of each user. The totals split trades between the caller's team from HomeApi.team and
 * the trades whose union_id is the caller. Withdrawal, performance and merchant lists are paged
 * ten rows at a time, and withdrawals come newest first.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static backend.Store.num;
import static backend.Store.str;

/**
 * Stand-in for the app's backend (which is not available): wallets,
 * withdrawals, the bank card, performance and merchants.
 *
 * Table "wallets": id, user_id, policy_id (named by "policies"), balance, commission_amount,
 * bonus_amount, free_capitals_amount, lock_capitals_amount, policy {commission_tax, bonus_tax,
 * capitals_tax (fractions), commission_fee, bonus_fee, capitals_fee} (the policy's withdrawal
 * terms). Table "withdrawals": id, user_id, wallet_id, income_type, amount, tax_point,
 * tax_amount, fee, actual_amount, state ("0" new), created_at, handle_time; in order of creation.
 * Table "trades": id, user_id, policy_id, machine_number, amount, created_at, union_id (the
 * union master the trade also counts for, if any). Merchants are read from the bound rows of
 * "machines" (user_id, policy_id, machine_number, machine_type, act_state, bind_state,
 * merchant_name, merchant_phone, merchant_number, bind_at, act_at). Amounts are cents; the bank
 * card is the "bank" object of "users".
 */
final class WalletApi {
    private static final int PER_PAGE = 10;
    /** Smallest withdrawal, in cents. */
    private static final long MIN_WITHDRAWAL = 10000;
    /** For income_type "1", "2", "3": the fund, its tax rate and its fee in the wallet's policy. */
    private static final String[][] FUNDS = {
            {"bonus_amount", "bonus_tax", "bonus_fee"},
            {"commission_amount", "commission_tax", "commission_fee"},
            {"free_capitals_amount", "capitals_tax", "capitals_fee"},
    };
    private static final String[] BANK = {"bank_name", "bank_code", "bank_source", "bank_city", "reserve_phone"};

    private WalletApi() {
    }

    static void register(Router r, Store s) {
        r.get("/api/wallet", true, req -> {
            JsonArray list = new JsonArray();
            long total = 0;
            for (JsonObject w : s.where("wallets", "user_id", str(req.user(), "id"))) {
                list.add(wallet(s, w));
                total += num(w, "balance");
            }
            JsonObject d = new JsonObject();
            d.addProperty("balance_total", total);
            d.add("list", list);
            return Resp.ok(d);
        });
        r.get("/api/wallet/{id}", true, req -> {
            JsonObject w = own(s, req, req.path("id"));
            if (w == null) {
                return Resp.fail("钱包不存在");
            }
            JsonObject d = wallet(s, w);
            d.add("policy", w.get("policy"));
            return Resp.ok(d);
        });
        r.post("/api/withdraw", true, req -> {
            JsonObject w = own(s, req, req.param("id"));
            String type = req.param("income_type");
            int k = type.length() == 1 ? "123".indexOf(type) : -1;
            long amount;
            try {
                amount = new BigDecimal(req.param("amount")).movePointRight(2).longValueExact();
            } catch (NumberFormatException | ArithmeticException e) {
                amount = -1;
            }
            if (w == null) {
                return Resp.fail("钱包不存在");
            }
            if (k < 0) {
                return Resp.fail("请选择提现类型");
            }
            if (!(req.user().get("bank") instanceof JsonObject)) {
                return Resp.fail("请先绑定银行卡");
            }
            if (amount < MIN_WITHDRAWAL) {
                return Resp.fail("单笔提现金额不能低于100元");
            }
            if (amount > num(w, FUNDS[k][0])) {
                return Resp.fail("可提现余额不足");
            }
            JsonObject policy = w.getAsJsonObject("policy");
            String rate = str(policy, FUNDS[k][1]);
            long tax = new BigDecimal(rate).multiply(BigDecimal.valueOf(amount)).setScale(0, RoundingMode.HALF_UP).longValue();
            long fee = num(policy, FUNDS[k][2]);
            w.addProperty(FUNDS[k][0], num(w, FUNDS[k][0]) - amount);
            w.addProperty("balance", num(w, "balance") - amount);
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("withdrawals"));
            row.addProperty("user_id", str(req.user(), "id"));
            row.addProperty("wallet_id", str(w, "id"));
            row.addProperty("income_type", type);
            row.addProperty("amount", amount);
            row.addProperty("tax_point", rate);
            row.addProperty("tax_amount", tax);
            row.addProperty("fee", fee);
            row.addProperty("actual_amount", amount - tax - fee);
            row.addProperty("state", "0");
            row.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            row.addProperty("handle_time", "");
            s.insert("withdrawals", row);
            return Resp.ok(null, "提现申请已提交");
        });
        r.get("/api/withdraw", true, req -> {
            String type = req.param("income_type", "0");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : s.where("withdrawals", "user_id", str(req.user(), "id"))) {
                if ("0".equals(type) || type.equals(str(w, "income_type"))) {
                    rows.add(w);
                }
            }
            Collections.reverse(rows);
            return Resp.ok(Resp.page(rows, req.page(), PER_PAGE));
        });
        r.post("/api/user/bank_bind", true, req -> {
            if (!req.param("bank_code").matches("\\d{15,19}")) {
                return Resp.fail("银行卡号格式不正确");
            }
            if (req.param("bank_name").isEmpty()) {
                return Resp.fail("请先查询开户银行");
            }
            if (req.param("bank_city").split("###", -1).length != 3) {
                return Resp.fail("请选择开户城市");
            }
            if (req.param("bank_source").isEmpty()) {
                return Resp.fail("请填写开户支行");
            }
            if (!req.param("reserve_phone").matches("1\\d{10}")) {
                return Resp.fail("预留手机号格式不正确");
            }
            JsonObject bank = new JsonObject();
            for (String key : BANK) {
                bank.addProperty(key, req.param(key));
            }
            req.user().add("bank", bank);
            return Resp.ok(null, "绑定成功");
        });
        r.get("/api/achievement/user_policy", true, req -> {
            // The team's policies are the caller's wallets; only a union master has union ones.
            JsonArray d = new JsonArray();
            if ("1".equals(req.param("type")) || "1".equals(str(req.user(), "is_union_master"))) {
                for (JsonObject w : s.where("wallets", "user_id", str(req.user(), "id"))) {
                    JsonObject p = new JsonObject();
                    p.addProperty("id", str(w, "policy_id"));
                    p.addProperty("name", policyName(s, str(w, "policy_id")));
                    d.add(p);
                }
            }
            return Resp.ok(d);
        });
        r.get("/api/achievement/achievement_total", true, req -> {
            String me = str(req.user(), "id");
            Set<String> team = new HashSet<>(HomeApi.team(s, me));
            long total = 0;
            long teamAmount = 0;
            long unionAmount = 0;
            int teamCount = 0;
            int unionCount = 0;
            for (JsonObject t : trades(s, req)) {
                boolean inTeam = team.contains(str(t, "user_id"));
                boolean inUnion = me.equals(str(t, "union_id"));
                teamAmount += inTeam ? num(t, "amount") : 0;
                teamCount += inTeam ? 1 : 0;
                unionAmount += inUnion ? num(t, "amount") : 0;
                unionCount += inUnion ? 1 : 0;
                total += inTeam || inUnion || me.equals(str(t, "user_id")) ? num(t, "amount") : 0;
            }
            JsonObject d = new JsonObject();
            d.addProperty("total_amount", total);
            d.addProperty("team_trade_amount", teamAmount);
            d.addProperty("team_trade_count", teamCount);
            d.addProperty("union_trade_amount", unionAmount);
            d.addProperty("union_trade_count", unionCount);
            return Resp.ok(d);
        });
        r.get("/api/achievement/user_list", true, req ->
                Resp.ok(Resp.page(perUser(s, trades(s, req), HomeApi.team(s, str(req.user(), "id"))), req.page(), PER_PAGE)));
        r.get("/api/achievement/union_list", true, req -> {
            // The union's members are the users of the trades that count for the caller's union.
            List<JsonObject> union = new ArrayList<>();
            Set<String> members = new LinkedHashSet<>();
            for (JsonObject t : trades(s, req)) {
                if (str(req.user(), "id").equals(str(t, "union_id"))) {
                    union.add(t);
                    members.add(str(t, "user_id"));
                }
            }
            return Resp.ok(Resp.page(perUser(s, union, members), req.page(), PER_PAGE));
        });
        r.get("/api/merchants", true, req -> {
            // The caller's merchants are those bound to the caller's machines, dated by binding.
            String search = req.param("search");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : s.where("machines", "user_id", str(req.user(), "id"))) {
                boolean found = search.isEmpty();
                for (String key : new String[]{"merchant_name", "merchant_phone", "merchant_number", "machine_number"}) {
                    found |= str(m, key) != null && str(m, key).contains(search);
                }
                if (found && inRange(str(m, "bind_at"), req.param("start_at"), req.param("end_at"))) {
                    JsonObject row = m.deepCopy();
                    JsonObject policy = new JsonObject();
                    policy.addProperty("name", policyName(s, str(m, "policy_id")));
                    row.add("agent_policy", policy);
                    if (str(m, "act_at") == null) {
                        row.addProperty("act_at", "");
                    }
                    rows.add(row);
                }
            }
            return Resp.ok(Resp.page(rows, req.page(), PER_PAGE));
        });
    }

    /** The caller's wallet of that id, or null. */
    private static JsonObject own(Store s, Req req, String id) {
        JsonObject w = s.find("wallets", "id", id);
        return w != null && str(req.user(), "id").equals(str(w, "user_id")) ? w : null;
    }

    /** A wallet as the app reads it, named after its policy. */
    private static JsonObject wallet(Store s, JsonObject w) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(w, "id"));
        o.addProperty("name", policyName(s, str(w, "policy_id")));
        for (String key : new String[]{"balance", "commission_amount", "bonus_amount", "free_capitals_amount", "lock_capitals_amount"}) {
            o.addProperty(key, num(w, key));
        }
        return o;
    }

    private static String policyName(Store s, String policyId) {
        JsonObject p = s.find("policies", "id", policyId);
        return p == null ? "" : str(p, "name");
    }

    /** The trades of the requested policy ("0" = all) between start_time and end_time. */
    private static List<JsonObject> trades(Store s, Req req) {
        String policy = req.param("agent_policy_id", "0");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : s.table("trades")) {
            if (("0".equals(policy) || policy.equals(str(t, "policy_id")))
                    && inRange(str(t, "created_at"), req.param("start_time"), req.param("end_time"))) {
                rows.add(t);
            }
        }
        return rows;
    }

    /** Whether the day of a "yyyy-MM-dd HH:mm:ss" time lies between the two days, in either order. */
    private static boolean inRange(String at, String a, String b) {
        String day = String.valueOf(at).substring(0, Math.min(10, String.valueOf(at).length()));
        return a.compareTo(b) <= 0 ? day.compareTo(a) >= 0 && day.compareTo(b) <= 0
                : day.compareTo(b) >= 0 && day.compareTo(a) <= 0;
    }

    /** One performance row per user: name and the totals of that user's trades among the given ones. */
    private static List<JsonObject> perUser(Store s, List<JsonObject> trades, Iterable<String> userIds) {
        List<JsonObject> rows = new ArrayList<>();
        for (String id : userIds) {
            long amount = 0;
            int count = 0;
            Set<String> machines = new HashSet<>();
            for (JsonObject t : trades) {
                if (id.equals(str(t, "user_id"))) {
                    amount += num(t, "amount");
                    count++;
                    machines.add(str(t, "machine_number"));
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("name", str(s.find("users", "id", id), "name"));
            row.addProperty("trade_amount_total", amount);
            row.addProperty("trade_count_total", count);
            row.addProperty("machine_count_total", machines.size());
            rows.add(row);
        }
        return rows;
    }
}

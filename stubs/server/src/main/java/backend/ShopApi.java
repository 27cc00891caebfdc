package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static backend.Store.num;
import static backend.Store.str;

/**
 * Stand-in for the app's backend (which is not available): shop and orders.
 *
 * Table "categories": id, name. Table "products": id (also the agent_policy id), category_id,
 * name, description, price, image, remark {fee, introduce, standard}, detail_url, images [url],
 * machine_types [{name, value}], plus img_url and unscramble_url (the policy's picture and page).
 * Table "addresses": id, user_id, name, phone, province, city, area, detail, state ("1" default).
 * Table "freight": province (absent = every other province), freight. Table "orders": id,
 * user_id, order_sn, agent_policy_id, order_name, image, number, price, freight, deduction,
 * amount, machine_type, address_id, note, order_state ("0" unpaid, "1" to ship, "2" done),
 * created_at, express_no, express_type, machines [machine number]. Tables "classifies" (id, name)
 * and "articles" (id, classify_id, title, read_number, cover, detail_url, content). A product is
 * served as the page /product/{id} and an article as /article/{id}. The start-up fund is
 * the free_capitals_amount of the caller's "wallets" row for the policy (user_id, policy_id).
 * Amounts are cents.
 */
final class ShopApi {
    private static final int PER_PAGE = 10;

    private ShopApi() {
    }

    static void register(Router r, Store s) {
        r.get("/api/category", true, req -> Resp.ok(array(s.table("categories"))));
        r.get("/api/product", true, req ->
                Resp.ok(Resp.page(s.where("products", "category_id", req.param("category_id")), req.page(), PER_PAGE)));
        r.get("/api/product/{id}", true, req -> {
            JsonObject product = s.find("products", "id", req.path("id"));
            return product == null ? Resp.fail("商品不存在") : Resp.ok(product);
        });
        r.get("/product/{id}", false, req -> {
            JsonObject product = s.find("products", "id", req.path("id"));
            if (product == null) {
                return Resp.notFound();
            }
            JsonObject remark = product.has("remark") ? product.getAsJsonObject("remark") : new JsonObject();
            return Resp.html(str(product, "name"), str(product, "description"),
                    "价格：" + yuan(num(product, "price")) + "元",
                    "费率：" + str(remark, "fee"), "返现：" + str(remark, "introduce"), "激活标准：" + str(remark, "standard"));
        });
        r.get("/api/address", true, req -> Resp.ok(array(mine(s, "addresses", req))));
        r.post("/api/address", true, req -> {
            JsonObject address;
            if (req.param("id").isEmpty()) {
                address = new JsonObject();
                address.addProperty("id", s.nextId("addresses"));
                address.addProperty("user_id", str(req.user(), "id"));
                s.insert("addresses", address);
            } else if ((address = own(s, "addresses", req.param("id"), req)) == null) {
                return Resp.fail("地址不存在");
            }
            if ("1".equals(req.param("state"))) {
                for (JsonObject other : mine(s, "addresses", req)) {
                    other.addProperty("state", "0");
                }
            }
            for (String key : new String[]{"name", "phone", "province", "city", "area", "detail", "state"}) {
                address.addProperty(key, req.param(key));
            }
            return Resp.ok(address, "保存成功");
        });
        r.delete("/api/address/{id}", true, req -> {
            JsonObject address = own(s, "addresses", req.path("id"), req);
            if (address == null) {
                return Resp.fail("地址不存在");
            }
            s.table("addresses").remove(address);
            return Resp.ok(null, "删除成功");
        });
        r.get("/api/address/get_default", true, req -> {
            for (JsonObject address : mine(s, "addresses", req)) {
                if ("1".equals(str(address, "state"))) {
                    return Resp.ok(address);
                }
            }
            return Resp.fail("暂无默认地址");
        });
        r.get("/api/freight_temp", true, req -> {
            JsonObject address = own(s, "addresses", req.param("address_id"), req);
            if (address == null) {
                return Resp.fail("地址不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("freight", freight(s, address));
            return Resp.ok(d);
        });
        r.get("/api/get_policy_wallet", true, req -> Resp.ok(wallet(s, req, req.param("agent_policy_id"))));
        r.post("/api/order", true, req -> {
            JsonObject product = s.find("products", "id", req.param("agent_policy_id"));
            JsonObject address = own(s, "addresses", req.param("address_id"), req);
            long number = Long.parseLong(req.param("number", "0"));
            if (product == null) {
                return Resp.fail("商品不存在");
            }
            if (address == null) {
                return Resp.fail("请选择收货地址");
            }
            if (number < 1) {
                return Resp.fail("数量不能少于1");
            }
            if (!machineTypes(product).contains(req.param("machine_type"))) {
                return Resp.fail("请选择机具型号");
            }
            long goods = num(product, "price") * number;
            JsonObject wallet = wallet(s, req, str(product, "id"));
            long deduction = "1".equals(req.param("is_capitals")) && wallet != null
                    ? Math.min(goods, num(wallet, "free_capitals_amount")) : 0;
            if (deduction > 0) {
                wallet.addProperty("free_capitals_amount", num(wallet, "free_capitals_amount") - deduction);
            }
            long freight = freight(s, address);
            String id = s.nextId("orders");
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("user_id", str(req.user(), "id"));
            order.addProperty("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
            order.addProperty("agent_policy_id", str(product, "id"));
            order.addProperty("order_name", str(product, "name"));
            order.addProperty("image", product.getAsJsonArray("images").get(0).getAsString());
            order.addProperty("number", number);
            order.addProperty("price", num(product, "price"));
            order.addProperty("freight", freight);
            order.addProperty("deduction", deduction);
            order.addProperty("amount", goods - deduction + freight);
            order.addProperty("machine_type", req.param("machine_type"));
            order.addProperty("address_id", str(address, "id"));
            order.addProperty("note", req.param("note"));
            // Nothing left to pay (the start-up fund and free freight cover it): paid at once.
            order.addProperty("order_state", goods - deduction + freight == 0 ? "1" : "0");
            order.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.add("express_no", null);
            order.add("machines", new JsonArray());
            s.insert("orders", order);
            return Resp.ok(order, "下单成功");
        });
        r.get("/api/order", true, req -> {
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : mine(s, "orders", req)) {
                if (req.param("order_state").equals(str(order, "order_state"))) {
                    orders.add(order);
                }
            }
            orders.sort(Comparator.comparingLong((JsonObject o) -> num(o, "id")).reversed());
            return Resp.ok(Resp.page(orders, req.page(), PER_PAGE));
        });
        r.delete("/api/order/{id}", true, req -> {
            JsonObject order = own(s, "orders", req.path("id"), req);
            if (order == null) {
                return Resp.fail("订单不存在");
            }
            if (!"0".equals(str(order, "order_state"))) {
                return Resp.fail("只能删除待付款的订单");
            }
            JsonObject wallet = wallet(s, req, str(order, "agent_policy_id"));
            if (wallet != null) {
                wallet.addProperty("free_capitals_amount", num(wallet, "free_capitals_amount") + num(order, "deduction"));
            }
            s.table("orders").remove(order);
            return Resp.ok(null, "删除成功");
        });
        r.get("/api/order/{id}", true, req -> {
            JsonObject order = own(s, "orders", req.path("id"), req);
            return order == null ? Resp.fail("订单不存在") : Resp.ok(order.getAsJsonArray("machines"));
        });
        r.post("/api/pay", true, req -> {
            JsonObject order = own(s, "orders", req.param("order_id"), req);
            if (order == null) {
                return Resp.fail("订单不存在");
            }
            if (!"0".equals(str(order, "order_state"))) {
                return Resp.fail("订单已支付");
            }
            String sn = str(order, "order_sn");
            JsonObject d = new JsonObject();
            if ("1".equals(req.param("pay_type"))) {
                // The WeChat Pay fields are filled in locally with fixed values: the prepayid is
                // "wx" plus the order number, and the sign is the word "stub". In WeChat Pay, the
                // prepay id comes from WeChat Pay's own order call, and the app's payment request
                // must carry a signature computed over these fields. These values therefore start
                // no real payment.
                JsonObject info = new JsonObject();
                info.addProperty("appid", "wx_app_id");
                info.addProperty("partnerid", "1900000000");
                info.addProperty("prepayid", "wx" + sn);
                info.addProperty("package", "Sign=WXPay");
                info.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                info.addProperty("sign", "stub");
                d.add("order_info", info);
            } else if ("2".equals(req.param("pay_type"))) {
                // The Alipay order string also has a fixed app_id and sign=stub. Alipay's app
                // payment expects this string to be signed with the merchant's RSA2 key, so it
                // starts no real payment either.
                d.addProperty("order_info", "app_id=2021000000000000&method=alipay.trade.app.pay"
                        + "&biz_content={\"out_trade_no\":\"" + sn + "\",\"total_amount\":\""
                        + yuan(num(order, "amount")) + "\"}&sign_type=RSA2&sign=stub");
            } else {
                return Resp.fail("不支持的支付方式");
            }
            return Resp.ok(d);
        });
        r.get("/api/classify", true, req -> Resp.ok(array(s.table("classifies"))));
        r.get("/api/article", true, req ->
                Resp.ok(Resp.page(s.where("articles", "classify_id", req.param("classify_id")), req.page(), PER_PAGE)));
        r.get("/article/{id}", false, req -> {
            JsonObject article = s.find("articles", "id", req.path("id"));
            return article == null ? Resp.notFound()
                    : Resp.html(str(article, "title"), str(article, "content"), "阅读 " + str(article, "read_number"));
        });
    }

    /** Cents as yuan with two decimals. */
    private static String yuan(long cents) {
        return String.format("%.2f", cents / 100.0);
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private static List<JsonObject> mine(Store s, String table, Req req) {
        return s.where(table, "user_id", str(req.user(), "id"));
    }

    /** The caller's row of the table with that id; null when missing or someone else's. */
    private static JsonObject own(Store s, String table, String id, Req req) {
        JsonObject row = s.find(table, "id", id);
        return row != null && str(req.user(), "id").equals(str(row, "user_id")) ? row : null;
    }

    /** The caller's wallet of the policy, or null. */
    private static JsonObject wallet(Store s, Req req, String policyId) {
        for (JsonObject w : mine(s, "wallets", req)) {
            if (policyId.equals(str(w, "policy_id"))) {
                return w;
            }
        }
        return null;
    }

    /** The freight to the address's province, else the row without a province, else 0. */
    private static long freight(Store s, JsonObject address) {
        long other = 0;
        for (JsonObject row : s.table("freight")) {
            if (str(address, "province").equals(str(row, "province"))) {
                return num(row, "freight");
            }
            other = str(row, "province") == null ? num(row, "freight") : other;
        }
        return other;
    }

    /** The values the product's machine_type may take: its types' values, or "1" when it has none. */
    private static List<String> machineTypes(JsonObject product) {
        List<String> values = new ArrayList<>();
        product.getAsJsonArray("machine_types").forEach(t -> values.add(str(t.getAsJsonObject(), "value")));
        if (values.isEmpty()) {
            values.add("1");
        }
        return values;
    }
}

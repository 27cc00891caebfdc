/*
 * Registers the account routes on the shared Router, keeping all state in Store tables: login by
 * phone and plain password, SMS codes, registration with a required invite code whose owner
 * becomes parent_id, password reset, and third-party binding and login through the wechat_id or
 * alipay_id field chosen by thirdField. Login, bind and both registrations answer through token,
 * which asks Store.login for a fresh access token. A user_info call succeeds only after info_str
 * has issued the target_id that its code carries after the "auth_" prefix. Uploads are kept base64
 * in "uploads" and served back by name.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;

import static backend.Store.str;

/**
 * Stand-in for the app's backend (which is not available): start, login
 * and accounts.
 *
 * Table "users": id, phone, password (plain), name, nickname, avatar, state, invite_code,
 * qr_code, is_union_master, share_url, share_info, share_title, parent_id (the inviter),
 * id_card {card_no, real_name, ..}, bank {bank_city, bank_code, bank_name, bank_source,
 * reserve_phone}, wechat_id / alipay_id (bound third-party ids), created_at.
 * Table "alipay_auths": target_id of each issued Alipay info string.
 * Table "uploads": id, name, user_id, type, data (base64), served at GET /uploads/{name}.
 */
final class AccountApi {
    /** The one account of the stand-in Alipay app: every valid auth code maps to it. */
    static final String ALIPAY_USER_ID = "2088000000000001";
    private static final String THIRD_TAKEN = "该第三方账号已绑定其他手机号";

    private AccountApi() {
    }

    static void register(Router r, Store s) {
        r.post("/api/login", false, req -> {
            JsonObject u = s.find("users", "phone", req.param("phone"));
            if (u == null || !req.param("password").equals(str(u, "password"))) {
                return Resp.fail("账号或密码错误");
            }
            return token(s, u);
        });
        r.get("/api/user/info", true, req -> Resp.ok(profile(s, req.user())));
        r.post("/api/sms", false, req -> {
            if (!req.param("phone").matches("1\\d{10}")) {
                return Resp.fail("请输入正确的手机号码");
            }
            s.issueSmsCode(req.param("phone"));
            return Resp.ok(null, "发送成功");
        });
        r.post("/api/register", false, req -> newAccount(s, req, null));
        r.post("/api/third_register", false, req -> {
            String field = thirdField(req.param("third_type"));
            return field == null ? Resp.fail("不支持的第三方类型") : newAccount(s, req, field);
        });
        r.post("/api/retrieve_password", false, req -> {
            JsonObject u = s.find("users", "phone", req.param("phone"));
            if (!s.checkSmsCode(req.param("phone"), req.param("code"))) {
                return Resp.fail("验证码错误");
            }
            if (u == null) {
                return Resp.fail("该手机号未注册");
            }
            if (!req.param("password").equals(req.param("password_confirmation"))) {
                return Resp.fail("两次输入的密码不一致");
            }
            u.addProperty("password", req.param("password"));
            return Resp.ok(null, "密码重置成功");
        });
        r.post("/api/third_bind", false, req -> {
            JsonObject u = s.find("users", "phone", req.param("phone"));
            String field = thirdField(req.param("third_type"));
            if (!s.checkSmsCode(req.param("phone"), req.param("code"))) {
                return Resp.fail("验证码错误");
            }
            if (u == null) {
                return Resp.fail("该手机号未注册，请先注册");
            }
            if (field == null) {
                return Resp.fail("不支持的第三方类型");
            }
            if (s.find("users", field, req.param("third_id")) != null) {
                return Resp.fail(THIRD_TAKEN);
            }
            u.addProperty(field, req.param("third_id"));
            return token(s, u);
        });
        r.get("/api/third/alipay/info_str", false, req -> {
            JsonObject auth = new JsonObject();
            auth.addProperty("target_id", UUID.randomUUID().toString().replace("-", ""));
            s.insert("alipay_auths", auth);
            JsonObject d = new JsonObject();
            // The sign parameter is the fixed text "stub", not an RSA2 signature of the other
            // fields as in the info string Alipay's app auth expects.
            d.addProperty("infoStr", "apiname=com.alipay.account.auth&app_id=2021000000000000"
                    + "&auth_type=AUTHACCOUNT&method=alipay.open.auth.sdk.code.get&pid=2088000000000000"
                    + "&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + str(auth, "target_id")
                    + "&sign_type=RSA2&sign=stub");
            return Resp.ok(d);
        });
        r.get("/api/third/alipay/user_info", false, req -> {
            // The app sends the auth code as app_auth_token.
            String code = req.param("app_auth_token", req.param("auth_code"));
            if (!code.startsWith("auth_") || s.find("alipay_auths", "target_id", code.substring(5)) == null) {
                return Resp.fail("支付宝授权失败");
            }
            JsonObject d = new JsonObject();
            d.addProperty("user_id", ALIPAY_USER_ID);
            return Resp.ok(d);
        });
        r.post("/api/third_login", false, req -> {
            // third_id is taken as given: the Alipay user id, or what the WeChat reply handler forwards.
            String field = thirdField(req.param("third_type"));
            if (field == null) {
                return Resp.fail("不支持的第三方类型");
            }
            JsonObject u = s.find("users", field, req.param("third_id"));
            return u == null ? Resp.ok(null) : token(s, u);
        });
        r.post("/api/upload", true, req -> {
            byte[] bytes = req.file("file");
            if (bytes == null) {
                return Resp.fail("请选择要上传的文件");
            }
            String fileName = req.fileName("file");
            int dot = fileName.lastIndexOf('.');
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("uploads"));
            row.addProperty("name", str(row, "id") + (dot >= 0 ? fileName.substring(dot) : ".jpg"));
            row.addProperty("user_id", str(req.user(), "id"));
            row.addProperty("type", req.param("type"));
            row.addProperty("data", Base64.getEncoder().encodeToString(bytes));
            s.insert("uploads", row);
            JsonObject d = new JsonObject();
            d.addProperty("img_url", "http://" + req.header("Host") + "/uploads/" + str(row, "name"));
            return Resp.ok(d);
        });
        r.get("/uploads/{name}", false, req -> {
            JsonObject row = s.find("uploads", "name", req.path("name"));
            if (row == null) {
                // a picture the seed names: a plain square in a colour of its own
                BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(req.path("name").hashCode() & 0x7F7F7F));
                g.fillRect(0, 0, 120, 120);
                g.dispose();
                return Resp.png(image);
            }
            String name = str(row, "name");
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg")
                    ? "image/jpeg" : "application/octet-stream";
            return Resp.raw(200, type, Base64.getDecoder().decode(str(row, "data")));
        });
        r.post("/api/user/real_name", true, req -> {
            JsonObject card = new JsonObject();
            for (String key : new String[]{"card_no", "real_name", "image_front", "image_back"}) {
                if (req.param(key).isEmpty()) {
                    return Resp.fail("请完善实名信息");
                }
                card.addProperty(key, req.param(key));
            }
            if (!req.param("card_no").matches("\\d{17}[\\dXx]")) {
                return Resp.fail("身份证号格式不正确");
            }
            req.user().add("id_card", card);
            return Resp.ok(null);
        });
    }

    /** The users field of a third_type: "1" WeChat, "2" Alipay; null otherwise. */
    static String thirdField(String thirdType) {
        return "1".equals(thirdType) ? "wechat_id" : "2".equals(thirdType) ? "alipay_id" : null;
    }

    /** The login answer: a new token for the user. */
    private static Resp token(Store s, JsonObject user) {
        JsonObject d = new JsonObject();
        d.addProperty("access_token", s.login(str(user, "id")));
        return Resp.ok(d);
    }

    /** /api/register, and /api/third_register, which also binds third_id under the users field. */
    private static Resp newAccount(Store s, Req req, String field) {
        String phone = req.param("phone");
        JsonObject parent = s.find("users", "invite_code", req.param("invite_code"));
        if (!s.checkSmsCode(phone, req.param("code"))) {
            return Resp.fail("验证码错误");
        }
        if (s.find("users", "phone", phone) != null) {
            return Resp.fail("该手机号已注册");
        }
        if (!req.param("password").equals(req.param("password_confirmation"))) {
            return Resp.fail("两次输入的密码不一致");
        }
        if (req.param("password").length() < 6 || req.param("password").length() > 16) {
            return Resp.fail("请输入6-16位密码");
        }
        if (parent == null) {
            return Resp.fail("邀请码不存在");
        }
        if (field != null && s.find("users", field, req.param("third_id")) != null) {
            return Resp.fail(THIRD_TAKEN);
        }
        String id = s.nextId("users");
        String invite = String.valueOf(100000 + Integer.parseInt(id));
        String name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("phone", phone);
        u.addProperty("password", req.param("password"));
        u.addProperty("name", name);
        u.addProperty("nickname", name);
        u.addProperty("avatar", "https://backend.example/uploads/avatar_default.png");
        u.addProperty("state", "1");
        u.addProperty("invite_code", invite);
        u.addProperty("qr_code", "https://backend.example/uploads/qr_" + invite + ".png");
        u.addProperty("is_union_master", "0");
        u.addProperty("share_url", "https://backend.example/register?invite_code=" + invite);
        u.addProperty("share_info", "邀请码 " + invite + "，注册即可加入我的团队");
        u.addProperty("share_title", name + "邀请您加入");
        u.addProperty("parent_id", str(parent, "id"));
        u.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (field != null) {
            u.addProperty(field, req.param("third_id"));
        }
        s.insert("users", u);
        return token(s, u);
    }

    /** The /api/user/info object of a users row. */
    static JsonObject profile(Store s, JsonObject user) {
        JsonObject p = user.deepCopy();
        for (String key : new String[]{"password", "parent_id", "wechat_id", "alipay_id"}) {
            p.remove(key);
        }
        p.add("wechat", third(user, "wechat_id"));
        p.add("alipay", third(user, "alipay_id"));
        for (String key : new String[]{"id_card", "bank"}) {
            if (!p.has(key)) {
                p.add(key, JsonNull.INSTANCE);
            }
        }
        JsonObject parent = s.find("users", "id", str(user, "parent_id"));
        JsonElement parentInfo = JsonNull.INSTANCE;
        if (parent != null) {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "name", "phone", "avatar"}) {
                o.add(key, parent.get(key));
            }
            parentInfo = o;
        }
        p.add("parent", parentInfo);
        return p;
    }

    private static JsonElement third(JsonObject user, String field) {
        if (str(user, field) == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject o = new JsonObject();
        o.addProperty("third_id", str(user, field));
        return o;
    }
}

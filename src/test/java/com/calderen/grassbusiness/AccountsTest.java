/*
 * Robolectric tests that drive the account screens through their views against a local backend
 * (server) whose store can be read and edited. They check the screens started, the values left in
 * PropertiesUtil and the push alias. type, click, waitForToast, waitUntil, nextStarted, open,
 * stored and login come from AppTest. The helpers here build screens, tap third-party buttons past
 * the double-click guard, fetch SMS codes from the store and forge WeChat replies through the
 * SDK's own channel. The seed data is expected to hold users 1 to 3 with phones 13800000001 to
 * 13800000003, and invitation codes 100001 and 100003 for users 1 and 3.
 */
package com.calderen.grassbusiness;

import static backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.calderen.grassbusiness.activities.BindPhoneActivity;
import com.calderen.grassbusiness.activities.ForgetPasswordActivity;
import com.calderen.grassbusiness.activities.MainActivity;
import com.calderen.grassbusiness.activities.OriginActivity;
import com.calderen.grassbusiness.activities.RegisterActivity;
import com.calderen.grassbusiness.activities.mine.RealNameVerificationActivity;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;

/** Register, SMS codes, forgotten password, Alipay and WeChat login, phone binding, real name. */
public class AccountsTest extends AppTest {

    @Test
    public void registerLogsTheNewUserInAndAsksForRealName() {
        RegisterActivity reg = from(origin(), R.id.tv_l_reg);
        String code = requestCode(reg, R.id.et_reg_phone, "13900000001");
        TextView getCode = reg.findViewById(R.id.register_getCode);
        // Right after a send, the code button is disabled and counts down; the wait below checks
        // its countdown text.
        assertFalse(getCode.isEnabled());
        waitUntil(() -> getCode.getText().toString().endsWith("s后发送"));
        fillRegister(reg, code, "100001");
        click(reg, R.id.fb_reg_register);

        // Registration logs the user straight in. With no id card yet, it lands on real-name
        // verification.
        assertEquals(RealNameVerificationActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
        JsonObject user = server.store().find("users", "phone", "13900000001");
        // Invitation 100001 belongs to user 1, so user 1 becomes the parent and its phone becomes
        // the stored TJ_USERNUM.
        assertEquals("1", str(user, "parent_id"));
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false));
        assertEquals(served(str(user, "avatar")), stored("avatar"));
        assertEquals(str(user, "id"), stored("user_id"));
        assertEquals("13800000001", stored(PropertiesUtil.SpKey.TJ_USERNUM));
        assertEquals("0", stored("id_card"));
        assertEquals("zlck_" + str(user, "id"), alias());
    }

    @Test
    public void registerChecksItsFieldsAndTheServerRefuses() {
        // Built directly, because only the screen's own checks are tested here.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Ten digits, so the phone is refused before any request is sent.
        type(reg, R.id.et_reg_phone, "1390000000");
        click(reg, R.id.register_getCode);
        waitForToast("请输入正确的手机号码");

        type(reg, R.id.et_reg_phone, "13900000001");
        // Invitation "1000" is too short, so the button stays disabled until a six-digit code is
        // typed. A three-digit SMS code then disables it again.
        fillRegister(reg, "123456", "1000");
        assertFalse(reg.findViewById(R.id.fb_reg_register).isEnabled());
        type(reg, R.id.et_reg_invitation, "100001");
        assertTrue(reg.findViewById(R.id.fb_reg_register).isEnabled());
        type(reg, R.id.et_reg_code, "123");
        assertFalse(reg.findViewById(R.id.fb_reg_register).isEnabled());
        type(reg, R.id.et_reg_code, "");
        // The click goes through even with an empty code, so the screen's own empty-field check
        // answers.
        click(reg, R.id.fb_reg_register);
        waitForToast("尚有未填写!");

        // From here each step fixes the previous error and meets the next check. The order is:
        // unissued code, mismatched confirmation, a 17-character password outside 6-16, unknown
        // invitation, phone already registered.
        type(reg, R.id.et_reg_code, "000000");
        click(reg, R.id.fb_reg_register);
        waitForToast("验证码错误");
        type(reg, R.id.et_reg_code, server.store().issueSmsCode("13900000001"));
        type(reg, R.id.et_reg_cpw, "abc124");
        click(reg, R.id.fb_reg_register);
        waitForToast("两次输入的密码不一致");
        type(reg, R.id.et_reg_pw, "abcdefghij1234567");
        type(reg, R.id.et_reg_cpw, "abcdefghij1234567");
        click(reg, R.id.fb_reg_register);
        waitForToast("请输入6-16位密码");
        type(reg, R.id.et_reg_pw, "abc123");
        type(reg, R.id.et_reg_cpw, "abc123");
        type(reg, R.id.et_reg_invitation, "999999");
        click(reg, R.id.fb_reg_register);
        waitForToast("邀请码不存在");
        type(reg, R.id.et_reg_phone, "13800000002");
        type(reg, R.id.et_reg_code, server.store().issueSmsCode("13800000002"));
        click(reg, R.id.fb_reg_register);
        waitForToast("该手机号已注册");
        // No attempt created a user; the table still holds only the three seeded ones.
        assertEquals(3, server.store().table("users").size());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        ForgetPasswordActivity fp = from(origin(), R.id.tv_l_fpw);
        String code = requestCode(fp, R.id.et_fp_phone, "13800000002");
        type(fp, R.id.et_fp_code, code);
        type(fp, R.id.et_fp_pw, "654321");
        type(fp, R.id.et_fp_cpw, "654321");
        click(fp, R.id.fb_pw_confirm);
        waitForToast("密码重置成功");
        assertTrue(fp.isFinishing());
        // The new password works. User 2 has no id card, so the login leads to real-name
        // verification.
        assertEquals(RealNameVerificationActivity.class.getName(), login("13800000002", "654321").getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordChecksItsFieldsAndTheServerRefuses() {
        ForgetPasswordActivity fp = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(fp, R.id.et_fp_phone, "1380000000");
        click(fp, R.id.fb_pw_confirm);
        waitForToast("请先输入正确的手机号");
        type(fp, R.id.et_fp_phone, "13800000002");
        click(fp, R.id.fb_pw_confirm);
        waitForToast("请先输入正确的验证码");
        type(fp, R.id.et_fp_code, "000000");
        // Seventeen characters enable the button, but the length check still refuses them.
        type(fp, R.id.et_fp_pw, "12345678901234567");
        type(fp, R.id.et_fp_cpw, "12345678901234567");
        assertTrue(fp.findViewById(R.id.fb_pw_confirm).isEnabled());
        click(fp, R.id.fb_pw_confirm);
        waitForToast("请先输入正确的6-16位密码");
        type(fp, R.id.et_fp_pw, "654321");
        click(fp, R.id.fb_pw_confirm);
        waitForToast("新密码不一致，请检查");
        type(fp, R.id.et_fp_cpw, "654321");
        click(fp, R.id.fb_pw_confirm);
        // 000000 was never issued, so the server rejects it.
        waitForToast("验证码错误");
        type(fp, R.id.et_fp_phone, "13900000001");
        type(fp, R.id.et_fp_code, server.store().issueSmsCode("13900000001"));
        click(fp, R.id.fb_pw_confirm);
        // 13900000001 has no account, so even a freshly issued code fails.
        waitForToast("该手机号未注册");
        // User 2's password is unchanged after all the refusals.
        assertEquals("123456", str(server.store().find("users", "id", "2"), "password"));
    }

    @Test
    public void alipayLoginLogsABoundUserInAndSendsAnUnboundOneToBindPhone() {
        OriginActivity origin = origin();
        tap(origin, R.id.alipay_login);
        // This click comes within 500 ms of the tap and must be dropped, which is why exactly one
        // auth is recorded.
        click(origin, R.id.alipay_login);
        Intent next = nextStarted(origin);
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // "2" marks Alipay, just as "1" marks WeChat in the WeChat test.
        assertEquals("2", next.getStringExtra("third_type"));
        assertEquals(1, server.store().table("alipay_auths").size());

        // Tying the returned Alipay id to user 1 in the store makes the next Alipay login a bound
        // one.
        server.store().find("users", "id", "1").addProperty("alipay_id", next.getStringExtra("third_id"));
        tap(origin, R.id.alipay_login);
        assertEquals(MainActivity.class.getName(), nextStarted(origin).getComponent().getClassName());
        assertEquals("13800000001", stored("phone"));
        assertEquals("1", stored("alipay"));
        assertEquals("zlck_1", alias());
    }

    @Test
    public void bindPhoneBindsTheAlipayIdToTheAccountAndLogsIn() {
        BindPhoneActivity bind = bindPhoneAfterAlipay();
        String code = requestCode(bind, R.id.et_bp_input_phone, "13800000003");
        type(bind, R.id.et_bp_code, code);
        assertTrue(bind.findViewById(R.id.fb_bp_go_on).isEnabled());
        click(bind, R.id.fb_bp_go_on);

        assertEquals(MainActivity.class.getName(), nextStarted(bind).getComponent().getClassName());
        // The bind wrote the Alipay id onto user 3 in the store.
        assertEquals(bind.getIntent().getStringExtra("third_id"), str(server.store().find("users", "id", "3"), "alipay_id"));
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false));
        assertEquals("13800000003", stored("phone"));
        assertEquals("1", stored("alipay"));
    }

    @Test
    public void bindPhoneChecksItsFieldsAndTheServerRefuses() {
        BindPhoneActivity bind = bindPhoneAfterAlipay();
        // Twelve digits, refused before any request is sent.
        type(bind, R.id.et_bp_input_phone, "138000000031");
        click(bind, R.id.fb_bp_go_on);
        waitForToast("请先输入正确的手机号");
        type(bind, R.id.et_bp_input_phone, "13900000001");
        click(bind, R.id.fb_bp_go_on);
        waitForToast("请先输入正确的验证码");
        type(bind, R.id.et_bp_code, "12345");
        // A five-digit code keeps the button disabled.
        assertFalse(bind.findViewById(R.id.fb_bp_go_on).isEnabled());
        type(bind, R.id.et_bp_code, server.store().issueSmsCode("13900000001"));
        assertTrue(bind.findViewById(R.id.fb_bp_go_on).isEnabled());
        click(bind, R.id.fb_bp_go_on);
        waitForToast("该手机号未注册，请先注册");
        type(bind, R.id.et_bp_input_phone, "13800000002");
        click(bind, R.id.fb_bp_go_on);
        waitForToast("验证码错误");
        // Binding the id to user 1 first turns the attempt to bind it to user 2 into a conflict.
        server.store().find("users", "id", "1").addProperty("alipay_id", bind.getIntent().getStringExtra("third_id"));
        type(bind, R.id.et_bp_code, server.store().issueSmsCode("13800000002"));
        click(bind, R.id.fb_bp_go_on);
        waitForToast("该第三方账号已绑定其他手机号");
        assertNull(str(server.store().find("users", "id", "2"), "alipay_id"));
    }

    @Test
    public void unboundAlipayIdRegistersANewAccount() {
        BindPhoneActivity bind = bindPhoneAfterAlipay();
        // The register link on the bind screen carries the Alipay id along, so the new account
        // receives it.
        RegisterActivity reg = from(bind, R.id.tv_bp_fpw);
        String code = requestCode(reg, R.id.et_reg_phone, "13900000002");
        fillRegister(reg, code, "100003");
        click(reg, R.id.fb_reg_register);

        assertEquals(RealNameVerificationActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
        JsonObject user = server.store().find("users", "phone", "13900000002");
        assertEquals(bind.getIntent().getStringExtra("third_id"), str(user, "alipay_id"));
        // Invitation 100003 is user 3's code.
        assertEquals("3", str(user, "parent_id"));
    }

    @Test
    public void wechatLoginReplyLogsABoundUserInAndSendsAnUnboundOneToBindPhone() {
        OriginActivity origin = origin();
        // No WeChat app exists under Robolectric, so the button only shows a toast. The reply is
        // then built as the WeChat app would send it.
        tap(origin, R.id.wechat_login);
        waitForToast("您未安装微信!");

        // The WeChat app's part: it answers the login request with an auth code.
        WXEntryActivity wx = open(wechatReply(auth(BaseResp.ErrCode.ERR_OK, "wx_code_1")));
        Intent next = nextStarted(wx);
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("third_type"));
        // The auth code itself is passed on as third_id.
        assertEquals("wx_code_1", next.getStringExtra("third_id"));
        assertTrue(wx.isFinishing());

        // Tying "wx_code_3" to user 3 as its WeChat id in the store makes the next reply with that
        // code a bound login.
        server.store().find("users", "id", "3").addProperty("wechat_id", "wx_code_3");
        wx = open(wechatReply(auth(BaseResp.ErrCode.ERR_OK, "wx_code_3")));
        assertEquals(MainActivity.class.getName(), nextStarted(wx).getComponent().getClassName());
        assertEquals("13800000003", stored("phone"));
        assertEquals("1", stored("wechat"));
        assertEquals("zlck_3", alias());
    }

    @Test
    public void wechatCancelledLoginShareReplyAndForeignIntentJustClose() {
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        // A cancelled auth, a share result and an intent that did not come through the SDK
        // channel. Each must close the screen without starting anything.
        Intent[] intents = {wechatReply(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null)), wechatReply(share),
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)};
        for (Intent intent : intents) {
            WXEntryActivity wx = open(intent);
            assertTrue(wx.isFinishing());
            assertNull(shadowOf(wx).getNextStartedActivity());
        }
        // None of these paths stored a token.
        assertEquals("", stored(PropertiesUtil.SpKey.TOKEN));
    }

    @Test
    public void realNameUploadsBothSidesAndStoresTheIdCard() throws Exception {
        // User 2 has no id card, so its login opens this screen.
        RealNameVerificationActivity rn = open(login("13800000002", "123456"));
        // With these permissions granted, the chooser goes straight to the camera or the album
        // instead of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowActivity shadow = shadowOf(rn);

        click(rn, R.id.iv_nrv_positive);
        // "ok" chooses the camera here, and "cancle" chooses the album for the back side below.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        // The camera's part: the photo goes to the file behind the FileProvider URI (external-path ".").
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The last path segment of the URI is used as the file name directly under external
        // storage.
        picture(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()));
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        // Waits until the latest dialog is no longer showing, which marks the end of the
        // front-side upload.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        click(rn, R.id.iv_nrv_reverse);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File back = picture(new File(rn.getCacheDir(), "back.jpg"));
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(back)));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // One upload per side of the card.
        assertEquals(2, server.store().table("uploads").size());

        type(rn, R.id.et_rnv_name, "李娜");
        // Seventeen characters fail the format check; adding the eighteenth character, X, makes it
        // pass.
        type(rn, R.id.et_rnv_code, "11010119920202123");
        click(rn, R.id.fb_rnv_sub);
        waitForToast("身份证号格式不正确");
        type(rn, R.id.et_rnv_code, "11010119920202123X");
        click(rn, R.id.fb_rnv_sub);
        Intent next;
        do {
            next = nextStarted(rn); // the camera and album intents come first
        } while (next.getComponent() == null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", stored("id_card"));
        JsonObject card = server.store().find("users", "id", "2").getAsJsonObject("id_card");
        assertEquals("11010119920202123X", str(card, "card_no"));
        assertEquals("李娜", str(card, "real_name"));
        // The stored back-image URL must return real bytes from the local backend.
        assertTrue(new URL(str(card, "image_back")).openStream().readAllBytes().length > 0);
    }

    @Test
    public void realNameChecksItsFieldsAndRefusedPermissions() {
        RealNameVerificationActivity rn = Robolectric.buildActivity(RealNameVerificationActivity.class).setup().get();
        click(rn, R.id.fb_rnv_sub);
        waitForToast("请输入身份证姓名!");
        type(rn, R.id.et_rnv_name, "李娜");
        click(rn, R.id.fb_rnv_sub);
        waitForToast("请输入身份证号!");
        type(rn, R.id.et_rnv_code, "11010119920202123X");
        click(rn, R.id.fb_rnv_sub);
        waitForToast("请上传身份证正反面!");

        click(rn, R.id.iv_nrv_positive);
        // No permissions were granted in this test, so choosing the album asks for them.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        String[] asked = shadowOf(rn).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Robolectric does not answer the request on its own, so a denial of everything asked is
        // handed to the activity with the same request code.
        rn.onRequestPermissionsResult(shadowOf(rn).getLastRequestedPermission().requestCode, asked, denied);
        waitForToast("请同意相关权限，否则功能无法使用");
    }

    /**
     * A fresh login screen, already created, started and resumed by setup().
     */
    private static OriginActivity origin() {
        return Robolectric.buildActivity(OriginActivity.class).setup().get();
    }

    /** Clicks the view and opens the screen it starts. */
    private static <T extends Activity> T from(Activity activity, int id) {
        click(activity, id);
        return open(nextStarted(activity));
    }

    /** A tap on a third-party login button: Constant.isFastDoubleClick drops taps 500 ms apart or less. */
    private static void tap(Activity activity, int id) {
        try {
            // 600 ms puts this tap past the 500 ms guard measured from the previous one.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        click(activity, id);
    }

    /** Asks the screen for an SMS code, then takes a fresh one from the backend as the SMS would bring. */
    private static String requestCode(Activity activity, int phoneId, String phone) {
        type(activity, phoneId, phone);
        click(activity, R.id.register_getCode);
        waitForToast("发送成功!");
        return server.store().issueSmsCode(phone);
    }

    /**
     * The password is always "abc123" in both fields, so only the code and the invitation vary
     * between tests.
     */
    private static void fillRegister(RegisterActivity reg, String code, String invite) {
        type(reg, R.id.et_reg_code, code);
        type(reg, R.id.et_reg_pw, "abc123");
        type(reg, R.id.et_reg_cpw, "abc123");
        type(reg, R.id.et_reg_invitation, invite);
    }

    /** Logs in with Alipay as a user no account is bound to, and opens the bind screen it leads to. */
    private static BindPhoneActivity bindPhoneAfterAlipay() {
        OriginActivity origin = origin();
        tap(origin, R.id.alipay_login);
        return open(nextStarted(origin));
    }

    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "com.calderen.grassbusiness";
        return resp;
    }

    /** The intent the WeChat app starts the reply handler with, sent through the SDK's own channel. */
    private static Intent wechatReply(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Without this token pair, the SDK's handleIntent does not accept the intent as a reply,
        // as the foreign-intent case in the cancel test shows.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // send starts the target package's .wxapi.WXEntryActivity. Robolectric records that start
        // instead of performing it, and the recorded intent is returned.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    private static File picture(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // A small real JPEG, so the screen has an actual image to read and upload.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static String alias() {
        // Reads the last alias saved in the "jpush" preferences file, or "" if none was set.
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", "");
    }
}

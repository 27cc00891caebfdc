/*
 * Drives the Mine tab's screens under Robolectric as user 3 and checks what they show and change
 * against the test server's store and the values stored on the device. Each test reaches its
 * screen the way a user would: mineTab logs in and switches MainActivity to its fourth tab,
 * fromMine clicks an entry there and opens the started intent, and fromSetting goes one step
 * further through the settings screen. Server replies arrive asynchronously, so checks wait on a
 * toast, a row count or a text through waitUntil and main-looper idling rather than asserting
 * right after a click. The message list is read through rows, which first waits until exactly the
 * expected number of rows is laid out.
 */
package com.calderen.grassbusiness;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.grassbusiness.activities.MainActivity;
import com.calderen.grassbusiness.activities.OriginActivity;
import com.calderen.grassbusiness.activities.mine.AboutUsActivity;
import com.calderen.grassbusiness.activities.mine.AuthorizationCertificateActivity;
import com.calderen.grassbusiness.activities.mine.ChangeLoginPasswordActivity;
import com.calderen.grassbusiness.activities.mine.MessageDetailsActivity;
import com.calderen.grassbusiness.activities.mine.MessageNotificationActivity;
import com.calderen.grassbusiness.activities.mine.PersonalInformationActivity;
import com.calderen.grassbusiness.activities.mine.SettingActivity;
import com.calderen.grassbusiness.activities.mine.UnBindThirdActivity;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

/** The Mine tab's own screens (profile, password, settings, third parties, messages, certificate). */
public class MineTest extends AppTest {
    /**
     * The avatar flow requests these three together, and the permission test compares them as an
     * ordered list, so their order must match the order the screen asks in.
     */
    private static final String[] PHOTO_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void personalInformationShowsTheProfileAndTakesAnAvatarFromTheAlbum() throws Exception {
        // The phone, name and id card texts are checked against user 3's seeded profile.
        PersonalInformationActivity info = fromMine(R.id.rl_mine_personal_info);
        assertEquals("13800000003", text(info, R.id.tv_pi_phone));
        assertEquals("王强", text(info, R.id.tv_pi_name));
        assertEquals("310101199202023456", text(info, R.id.tv_pi_id_card));

        // With all three already granted, the dialog's choice starts its picker directly instead
        // of first asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHOTO_PERMISSIONS);
        click(info, R.id.civ_pi_avatar);
        // In this dialog the cancle view leads to the album pick checked below, while ok leads to
        // the camera, as the next test shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 64x48 JPEG is written to the cache directory so the returned Uri points at a file
        // the screen can decode and upload.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands the file's Uri back as a successful pick result.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        waitForToast("修改成功");
        // The upload row's name forms the tail of the new avatar URL; a name "a.jpg" must give an
        // avatar ending in "/uploads/a.jpg".
        JsonObject upload = server.store().find("uploads", "user_id", "3");
        String avatar = Store.str(user(3), "avatar");
        assertTrue(avatar.endsWith("/uploads/" + Store.str(upload, "name")));
        // The same URL must also be kept in local storage under "avatar".
        assertEquals(avatar, stored("avatar"));
        assertEquals("9", Store.str(upload, "type"));
    }

    @Test
    public void avatarNeedsThePermissionsAndACompletedPicture() {
        PersonalInformationActivity info = fromMine(R.id.rl_mine_personal_info);
        click(info, R.id.civ_pi_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Without granted permissions, ok asks for all three instead of opening the camera.
        assertEquals(Arrays.asList(PHOTO_PERMISSIONS),
                Arrays.asList(shadowOf(info).getLastRequestedPermission().requestedPermissions));
        // Clears earlier starts so the null check after the denial only sees what the denial
        // itself triggers.
        shadowOf(info).clearNextStartedActivities();
        // Plays the system's reply by hand with request code 1 and every permission denied; the
        // screen must show its toast and start nothing.
        info.onRequestPermissionsResult(1, PHOTO_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitForToast("请同意相关权限，否则功能无法使用");
        assertNull(shadowOf(info).getNextStartedActivityForResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHOTO_PERMISSIONS);
        click(info, R.id.civ_pi_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture intent must carry an EXTRA_OUTPUT target for the photo.
        assertTrue(camera.intent.hasExtra(MediaStore.EXTRA_OUTPUT));
        // A cancelled capture returns no data; the 500 ms idle gives any upload time to reach the
        // server before the uploads table is checked still empty.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(server.store().table("uploads").isEmpty());
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        ChangeLoginPasswordActivity change = fromSetting(R.id.tv_set_change_pw);
        type(change, R.id.et_clp_original_password, "123456");
        type(change, R.id.et_clp_new_password, "abc12345");
        type(change, R.id.et_clp_confirm_password, "abc12345");
        // A valid change finishes the screen, writes the new password to user 3's record, and that
        // password then logs in to MainActivity.
        click(change, R.id.fb_clp_confirm_change);
        waitForToast("密码修改成功");
        assertTrue(change.isFinishing());
        assertEquals("abc12345", Store.str(user(3), "password"));
        assertEquals(MainActivity.class.getName(), login("13800000003", "abc12345").getComponent().getClassName());
    }

    @Test
    public void passwordChangeNeedsSixCharactersTheOldPasswordAndAnEqualConfirmation() {
        ChangeLoginPasswordActivity change = fromSetting(R.id.tv_set_change_pw);
        View button = change.findViewById(R.id.fb_clp_confirm_change);
        // The spaces around five digits do not make the old password long enough, so the button
        // stays disabled; six characters enable it.
        type(change, R.id.et_clp_original_password, " 12345 ");
        type(change, R.id.et_clp_new_password, "abc12345");
        type(change, R.id.et_clp_confirm_password, "abc12345");
        assertFalse(button.isEnabled());
        type(change, R.id.et_clp_original_password, "654321");
        assertTrue(button.isEnabled());

        // The wrong old password is only rejected after the click, by the server's reply.
        button.performClick();
        waitForToast("原密码错误");
        type(change, R.id.et_clp_original_password, "123456");
        // The confirmation differs from the new password in its last character.
        type(change, R.id.et_clp_confirm_password, "abc12346");
        button.performClick();
        waitForToast("两次输入的密码不一致");
        // Both fields hold 17 characters, one past the limit of 16, so the length toast appears
        // even though they match.
        type(change, R.id.et_clp_new_password, "abcdefgh123456789");
        type(change, R.id.et_clp_confirm_password, "abcdefgh123456789");
        button.performClick();
        waitForToast("密码长度为6-16位");
        // None of the three refused attempts finished the screen or changed the stored password.
        assertFalse(change.isFinishing());
        assertEquals("123456", Store.str(user(3), "password"));
    }

    @Test
    public void logoutClearsTheStoredUserAndOpensLogin() {
        SettingActivity setting = fromMine(R.id.tv_mine_setting);
        click(setting, R.id.fb_set_logout);
        Intent next = nextStarted(setting);
        assertEquals(OriginActivity.class.getName(), next.getComponent().getClassName());
        // The intent to OriginActivity must carry FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The default true means a missing key would fail here; only an explicitly stored false
        // passes.
        assertFalse(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LOGINSTATE, true));
        // Logout empties the stored profile fields to "" rather than leaving the old user's
        // values.
        assertEquals("", stored("phone"));
        assertEquals("", stored("real_name"));
    }

    @Test
    public void aboutUsShowsTheAppsNameAndVersion() {
        AboutUsActivity about = fromSetting(R.id.tv_set_about_us);
        assertEquals("关于我们", text(about, R.id.tv_project_title));
        assertEquals("草根商务", text(about, R.id.tv_au_name));
        // Built from BuildConfig.VERSION_NAME so the check follows whatever version the build
        // sets.
        assertEquals("版本号：" + BuildConfig.VERSION_NAME, text(about, R.id.tv_au_version));
    }

    @Test
    public void unbindingWeChatAfterConfirmationChangesTheLabelAndTheAccount() {
        UnBindThirdActivity unbind = fromSetting(R.id.tv_set_unbind_third);
        // User 3 starts with both accounts bound, so both labels read as bound.
        assertEquals("已绑定", text(unbind, R.id.tv_ut_wx_unbind));
        assertEquals("已绑定", text(unbind, R.id.tv_ut_alipay_unbind));

        click(unbind, R.id.tv_ut_wx_unbind);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认与微信解除绑定?", ((TextView) dialog.findViewById(R.id.tv_unbind_name)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        // Confirming dismisses the dialog before the server's reply arrives.
        assertFalse(dialog.isShowing());
        waitForToast("解绑成功");
        assertEquals("未绑定", text(unbind, R.id.tv_ut_wx_unbind));
        // Unbinding WeChat sets the local flag "wechat" to "0" and removes wechat_id on the
        // server, while the Alipay label, stored id and binding stay as they were.
        assertEquals("0", stored("wechat"));
        assertNull(Store.str(user(3), "wechat_id"));
        assertEquals("已绑定", text(unbind, R.id.tv_ut_alipay_unbind));
        assertEquals("2088000000000003", Store.str(user(3), "alipay_id"));
    }

    @Test
    public void unbindingIsCancelledOrRefusedWhenNoLongerBound() {
        UnBindThirdActivity unbind = fromSetting(R.id.tv_set_unbind_third);
        click(unbind, R.id.tv_ut_alipay_unbind);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel dismisses without a request; the 500 ms idle lets any request land before
        // alipay_id is checked as kept.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("2088000000000003", Store.str(user(3), "alipay_id"));

        // Removing alipay_id on the server while the screen still shows it bound makes the server
        // refuse the unbind, so the label and the local flag "1" stay unchanged.
        user(3).remove("alipay_id");
        click(unbind, R.id.tv_ut_alipay_unbind);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitForToast("尚未绑定该账号");
        assertEquals("已绑定", text(unbind, R.id.tv_ut_alipay_unbind));
        assertEquals("1", stored("alipay"));
    }

    @Test
    public void messagesListNoticesAndMyMessagesWithTheUsersUnreadMarks() {
        MessageNotificationActivity list = fromMine(R.id.tv_mine_message);
        // The first tab holds three system notices, the first two unread for this user.
        assertEquals(Arrays.asList("系统消息 新分润政策上线 未读", "系统消息 端午节放假安排 未读", "系统消息 系统升级通知"),
                rows(list, 3));
        // Position 1 is the user's own messages, one of which is unread.
        selectTab(list, 1);
        assertEquals(Arrays.asList("个人消息 提现已到账", "个人消息 机具划拨成功 未读"), rows(list, 2));
    }

    @Test
    public void markingAllReadClearsTheMarksOfTheTabOnly() {
        MessageNotificationActivity list = fromMine(R.id.tv_mine_message);
        // Waits for the first tab's three rows so marking all read acts on a loaded tab.
        rows(list, 3);
        click(list, R.id.tv_ml_read);
        // The marks clear only after the reload arrives, so the test waits for the first row to
        // lose its mark.
        waitUntil(() -> !rows(list, 3).get(0).endsWith("未读"));
        assertEquals(Arrays.asList("系统消息 新分润政策上线", "系统消息 端午节放假安排", "系统消息 系统升级通知"),
                rows(list, 3));
        selectTab(list, 1);
        // The second tab's unread message keeps its mark, showing the action touched only the tab
        // it was used on.
        assertEquals("个人消息 机具划拨成功 未读", rows(list, 2).get(1));
    }

    @Test
    public void aMessageOpensItsDetailsAndIsThenRead() {
        MainActivity main = mineTab();
        click(main, R.id.tv_mine_message);
        // Built with a controller instead of open so the list can be paused, stopped and later
        // restarted, as when the details screen covers it and is closed.
        ActivityController<MessageNotificationActivity> controller =
                Robolectric.buildActivity(MessageNotificationActivity.class, nextStarted(main)).setup();
        MessageNotificationActivity list = controller.get();
        selectTab(list, 1);
        rows(list, 2);
        ((RecyclerView) list.findViewById(R.id.rv_mn_list)).getChildAt(1).performClick();
        Intent next = nextStarted(list);
        controller.pause().stop();
        MessageDetailsActivity details = open(next);
        assertEquals("机具划拨成功", text(details, R.id.tv_project_title));
        // The title is checked at once, while the content is waited for because it arrives with a
        // later reply.
        waitUntil(() -> text(details, R.id.tv_md_content).equals("您已收到上级划拨的2台电签POS。"));
        assertEquals("机具划拨成功", text(details, R.id.tv_md_title));
        assertEquals("2024-06-12 11:20:00", text(details, R.id.tv_md_date));

        // Coming back reloads the list, and the message just opened now shows without its mark.
        controller.restart().resume();
        waitUntil(() -> rows(list, 2).get(1).equals("个人消息 机具划拨成功"));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndPageOneRestartsTheCount() {
        // Twelve personal messages (type "1") for user 3 raise that tab to 2 + 12 = 14 rows: page
        // one shows 10, and one load more adds the remaining 4.
        for (int i = 7; i <= 18; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("id", String.valueOf(i));
            message.addProperty("type", "1");
            message.addProperty("user_id", "3");
            message.addProperty("title", "消息" + i);
            message.addProperty("message", "内容" + i);
            // %02d pads the day to two digits, so i = 7 becomes "07".
            message.addProperty("created_at", String.format("2024-01-%02d 08:00:00", i));
            server.store().insert("messages", message);
        }
        MainActivity main = mineTab();
        click(main, R.id.tv_mine_message);
        ActivityController<MessageNotificationActivity> controller =
                Robolectric.buildActivity(MessageNotificationActivity.class, nextStarted(main)).setup();
        MessageNotificationActivity list = controller.get();
        rows(list, 3);
        // The system tab has only 3 rows, so a load more finds nothing new, shows the empty toast
        // and leaves 3 rows.
        loadMore(list);
        waitForToast("暂无消息!");
        assertEquals(3, count(list));

        selectTab(list, 1);
        // The personal tab's first page stops at 10 of its 14 rows.
        waitUntil(() -> count(list) == 10);
        loadMore(list);
        waitUntil(() -> count(list) == 14);

        // Marking all read reloads page one, back to 10 rows, and the next load more must again
        // add exactly 4, so paging restarted from page 2.
        click(list, R.id.tv_ml_read);
        waitUntil(() -> count(list) == 10);
        loadMore(list);
        waitUntil(() -> count(list) == 14);

        // Resuming also reloads page one and restarts paging in the same way.
        controller.pause().resume(); // back from a message's details
        waitUntil(() -> count(list) == 10);
        loadMore(list);
        waitUntil(() -> count(list) == 14);
    }

    @Test
    public void certificateShowsTheServedImageAndIsSavedAfterTheStoragePermission() {
        AuthorizationCertificateActivity certificate = fromMine(R.id.tv_mine_coa);
        ImageView image = certificate.findViewById(R.id.iv_ac_img);
        // Glide fits the served 600x400 picture to the view's width
        waitUntil(() -> {
            // Idling 20 ms on each poll lets Glide's main-thread callbacks deliver the bitmap.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            // The check keeps the served picture's 3:2 ratio: a width of 300 must come with a
            // height of round(300 / 1.5) = 200.
            return image.getDrawable() instanceof BitmapDrawable
                    && Math.round(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() / 1.5f)
                    == ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight();
        });

        File album = new File(Environment.getExternalStorageDirectory(), "saved_images");
        // Without the permission, save only asks for WRITE_EXTERNAL_STORAGE and writes nothing to
        // the album directory.
        click(certificate, R.id.fb_ac_save);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(certificate).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(album.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once granted, save writes exactly one non-empty file into the album directory.
        click(certificate, R.id.fb_ac_save);
        waitForToast("图片保存成功,请到相册查找");
        assertEquals(1, album.listFiles().length);
        assertTrue(album.listFiles()[0].length() > 0);
    }

    /** Logs in as user 3 (id card, WeChat and Alipay bound) and shows MainActivity's Mine tab. */
    private static MainActivity mineTab() {
        // Tab index 3 is the Mine tab; idling afterwards lets the tab's content settle before
        // tests click in it.
        MainActivity main = open(login("13800000003", "123456"));
        ((TabLayout) main.findViewById(R.id.main_tabLayout)).getTabAt(3).view.performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** Opens the screen that a view of the Mine tab starts. */
    private static <T extends Activity> T fromMine(int id) {
        MainActivity main = mineTab();
        click(main, id);
        return open(nextStarted(main));
    }

    /** Opens the screen that a view of the settings screen starts. */
    private static <T extends Activity> T fromSetting(int id) {
        // Goes through fromMine first, so a settings entry is always reached via the Mine tab's
        // settings row.
        SettingActivity setting = fromMine(R.id.tv_mine_setting);
        click(setting, id);
        return open(nextStarted(setting));
    }

    private static JsonObject user(int id) {
        // Ids are matched as strings because the store's rows hold them as strings.
        return server.store().find("users", "id", String.valueOf(id));
    }

    private static void selectTab(Activity list, int position) {
        settle(); // the first tab's replies must not land after the new tab's
        // Position 0 is the system notices, 1 the user's own messages.
        tab(list, R.id.ctl_mn_title, position);
    }

    private static void loadMore(Activity list) {
        loadMore(list, R.id.srl_mn_list);
    }

    private static int count(Activity list) {
        return count(list, R.id.rv_mn_list);
    }

    /** The shown rows, "kind title" plus " 未读" when marked, once there are n of them. */
    private static List<String> rows(Activity list, int n) {
        // Waits until exactly n rows are laid out, so asking for the wrong n waits until waitUntil
        // gives up instead of reading a partial list.
        RecyclerView rv = list.findViewById(R.id.rv_mn_list);
        waitUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return rv.getChildCount() == n;
        });
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            View row = rv.getChildAt(i);
            // Each row reads as its kind and title separated by a space, plus " 未读" when its
            // unread marker is visible, e.g. a read notice gives only "kind title".
            rows.add(((TextView) row.findViewById(R.id.item_tv_ps_msg_title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.item_tv_content)).getText()
                    + (row.findViewById(R.id.item_tv_read_or_not).getVisibility() == View.VISIBLE ? " 未读" : ""));
        }
        return rows;
    }
}

/*
 * Drives the team screens of the app under Robolectric against an in-memory backend store reached
 * through server.store(). Each test seeds or edits that store, opens a screen and later reads the
 * store to check what the app sent. Navigation goes through a chain of helpers: teamTab logs in
 * and selects tab 1, fromTeamTab taps an entry and opens the activity it starts, and myMaker,
 * level and invitationCode build on those. Fetched data arrives asynchronously, so assertions on
 * it sit behind waitUntil polls. Small readers such as levels, ranks, mine and rowText turn rows
 * into strings, so one assertEquals can compare a whole list.
 */
package com.calderen.grassbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calderen.grassbusiness.activities.MainActivity;
import com.calderen.grassbusiness.activities.team.GenerateShareActivity;
import com.calderen.grassbusiness.activities.team.MyInvitationCodeActivity;
import com.calderen.grassbusiness.activities.team.MyMakerActivity;
import com.calderen.grassbusiness.activities.team.MyRegionMakerActivity;
import com.calderen.grassbusiness.activities.team.ProfitSharingPolicyActivity;
import com.calderen.grassbusiness.activities.team.RankListActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** My makers and their levels, the invitation code and its WeChat share, posters, policy, rank list. */
public class TeamTest extends AppTest {

    @Test
    public void myMakerShowsTheFiguresOfThePolicyByLevelAndSwitchesPolicy() {
        // The added maker sits under user 2, with today's timestamp in the same pattern the store
        // uses and level 4 in policy 1. That places it in both the today count and the this-month
        // count.
        addMaker("13900000001", "2", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "4");
        MyMakerActivity maker = myMaker("13800000001");
        // Waiting for all four level rows gives the screen's data time to arrive before any text
        // on it is read.
        waitUntil(() -> levels(maker).size() == 4);
        assertEquals("电签POS", text(maker, R.id.tv_em_policy_list));
        assertEquals("张伟", text(maker, R.id.tv_mm_username));
        assertEquals("金牌创客", text(maker, R.id.tv_mm_level_name));
        assertEquals(Arrays.asList("3", "1", "1"), Arrays.asList(text(maker, R.id.tv_mm_people_total),
                text(maker, R.id.tv_mm_people_today), text(maker, R.id.tv_mm_people_month)));
        assertEquals(Arrays.asList("普通创客：1人", "银牌创客：1人", "金牌创客：0人", "钻石创客：1人"), levels(maker));

        // Picking row 1 in the policy dialog and confirming switches to the second policy. The
        // name changes at once, but the figures follow later, hence the wait on the level name
        // before the counts are compared.
        click(maker, R.id.tv_em_policy_list);
        Dialog dialog = ShadowDialog.getLatestDialog();
        row(dialog.findViewById(R.id.rv_md_screen_list), 1).findViewById(R.id.item_btn_screen).performClick();
        dialog.findViewById(R.id.tv_md_screen_confirm).performClick();
        assertEquals("智能POS", text(maker, R.id.tv_em_policy_list));
        waitUntil(() -> "银牌创客".equals(text(maker, R.id.tv_mm_level_name)));
        assertEquals(Arrays.asList("普通创客：3人", "银牌创客：0人", "金牌创客：0人", "钻石创客：0人"), levels(maker));

        // A new dialog confirmed before a pick sends the policy it shows chosen: the figures stay.
        click(maker, R.id.tv_em_policy_list);
        // Confirming a freshly opened dialog with no pick sends the current selection again.
        // settle lets any request that causes finish, so the level name is checked after it rather
        // than before.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_md_screen_confirm).performClick();
        assertEquals("智能POS", text(maker, R.id.tv_em_policy_list));
        settle();
        assertEquals("银牌创客", text(maker, R.id.tv_mm_level_name));
    }

    @Test
    public void levelListsItsMakersNewestFirstUnderMySuperiorPageByPage() {
        // Eleven makers under user 3 are dated 1 to 11 July, with phones 13900000001 to
        // 13900000011. Newest first with ten per page, the first page runs from ...011 down to
        // ...002, and ...001 comes alone on the next page.
        for (int i = 1; i <= 11; i++) {
            addMaker(String.format("139000000%02d", i), "3", String.format("2024-07-%02d 10:00:00", i), null);
        }
        // User 3 logs in and opens level row 0. The superior block shows user 3's parent.
        MyRegionMakerActivity region = level(myMaker("13800000003"), 0);
        RecyclerView list = region.findViewById(R.id.rv_mrm_list);
        assertEquals("我的普通创客", text(region, R.id.tv_project_title));
        // The wait needs both the first page of ten rows and the superior name before any row or
        // header is read.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && "张伟".equals(text(region, R.id.tv_mrm_superior_name)));
        assertEquals("13800000001", text(region, R.id.tv_mrm_superior_phone));
        assertEquals("我的创客人数：11人", text(region, R.id.tv_mrm_total));
        assertEquals("13900000011", rowText(list, 0, R.id.item_mrm_tv_phone));
        assertEquals("2024-07-11 10:00:00", rowText(list, 0, R.id.item_mrm_tv_created_at));

        // The first load more is made to fail. The second must then fetch the same page again,
        // which brings the eleventh row instead of skipping it.
        failing(() -> loadMore(region));
        loadMore(region);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("13900000001", rowText(list, 10, R.id.item_mrm_tv_phone));
        // A further load more past the end only toasts and keeps the 11 rows already shown.
        loadMore(region);
        waitForToast("暂无创客数据!");
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void callingTheSuperiorNeedsThePhonePermission() {
        MyRegionMakerActivity region = level(myMaker("13800000003"), 0);
        waitUntil(() -> "13800000001".equals(text(region, R.id.tv_mrm_superior_phone)));
        // Without the permission, the tap only asks for CALL_PHONE. Robolectric records that
        // request and the permissions intent the framework starts, and no call is placed yet.
        click(region, R.id.iv_mrm_btn_phone_call);
        PermissionsRequest request = shadowOf(region).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(region).getNextStartedActivity().getAction());
        region.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        waitForToast("请同意相关权限，否则功能无法使用");

        // The grant is recorded on the shadow application so a later permission check passes. The
        // granted result by itself only toasts and places no call, as the null next activity
        // shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        region.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitForToast("相关权限获取成功");
        assertNull(shadowOf(region).getNextStartedActivity());
        // Only a tap after the grant dials, using the superior's number as a tel URI.
        click(region, R.id.iv_mrm_btn_phone_call);
        Intent call = shadowOf(region).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
    }

    @Test
    public void emptyLevelWithoutSuperiorOffersMyInvitationCode() {
        // The name and code come from user 1's record, reached through the empty level.
        MyInvitationCodeActivity code = invitationCode();
        assertEquals("张伟", text(code, R.id.tv_mic_name));
        assertEquals("邀请码：100001", text(code, R.id.tv_mic_code));
    }

    @Test
    public void inviteLinkGoesToWeChatForAChatOrMoments() throws Exception {
        MyInvitationCodeActivity code = invitationCode();
        click(code, R.id.iv_ic_share);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_wechat).performClick();
        // With no WeChat package installed, the share tap starts nothing at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // WeChat installed: the SDK hands the request to it.
        PackageInfo weChat = new PackageInfo();
        // A package is installed under WeChat's name with the signature the SDK compares against.
        // That signature is read by reflection from the SDK's private constant, so the SDK's
        // installed-and-signed check passes.
        weChat.packageName = "com.tencent.mm";
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The expected link, title and description come from user 1's record. The link goes
        // through served before it is compared.
        JsonObject me = server.store().find("users", "id", "1");
        share.findViewById(R.id.share_wechat).performClick();
        SendMessageToWX.Req chat = sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals(served(me.get("share_url").getAsString()), ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
        assertEquals(me.get("share_title").getAsString(), chat.message.title);
        assertEquals(me.get("share_info").getAsString(), chat.message.description);
        assertTrue(chat.message.thumbData.length > 0);

        // The moments button sends the same request with the timeline scene instead of the session
        // scene.
        share.findViewById(R.id.share_wechat_circle1).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sentToWeChat().scene);
        share.findViewById(R.id.share_cancel).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void postersShowWithDotsAndTheCurrentOneIsSavedAfterTheStoragePermission() {
        MyInvitationCodeActivity code = invitationCode();
        click(code, R.id.fb_mic_download);
        GenerateShareActivity posters = open(nextStarted(code));
        ViewPager pager = posters.findViewById(R.id.viewPager);
        ViewGroup dots = posters.findViewById(R.id.dotLayout);
        // ViewPager keeps one page on each side of the current one. At item 0 only two of the
        // three pages exist as children; moving to item 1 brings all three.
        waitUntil(() -> posters(pager, 2));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        pager.setCurrentItem(1);
        waitUntil(() -> posters(pager, 3));
        // Once item 1 is current, only the middle dot uses the share_changyuan background and the
        // other two keep share_yuan.
        assertEquals(Arrays.asList(R.mipmap.share_yuan, R.mipmap.share_changyuan, R.mipmap.share_yuan),
                Arrays.asList(res(dots.getChildAt(0)), res(dots.getChildAt(1)), res(dots.getChildAt(2))));

        // Saved images go to a folder under external storage, which must not exist until the
        // permission is granted.
        File album = new File(Environment.getExternalStorageDirectory(), "huarx");
        click(posters, R.id.fb_gs_down);
        // The first tap only requests the storage permission: no dialog stays open and nothing is
        // written.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(posters).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(album.exists());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(posters, R.id.fb_gs_down);
        waitForToast("图片保存成功,请到相册查找");
        // The first file in the folder is decoded and one pixel is compared per channel. The
        // summed difference only has to stay below 16, so small colour shifts pass instead of an
        // exact match being required.
        Bitmap saved = BitmapFactory.decodeFile(album.listFiles()[0].getPath());
        int pixel = saved.getPixel(90, 100);
        assertTrue(Math.abs(Color.red(pixel) - 0x15) + Math.abs(Color.green(pixel) - 0x65) + Math.abs(Color.blue(pixel) - 0xC0) < 16);
        // A poster withdrawn meanwhile can no longer be downloaded.
        server.store().table("share_images").remove(server.store().find("share_images", "id", "2"));
        // With the poster row gone from the store, the save fails with a toast and the folder
        // still holds only the first file.
        click(posters, R.id.fb_gs_down);
        waitForToast("图片保存失败,请稍后再试");
        assertEquals(1, album.listFiles().length);
    }

    @Test
    public void policyShowsItsPageAndMyLevelAndSwitchesInThePopup() {
        // The level and the page both load asynchronously, so the wait covers both before either
        // is asserted.
        ProfitSharingPolicyActivity policy = fromTeamTab("13800000001", R.id.tv_team_psp);
        WebView page = policy.findViewById(R.id.wv_psp_html);
        waitUntil(() -> "金牌创客".equals(text(policy, R.id.tv_psp_level)) && shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("张伟", text(policy, R.id.tv_psp_name));
        // policyPage builds the expected address from product 1's record.
        assertEquals(policyPage("1"), shadowOf(page).getLastLoadedUrl());

        click(policy, R.id.tv_project_right);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView policies = pop.getContentView().findViewById(R.id.rv_p_list);
        // In the popup, the state icon of row 0 marks the policy currently shown.
        assertEquals(View.VISIBLE, row(policies, 0).findViewById(R.id.item_pop_iv_policy_state).getVisibility());
        // Tapping the name in row 1 closes the popup and reloads both the level and the page for
        // product 2.
        row(policies, 1).findViewById(R.id.item_pop_tv_policy_name).performClick();
        assertFalse(pop.isShowing());
        waitUntil(() -> "银牌创客".equals(text(policy, R.id.tv_psp_level)) && policyPage("2").equals(shadowOf(page).getLastLoadedUrl()));
        // The locally stored policy value afterwards is "1", even though the page loaded is
        // product 2's.
        assertEquals("1", stored("policy"));
    }

    @Test
    public void policyScreenWithoutAnyPolicyStaysOpen() {
        login("13800000001", "123456");
        // The policies table is seeded with no rows, so the screen has no policy to pick.
        rows("policies");
        ProfitSharingPolicyActivity policy = Robolectric.buildActivity(ProfitSharingPolicyActivity.class).setup().get();
        // Two settles let the policy request and anything it triggers finish. The screen must then
        // have loaded no page and still be open.
        settle();
        settle();
        assertNull(shadowOf((WebView) policy.findViewById(R.id.wv_psp_html)).getLastLoadedUrl());
        assertFalse(policy.isFinishing());
    }

    @Test
    public void rankListRanksTradesAndActivationsWithMyPlace() {
        // Both tables are emptied so only the rows added below count.
        server.store().table("trades").clear();
        server.store().table("machines").clear();
        // The new maker has no parent and the phone 13900000001, so its generated name ends in
        // 0001. Its trade of 900000 shows as ¥9000.00 because amounts are kept in hundredths.
        add("trades", "user_id", addMaker("13900000001", null, "2024-07-01 10:00:00", null), "amount", "900000");
        add("trades", "user_id", "2", "amount", "500000");
        add("trades", "user_id", "3", "amount", "120050");
        // User 1 gets two activated machines and one that is not, and user 3 gets one activated
        // machine. Activations therefore count 2 for user 1 and 1 for user 3.
        add("machines", "user_id", "1", "act_state", "1");
        add("machines", "user_id", "1", "act_state", "1");
        add("machines", "user_id", "1", "act_state", "0");
        add("machines", "user_id", "3", "act_state", "1");
        RankListActivity rank = fromTeamTab("13800000001", R.id.tv_team_rank_list);
        RecyclerView list = rank.findViewById(R.id.rv_rank_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Rows sort by amount, descending: 900000, 500000 and 120050 read ¥9000.00, ¥5000.00 and
        // ¥1200.50.
        assertEquals(Arrays.asList("用户0001 ¥9000.00", "李娜 ¥5000.00", "王强 ¥1200.50"), ranks(list));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_rank_iv_rank).getVisibility());
        // User 1 has no trade, so the own-place strip shows the not-ranked text with ¥0.00.
        assertEquals("暂未上榜 张伟 ¥0.00", mine(rank));

        // The second tab leaves out the maker added without a parent and keeps users 2 and 3.
        tab(rank, R.id.ctl_rank_title, 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("李娜 ¥5000.00", "王强 ¥1200.50"), ranks(list));

        ((RadioGroup) rank.findViewById(R.id.rg_rank_rg)).getChildAt(1).performClick();
        // The second radio button switches to activations. User 1 now ranks first with 2 machines,
        // because the machine with act_state 0 is not counted.
        waitUntil(() -> "No.1 张伟 2台".equals(mine(rank)));
        assertEquals(Arrays.asList("张伟 2台", "王强 1台"), ranks(list));
    }

    private static MainActivity teamTab(String phone) {
        // Every team test logs in with the same password, and each call starts a fresh main
        // screen.
        MainActivity main = open(login(phone, "123456"));
        ((TabLayout) main.findViewById(R.id.main_tabLayout)).getTabAt(1).view.performClick();
        return main;
    }

    private static <T extends Activity> T fromTeamTab(String phone, int id) {
        // The screen is always reached through the team tab, so the phone alone decides whose team
        // is shown.
        MainActivity main = teamTab(phone);
        click(main, id);
        return open(nextStarted(main));
    }

    private static MyMakerActivity myMaker(String phone) {
        // The maker entry of the team tab leads to the screen with the level rows.
        return fromTeamTab(phone, R.id.tv_team_maker);
    }

    /** Opens the level row at the position of my maker screen. */
    private static MyRegionMakerActivity level(MyMakerActivity maker, int position) {
        RecyclerView levels = maker.findViewById(R.id.rv_mm_maker);
        // A tap before the four rows exist would find no row at the position, so the wait comes
        // first.
        waitUntil(() -> levels.getAdapter().getItemCount() == 4);
        row(levels, position).performClick();
        return open(nextStarted(maker));
    }

    /** User 1's invitation code, from the empty state of a level nobody of the team has. */
    private static MyInvitationCodeActivity invitationCode() {
        // User 1 has no makers at level row 2 and no superior. The wait therefore checks that the
        // empty-state view shows and the superior block is gone.
        MyRegionMakerActivity region = level(myMaker("13800000001"), 2);
        waitUntil(() -> region.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE
                && region.findViewById(R.id.rl_mrm_superior).getVisibility() == View.GONE);
        // The empty state's button is the path to the invitation code screen.
        click(region, R.id.load_fail_btn);
        return open(nextStarted(region));
    }

    /** A user below the parent (none: nobody's), created at the time, at the level in policy 1. */
    private static String addMaker(String phone, String parent, String createdAt, String level) {
        JsonObject user = new JsonObject();
        // nextId makes the id follow the table's existing rows. The id is returned so trades can
        // refer to the new maker.
        user.addProperty("id", server.store().nextId("users"));
        user.addProperty("phone", phone);
        // phone.substring(7) keeps the last four digits of an 11-digit phone, so 13900000001 gives
        // a name ending in 0001.
        user.addProperty("name", "用户" + phone.substring(7));
        user.addProperty("avatar", "https://backend.example/uploads/avatar.png");
        // Gson stores a null parent as JSON null, which these tests use for a maker with no
        // superior.
        user.addProperty("parent_id", parent);
        user.addProperty("created_at", createdAt);
        // Without a level, the user gets no levels object at all. With one, the level is keyed by
        // policy id "1".
        if (level != null) {
            JsonObject levels = new JsonObject();
            levels.addProperty("1", level);
            user.add("levels", levels);
        }
        server.store().insert("users", user);
        return user.get("id").getAsString();
    }

    private static void add(String table, String... fields) {
        JsonObject row = new JsonObject();
        // Fields come as name/value pairs. An odd count throws ArrayIndexOutOfBoundsException when
        // the last name looks for its value.
        for (int i = 0; i < fields.length; i += 2) {
            row.addProperty(fields[i], fields[i + 1]);
        }
        server.store().insert(table, row);
    }

    private static String policyPage(String id) {
        // Reads the product's unscramble_url and passes it through served, the same way the share
        // link is handled.
        return served(server.store().find("products", "id", id).get("unscramble_url").getAsString());
    }

    private static void loadMore(Activity screen) {
        loadMore(screen, R.id.srl_mrm_list);
    }

    private static List<String> levels(MyMakerActivity maker) {
        RecyclerView list = maker.findViewById(R.id.rv_mm_maker);
        List<String> rows = new ArrayList<>();
        // Reads each level row's name text in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(rowText(list, i, R.id.item_mM_level_name));
        }
        return rows;
    }

    private static List<String> ranks(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Joins each row's name and figure with a space, giving strings such as a name
            // followed by ¥5000.00.
            rows.add(rowText(list, i, R.id.item_rank_tv_name) + " " + rowText(list, i, R.id.item_rank_tv_number));
        }
        return rows;
    }

    private static String mine(Activity rank) {
        // The own-place strip sits outside the list. Its rank, name and figure are joined with
        // spaces, the figure coming from a view with the id item_mrm_iv_num.
        return text(rank, R.id.item_rl_tv_rank) + " " + text(rank, R.id.item_rank_tv_name) + " " + text(rank, R.id.item_mrm_iv_num);
    }

    /** The last request the SDK handed to WeChat, read back the way WeChat reads it. */
    private static SendMessageToWX.Req sentToWeChat() {
        // The SDK starts WeChat's activity from the application context, so the intent is taken
        // from the shadow application. Each call consumes one started intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // fromBundle rebuilds the request from the extras the SDK wrote into the intent.
        req.fromBundle(intent.getExtras());
        return req;
    }

    /** Whether the pager holds n pages, each showing a served 180 x 320 poster. */
    private static boolean posters(ViewPager pager, int n) {
        // Each poll advances the main looper by 20 ms, so work posted to it, such as image
        // loading, can progress between checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (int i = 0; i < pager.getChildCount(); i++) {
            Drawable d = ((ImageView) pager.getChildAt(i)).getDrawable();
            // A page counts only when its drawable is a bitmap 320 pixels high, so placeholders or
            // images still loading fail the check.
            if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap().getHeight() != 320) {
                return false;
            }
        }
        // The child count is checked last: a pager whose existing pages are all loaded still fails
        // until exactly n children exist.
        return pager.getChildCount() == n;
    }

    private static int res(View view) {
        // Robolectric records the resource id each drawable was created from, which tells which
        // dot image a view has as its background.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // The view found must be a TextView, otherwise the cast throws ClassCastException.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}

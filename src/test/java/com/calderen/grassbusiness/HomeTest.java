/*
 * Drives MainActivity and the screens it opens through Robolectric against the backend from
 * AppTest. A test seeds backend tables with rows, logs in on OriginActivity, opens the intent that
 * login starts, then checks texts, started intents, toasts and dialogs. Figures arrive by request,
 * so checks on them first wait with waitUntil for a field to fill. The backend.version system
 * property sets the version the backend reports, which drives the update offer; a cleared property
 * or 1.0.16 brings no offer. Badge tests send push broadcasts on the Robolectric application.
 */
package com.calderen.grassbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calderen.grassbusiness.activities.MainActivity;
import com.calderen.grassbusiness.activities.OriginActivity;
import com.calderen.grassbusiness.activities.StartActivity;
import com.calderen.grassbusiness.activities.WebViewActivity;
import com.calderen.grassbusiness.activities.index.EquipmentManagementActivity;
import com.calderen.grassbusiness.activities.index.EquipmentProcurementActivity;
import com.calderen.grassbusiness.activities.index.MakerClassroomActivity;
import com.calderen.grassbusiness.activities.index.MerchantManagementActivity;
import com.calderen.grassbusiness.activities.index.MyWalletActivity;
import com.calderen.grassbusiness.activities.index.PerformanceManagementActivity;
import com.calderen.grassbusiness.activities.mine.AuthorizationCertificateActivity;
import com.calderen.grassbusiness.activities.mine.BankCardActivity;
import com.calderen.grassbusiness.activities.mine.MessageNotificationActivity;
import com.calderen.grassbusiness.activities.mine.OrderManagementActivity;
import com.calderen.grassbusiness.activities.mine.PersonalInformationActivity;
import com.calderen.grassbusiness.activities.mine.RealNameVerificationActivity;
import com.calderen.grassbusiness.activities.mine.SettingActivity;
import com.calderen.grassbusiness.activities.mine.ShippingAddressActivity;
import com.calderen.grassbusiness.activities.profit.ActivateRewardActivity;
import com.calderen.grassbusiness.activities.profit.DevelopmentAwardActivity;
import com.calderen.grassbusiness.activities.profit.MemberCommissionActivity;
import com.calderen.grassbusiness.activities.profit.ProfitSharingIncomeActivity;
import com.calderen.grassbusiness.activities.profit.PromotionRewardActivity;
import com.calderen.grassbusiness.activities.profit.ServiceCommissionActivity;
import com.calderen.grassbusiness.activities.profit.TeamCommissionActivity;
import com.calderen.grassbusiness.activities.profit.TeamShareActivity;
import com.calderen.grassbusiness.activities.team.MyMakerActivity;
import com.calderen.grassbusiness.activities.team.ProfitSharingPolicyActivity;
import com.calderen.grassbusiness.activities.team.RankListActivity;
import com.calderen.grassbusiness.fragments.MineFragment;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.receiver.PushMessageReceiver;
import com.calderen.grassbusiness.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** MainActivity's four tabs, the update offer and the push badge. */
public class HomeTest extends AppTest {

    /**
     * System properties last for the whole test process, so a version set by one test is removed
     * here; otherwise later tests' login and main screens would meet an update dialog.
     */
    @After
    public void noNewerVersion() {
        System.clearProperty("backend.version");
    }

    @Test
    public void mainShowsFourTabsThatSwitchPagesButNotBySwiping() {
        // login types the phone and password on a new OriginActivity and returns the intent it
        // starts; open builds that activity as the system would.
        MainActivity main = open(login("13800000001", "123456"));
        TabLayout tabs = main.findViewById(R.id.main_tabLayout);
        NoScrollViewPager pager = main.findViewById(R.id.main_viewpager);
        String[] titles = {"首页", "团队", "收益", "我的"};
        assertEquals(4, tabs.getTabCount());
        int[] icons = {R.drawable.index_tag, R.drawable.team_tag, R.drawable.profit_tag, R.drawable.mine_tag};
        for (int i = 0; i < 4; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.textview)).getText().toString());
            // The icon is checked by the resource id its drawable was created from, which
            // Robolectric's shadow records.
            assertEquals(icons[i], shadowOf(((ImageView) tab.findViewById(R.id.imageview)).getDrawable()).getCreatedFromResId());
        }
        // all four pages are in the window at once
        assertTrue(main.findViewById(R.id.tv_index_equipment_management).isShown());
        // Four children while item 0 is current means no page is left out for being away from the
        // current one.
        assertEquals(4, pager.getChildCount());

        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
        // Selecting a tab sets the window's status bar colour: the theme colour on the mine tab at
        // 3, white on the team tab at 1.
        assertEquals(main.getColor(R.color.theme_color), main.getWindow().getStatusBarColor());
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getColor(R.color.white), main.getWindow().getStatusBarColor());

        // A down touch at (10, 10): the pager neither intercepts nor consumes it and the current
        // item stays 1, so a swipe can't begin and only the tabs change the page.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void homeTabOpensTheFourBusinessScreens() {
        MainActivity main = open(login("13800000001", "123456"));
        assertOpens(main, R.id.tv_index_equipment_management, EquipmentManagementActivity.class);
        assertOpens(main, R.id.tv_index_equipment_procurement, EquipmentProcurementActivity.class);
        assertOpens(main, R.id.tv_index_maker_classroom, MakerClassroomActivity.class);
        // assertOpens returns the started intent; opening it lets the test read the title the
        // performance screen shows.
        Activity performance = open(assertOpens(main, R.id.tv_index_performance_management, PerformanceManagementActivity.class));
        assertEquals("业绩管理", text(performance, R.id.tv_project_title));
    }

    /** Procurement and classroom without their tabs, after a failed or an empty answer: refresh and load more ask nothing. */
    @Test
    public void procurementAndClassroomWithoutTabsRefreshAndLoadMoreNothing() {
        login("13800000001", "123456");
        List<Class<? extends Activity>> screens = Arrays.asList(EquipmentProcurementActivity.class, MakerClassroomActivity.class);
        int[] lists = {R.id.srl_ep_list, R.id.srl_dmd_list};
        // The four runs alternate the two screens by run % 2, even runs procurement and odd runs
        // classroom, and lists holds each screen's refresh layout id in the same order. Runs 0 and
        // 1 build the screen inside failing, so its first requests get the error answer and
        // failing returns once the error toast shows; runs 2 and 3 empty the categories and
        // classifies tables and let the replies arrive.
        for (int run = 0; run < 4; run++) {
            Class<? extends Activity> cls = screens.get(run % 2);
            Activity[] screen = new Activity[1];
            if (run < 2) {
                failing(() -> screen[0] = Robolectric.buildActivity(cls).setup().get());
            } else {
                rows("categories");
                rows("classifies");
                screen[0] = Robolectric.buildActivity(cls).setup().get();
                settle();
            }
            SmartRefreshLayout list = screen[0].findViewById(lists[run % 2]);
            // No assertion follows: the run passes when the refresh and both load-mores raise
            // nothing, and each loadMore waits until autoLoadMore is accepted, so the second also
            // waits for the first to end.
            list.autoRefresh();
            loadMore(list);
            loadMore(list);
        }
    }

    @Test
    public void teamTabShowsTheTeamFiguresOfTheStoredData() {
        // Adds user 9, with parent id 2, to the seeded users instead of replacing the table.
        server.store().table("users").add(row("{id:'9', phone:'13800000009', name:'孙丽', parent_id:'2'}"));
        // Worked figures for the asserts below: the team is users 1 and 9 but not user 4, so team
        // trading is 12345 + 100000 = 112345 cents, shown as 1123.45, and own trading 12345 cents,
        // 123.45. The three team machines have act_state 1, 0 and 2; the two not at 0 give team
        // activation 2, and user 1's one at 1 gives own activation 1.
        rows("machines", "{user_id:'1', act_state:'1', bind_state:'1'}", "{user_id:'1', act_state:'0', bind_state:'0'}",
                "{user_id:'9', act_state:'2', bind_state:'1'}", "{user_id:'4', act_state:'1', bind_state:'1'}");
        rows("trades", "{user_id:'1', amount:12345}", "{user_id:'9', amount:100000}", "{user_id:'4', amount:500}");
        MainActivity main = open(login("13800000001", "123456"));
        // The figures come in after the main screen starts, so the test waits for the trading line
        // to fill before reading any of them.
        waitUntil(() -> !text(main, R.id.tv_team_trading).isEmpty());
        assertEquals("3", text(main, R.id.tv_team_my_maker));
        assertEquals("1", text(main, R.id.tv_team_my_merchants));
        assertEquals("3", text(main, R.id.tv_team_total_machine));
        assertEquals("团队交易：1123.45元", text(main, R.id.tv_team_trading));
        assertEquals("自有交易：123.45元", text(main, R.id.tv_team_own_trade));
        assertEquals("团队激活：2台", text(main, R.id.tv_team_act));
        assertEquals("自有激活：1台", text(main, R.id.tv_team_own_act));

        assertOpens(main, R.id.tv_team_maker, MyMakerActivity.class);
        assertOpens(main, R.id.tv_team_rank_list, RankListActivity.class);
        assertOpens(main, R.id.tv_team_psp, ProfitSharingPolicyActivity.class);
        assertOpens(main, R.id.tv_team_invitation, MerchantManagementActivity.class);
    }

    @Test
    public void profitTabShowsTheTotalsAndOpensEachList() {
        // Dates are built from today's date in the yyyy-MM-dd HH:mm:ss form the rows use, so the
        // today and yesterday figures hold on any day the test runs.
        String today = LocalDate.now() + " 10:00:00";
        String yesterday = LocalDate.now().minusDays(1) + " 10:00:00";
        // Worked figures: user 1 has 1000 + 2000 + 300 + 55 = 3355 cents, shown as ¥33.55; today's
        // are 1000 + 55 = 1055, shown as 10.55; yesterday's 2000, shown as 20.00. The team
        // commission at a fixed past date counts toward the total only, and user 2's 7000 counts
        // nowhere.
        rows("user_commissions", "{user_id:'1', total_amount:1000, created_at:'" + today + "'}",
                "{user_id:'2', total_amount:7000, created_at:'" + today + "'}");
        rows("activation_bonuses", "{user_id:'1', amount:2000, created_at:'" + yesterday + "'}");
        rows("team_commissions", "{user_id:'1', margin_total_amount:300, created_at:'2024-01-01 10:00:00'}");
        rows("team_bonuses", "{user_id:'1', amount:55, created_at:'" + today + "'}");
        // These four tables are emptied so only the rows above feed the totals.
        for (String t : new String[]{"deposit_bonuses", "vip_bonuses", "promotion_bonuses", "expand_bonuses"}) {
            rows(t);
        }
        MainActivity main = open(login("13800000001", "123456"));
        // Waits for the total to carry the ¥ sign before reading any figure, since they come by
        // request.
        waitUntil(() -> text(main, R.id.tv_profit_profit_total).startsWith("¥"));
        assertEquals("¥33.55", text(main, R.id.tv_profit_profit_total));
        assertEquals("10.55", text(main, R.id.tv_profit_today_profit));
        assertEquals("20.00", text(main, R.id.tv_profit_yesterday_profit));
        assertEquals("¥10.00", text(main, R.id.tv_profit_user_commissions));
        assertEquals("¥20.00", text(main, R.id.tv_profit_activation_bonuses));
        assertEquals("¥3.00", text(main, R.id.tv_profit_team_commissions));
        assertEquals("¥0.00", text(main, R.id.tv_profit_vip_bonuses));
        assertEquals("¥0.55", text(main, R.id.tv_profit_team_bonuses));

        assertOpens(main, R.id.rl_profit_user_commissions, ProfitSharingIncomeActivity.class);
        assertOpens(main, R.id.rl_profit_activation_bonuses, ActivateRewardActivity.class);
        assertOpens(main, R.id.rl_profit_deposit_bonuses, ServiceCommissionActivity.class);
        assertOpens(main, R.id.rl_profit_expand_bonuses, DevelopmentAwardActivity.class);
        assertOpens(main, R.id.rl_profit_promotion_bonuses, PromotionRewardActivity.class);
        assertOpens(main, R.id.rl_profit_vip_bonuses, MemberCommissionActivity.class);
        assertOpens(main, R.id.rl_profit_team_commissions, TeamCommissionActivity.class);
        // The team share entry is the text view itself, not an rl_ row like the others, and its
        // screen is opened to read its title.
        Activity teamShare = open(assertOpens(main, R.id.tv_profit_team_bonuses, TeamShareActivity.class));
        assertEquals("团队分润", text(teamShare, R.id.tv_project_title));
    }

    @Test
    public void mineTabShowsTheProfileAndBalanceAndOpensEachEntry() {
        // User 1's two wallets add to 12345 + 55 = 12400 cents, shown as ¥124.00; user 2's wallet
        // is left out.
        rows("wallets", "{user_id:'1', balance:12345}", "{user_id:'1', balance:55}", "{user_id:'2', balance:999}");
        MainActivity main = open(login("13800000001", "123456"));
        waitUntil(() -> !text(main, R.id.tv_mine_balance).isEmpty());
        assertEquals("¥124.00", text(main, R.id.tv_mine_balance));
        assertEquals("张伟", text(main, R.id.tv_mine_username));
        assertEquals("13800000001", text(main, R.id.tv_mine_phone));
        assertEquals("已实名", text(main, R.id.tv_mine_shiming));

        // Clicks again until the started intent carries adv_url: a click made before that value is
        // ready can start the web screen without it. Each attempt clicks and waits for a started
        // intent inside the loop.
        Intent[] service = new Intent[1];
        waitUntil(() -> (service[0] = assertOpens(main, R.id.tv_mine_customer_service, WebViewActivity.class))
                .getStringExtra("adv_url") != null);
        WebViewActivity web = open(service[0]);
        // The customer service page is loaded from the local backend's port.
        assertEquals("http://127.0.0.1:" + server.port() + "/customer_service",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        assertOpens(main, R.id.rl_mine_personal_info, PersonalInformationActivity.class);
        assertOpens(main, R.id.tv_mine_order_management, OrderManagementActivity.class);
        assertOpens(main, R.id.tv_mine_bank_card, BankCardActivity.class);
        assertOpens(main, R.id.tv_mine_message, MessageNotificationActivity.class);
        assertOpens(main, R.id.tv_mine_address, ShippingAddressActivity.class);
        assertOpens(main, R.id.tv_mine_coa, AuthorizationCertificateActivity.class);
        assertOpens(main, R.id.tv_mine_setting, SettingActivity.class);
        assertOpens(main, R.id.rl_index_my_wallet, MyWalletActivity.class);
        // For a verified user the verification row starts nothing.
        click(main, R.id.ll_mine_shiming);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mineTabKeepsItsBalanceWhenAReplyCarriesNone() {
        MainActivity main = open(login("13800000001", "123456"));
        waitUntil(() -> !text(main, R.id.tv_mine_balance).isEmpty());
        String balance = text(main, R.id.tv_mine_balance);
        // The fragment is found among the main screen's fragments so its onResume can be called
        // directly, with no lifecycle change of the activity.
        Fragment mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        // The two bodies are a success code without data and with empty data; answering serves
        // every request with the body until two have been answered, then settle lets the replies
        // be handled before the balance is compared.
        for (String body : new String[]{"{\"code\":1}", "{\"code\":1,\"data\":{}}"}) {
            answering(body, mine::onResume, answered -> answered == 2);
            settle();
            assertEquals(balance, text(main, R.id.tv_mine_balance));
        }
    }

    @Test
    public void unverifiedUserSeesTheStateAndIsSentToVerification() {
        // The intent login returns isn't opened; MainActivity is built directly and its
        // verification state read straight after setup, with no wait for replies.
        login("13800000002", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("未实名", text(main, R.id.tv_mine_shiming));
        assertOpens(main, R.id.ll_mine_shiming, RealNameVerificationActivity.class);
    }

    @Test
    public void tabEntriesRefuseWithoutNetwork() {
        MainActivity main = open(login("13800000001", "123456"));
        // Clearing the active network info makes the app see no network; each entry must then show
        // the network-error toast and start nothing.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.tv_index_maker_classroom, R.id.tv_team_rank_list,
                R.id.rl_profit_vip_bonuses, R.id.tv_mine_customer_service}) {
            // Toasts are reset per entry so the previous entry's toast can't satisfy the check.
            ShadowToast.reset();
            click(main, id);
            assertEquals("网络异常!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        // exits runs the key press under a security manager that records and stops System.exit, so
        // the process survives a real exit attempt.
        MainActivity main = open(login("13800000001", "123456"));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(exits(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Sleeping past two seconds makes the next press count as a first press again, so it
        // toasts instead of exiting; the press right after it exits and finishes the screen.
        Thread.sleep(2100);
        ShadowToast.reset();
        assertFalse(exits(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(exits(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedOnLoginAndMain() {
        // 1.0.17 is newer than the app's 1.0.16, so the login screen offers the update once its
        // version answer arrives.
        System.setProperty("backend.version", "1.0.17");
        Robolectric.buildActivity(OriginActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("有新版本更新!", ((TextView) dialog.findViewById(R.id.tip)).getText().toString());
        assertEquals("发现新版本 1.0.17", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("以后再说", ((TextView) dialog.findViewById(R.id.cancle)).getText().toString());
        // On the login screen the later button ends the process and closes the dialog.
        assertTrue(exits(() -> dialog.findViewById(R.id.cancle).performClick()));
        assertFalse(dialog.isShowing());

        MainActivity main = open(login("13800000001", "123456"));
        // Waits for a dialog of the main screen itself; a dialog's context wraps the activity, so
        // its base context is compared.
        waitUntil(() -> ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext() == main);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The confirm button opens the download as an ACTION_VIEW intent on the backend's apk path
        // for the offered version, and closes the offer.
        offer.findViewById(R.id.ok).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:" + server.port() + "/download/app-1.0.17.apk", download.getDataString());
        assertFalse(offer.isShowing());
    }

    @Test
    public void onlyAStrictlyNewerVersionIsOffered() {
        // null leaves backend.version unset and 1.0.16 equals the app's version; neither may bring
        // a dialog.
        for (String version : new String[]{null, "1.0.16"}) {
            if (version != null) {
                System.setProperty("backend.version", version);
            }
            Robolectric.buildActivity(OriginActivity.class).setup();
            // a later answer of the same server: the screen's own answer has come by then
            JSONObject[] answer = new JSONObject[1];
            // The test's own request goes through the same NetData path as the screen's; the
            // callback keeps the answer once it comes.
            NetData.get("https://api.backend.example/api/version", new HashMap<>(), "t", new NetData.CallBackJSON() {
                @Override
                public void succeed(JSONObject json, String tag) {
                    answer[0] = json;
                }

                @Override
                public void failed(JSONObject json) {
                }
            });
            // Once the test's answer has come and the main looper has run, a dialog from the
            // screen's answer would already be shown; the assert's message names the version under
            // test.
            waitUntil(() -> answer[0] != null);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(version, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void versionsAreComparedPartByPartAsNumbers() {
        // Logged in once; the returned intent is opened anew for each version.
        Intent mainScreen = login("13800000001", "123456");
        // the app is 1.0.16
        String[] versions = {"1.1.0", "1.0.17-beta", "0.99.99"};
        // 1.1.0 is newer by its second part, 1.0.17-beta by its third part (17 above 16) despite
        // the suffix, and 0.99.99 is older by its first part though its later parts are higher.
        boolean[] newer = {true, true, false};
        for (int i = 0; i < versions.length; i++) {
            System.setProperty("backend.version", versions[i]);
            assertOffer(Robolectric.buildActivity(OriginActivity.class).setup().get(), newer[i]);
            assertOffer(open(mainScreen), newer[i]);
        }
    }

    @Test
    public void pushNotificationsCountOnTheBadgeUntilMainResumes() {
        Application app = RuntimeEnvironment.getApplication();
        // count is static and lasts across tests in the process, so it's zeroed first.
        PushMessageReceiver.count = 0;
        // Two pushes with the app's package as category are sent; once handled, the counter and
        // the last badge broadcast both read 2, naming StartActivity as the badged class.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(app.getPackageName());
        app.sendBroadcast(push);
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, PushMessageReceiver.count);
        assertEquals(2, lastBadge(app).getIntExtra("badge_count", -1));
        assertEquals(StartActivity.class.getName(), lastBadge(app).getStringExtra("badge_count_class_name"));

        // Opening the main screen resumes it, which sets the counter back to 0 and broadcasts a
        // badge of 0.
        open(login("13800000001", "123456"));
        assertEquals(0, PushMessageReceiver.count);
        assertEquals(0, lastBadge(app).getIntExtra("badge_count", -1));
    }

    /** The last badge count broadcast the app sent, or null. */
    private static Intent lastBadge(Application app) {
        // Walks all broadcasts the app sent and keeps the last BADGE_COUNT_UPDATE one, so the
        // result is the latest count; null when none was sent.
        Intent badge = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            badge = "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction()) ? i : badge;
        }
        return badge;
    }

    /** The screen shows the update offer, or hasn't once its own version answer has come. */
    private static void assertOffer(Activity screen, boolean offered) {
        // An offer only needs a wait for it to appear.
        if (offered) {
            waitUntil(() -> offersUpdate(screen));
            return;
        }
        // No offer can only be checked after the screen's version answer is in: the test sends its
        // own version request and, once that answer has come, takes the screen's earlier one as in
        // too, then runs the main looper before checking.
        boolean[] answered = new boolean[1];
        NetData.get("https://api.backend.example/api/version", new HashMap<>(), "t", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                answered[0] = true;
            }

            @Override
            public void failed(JSONObject json) {
            }
        });
        waitUntil(() -> answered[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offersUpdate(screen));
    }

    private static boolean offersUpdate(Activity screen) {
        // Shown dialogs stay in the list across the screens of one test, so only those with the
        // update dialog's tip view whose base context is this screen count.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.tip) != null
                && ((ContextWrapper) d.getContext()).getBaseContext() == screen);
    }

    /** Clicks the view and returns the screen it starts, which must be of the given class. */
    private static Intent assertOpens(Activity activity, int id, Class<? extends Activity> screen) {
        // Clicks, waits for the started intent, and compares its class name with the expected
        // screen's.
        click(activity, id);
        Intent next = nextStarted(activity);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** One row from JSON (single quotes allowed). */
    private static JsonObject row(String json) {
        // Parses one row so it can be added to a table without clearing the seeded rows.
        return JsonParser.parseString(json).getAsJsonObject();
    }
}

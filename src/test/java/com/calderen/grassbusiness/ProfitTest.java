/*
 * Exercises the reward lists opened from MainActivity's third tab, checking their rows, filters,
 * date ranges, search and paging against the records in the test server's store. Each screen is
 * reached through openFromProfitTab, and its list is found by whichever of three RecyclerView ids
 * it contains. Rows are read by binding every adapter position into a fresh view holder, so rows
 * beyond the screen are read too, and each row becomes its visible non-empty texts joined with
 * "|". Dates are set through the picker dialog's DatePicker and filters through the dialog's
 * lists, while waitUntil and waitForToast wait for the asynchronous replies.
 */
package com.calderen.grassbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.grassbusiness.activities.MainActivity;
import com.calderen.grassbusiness.activities.profit.TeamShareActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The reward lists opened from the profit tab, with their filters and paging. */
public class ProfitTest extends AppTest {

    @Test
    public void profitSharingIncomeListsTheRangeThenByPolicyAndMachineNumber() {
        Activity income = openFromProfitTab(R.id.rl_profit_user_commissions);
        // The range the screen starts with holds no rows, so the empty toast comes first.
        waitForToast("暂无分润收益!");
        pickRange(income, "2024.06.01", "2024.06.30");
        assertEquals("2024.06.01-2024.06.30", text(income, R.id.tv_mc_date));
        // Two machines fall in the picked range; the first row lists model, machine number, type,
        // total, trade, commission and count amounts, then the reward time.
        waitUntil(() -> count(income) == 2);
        assertEquals("型号：智能POS|机具号：SN2000000003|机具类型：标准版|¥27.00|交易金额：¥5000.00|分润金额：¥25.00"
                + "|笔数金额：¥2.00|奖励时间：2024-06-12 09:30:00", rows(income).get(0));
        assertTrue(rows(income).get(1).startsWith("型号：电签POS|机具号：SN1000000014|"));

        click(income, R.id.tv_uc_screen);
        // Choosing a policy in the policy list also confirms the dialog, narrowing the list to
        // that model's single machine.
        choose(R.id.rv_md_screen_list, "智能POS");
        waitUntil(() -> count(income) == 1 && rows(income).get(0).contains("SN2000000003"));
        assertEquals("智能POS", text(income, R.id.tv_uc_screen));
        type(income, R.id.et_uc_input, "SN1");
        // Resetting toasts makes the next wait see a new empty toast rather than the one shown at
        // opening.
        ShadowToast.reset();
        // The policy filter stays set while searching, and no machine of that model starts with
        // "SN1", so the list becomes empty.
        click(income, R.id.tv_mc_search);
        waitForToast("暂无分润收益!");
        assertEquals(0, count(income));
    }

    @Test
    public void activateRewardListsAllThenOneRewardType() {
        Activity reward = openFromProfitTab(R.id.rl_profit_activation_bonuses);
        waitUntil(() -> count(reward) == 3);
        assertEquals("型号：智能POS|机具号：SN2000000003|¥30.00|奖励时间：2024-07-01 10:00:00", rows(reward).get(0));

        click(reward, R.id.tv_ar_reward);
        // The reward-type choice confirms through choose and leaves only the one matching reward.
        choose(R.id.rv_md_screen_list, "首次达标");
        waitUntil(() -> count(reward) == 1);
        assertEquals("型号：电签POS|机具号：SN1000000014|¥50.00|奖励时间：2024-06-20 10:00:00", rows(reward).get(0));
        assertEquals("首次达标", text(reward, R.id.tv_ar_reward));
    }

    @Test
    public void reopenedFilterConfirmsTheChoiceItShows() {
        Activity reward = openFromProfitTab(R.id.rl_profit_activation_bonuses);
        waitUntil(() -> count(reward) == 3);
        click(reward, R.id.tv_ar_reward);
        choose(R.id.rv_md_screen_list, "首次达标");
        waitUntil(() -> count(reward) == 1);
        // opened again, confirmed without a tap
        click(reward, R.id.tv_ar_reward);
        // Confirming the reopened dialog untouched must keep the shown choice instead of falling
        // back to all rewards.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_md_screen_confirm).performClick();
        assertEquals("首次达标", text(reward, R.id.tv_ar_reward));
        // Lets any reload triggered by the confirm finish before the count is checked still 1.
        settle();
        assertEquals(1, count(reward));
    }

    @Test
    public void serviceCommissionListsTheUsersRecordsOfTheRangeAndSearches() {
        Activity service = openFromProfitTab(R.id.rl_profit_deposit_bonuses);
        waitForToast("暂无服务佣金!");
        pickRange(service, "2024.06.01", "2024.06.30");
        waitUntil(() -> count(service) == 2);
        assertEquals("型号：智能POS|机具号：SN2000000003|¥49.00|奖励类型：服务佣金|奖励时间：2024-06-20 16:00:00",
                rows(service).get(0));

        // A partial machine number narrows the range's two records to one.
        type(service, R.id.et_uc_input, "SN1000");
        click(service, R.id.tv_mc_search);
        waitUntil(() -> count(service) == 1);
        assertTrue(rows(service).get(0).contains("机具号：SN1000000014|¥99.00|"));
    }

    @Test
    public void developmentAwardListsThePartnersRewardsAndFindsThemByTheirMachines() {
        Activity award = openFromProfitTab(R.id.rl_profit_expand_bonuses);
        waitForToast("暂无拓展奖励!");
        pickRange(award, "2024.06.01", "2024.06.01");
        // A single-day range still finds two rows, each listing its partner, trade total, machine
        // counts and settlement month.
        waitUntil(() -> count(award) == 2);
        assertEquals(Arrays.asList(
                "王强\t13800000003|型号：智能POS|交易总额：8000.00|入网机器：5台|¥80.00|活跃机器：3台|结算月份：2024-05",
                "李娜\t13800000002|型号：电签POS|交易总额：15000.00|入网机器：12台|¥200.00|活跃机器：8台|结算月份：2024-05"),
                rows(award));

        // Searching by a partner's machine number finds that partner's row, although the row
        // itself shows no machine number.
        type(award, R.id.et_uc_input, "SN2000000101");
        click(award, R.id.tv_mc_search);
        waitUntil(() -> count(award) == 1);
        assertTrue(rows(award).get(0).startsWith("王强"));
    }

    @Test
    public void promotionRewardListsThePartnersRewards() {
        Activity promotion = openFromProfitTab(R.id.rl_profit_promotion_bonuses);
        waitUntil(() -> count(promotion) == 2);
        // The partner's name and phone come as one text separated by a tab.
        assertEquals(Arrays.asList("王强\t13800000003|奖励时间：2024-03-15 14:20:00|¥50.00",
                "李娜\t13800000002|奖励时间：2024-02-10 09:30:00|¥50.00"), rows(promotion));
    }

    @Test
    public void memberCommissionListsVipRewardsByPolicyAndRewardType() {
        Activity member = openFromProfitTab(R.id.rl_profit_vip_bonuses);
        waitForToast("暂无会员佣金!");
        pickRange(member, "2024.06.01", "2024.06.30");
        waitUntil(() -> count(member) == 3);
        assertEquals(Arrays.asList(
                "型号：智能POS|机具号：SN2000000003|¥90.00|奖励类型：VIP一年奖励|奖励时间：2024-06-25 10:00:00",
                "型号：电签POS|机具号：SN1000000015|¥50.00|奖励类型：VIP半年奖励|奖励时间：2024-06-18 10:00:00",
                "型号：电签POS|机具号：SN1000000014|¥10.00|奖励类型：VIP一个月奖励|奖励时间：2024-06-08 10:00:00"),
                rows(member));

        click(member, R.id.tv_uc_screen);
        // The reward type is picked first because a tap in the policy list confirms and closes the
        // dialog.
        choose(R.id.rv_md_screen_reward, "半年VIP");
        choose(R.id.rv_md_screen_list, "电签POS");
        waitUntil(() -> count(member) == 1);
        assertTrue(rows(member).get(0).contains("VIP半年奖励"));
        // The screen's filter label shows the chosen policy, not the reward type.
        assertEquals("电签POS", text(member, R.id.tv_uc_screen));
    }

    @Test
    public void teamCommissionListsThePartnersMargins() {
        Activity team = openFromProfitTab(R.id.rl_profit_team_commissions);
        waitForToast("暂无团队分润!");
        pickRange(team, "2024.06.01", "2024.06.30");
        waitUntil(() -> count(team) == 2);
        assertEquals("王强\t13800000003|型号：智能POS|机具号：SN2000000101|¥1.20|交易金额：1000.00|笔数差金额：0.20"
                + "|分润差金额：1.00|奖励时间：2024-06-15 13:00:00", rows(team).get(0));
    }

    @Test
    public void teamShareShowsItsTitle() {
        MainActivity main = profitTab();
        // The team share entry only opens TeamShareActivity, whose title is then checked.
        click(main, R.id.tv_profit_team_bonuses);
        Intent next = nextStarted(main);
        assertEquals(TeamShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("团队分润", text(open(next), R.id.tv_project_title));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRefreshStartsAgain() {
        // Twelve added rows plus the two seeded ones make 14: page one shows 10 and one load more
        // adds 4.
        add("promotion_bonuses", 12);
        Activity promotion = openFromProfitTab(R.id.rl_profit_promotion_bonuses);
        SmartRefreshLayout list = promotion.findViewById(R.id.srl_da_list);
        waitUntil(() -> count(promotion) == 10);
        loadMore(list);
        waitUntil(() -> count(promotion) == 14);
        // Added rows are dated now, so the oldest seeded row ends the list at index 13.
        assertEquals("李娜\t13800000002|奖励时间：2024-02-10 09:30:00|¥50.00", rows(promotion).get(13));
        // Resetting toasts lets the wait below see the empty toast of the second load more.
        ShadowToast.reset();
        loadMore(list);
        waitForToast("暂无推广奖励!");
        assertEquals(14, count(promotion));
        // Lets the finished load more settle before the refresh asks for page one again, dropping
        // back to 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        list.autoRefresh();
        waitUntil(() -> count(promotion) == 10);
    }

    /** Date, search and filter ask for page 1: each replaces the list, and load more goes on with page 2. */
    @Test
    public void pageOneReloadsReplaceTheListAndRestartPaging() {
        // The two arrays are index-aligned: each table is filled before its own entry is opened.
        String[] tables = {"user_commissions", "deposit_bonuses", "expand_bonuses", "vip_bonuses", "team_commissions"};
        int[] entries = {R.id.rl_profit_user_commissions, R.id.rl_profit_deposit_bonuses,
                R.id.rl_profit_expand_bonuses, R.id.rl_profit_vip_bonuses, R.id.rl_profit_team_commissions};
        MainActivity main = profitTab();
        for (int i = 0; i < tables.length; i++) {
            // Fifteen rows dated now fall in the range each screen starts with, as the first count
            // of 10 shows.
            add(tables[i], 15);
            click(main, entries[i]);
            Activity screen = open(nextStarted(main));
            // All five screens use the same refresh layout id, so one loop drives them all.
            SmartRefreshLayout list = screen.findViewById(R.id.srl_uc_list);
            waitUntil(() -> count(screen) == 10);
            // Each reload runs after a load more has reached 15 rows: a date pick keeping both
            // ends, a search with the current input, and the filter confirmed unchanged.
            for (Runnable reload : new Runnable[]{
                    () -> pickRange(screen, null, null),
                    () -> click(screen, R.id.tv_mc_search),
                    () -> {
                        click(screen, R.id.tv_uc_screen);
                        ShadowDialog.getLatestDialog().findViewById(R.id.tv_md_screen_confirm).performClick();
                    }}) {
                loadMore(list);
                waitUntil(() -> count(screen) == 15);
                reload.run();
                // Each reload must replace the list with page one, dropping it back to 10 rows.
                waitUntil(() -> count(screen) == 10);
            }
            // The final load more must again reach 15, so paging continued with page 2 after the
            // reloads.
            loadMore(list);
            waitUntil(() -> count(screen) == 15);
        }
    }

    @Test
    public void reversedRangeIsRefusedAndTheListKept() {
        Activity team = openFromProfitTab(R.id.rl_profit_team_commissions);
        waitForToast("暂无团队分润!");
        pickRange(team, "2024.06.01", "2024.06.30");
        waitUntil(() -> count(team) == 2);
        // A start later than the end is refused with a toast, and the two rows of the earlier
        // range stay.
        pickRange(team, "2024.06.20", "2024.06.10");
        waitForToast("开始日期不能晚于结束日期");
        assertEquals(2, count(team));
    }

    private static MainActivity profitTab() {
        // Tab index 2 is the profit tab.
        MainActivity main = open(login("13800000001", "123456"));
        ((TabLayout) main.findViewById(R.id.main_tabLayout)).getTabAt(2).view.performClick();
        return main;
    }

    private static Activity openFromProfitTab(int entry) {
        MainActivity main = profitTab();
        click(main, entry);
        return open(nextStarted(main));
    }

    /** Adds n rows of the user 1, dated now, with every amount field the lists read. */
    private static void add(String table, int n) {
        // Every row gets the current time, and month takes its first seven characters, the
        // "yyyy-MM" part.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (int i = 0; i < n; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", server.store().nextId(table));
            row.addProperty("user_id", "1");
            row.addProperty("partner_id", "2");
            row.addProperty("agent_policy_id", "1");
            // Machine numbers are zero-padded to nine digits, so i = 5 gives "T000000005".
            row.addProperty("machine_number", String.format("T%09d", i));
            row.addProperty("type", "1");
            row.addProperty("month", now.substring(0, 7));
            row.addProperty("created_at", now);
            // Every amount and count field is set to "100" so whichever fields a list binds are
            // present.
            for (String field : new String[]{"amount", "total_amount", "trade_amount", "trade_commission_amount",
                    "count_commission_amount", "margin_total_amount", "margin_trade_commission_amount",
                    "margin_count_commission_amount", "machine_count", "live_count"}) {
                row.addProperty(field, "100");
            }
            server.store().insert(table, row);
        }
    }

    /** Picks the range "yyyy.MM.dd" in the time picker and finishes; null keeps that end. */
    private static void pickRange(Activity screen, String start, String end) {
        click(screen, R.id.tv_mc_date);
        Dialog picker = ShadowDialog.getLatestDialog();
        DatePicker wheel = find(picker.getWindow().getDecorView(), DatePicker.class);
        // Each end is chosen with its radio button before the wheel is set; a null date skips
        // setDate, leaving the wheel as it shows that end.
        picker.findViewById(R.id.rb_pd_start).performClick();
        setDate(wheel, start);
        picker.findViewById(R.id.rb_pd_end).performClick();
        setDate(wheel, end);
        picker.findViewById(R.id.tv_finish).performClick();
    }

    private static void setDate(DatePicker wheel, String date) {
        if (date != null) {
            // DatePicker months count from 0, so a month 6 in "y.m.d" is passed as 5.
            String[] ymd = date.split("\\.");
            wheel.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        }
    }

    /** Taps the named entry in a list of the open filter dialog; a tap in the policy list also confirms. */
    private static void choose(int listId, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(listId);
        for (View row : bind(list)) {
            // Rows are TextViews themselves; every row whose text matches is tapped.
            if (name.equals(((TextView) row).getText().toString())) {
                row.performClick();
            }
        }
        // Only the policy list confirms here, so a reward-type pick must come before it.
        if (listId == R.id.rv_md_screen_list) {
            dialog.findViewById(R.id.tv_md_screen_confirm).performClick();
        }
    }

    private static RecyclerView list(Activity screen) {
        // Screens are tried in order rv_uc_list, rv_ar_list, then rv_da_list, which is returned
        // without a check.
        return screen.findViewById(screen.findViewById(R.id.rv_uc_list) != null ? R.id.rv_uc_list
                : screen.findViewById(R.id.rv_ar_list) != null ? R.id.rv_ar_list : R.id.rv_da_list);
    }

    private static int count(Activity screen) {
        // Counts adapter items, not laid-out children, so rows off screen are counted too.
        return list(screen).getAdapter().getItemCount();
    }

    /** The visible non-empty texts of each row of the screen's list, joined with "|". */
    private static List<String> rows(Activity screen) {
        List<String> rows = new ArrayList<>();
        for (View row : bind(list(screen))) {
            List<String> texts = new ArrayList<>();
            collect(row, texts);
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<View> bind(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a new holder bound by the adapter itself, independent of what the
            // RecyclerView has laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text adds it; an empty TextView adds nothing, and only other ViewGroups
        // are searched further.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first and returns the first match, or null when the tree holds none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Drives the machine-management screens end to end against the backend data seeded by AppTest and
 * asserts both the texts shown and the rows in server.store(). Screens are reached by clicking a
 * view and opening the activity that the click started, and the tests wait for the lists that fill
 * asynchronously before reading them. management(), allocation() and confirmScreen() build on one
 * another to reach ever deeper screens as user 13800000001. filter and chooseStart operate the
 * filter dialog and the date-range dialog. Most expected counts and names come from the seed data,
 * so changing that data means changing these numbers.
 */
package com.calderen.grassbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.grassbusiness.activities.MainActivity;
import com.calderen.grassbusiness.activities.index.CheckMachineActivity;
import com.calderen.grassbusiness.activities.index.ConfirmDistributionActivity;
import com.calderen.grassbusiness.activities.index.DistributionRecordsActivity;
import com.calderen.grassbusiness.activities.index.EquipmentManagementActivity;
import com.calderen.grassbusiness.activities.index.MerchantManagementActivity;
import com.calderen.grassbusiness.activities.index.TeamEquipmentDetailsDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** Machine management, own and team machines, transfers to makers, terminal query. */
public class MachinesTest extends AppTest {

    @Test
    public void managementShowsTheCountsOfTheChosenPolicy() {
        EquipmentManagementActivity em = management();
        assertEquals("电签POS", text(em, R.id.tv_em_policy_list));
        // The counts are in the order total, inactive, active, unbound, bound, and each pair adds
        // up to the total: 13 + 2 = 15 and 12 + 3 = 15.
        assertCounts(em, "15", "13", "2", "12", "3");

        click(em, R.id.tv_em_policy_list);
        // The policy list is a PopupWindow, so it is found through the application's shadow rather
        // than the activity's views.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView policies = pop.getContentView().findViewById(R.id.rv_p_list);
        assertEquals(3, policies.getAdapter().getItemCount());
        // Position 1 is the second policy, which the title then shows as 智能POS.
        row(policies, 1).findViewById(R.id.item_pop_tv_policy_name).performClick();
        assertFalse(pop.isShowing());
        assertEquals("智能POS", text(em, R.id.tv_em_policy_list));
        // The counts reload after the choice, so the test waits for the new total before checking
        // all five: 2 + 1 = 3 and 2 + 1 = 3.
        waitUntil(() -> "3".equals(text(em, R.id.tv_em_total)));
        assertCounts(em, "3", "2", "1", "2", "1");
    }

    @Test
    public void ownMachinesByStateWithinTheChosenDates() {
        Activity own = next(management(), R.id.rl_em_myself_machine);
        RecyclerView list = own.findViewById(R.id.rv_dmd_list);
        // The seeded machines are older than the default 30 days.
        waitUntil(() -> own.findViewById(R.id.iv_dmd_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        // DatePicker months count from zero, so (2024, 0, 1) moves the range start to 2024-01-01,
        // which brings the seeded machines into range.
        chooseStart(own, 2024, 0, 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("机具号：SN1000000001", rowText(list, 0, R.id.item_tv_machine_number));
        assertEquals("未绑定", rowText(list, 0, R.id.item_tv_bind_state));
        // The first page holds 10 rows, and loading more adds the remaining 4 for 14.
        loadMore(own, R.id.srl_dmd_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 14);

        // Tab index 1 lists rows that carry a merchant and a bind time, and tab index 2 lists rows
        // with activation and type fields. The lists hold 4 and 3 rows.
        tab(own, R.id.ctl_dmd_title, 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("陈记便利店\t13900000013", rowText(list, 0, R.id.item_tv_merchant_name_phone));
        assertEquals("绑定时间：2024-05-10 10:00:00", rowText(list, 0, R.id.item_tv_time_at));
        tab(own, R.id.ctl_dmd_title, 2);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("已领取激活奖励", rowText(list, 1, R.id.item_tv_act_state));
        assertEquals("机具类型：免押版", rowText(list, 1, R.id.item_tv_merchant_type));
    }

    /** A failed page is asked for again; rows still shown while the next tab loads can scroll. */
    @Test
    public void ownMachinesRetryAFailedPageAndScrollWhileTheNextTabLoads() {
        Activity own = next(management(), R.id.rl_em_myself_machine);
        RecyclerView list = own.findViewById(R.id.rv_dmd_list);
        waitUntil(() -> own.findViewById(R.id.iv_dmd_no_data).getVisibility() == View.VISIBLE);
        chooseStart(own, 2024, 0, 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // The first page request after the first page is made to fail. Reaching 14 on the next
        // load more shows that page 2 was asked for again instead of being skipped.
        failing(() -> loadMore(own, R.id.srl_dmd_list));
        loadMore(own, R.id.srl_dmd_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 14);

        // The list is scrolled by 600 pixels while the second tab's 4 rows are still on their way.
        scrollWhileTheNextTabLoads(own, list, R.id.ctl_dmd_title, 600);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void teamMembersWithTheirCountsOpenTheirMachines() {
        Activity team = next(management(), R.id.rl_em_team_machine);
        RecyclerView list = team.findViewById(R.id.rv_mm_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Rows are found by their text, so the assertions do not depend on the order of the
        // members.
        int liNa = find(list, R.id.item_tv_merchant_name_phone, "李娜\t13800000002");
        assertEquals("出机数量：2台", rowText(list, liNa, R.id.item_tv_policy_name));
        assertEquals("激活数量：1台", rowText(list, liNa, R.id.item_tv_machine_number));

        type(team, R.id.et_mm_input, "王强");
        click(team, R.id.tv_mm_search);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("出机数量：1台", rowText(list, 0, R.id.item_tv_policy_name));

        // An empty search brings back more than the single 王强 row.
        type(team, R.id.et_mm_input, "");
        click(team, R.id.tv_mm_search);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        row(list, find(list, R.id.item_tv_merchant_name_phone, "李娜\t13800000002")).performClick();
        // The member screen opens from the started intent and repeats the count shown on the
        // member's row.
        TeamEquipmentDetailsDetailsActivity member = open(nextStarted(team));
        assertEquals("出机数量：2台", text(member, R.id.tv_ted_maker_machine_count));
        RecyclerView machines = member.findViewById(R.id.rv_tedd_list);
        chooseStart(member, 2024, 0, 1);
        waitUntil(() -> machines.getAdapter().getItemCount() == 1);
        assertEquals("机具号：SN1000000102", rowText(machines, 0, R.id.item_tv_machine_number));
    }

    /** A new range and a search each ask for page 1, and load more goes on with page 2. */
    @Test
    public void merchantsRestartPagingOnANewRangeOrSearch() {
        // Fifteen machines bound today fall inside the default date range. They therefore fill a
        // first page of 10, and load more brings the total to 15.
        String[] machines = new String[15];
        for (int i = 0; i < machines.length; i++) {
            machines[i] = "{machine_number:'SN" + i + "', user_id:'1', policy_id:'1', bind_state:'1', bind_at:'" + LocalDate.now() + "'}";
        }
        rows("machines", machines);
        login("13800000001", "123456");
        Activity mm = Robolectric.buildActivity(MerchantManagementActivity.class).setup().get();
        waitUntil(() -> count(mm, R.id.rv_mm_list) == 10);
        // Each reload runs once the list is at 15. Dropping back to 10 shows that page 1 replaced
        // the rows rather than being appended to them, and the final load more reaching 15 again
        // shows that paging went on with page 2.
        for (Runnable reload : new Runnable[]{() -> chooseStart(mm, 2024, 0, 1), () -> click(mm, R.id.tv_mm_search)}) {
            loadMore(mm, R.id.srl_mm_list);
            waitUntil(() -> count(mm, R.id.rv_mm_list) == 15);
            reload.run();
            waitUntil(() -> count(mm, R.id.rv_mm_list) == 10);
        }
        loadMore(mm, R.id.srl_mm_list);
        waitUntil(() -> count(mm, R.id.rv_mm_list) == 15);
    }

    @Test
    public void memberMachinesScrollSafelyWhileANewTabLoads() {
        login("13800000001", "123456");
        // The id extra names the member whose machines are listed; here it is the logged-in user's
        // own id, 1.
        TeamEquipmentDetailsDetailsActivity member = Robolectric.buildActivity(TeamEquipmentDetailsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamEquipmentDetailsDetailsActivity.class).putExtra("id", "1")).setup().get();
        RecyclerView machines = member.findViewById(R.id.rv_tedd_list);
        chooseStart(member, 2024, 0, 1);
        waitUntil(() -> machines.getAdapter().getItemCount() == 10);
        // The scroll is 2000 pixels, well past the 300-pixel viewport.
        scrollWhileTheNextTabLoads(member, machines, R.id.ctl_tedd_title, 2000);
        waitUntil(() -> machines.getAdapter().getItemCount() == 4);
    }

    /** Lays the list out short, picks the second tab and scrolls before that tab's rows arrive. */
    private static void scrollWhileTheNextTabLoads(Activity screen, RecyclerView list, int tabs, int dy) {
        // The list is measured and laid out at 1080 by 300 pixels so that scrollBy has laid-out
        // rows to move. The tab is switched before scrolling, so the scroll lands while the old
        // rows are still shown and the new tab's rows have not yet arrived.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        tab(screen, tabs, 1);
        list.scrollBy(0, dy);
    }

    @Test
    public void terminalQueryFindsMachinesByNumberPageByPage() {
        Activity query = next(management(), R.id.rl_em_terminal_query);
        RecyclerView list = query.findViewById(R.id.rv_tq_list);
        // The terminal query lists machines as soon as it opens, 10 per page, and reaches 20 after
        // one load more.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        loadMore(query, R.id.srl_tq_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);

        // A full serial number matches exactly one machine.
        type(query, R.id.et_tq_input, "SN2000000003");
        click(query, R.id.tv_tq_search);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("阳光水果店\t13900000203", rowText(list, 0, R.id.item_tv_merchant_name_phone));
        assertEquals("型号：智能POS", rowText(list, 0, R.id.item_tv_policy_name));

        // A new search starts again at page 1, so the next load more asks for page 2.
        type(query, R.id.et_tq_input, "SN1");
        click(query, R.id.tv_tq_search);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // The prefix SN1 matches 17 machines, so page 1 shows 10 and page 2 adds the remaining 7.
        loadMore(query, R.id.srl_tq_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 17);
    }

    @Test
    public void chosenMachinesMoveToTheChosenMaker() {
        // The prefix together with the begin and end suffixes picks SN1000000003 to SN1000000006,
        // which is four machines.
        ConfirmDistributionActivity confirm = confirmScreen("SN10000000", "03", "06");
        assertEquals("划拨给：李娜\t13800000002", text(confirm, R.id.tv_cd_name));
        assertEquals("划拨数量：4", text(confirm, R.id.tv_cd_num));
        assertEquals("设备型号：电签POS", text(confirm, R.id.tv_cd_policy));

        click(confirm, R.id.fb_cd_confirm);
        // A confirmed transfer starts machine management again.
        assertEquals(EquipmentManagementActivity.class.getName(), nextStarted(confirm).getComponent().getClassName());
        assertEquals("划拨成功", ShadowToast.getTextOfLatestToast());
        // holder reads the owner straight from the backend store. All four chosen machines now
        // belong to user 2, while SN1000000007, just past the range, stays with user 1.
        for (String number : Arrays.asList("SN1000000003", "SN1000000004", "SN1000000005", "SN1000000006")) {
            assertEquals("2", holder(number));
        }
        assertEquals("1", holder("SN1000000007"));
        // The last transfer to user 2 in the store is taken as the one just made, and it must list
        // all 4 machines.
        List<JsonObject> transfers = server.store().where("transfers", "to_user_id", "2");
        assertEquals(4, transfers.get(transfers.size() - 1).getAsJsonArray("machine_numbers").size());
    }

    @Test
    public void distributionRecordsOpenTheirMachineNumbers() {
        // The records screen is opened by the right-hand title button of the distribution screen.
        Activity records = next(next(management(), R.id.rl_em_machine_distribution), R.id.tv_project_right);
        RecyclerView list = records.findViewById(R.id.rv_dr_list);
        // The seed data holds one transfer to 李娜, covering 2 machines of the 电签POS policy.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("划拨给：李娜\t13800000002", rowText(list, 0, R.id.item_tv_merchant_name_phone));
        assertEquals("划拨数量：2台", rowText(list, 0, R.id.item_tv_policy_name));
        assertEquals("设备型号：电签POS", rowText(list, 0, R.id.item_tv_machine_number));

        // Opening a record lists its machine numbers, and position 1 is the second of the two.
        row(list, 0).performClick();
        CheckMachineActivity check = open(nextStarted(records));
        RecyclerView numbers = check.findViewById(R.id.rv_dr_list);
        waitUntil(() -> numbers.getAdapter().getItemCount() == 2);
        assertEquals("机具号：SN1000000102", rowText(numbers, 1, R.id.item_tv_md_machine_num));
    }

    @Test
    public void aFailedPageOfRecordsIsAskedForAgain() {
        // Fifteen transfers to user 2 fill a page of 10, and one further page brings the list to
        // 15.
        String[] transfers = new String[15];
        for (int i = 0; i < transfers.length; i++) {
            transfers[i] = "{id:'" + (i + 1) + "', user_id:'1', to_user_id:'2', policy_id:'1', machine_numbers:['SN1'], created_at:'2024-01-01'}";
        }
        rows("transfers", transfers);
        login("13800000001", "123456");
        Activity records = Robolectric.buildActivity(DistributionRecordsActivity.class).setup().get();
        waitUntil(() -> count(records, R.id.rv_dr_list) == 10);
        // The failed page must be asked for again: 10 + 5 = 15 only if page 2 is loaded on the
        // retry.
        failing(() -> loadMore(records, R.id.srl_dr_list));
        loadMore(records, R.id.srl_dr_list);
        waitUntil(() -> count(records, R.id.rv_dr_list) == 15);
    }

    @Test
    public void transferNeedsChosenMachinesAndAMaker() {
        Activity allocation = allocation();
        // The maker count must equal the number of users whose parent_id is 1, so it follows the
        // seed data.
        assertEquals(String.valueOf(server.store().where("users", "parent_id", "1").size()), text(allocation, R.id.tv_am_maker));
        assertEquals("14", text(allocation, R.id.tv_am_machine));
        RecyclerView list = allocation.findViewById(R.id.rv_am_list);
        // Choosing the policy at position 1 is what makes the check marks appear.
        filter(allocation, 1, "SN", "", "");
        waitUntil(() -> chk(list) == View.VISIBLE);
        assertEquals(View.VISIBLE, allocation.findViewById(R.id.rl_am_next).getVisibility());
        click(allocation, R.id.tv_am_select_partner);
        // Asking for a partner with no machine chosen only shows a toast and does not move on.
        assertEquals("请先选择要发机具!", ShadowToast.getTextOfLatestToast());

        // Clicking a row chooses that machine.
        row(list, 0).performClick();
        click(allocation, R.id.tv_am_select_partner);
        Activity makers = open(nextStarted(allocation));
        waitUntil(() -> count(makers, R.id.rv_sm_list) > 0);
        // Going on without a chosen maker is refused with a toast.
        click(makers, R.id.fb_sm_next);
        assertEquals("请选择合伙人!", ShadowToast.getTextOfLatestToast());

        // The filter's reset goes back to all policies, where machines can't be chosen.
        filter(allocation, -1, "", "", "");
        // The next-step bar hides at once, while the check marks disappear only after the list
        // reloads.
        assertEquals(View.GONE, allocation.findViewById(R.id.rl_am_next).getVisibility());
        waitUntil(() -> chk(list) == View.GONE);
    }

    @Test
    public void refusedTransferShowsTheReasonAndMovesNothing() {
        ConfirmDistributionActivity confirm = confirmScreen("SN10000000", "01", "02");
        server.store().find("machines", "machine_number", "SN1000000002").addProperty("bind_state", "1");
        click(confirm, R.id.fb_cd_confirm);
        waitForToast("机具SN1000000002已绑定或已激活，不能划拨");
        assertEquals("1", holder("SN1000000001"));

        server.store().find("machines", "machine_number", "SN1000000002").addProperty("user_id", "3");
        click(confirm, R.id.fb_cd_confirm);
        waitForToast("机具SN1000000002不属于您");
        assertEquals("1", holder("SN1000000001"));
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
        assertEquals(1, server.store().table("transfers").size());
    }

    @Test
    public void othersMachinesAndRecordsAreRefused() {
        login("13800000002", "123456");
        Robolectric.buildActivity(TeamEquipmentDetailsDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TeamEquipmentDetailsDetailsActivity.class).putExtra("id", "3")).setup();
        waitForToast("无权查看该创客的机具");
        Robolectric.buildActivity(CheckMachineActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CheckMachineActivity.class).putExtra("id", "1")).setup();
        waitForToast("划拨记录不存在");
    }

    /** Logs in user 1 and opens machine management from the home tab. */
    private static EquipmentManagementActivity management() {
        // Logs in as user 1 with the test password; the result of login is opened as MainActivity.
        MainActivity main = open(login("13800000001", "123456"));
        click(main, R.id.tv_index_equipment_management);
        EquipmentManagementActivity em = open(nextStarted(main));
        // The bound-count text turning non-empty is taken as the sign that the counts have loaded.
        waitUntil(() -> !text(em, R.id.item_tv_em_bound_machine).isEmpty());
        return em;
    }

    private static Activity allocation() {
        Activity allocation = next(management(), R.id.rl_em_machine_distribution);
        // The maker text is treated as loaded once it no longer contains a full-width colon, which
        // leaves the bare number that transferNeedsChosenMachinesAndAMaker compares.
        waitUntil(() -> count(allocation, R.id.rv_am_list) == 10
                && !text(allocation, R.id.tv_am_maker).contains("："));
        return allocation;
    }

    /** Filters policy 1's machines by serial, chooses them all and 李娜, and confirms. */
    private static ConfirmDistributionActivity confirmScreen(String prefix, String begin, String end) {
        Activity allocation = allocation();
        filter(allocation, 1, prefix, begin, end);
        RecyclerView machines = allocation.findViewById(R.id.rv_am_list);
        // Fewer than 10 rows signals that the filtered list has arrived, so a filter that matches
        // 10 or more machines would never satisfy this wait.
        waitUntil(() -> machines.getAdapter().getItemCount() < 10);
        // The select-all box chooses every row that the filter left.
        click(allocation, R.id.cb_am_all_in);
        click(allocation, R.id.tv_am_select_partner);
        Activity makers = open(nextStarted(allocation));
        RecyclerView list = makers.findViewById(R.id.rv_sm_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // In the maker list, the view with id item_tv_md_machine_num holds the name and phone.
        row(list, find(list, R.id.item_tv_md_machine_num, "李娜\t13800000002")).performClick();
        click(makers, R.id.fb_sm_next);
        return open(nextStarted(makers));
    }

    /** Sets the filter dialog: the policy at the position, or its reset for -1. */
    private static void filter(Activity allocation, int policy, String prefix, String begin, String end) {
        click(allocation, R.id.tv_am_screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView policies = dialog.findViewById(R.id.rv_md_screen_list);
        // The dialog's list must hold its 4 entries before a position can be clicked.
        waitUntil(() -> policies.getAdapter().getItemCount() == 4);
        // A negative policy takes the reset button instead of clicking a row.
        if (policy < 0) {
            dialog.findViewById(R.id.tv_md_screen_reset).performClick();
        } else {
            row(policies, policy).findViewById(R.id.item_btn_screen).performClick();
        }
        ((TextView) dialog.findViewById(R.id.et_ms_sn_top)).setText(prefix);
        ((TextView) dialog.findViewById(R.id.et_ms_sn_begin)).setText(begin);
        ((TextView) dialog.findViewById(R.id.et_ms_sn_end)).setText(end);
        // Confirming must close the dialog, and the assertion below checks that it did.
        dialog.findViewById(R.id.tv_md_screen_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Picks the range start in the date picker and confirms the range. */
    private static void chooseStart(Activity screen, int year, int month, int day) {
        click(screen, R.id.tv_mc_date);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The DatePicker has no id of its own. It is reached as child 1 of the grandparent of the
        // radio group, so this line depends on how the dialog's layout is nested.
        DatePicker date = (DatePicker) ((ViewGroup) picker.findViewById(R.id.rg_pd_date).getParent().getParent()).getChildAt(1);
        date.updateDate(year, month, day);
        // The start label shows the month plus one, so (2024, 0, 1) must read 2024.01.01, which
        // proves the picker change reached the label.
        assertEquals(String.format("%d.%02d.%02d", year, month + 1, day), ((TextView) picker.findViewById(R.id.rb_pd_start)).getText().toString());
        // The range takes effect only when the finish button is clicked.
        picker.findViewById(R.id.tv_finish).performClick();
        assertFalse(picker.isShowing());
    }

    private static Activity next(Activity from, int id) {
        click(from, id);
        return open(nextStarted(from));
    }

    /**
     * The expected counts follow the order of ids. Extra counts are ignored, and too few throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void assertCounts(Activity em, String... counts) {
        int[] ids = {R.id.tv_em_total, R.id.item_tv_em_inactive_machine, R.id.item_tv_em_active_machine,
                R.id.item_tv_em_unbound_machine, R.id.item_tv_em_bound_machine};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(counts[i], text(em, ids[i]));
        }
    }

    /** The visibility of the first machine's check mark. */
    private static int chk(RecyclerView list) {
        // Only the first row's check mark is read, and it stands for the whole list.
        return row(list, 0).findViewById(R.id.item_tv_chk).getVisibility();
    }

    private static String holder(String number) {
        // The owner comes from the backend store rather than from the screen, so it checks what
        // was actually saved.
        return server.store().find("machines", "machine_number", number).get("user_id").getAsString();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * A linear search that returns the first row whose view text matches exactly. An
     * AssertionError that names the text fails the test when no row matches.
     */
    private static int find(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text.equals(rowText(list, i, id))) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }
}

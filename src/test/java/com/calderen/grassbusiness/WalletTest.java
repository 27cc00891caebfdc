/*
 * Drives the wallet, withdrawal, bank card, performance and merchant screens under Robolectric
 * against the in-memory backend store. A @Before method seeds wallets, withdrawal records and
 * trades with amounts in hundredths, so 120000 shows as ¥1200.00; tests add rows of their own
 * before logging in. Screens are reached through helpers that log in, turn a main pager page and
 * tap an entry: mine, before and withdrawal chain into one another, and next pairs a tap with the
 * intent it starts. Picker dialogs are driven by finding their widgets with views, and pickCity
 * first joins the screen's parsing thread so the region data exists.
 */
package com.calderen.grassbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calderen.grassbusiness.activities.MainActivity;
import com.calderen.grassbusiness.activities.index.MyWalletActivity;
import com.calderen.grassbusiness.activities.index.WithdrawalActivity;
import com.calderen.grassbusiness.activities.index.WithdrawalBeforeActivity;
import com.calderen.grassbusiness.activities.index.WithdrawalRecordActivity;
import com.calderen.grassbusiness.activities.mine.AddBankCardActivity;
import com.calderen.grassbusiness.activities.mine.BankCardActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Wallets, withdrawals and their records, the bank card, performance and merchants. */
public class WalletTest extends AppTest {
    /**
     * Each fund has its own terms: commission 6% plus 200, bonus 8% plus 200, capitals 5% plus
     * 300. Fees are in hundredths, so 200 shows as 2.00.
     */
    private static final String TERMS = "{commission_tax:'0.06', bonus_tax:'0.08', capitals_tax:'0.05',"
            + " commission_fee:200, bonus_fee:200, capitals_fee:300}";
    /** A card number of the ICBC prefix 622202 that passes the Luhn check. */
    private static final String CARD = "6222020200001234562";

    @Before
    public void wallets() {
        // User 1 owns two wallets, for policies 1 and 2. User 3 owns one that has only a
        // commission amount. All three share TERMS.
        rows("wallets",
                "{id:'1', user_id:'1', policy_id:'1', balance:120000, commission_amount:52000, bonus_amount:18000,"
                        + " free_capitals_amount:30000, lock_capitals_amount:20000, policy:" + TERMS + "}",
                "{id:'2', user_id:'1', policy_id:'2', balance:23000, commission_amount:8000, bonus_amount:5000,"
                        + " free_capitals_amount:0, lock_capitals_amount:10000, policy:" + TERMS + "}",
                "{id:'3', user_id:'3', policy_id:'2', balance:20000, commission_amount:20000, policy:" + TERMS + "}");
        // Three records of user 1, one for each of fund types 2, 1 and 3. The next record inserted
        // gets id 4, which the withdrawal tests look up.
        rows("withdrawals",
                "{id:'1', user_id:'1', income_type:'2', amount:20000, tax_point:'0.06', fee:200,"
                        + " state:'1', created_at:'2024-05-02 09:00:00'}",
                "{id:'2', user_id:'1', income_type:'1', amount:30000, tax_point:'0.08', fee:200,"
                        + " state:'1', created_at:'2024-05-20 09:00:00'}",
                "{id:'3', user_id:'1', income_type:'3', amount:10000, tax_point:'0.05', fee:300,"
                        + " state:'2', created_at:'2024-06-15 09:00:00', handle_time:'2024-06-16 10:00:00'}");
        // Policy 1's 2024 trades are 500000, 250000 and 60000 by user 2 and 300000 by user 1.
        // Policy 2's are 120000 and 80000 by user 3. The 2023 trade falls outside a range starting
        // in 2024, and union_id marks two trades.
        rows("trades",
                "{user_id:'2', policy_id:'1', machine_number:'SN1', amount:500000, created_at:'2024-05-01 10:00:00'}",
                "{user_id:'2', policy_id:'1', machine_number:'SN1', amount:250000, created_at:'2024-05-03 11:00:00'}",
                "{user_id:'3', policy_id:'2', machine_number:'SN2', amount:120000, created_at:'2024-05-05 12:00:00', union_id:'1'}",
                "{user_id:'3', policy_id:'2', machine_number:'SN2', amount:80000, created_at:'2024-05-08 13:00:00'}",
                "{user_id:'2', policy_id:'1', machine_number:'SN3', amount:60000, created_at:'2024-05-12 14:00:00', union_id:'1'}",
                "{user_id:'1', policy_id:'1', machine_number:'SN4', amount:300000, created_at:'2024-05-15 15:00:00'}",
                "{user_id:'1', policy_id:'1', machine_number:'SN4', amount:90000, created_at:'2023-05-25 16:00:00'}");
    }

    @Test
    public void myWalletShowsTheTotalAndEachPolicysFunds() {
        MyWalletActivity mw = open(mine("13800000001", R.id.rl_index_my_wallet));
        // The total ¥1430.00 is the sum of user 1's two balances: 120000 + 23000 = 143000
        // hundredths.
        waitUntil(() -> count(mw, R.id.rv_mw_list) == 2);
        assertEquals("¥1430.00", text(mw, R.id.tv_mw_balance_total));
        View first = row(mw, R.id.rv_mw_list, 0);
        assertEquals("电签POS", text(first, R.id.tv_mw_policy_name));
        assertEquals("¥1200.00", text(first, R.id.item_mw_balance));
        assertEquals("¥520.00", text(first, R.id.item_tv_mw_commission_amount));
        assertEquals("¥180.00", text(first, R.id.item_tv_mw_bonus_amount));
        assertEquals("¥300.00", text(first, R.id.item_tv_em_free_capitals_amount));
        assertEquals("¥200.00", text(first, R.id.item_tv_em_lock_capitals_amount));
        assertEquals("智能POS", text(row(mw, R.id.rv_mw_list, 1), R.id.tv_mw_policy_name));
        // The toggle is checked against the visibility before the tap, not against a fixed value.
        int shown = first.findViewById(R.id.ll_mw_amount).getVisibility();
        first.findViewById(R.id.ll_mw_contain).performClick();
        assertNotEquals(shown, first.findViewById(R.id.ll_mw_amount).getVisibility());

        // The right title button opens the withdrawal records, and the balance button opens the
        // screen that picks a wallet.
        assertEquals(WithdrawalRecordActivity.class.getName(), next(mw, R.id.tv_project_right).getComponent().getClassName());
        assertEquals(WithdrawalBeforeActivity.class.getName(), next(mw, R.id.tv_mw_balance_withdrawal).getComponent().getClassName());
    }

    @Test
    public void withdrawalBeforeOpensTheWalletsWithdrawalOrTheBankCardFirst() {
        Activity wb = before("13800000001");
        assertEquals("电签POS", text(row(wb, R.id.rv_mwn_list, 0), R.id.tv_mwn_policy_title));
        assertEquals("¥1200.00", text(row(wb, R.id.rv_mwn_list, 0), R.id.tv_mwn_balance_total));
        // Row 1 is wallet 2, so "2" is passed as the id extra.
        row(wb, R.id.rv_mwn_list, 1).findViewById(R.id.tv_mwn_balance_withdrawal).performClick();
        Intent next = nextStarted(wb);
        assertEquals(WithdrawalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));

        // User 3 has no bank card, so the same tap opens the bank card screen instead.
        Activity noCard = before("13800000003");
        row(noCard, R.id.rv_mwn_list, 0).findViewById(R.id.tv_mwn_balance_withdrawal).performClick();
        assertEquals(BankCardActivity.class.getName(), nextStarted(noCard).getComponent().getClassName());
    }

    @Test
    public void withdrawalShowsTheFundsTermsAndAppliesForTheChosenFund() {
        WithdrawalActivity w = withdrawal();
        assertEquals("中国工商银行", text(w, R.id.tv_withdrawal_bank_name));
        assertEquals("尾号\t4567\t储蓄卡", text(w, R.id.tv_withdrawal_bank_num));
        // Commission is the fund selected first: 52000 hundredths read 520.00, under its terms of
        // 6.0% plus 2.00.
        assertEquals("可提现余额\t520.00元", text(w, R.id.tv_withdrawal_balance));
        assertEquals("代缴税6.0%+2.00元提现费", text(w, R.id.tv_withdrawal_tax_fee));
        click(w, R.id.rb_withdrawal_bonus_amount);
        assertEquals("可提现余额\t180.00元", text(w, R.id.tv_withdrawal_balance));
        assertEquals("代缴税8.0%+2.00元提现费", text(w, R.id.tv_withdrawal_tax_fee));
        // From the bonus fund, 150 minus 8% tax (12.00) minus the 2.00 fee leaves 136.0.
        type(w, R.id.et_w_money, "150");
        assertEquals("实际到账：¥136.0元", text(w, R.id.tv_withdrawal_actual_receipt));

        // On success the screen goes back to My wallet with exactly FLAG_ACTIVITY_CLEAR_TOP as its
        // flags.
        click(w, R.id.fb_withdrawal_withdrawal);
        waitForToast("提现申请已提交");
        Intent back = nextStarted(w);
        assertEquals(MyWalletActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        // The store shows the deduction: bonus 18000 - 15000 = 3000 and balance 120000 - 15000 =
        // 105000.
        JsonObject wallet = server.store().find("wallets", "id", "1");
        assertEquals(3000, wallet.get("bonus_amount").getAsLong());
        assertEquals(105000, wallet.get("balance").getAsLong());
        // The new record is kept in hundredths: tax 15000 × 0.08 = 1200, and actual 15000 - 1200 -
        // 200 = 13600, with state "0".
        JsonObject record = server.store().find("withdrawals", "id", "4");
        assertEquals("1", record.get("income_type").getAsString());
        assertEquals(15000, record.get("amount").getAsLong());
        assertEquals(1200, record.get("tax_amount").getAsLong());
        assertEquals(13600, record.get("actual_amount").getAsLong());
        assertEquals("0", record.get("state").getAsString());
    }

    @Test
    public void withdrawalChecksTheAmountAndTheServerRefusesWhatChangedMeanwhile() {
        WithdrawalActivity w = withdrawal();
        View apply = w.findViewById(R.id.fb_withdrawal_withdrawal);
        // 600 is more than the 520.00 commission balance, so a toast shows and the button stays
        // off.
        type(w, R.id.et_w_money, "600");
        assertEquals("已超过可提余额，请修改", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isEnabled());
        // 99.99 and an empty field also leave the button off.
        type(w, R.id.et_w_money, "99.99");
        assertFalse(apply.isEnabled());
        type(w, R.id.et_w_money, "");
        assertFalse(apply.isEnabled());
        // A third decimal is cut, not rounded: 150.555 becomes 150.55, which enables the button.
        type(w, R.id.et_w_money, "150.555");
        assertEquals("150.55", text(w, R.id.et_w_money));
        assertTrue(apply.isEnabled());

        // The stored commission is lowered to 10000 after the screen has loaded. Only the server
        // sees that 150.55 now exceeds it, and it refuses with a toast.
        server.store().find("wallets", "id", "1").addProperty("commission_amount", 10000);
        click(w, R.id.fb_withdrawal_withdrawal);
        waitForToast("可提现余额不足");
        // Without the bank, the server refuses for that reason instead. Neither refusal creates
        // record 4 or leaves the screen.
        server.store().find("users", "id", "1").remove("bank");
        click(w, R.id.fb_withdrawal_withdrawal);
        waitForToast("请先绑定银行卡");
        assertNull(server.store().find("withdrawals", "id", "4"));
        assertNull(shadowOf(w).getNextStartedActivity());
    }

    @Test
    public void withdrawalWithoutItsWalletKeepsTheCommissionFundAndTheButtonOff() {
        // A one-element array holds the activity because the lambda may only assign into an
        // element, not to a local variable.
        WithdrawalActivity[] w = new WithdrawalActivity[1];
        // Building the screen under failing makes its load fail, so no wallet funds arrive.
        failing(() -> w[0] = Robolectric.buildActivity(WithdrawalActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WithdrawalActivity.class).putExtra("id", "1")).setup().get());
        // With no wallet, typing, tapping all and choosing bonus do not move the selection off
        // commission, and the button stays off.
        type(w[0], R.id.et_w_money, "150");
        click(w[0], R.id.tv_withdrawal_all);
        click(w[0], R.id.rb_withdrawal_bonus_amount);
        assertTrue(((RadioButton) w[0].findViewById(R.id.rb_withdrawal_commission_amount)).isChecked());
        assertFalse(w[0].findViewById(R.id.fb_withdrawal_withdrawal).isEnabled());
    }

    @Test
    public void withdrawalRecordsFilterByFundAndLoadMore() {
        // Eleven copies of record 1, a type 2 commission withdrawal, make 14 records in total: a
        // page of 10 and then 4 more.
        for (int i = 0; i < 11; i++) {
            JsonObject copy = server.store().find("withdrawals", "id", "1").deepCopy();
            copy.addProperty("id", server.store().nextId("withdrawals"));
            server.store().insert("withdrawals", copy);
        }
        Activity wr = open(next(open(mine("13800000001", R.id.rl_index_my_wallet)), R.id.tv_project_right));
        waitUntil(() -> count(wr, R.id.rv_wr_list) == 10);
        // The failed load more keeps 10 rows. The repeat then fetches the same second page, giving
        // 14.
        failing(() -> loadMore(wr, R.id.srl_wr_list));
        loadMore(wr, R.id.srl_wr_list);
        waitUntil(() -> count(wr, R.id.rv_wr_list) == 14);

        // Filter row 2 keeps only the commission records, 12 of them, shown as 10 and then 2 more.
        filter(wr, 2);
        assertEquals("佣金提现", text(wr, R.id.tv_wr_screen));
        waitUntil(() -> count(wr, R.id.rv_wr_list) == 10);
        loadMore(wr, R.id.srl_wr_list);
        waitUntil(() -> count(wr, R.id.rv_wr_list) == 12);

        // Filter row 3 leaves only record 3: 10000 reads ¥100.00, tax 10000 × 0.05 reads ¥5.00,
        // the fee 300 reads ¥3.00, and state 2 shows the abnormal status.
        filter(wr, 3);
        waitUntil(() -> count(wr, R.id.rv_wr_list) == 1);
        View row = row(wr, R.id.rv_wr_list, 0);
        assertEquals("提现：¥100.00", text(row, R.id.item_tv_presentation));
        assertEquals("代缴税：¥5.00", text(row, R.id.item_tv_service_charge));
        assertEquals("提现费：¥3.00", text(row, R.id.item_tv_withdrawal));
        assertEquals("提现来源：创业金提现", text(row, R.id.item_tv_source_withdrawal));
        assertEquals("申请时间：2024-06-15 09:00:00", text(row, R.id.item_tv_application_time));
        assertEquals("提现状态：异常", text(row, R.id.item_tv_withdrawal_status));
    }

    @Test
    public void bankCardIsBoundFromTheMineTabAndShownOnReturn() throws Exception {
        // The controller is kept so the screen can be paused and resumed after the card is bound.
        ActivityController<BankCardActivity> bc = Robolectric.buildActivity(BankCardActivity.class,
                mine("13800000003", R.id.tv_mine_bank_card)).setup();
        // User 3 has no card yet, so the card block is hidden.
        assertEquals(View.GONE, bc.get().findViewById(R.id.ll_bank_gg).getVisibility());
        AddBankCardActivity abc = open(next(bc.get(), R.id.fb_bc_add_card));
        type(abc, R.id.et_abc_card_num, CARD);
        // Tapping the bank name field looks the bank up from the card number typed above and fills
        // the name in.
        click(abc, R.id.et_abc_bank_name);
        assertEquals("中国工商银行", text(abc, R.id.et_abc_bank_name));
        // Area 1 supplies the third part of the city text, and the three parts are tab-separated
        // on screen.
        pickCity(abc, 1);
        assertEquals("广东省\t广州市\t越秀区", text(abc, R.id.tv_abc_select_city));
        type(abc, R.id.et_abc_zh, "广州越秀支行");
        type(abc, R.id.et_abc_phone, "13800000003");
        click(abc, R.id.fb_abc_confirm);
        waitForToast("绑定成功!");
        assertTrue(abc.isFinishing());
        waitUntil(() -> "1".equals(stored("bank")));

        // Pausing and resuming shows the bound card and hides the add button.
        bc.pause().resume();
        assertEquals(View.VISIBLE, bc.get().findViewById(R.id.ll_bank_gg).getVisibility());
        assertEquals(View.GONE, bc.get().findViewById(R.id.fb_bc_add_card).getVisibility());
        assertEquals("中国工商银行", text(bc.get(), R.id.tv_dc_card_name));
        // The mask keeps the first four and the last four digits of CARD.
        assertEquals("6222********4562", text(bc.get(), R.id.tv_dc_card_number));
        JsonObject bank = server.store().find("users", "id", "3").getAsJsonObject("bank");
        // The store keeps the city parts joined by ### and the full, unmasked card number.
        assertEquals("广东省###广州市###越秀区", bank.get("bank_city").getAsString());
        assertEquals(CARD, bank.get("bank_code").getAsString());

        // The edit screen masks the card the same way, joins the city parts with no separator, and
        // masks the phone down to its first three and last four digits.
        AddBankCardActivity edit = open(next(bc.get(), R.id.iv_bank_edit_card));
        assertEquals("6222********4562", text(edit, R.id.et_abc_card_num));
        assertEquals("广东省广州市越秀区", text(edit, R.id.tv_abc_select_city));
        assertEquals("138****0003", text(edit, R.id.et_abc_phone));
    }

    @Test
    public void addBankCardChecksEachFieldAndKeepsAnUnverifiedUserUnverified() throws Exception {
        login("13800000002", "123456");
        // User 2 starts unverified, as the id_card value "0" records, and binding a card must not
        // change that.
        assertEquals("0", stored("id_card"));
        AddBankCardActivity abc = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        // Each confirm stops at the first check that fails, so the toasts below come in a fixed
        // order as fields are filled.
        click(abc, R.id.fb_abc_confirm);
        waitForToast("请填写银行卡号!");
        // A lookup before any card number is typed only toasts.
        click(abc, R.id.et_abc_bank_name);
        waitForToast("请先输入正确的银行卡号");
        // This number differs from CARD only in its last digit and fails the card check. A lookup
        // then clears the typed bank name instead of keeping it.
        type(abc, R.id.et_abc_card_num, "6222020200001234568");
        type(abc, R.id.et_abc_bank_name, "中国工商银行");
        click(abc, R.id.et_abc_bank_name);
        assertEquals("", text(abc, R.id.et_abc_bank_name));
        type(abc, R.id.et_abc_card_num, CARD);
        click(abc, R.id.fb_abc_confirm);
        waitForToast("请选择城市!");
        pickCity(abc, 0);
        click(abc, R.id.fb_abc_confirm);
        waitForToast("请填写开户支行!");
        type(abc, R.id.et_abc_zh, "广州天河支行");
        click(abc, R.id.fb_abc_confirm);
        waitForToast("请填写手机号!");
        // The short phone is not reported yet: the bank was never looked up for the valid card,
        // and that check comes before the phone format.
        type(abc, R.id.et_abc_phone, "1380000");
        click(abc, R.id.fb_abc_confirm);
        waitForToast("请先查询开户银行");
        // After the lookup, confirm reaches the phone check and rejects 1380000, and user 2 still
        // has no bank in the store.
        click(abc, R.id.et_abc_bank_name);
        click(abc, R.id.fb_abc_confirm);
        waitForToast("预留手机号格式不正确");
        assertFalse(server.store().find("users", "id", "2").has("bank"));

        // With a full phone the card binds, and id_card stays "0".
        type(abc, R.id.et_abc_phone, "13800000002");
        click(abc, R.id.fb_abc_confirm);
        waitUntil(() -> "1".equals(stored("bank")));
        assertEquals("0", stored("id_card"));
    }

    @Test
    public void cityTappedBeforeTheRegionsAreParsedOpensNoPicker() throws Exception {
        // The screen is resumed but not made visible, so the region parse has not started.
        ActivityController<AddBankCardActivity> screen =
                Robolectric.buildActivity(AddBankCardActivity.class).create().start().resume();
        click(screen.get(), R.id.tv_abc_select_city); // the parse starts once the screen shows
        // visible() lets the parse start, and pickCity joins it before opening the picker.
        AddBankCardActivity abc = screen.visible().get();
        pickCity(abc, 1);
        assertEquals("广东省\t广州市\t越秀区", text(abc, R.id.tv_abc_select_city));
    }

    @Test
    public void performanceShowsTheTeamAndUnionFiguresOfAPolicyAndDateRange() {
        MainActivity main = open(login("13800000001", "123456"));
        Activity pm = open(next(main, R.id.tv_index_performance_management));
        // The first policy is selected by default; its name and totals appear once loaded.
        waitUntil(() -> text(pm, R.id.tv_em_policy_list).equals("电签POS"));
        waitUntil(() -> text(pm, R.id.tv_pm_profit_total).equals("¥0.00"));
        // As a user does, choose the range once the last 30 days' list (two makers, nothing traded) is shown.
        waitUntil(() -> count(pm, R.id.rv_pm_list) == 2
                && text(row(pm, R.id.rv_pm_list, 0), R.id.item_tv_pm_trade_amount_total).equals("0.00"));
        // Months count from 0, so 2024, 0, 1 is 1 January 2024.
        chooseStart(pm, R.id.tv_pm_date, 2024, 0, 1);
        // Policy 1's 2024 trades add up to 500000 + 250000 + 60000 + 300000 = 1110000, shown as
        // ¥11100.00. The 2023 trade falls outside the range.
        waitUntil(() -> text(pm, R.id.tv_pm_profit_total).equals("¥11100.00"));
        // The view named today profit shows user 2's three trades, 5000 + 2500 + 600 = 8100.00,
        // and the next view shows their count, 3.
        assertEquals("8100.00", text(pm, R.id.tv_pm_today_profit));
        assertEquals("3", text(pm, R.id.tv_pm_yesterday_profit));
        // The same two makers are listed for the new range: wait for its figures.
        waitUntil(() -> count(pm, R.id.rv_pm_list) == 2
                && text(row(pm, R.id.rv_pm_list, 0), R.id.item_tv_pm_trade_amount_total).equals("8100.00"));
        View maker = row(pm, R.id.rv_pm_list, 0);
        assertEquals("李娜", text(maker, R.id.item_tv_pm_name));
        assertEquals("8100.00", text(maker, R.id.item_tv_pm_trade_amount_total));
        assertEquals("3", text(maker, R.id.item_tv_pm_trade_count_total));
        assertEquals("2", text(maker, R.id.item_tv_pm_act_count));

        // The second tab counts only trades with a union_id. In policy 1 that is the 60000 trade:
        // 600.00, count 1 and one maker row.
        tab(pm, R.id.ctl_mo_title, 1);
        waitUntil(() -> text(pm, R.id.tv_pm_today_profit).equals("600.00"));
        assertEquals("1", text(pm, R.id.tv_pm_yesterday_profit));
        waitUntil(() -> count(pm, R.id.rv_pm_list) == 1);

        click(pm, R.id.tv_em_policy_list);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView policies = pop.getContentView().findViewById(R.id.rv_p_list);
        // Row 1 of the popup is policy 2, whose trades 120000 + 80000 give ¥2000.00. The tab stays
        // on union trades, so the second figure is the 120000 trade.
        row(policies, 1).findViewById(R.id.item_pop_tv_policy_name).performClick();
        assertEquals("智能POS", text(pm, R.id.tv_em_policy_list));
        waitUntil(() -> text(pm, R.id.tv_pm_profit_total).equals("¥2000.00"));
        assertEquals("1200.00", text(pm, R.id.tv_pm_today_profit));
        waitUntil(() -> text(row(pm, R.id.rv_pm_list, 0), R.id.item_tv_pm_name).equals("王强"));
    }

    @Test
    public void performanceReloadOfANewRangeStartsPagingAgain() {
        // Eleven copies of user 2 with distinct phones give user 1 thirteen makers: a page of 10
        // and then 3 more.
        for (int i = 0; i < 11; i++) {
            JsonObject maker = server.store().find("users", "id", "2").deepCopy();
            maker.addProperty("id", server.store().nextId("users"));
            maker.addProperty("phone", "1390000" + (1000 + i));
            server.store().insert("users", maker);
        }
        MainActivity main = open(login("13800000001", "123456"));
        Activity pm = open(next(main, R.id.tv_index_performance_management));
        waitUntil(() -> count(pm, R.id.rv_pm_list) == 10);
        // A failed load more asks for the same page again next time.
        failing(() -> loadMore(pm, R.id.srl_index));
        loadMore(pm, R.id.srl_index);
        waitUntil(() -> count(pm, R.id.rv_pm_list) == 13);
        // A new range starts again from page one with 10 rows, and the next load more brings the 3
        // remaining rows instead of asking for page three.
        chooseStart(pm, R.id.tv_pm_date, 2024, 0, 1);
        waitUntil(() -> count(pm, R.id.rv_pm_list) == 10);
        loadMore(pm, R.id.srl_index);
        waitUntil(() -> count(pm, R.id.rv_pm_list) == 13);
    }

    @Test
    public void merchantsOfADateRangeWithSearchAndLoadMore() {
        // One machine of user 1 in policy 1, bound and activated in 2023, which the loop below
        // copies.
        rows("machines", "{machine_number:'SN9001', user_id:'1', policy_id:'1', machine_type:'1', act_state:'1',"
                + " bind_state:'1', merchant_name:'老王烧烤', merchant_phone:'13911110001', merchant_number:'M9001',"
                + " bind_at:'2023-03-01 10:00:00', act_at:'2023-03-02 10:00:00'}");
        // The copies differ only in phone and bind date: i = 2 gives 13911110002 bound on
        // 2023-04-12, and i = 12 gives 13911110012 bound on 2023-04-22.
        for (int i = 2; i <= 12; i++) {
            JsonObject machine = server.store().table("machines").get(0).deepCopy();
            machine.addProperty("merchant_phone", "139111100" + (i < 10 ? "0" : "") + i);
            machine.addProperty("bind_at", "2023-04-" + (10 + i) + " 10:00:00");
            server.store().insert("machines", machine);
        }
        MainActivity main = open(login("13800000001", "123456"));
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        // Idling the looper after turning to page 1 lets that page's views exist before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        Activity mm = open(next(main, R.id.tv_team_invitation));
        // None of the 2023 machines fall in the default range, so the empty view shows first.
        waitUntil(() -> mm.findViewById(R.id.iv_mm_no_data).getVisibility() == View.VISIBLE);
        // From 1 January 2023 all 12 machines match, shown as 10 and then 2 more after load more.
        chooseStart(mm, R.id.tv_mc_date, 2023, 0, 1);
        waitUntil(() -> count(mm, R.id.rv_mm_list) == 10);
        View row = row(mm, R.id.rv_mm_list, 0);
        assertEquals("老王烧烤\t13911110001", text(row, R.id.item_tv_merchant_name_phone));
        assertEquals("型号：电签POS", text(row, R.id.item_tv_policy_name));
        assertEquals("机具号：SN9001", text(row, R.id.item_tv_machine_number));
        assertEquals("激活时间：2023-03-02 10:00:00", text(row, R.id.item_tv_time_at));
        assertEquals("已激活", text(row, R.id.item_tv_act_state));
        loadMore(mm, R.id.srl_mm_list);
        waitUntil(() -> count(mm, R.id.rv_mm_list) == 12);

        // Searching with an empty input reloads from page one, so the list drops back to 10 rows.
        click(mm, R.id.tv_mm_search);
        waitUntil(() -> count(mm, R.id.rv_mm_list) == 10);
        loadMore(mm, R.id.srl_mm_list);
        waitUntil(() -> count(mm, R.id.rv_mm_list) == 12);
        // Searching one merchant phone leaves only that machine.
        type(mm, R.id.et_mm_input, "13911110012");
        click(mm, R.id.tv_mm_search);
        waitUntil(() -> count(mm, R.id.rv_mm_list) == 1);
    }

    /** Logs in, turns to the Mine tab and taps an entry; returns the screen it starts. */
    private static Intent mine(String phone, int entry) {
        MainActivity main = open(login(phone, "123456"));
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(3);
        // Page 3 of the main pager is the Mine tab. Idling the main looper lets its views exist
        // before the entry is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return next(main, entry);
    }

    /** WithdrawalBeforeActivity reached through My wallet, once its wallets have arrived. */
    private static Activity before(String phone) {
        Activity mw = open(mine(phone, R.id.rl_index_my_wallet));
        Activity wb = open(next(mw, R.id.tv_mw_balance_withdrawal));
        // The wallet rows arrive asynchronously, so the wait needs at least one row before the
        // screen is returned.
        waitUntil(() -> count(wb, R.id.rv_mwn_list) > 0);
        return wb;
    }

    /** User 1's withdrawal from the wallet of policy 1, once its funds have arrived. */
    private static WithdrawalActivity withdrawal() {
        Activity wb = before("13800000001");
        // Row 0 is wallet 1, the wallet of policy 1.
        row(wb, R.id.rv_mwn_list, 0).findViewById(R.id.tv_mwn_balance_withdrawal).performClick();
        WithdrawalActivity w = open(nextStarted(wb));
        // Both the balance text and the terms text must be filled before tests read them.
        waitUntil(() -> !text(w, R.id.tv_withdrawal_balance).isEmpty() && !text(w, R.id.tv_withdrawal_tax_fee).isEmpty());
        return w;
    }

    private static Intent next(Activity from, int id) {
        click(from, id);
        return nextStarted(from);
    }

    /** Picks the nth fund in the filter dialog of the withdrawal records and confirms. */
    private static void filter(Activity wr, int position) {
        click(wr, R.id.tv_wr_screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping a row only selects it; nothing is applied until confirm is tapped.
        row(dialog.findViewById(R.id.rv_md_screen_list), position).performClick();
        dialog.findViewById(R.id.tv_md_screen_confirm).performClick();
    }

    /** Picks 广东省, 广州市 and its area in the region picker, once the region data is parsed. */
    private static void pickCity(AddBankCardActivity abc, int area) throws Exception {
        // The screen parses the region data on the thread held in its private field thread.
        // Joining that thread and then idling the main looper makes the data ready and delivered
        // before the picker opens.
        Field thread = AddBankCardActivity.class.getDeclaredField("thread");
        thread.setAccessible(true);
        ((Thread) thread.get(abc)).join();
        shadowOf(Looper.getMainLooper()).idle();
        click(abc, R.id.tv_abc_select_city);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The third NumberPicker found is the area column. The first two columns are left where
        // they start.
        views(picker, NumberPicker.class).get(2).setValue(area);
        // The first Button in the depth-first search is the one tapped to confirm.
        views(picker, Button.class).get(0).performClick();
    }

    /** Sets the start of the range in the date picker of the screen and confirms. */
    private static void chooseStart(Activity screen, int dateView, int year, int month, int day) {
        click(screen, dateView);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((RadioButton) picker.findViewById(R.id.rb_pd_start)).setChecked(true);
        // The start radio button is checked first so the date set here applies to the start of the
        // range. Months count from 0.
        views(picker.getWindow().getDecorView(), DatePicker.class).get(0).updateDate(year, month, day);
        picker.findViewById(R.id.tv_finish).performClick();
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The search is depth-first in child order. A view that matches is returned without
        // searching its own children.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Lays the list of the screen out and returns the view of the row. */
    private static View row(Activity activity, int list, int position) {
        return row(activity.findViewById(list), position);
    }

    private static String text(View row, int id) {
        // The view found must be a TextView, otherwise the cast throws ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

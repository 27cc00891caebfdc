/*
 * Drives the shop screens end to end against a local test server whose store the tests seed,
 * change and read back. It covers equipment procurement, product details, order confirmation and
 * payment, order management, shipping addresses and the maker classroom. Each test reaches its
 * screen through the private helpers, which log in and tap a home or Mine entry, then opens each
 * started intent in turn, so screens chain as they would in the app. Tests edit store rows before
 * or while a screen runs (wallets, order states, copied rows) and check both the view text and the
 * rows the screen leaves behind. Replies are awaited with waitUntil or waitForToast, never assumed
 * to have arrived.
 */
package com.calderen.grassbusiness;

import static backend.Store.num;
import static backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calderen.grassbusiness.activities.MainActivity;
import com.calderen.grassbusiness.activities.WebViewActivity;
import com.calderen.grassbusiness.activities.index.ConfirmOrderActivity;
import com.calderen.grassbusiness.activities.index.ProductDetailsActivity;
import com.calderen.grassbusiness.activities.index.ToBePaidActivity;
import com.calderen.grassbusiness.activities.mine.AddAddressActivity;
import com.calderen.grassbusiness.activities.mine.CheckLogisticsActivity;
import com.calderen.grassbusiness.activities.mine.OrderManagementActivity;
import com.calderen.grassbusiness.activities.mine.ShippingAddressActivity;
import com.calderen.grassbusiness.base.MyApplication;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Buying machines, confirming and paying orders, orders, addresses, maker classroom. */
public class ShopTest extends AppTest {

    @Test
    public void procurementListsProductsByCategoryTabWithLoadMore() {
        // Nine copies of product 2 push the list past one page of 10 rows: the first load shows 10
        // and load more brings the 11th.
        copies("products", "2", 9);
        Activity ep = open(home(R.id.tv_index_equipment_procurement));
        waitUntil(() -> count(ep, R.id.rv_ep_list) == 10);
        assertEquals("电签POS", rowText(ep, R.id.rv_ep_list, 0, R.id.item_ep_tv_product_name));
        assertEquals("创业金：199.00", rowText(ep, R.id.rv_ep_list, 0, R.id.item_ep_tv_product_price));
        loadMore(ep, R.id.srl_ep_list);
        waitUntil(() -> count(ep, R.id.rv_ep_list) == 11);
        // The second category tab replaces the list with its single product.
        tab(ep, R.id.ctl_ep_title, 1);
        waitUntil(() -> count(ep, R.id.rv_ep_list) == 1);
        assertEquals("码牌", rowText(ep, R.id.rv_ep_list, 0, R.id.item_ep_tv_product_name));
    }

    @Test
    public void productDetailsShowTheProductAndBuyingOpensConfirmOrder() {
        ProductDetailsActivity pd = product();
        assertEquals("¥199.00", text(pd, R.id.tv_pd_product_price));
        assertEquals("费率：0.60%", text(pd, R.id.tv_pd_product_fee));
        assertEquals("返现：激活返99元", text(pd, R.id.tv_pd_product_introduce));
        assertEquals("激活标准：首月刷满1000元", text(pd, R.id.tv_pd_product_standard));
        ViewGroup banner = pd.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, whose adapter holds the product's two images.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        click(pd, R.id.fb_pd_purchase);
        Intent buy = nextStarted(pd);
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        // The confirm screen gets the policy, the price as text and both machine types through the
        // intent extras.
        assertEquals("1", buy.getStringExtra("policy_id"));
        assertEquals("199.00", buy.getStringExtra("product_price"));
        assertEquals(2, ((List<?>) buy.getSerializableExtra("machine_types")).size());
    }

    @Test
    public void confirmOrderTotalsFreightAndFundThenCreatesTheOrderToPay() {
        // 5000 is the fund in cents, which the screen shows as ¥50.00.
        JsonObject wallet = wallet(5000);
        ConfirmOrderActivity co = confirm();
        // Freight and fund balance come back in separate replies, so the test waits until both
        // texts are filled.
        waitUntil(() -> text(co, R.id.tv_co_freight).equals("+¥10.00")
                && text(co, R.id.tv_co_capitals_amount).equals("创业金余额：¥50.00"));
        assertEquals("广东省深圳市南山区科技园路1号", text(co, R.id.tv_co_address));
        // The freight that arrives after the first total is in the total shown.
        assertEquals("¥209.0", text(co, R.id.tv_co_amount_actually_paid));
        // With the deduction ticked and a second machine added, the total is 2 × 199 + 10 freight
        // − 50 fund = 358.
        click(co, R.id.cb_co_deduction);
        click(co, R.id.tv_co_add);
        assertEquals("¥358.0", text(co, R.id.tv_co_amount_actually_paid));
        // Picking the second machine type stores machine type "2" on the order.
        machineType(co, 1);
        click(co, R.id.cb_co_xieyi);
        click(co, R.id.fb_co_confirm_order);
        Intent pay = nextStarted(co);
        JsonObject order = server.store().find("orders", "id", pay.getStringExtra("order_id"));
        // The store keeps amounts in cents, so ¥358 is 35800.
        assertEquals(35800, num(order, "amount"));
        assertEquals("2", str(order, "machine_type"));
        // The whole ¥50 fund went into the order, so the wallet drops to 0.
        assertEquals(0, num(wallet, "free_capitals_amount"));
        ToBePaidActivity tbp = open(pay);
        assertEquals("358.00", text(tbp, R.id.tv_tbp_pay_price));
        assertEquals("订单编号：" + str(order, "order_sn"), text(tbp, R.id.tv_tbp_order_num));
    }

    @Test
    public void confirmOrderChecksThenAnOrderTheFundCoversSkipsPayment() {
        // Clearing address 1's state leaves the user with no preselected address, so the consignee
        // line shows the add prompt.
        server.store().find("addresses", "id", "1").addProperty("state", "0");
        // 20000 cents is ¥200, more than the ¥199 order once the Beijing address brings freight to
        // 0.
        JsonObject wallet = wallet(20000);
        ConfirmOrderActivity co = confirm();
        waitUntil(() -> text(co, R.id.tv_co_consignee).equals("+ 添加收货地址"));
        // Reducing at quantity 1 is refused with a toast, not applied.
        click(co, R.id.tv_co_reduce);
        waitForToast("数量不能少于1！");
        click(co, R.id.fb_co_confirm_order);
        waitForToast("请选择收货地址!");

        click(co, R.id.rl_co_address);
        Intent pick = nextStarted(co);
        ShippingAddressActivity sa = open(pick);
        waitUntil(() -> count(sa, R.id.srv_sa_list) == 2);
        // The second row is the Beijing address, whose freight is 0.
        row(sa.findViewById(R.id.srv_sa_list), 1).findViewById(R.id.ll_sa_contain).performClick();
        ShadowActivity picked = shadowOf(sa);
        // The address screen's result is handed back to the confirm screen by hand, which then
        // reloads freight for the new address.
        shadowOf(co).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        waitUntil(() -> text(co, R.id.tv_co_freight).equals("+¥0.00"));
        assertEquals("北京市北京市朝阳区建国路8号", text(co, R.id.tv_co_address));

        // The checks run in order: address, then agreement, then machine type, and each stops
        // confirmation with its own toast.
        click(co, R.id.fb_co_confirm_order);
        waitForToast("请先同意活动规则!");
        click(co, R.id.cb_co_xieyi);
        click(co, R.id.fb_co_confirm_order);
        waitForToast("请先选择机具型号!");
        machineType(co, 0);
        click(co, R.id.cb_co_deduction);
        // 199 + 0 freight − 200 fund is below zero and is shown as 0.0.
        assertEquals("¥0.0", text(co, R.id.tv_co_amount_actually_paid));
        click(co, R.id.fb_co_confirm_order);
        // An order the fund covers skips the payment screen, opens order management and closes the
        // confirm screen.
        assertEquals(OrderManagementActivity.class.getName(), nextStarted(co).getComponent().getClassName());
        assertTrue(co.isFinishing());
        // The new order, id 5, is stored with state "1".
        assertEquals("1", str(server.store().find("orders", "id", "5"), "order_state"));
        // Only the order's 19900 cents are taken, so 20000 − 19900 = 100 cents stay in the wallet.
        assertEquals(100, num(wallet, "free_capitals_amount"));
    }

    @Test
    public void backingOutOfTheAddressPageKeepsTheAddress() {
        ConfirmOrderActivity co = confirm();
        waitUntil(() -> text(co, R.id.tv_co_freight).equals("+¥10.00"));
        click(co, R.id.rl_co_address);
        // A cancelled result with no data leaves the earlier address in place.
        shadowOf(co).receiveResult(nextStarted(co), Activity.RESULT_CANCELED, null);
        assertEquals("广东省深圳市南山区科技园路1号", text(co, R.id.tv_co_address));
    }

    @Test
    public void payingByWeChatOrAlipayLeavesTheOrderUnpaid() {
        OrderManagementActivity om = orders(0, 1);
        row(om.findViewById(R.id.rv_om_list), 0).findViewById(R.id.order_item_right_btn).performClick();
        ToBePaidActivity tbp = open(nextStarted(om));
        assertEquals("209.00", text(tbp, R.id.tv_tbp_pay_price));
        // payType is a static field, so it is reset first; the WeChat branch shows up as it
        // turning to 1, with no screen started.
        MyApplication.payType = 0;
        click(tbp, R.id.fb_tbp_pay);
        waitUntil(() -> MyApplication.payType == 1);
        assertNull(shadowOf(tbp).getNextStartedActivity());
        click(tbp, R.id.rb_tbp_zfb);
        click(tbp, R.id.fb_tbp_pay);
        // Alipay cannot run under the test runtime, and the screen stays open with a toast.
        waitForToast("此环境无法使用支付宝支付");
        assertFalse(tbp.isFinishing());
        // Neither attempt changes the order, which stays in state "0".
        assertEquals("0", str(server.store().find("orders", "id", "1"), "order_state"));
    }

    @Test
    public void orderManagementListsEachStateWithItsTotalAndLoadsMore() {
        // Ten copies of order 3 bring tab 2 to 12 orders, past one page of 10, so load more
        // fetches the last 2.
        copies("orders", "3", 10);
        OrderManagementActivity om = orders(0, 1);
        assertEquals("订单总数：1", text(om, R.id.tv_om_order_total));
        View row = row(om.findViewById(R.id.rv_om_list), 0);
        assertEquals("电签POS", ((TextView) row.findViewById(R.id.my_order_item_num)).getText().toString());
        assertEquals("¥209.00", ((TextView) row.findViewById(R.id.my_order_item_money)).getText().toString());
        assertEquals("标准版", ((TextView) row.findViewById(R.id.my_order_item_machine_type)).getText().toString());
        // An unpaid order's left button deletes it.
        assertEquals("删除订单", ((TextView) row.findViewById(R.id.order_item_left_btn)).getText().toString());
        tab(om, R.id.ctl_mo_title, 2);
        waitUntil(() -> text(om, R.id.tv_om_order_total).equals("订单总数：12"));
        assertEquals(10, count(om, R.id.rv_om_list));
        assertEquals("会员版", rowText(om, R.id.rv_om_list, 0, R.id.my_order_item_machine_type));
        assertEquals("物流追踪", rowText(om, R.id.rv_om_list, 0, R.id.order_item_right_btn));
        loadMore(om, R.id.srl_om_list);
        waitUntil(() -> count(om, R.id.rv_om_list) == 12);
    }

    @Test
    public void deletingAnUnpaidOrderRemovesItAndReturnsItsFund() {
        // A deduction of 3000 on order 1 is the fund that deleting it gives back to a wallet
        // holding 0.
        server.store().find("orders", "id", "1").addProperty("deduction", 3000);
        JsonObject wallet = wallet(0);
        OrderManagementActivity om = orders(0, 1);
        row(om.findViewById(R.id.rv_om_list), 0).findViewById(R.id.order_item_left_btn).performClick();
        waitForToast("删除成功!");
        assertEquals(0, count(om, R.id.rv_om_list));
        assertNull(server.store().find("orders", "id", "1"));
        assertEquals(3000, num(wallet, "free_capitals_amount"));
    }

    @Test
    public void deletingTwoUnpaidOrdersQuicklyRemovesBoth() throws Exception {
        // A copy of order 1 gives the list two unpaid orders to delete one after the other.
        copies("orders", "1", 1);
        OrderManagementActivity om = open(mine(R.id.tv_mine_order_management));
        RecyclerView list = om.findViewById(R.id.rv_om_list);
        waitUntil(() -> count(om, R.id.rv_om_list) == 2);
        row(list, 0).findViewById(R.id.order_item_left_btn).performClick();
        Thread.sleep(500); // the first reply waits for the main thread while the second row is tapped
        row(list, 1).findViewById(R.id.order_item_left_btn).performClick();
        // Both deletions must reach the store and both rows must leave the list.
        waitUntil(() -> server.store().find("orders", "id", "1") == null && count(om, R.id.rv_om_list) == 0);
    }

    @Test
    public void anOrderPaidMeanwhileCanNeitherBeDeletedNorPaid() {
        OrderManagementActivity om = orders(0, 1);
        // The order turns paid on the server after the list has loaded, so the row still offers
        // delete and pay.
        server.store().find("orders", "id", "1").addProperty("order_state", "1");
        row(om.findViewById(R.id.rv_om_list), 0).findViewById(R.id.order_item_left_btn).performClick();
        waitForToast("只能删除待付款的订单");
        // The refused deletion leaves the row in the list.
        assertEquals(1, count(om, R.id.rv_om_list));
        row(om.findViewById(R.id.rv_om_list), 0).findViewById(R.id.order_item_right_btn).performClick();
        ToBePaidActivity tbp = open(nextStarted(om));
        click(tbp, R.id.fb_tbp_pay);
        waitForToast("订单已支付");
    }

    @Test
    public void askingForShippingOpensCustomerService() {
        // Tab 1 holds a single order, whose right button asks for shipping.
        OrderManagementActivity om = orders(1, 1);
        assertEquals("通知发货", rowText(om, R.id.rv_om_list, 0, R.id.order_item_right_btn));
        row(om.findViewById(R.id.rv_om_list), 0).findViewById(R.id.order_item_right_btn).performClick();
        Intent cs = nextStarted(om);
        // The customer service page is served by the test server, so its address carries the
        // server's port.
        assertEquals("http://127.0.0.1:" + server.port() + "/customer_service", cs.getStringExtra("adv_url"));
        assertEquals("客服", text(open(cs), R.id.tv_project_title));
    }

    @Test
    public void aFinishedOrderListsItsMachinesOrSaysItHasNone() {
        // In tab 2's two orders, the second has machines and the first has none.
        OrderManagementActivity om = orders(2, 2);
        row(om.findViewById(R.id.rv_om_list), 1).findViewById(R.id.order_item_left_btn).performClick();
        // The machine list dialog appears only after the reply arrives, so the test waits for it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView machines = dialog.findViewById(R.id.dialog_recycle);
        assertEquals(2, machines.getAdapter().getItemCount());
        assertEquals("T550001", ((TextView) row(machines, 0)).getText().toString());
        row(om.findViewById(R.id.rv_om_list), 0).findViewById(R.id.order_item_left_btn).performClick();
        waitForToast("无机具");
    }

    @Test
    public void trackingAParcelShowsItsCarrierAndNumber() {
        OrderManagementActivity om = orders(2, 2);
        row(om.findViewById(R.id.rv_om_list), 0).findViewById(R.id.order_item_right_btn).performClick();
        // The first order's tracking button starts no screen; only the second opens the logistics
        // page.
        assertNull(shadowOf(om).getNextStartedActivity());
        row(om.findViewById(R.id.rv_om_list), 1).findViewById(R.id.order_item_right_btn).performClick();
        CheckLogisticsActivity cl = open(nextStarted(om));
        assertEquals("顺丰快递：SF1234567890", text(cl, R.id.tv_ce_express_name));
        click(cl, R.id.fb_ce_copy);
        ClipboardManager clip = cl.getSystemService(ClipboardManager.class);
        // Copying puts the tracking number alone on the clipboard, without the carrier.
        assertEquals("SF1234567890", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shippingAddressesListTheUsersAndDeleteOne() {
        ShippingAddressActivity sa = open(mine(R.id.tv_mine_address));
        waitUntil(() -> count(sa, R.id.srv_sa_list) == 2);
        View first = row(sa.findViewById(R.id.srv_sa_list), 0);
        // The first address carries the default marker.
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_tv_sa_default).getVisibility());
        assertEquals("北京市北京市朝阳区建国路8号", rowText(sa, R.id.srv_sa_list, 1, R.id.item_tv_sa_details));
        row(sa.findViewById(R.id.srv_sa_list), 1).findViewById(R.id.item_tv_sa_delete).performClick();
        waitUntil(() -> count(sa, R.id.srv_sa_list) == 1);
        // Deleting removes the row from the store as well as from the list.
        assertNull(server.store().find("addresses", "id", "2"));
    }

    @Test
    public void addingAndEditingAnAddressSaveItAndTheListShowsIt() {
        // The controller is kept so the list can be paused and resumed later, which makes it
        // reload.
        ActivityController<ShippingAddressActivity> list =
                Robolectric.buildActivity(ShippingAddressActivity.class, mine(R.id.tv_mine_address)).setup();
        ShippingAddressActivity sa = list.get();
        waitUntil(() -> count(sa, R.id.srv_sa_list) == 2);
        click(sa, R.id.fb_sa_add_address);
        AddAddressActivity add = open(nextStarted(sa));
        click(add, R.id.fb_aa_save);
        // Saving an empty form is refused with a toast.
        waitForToast("尚有未填写!");
        // form[i] is typed into fields[i], so the two arrays must stay in the same order.
        String[] form = {"王强", "13800000003", "上海市", "上海市", "浦东新区", "世纪大道100号"};
        int[] fields = {R.id.et_aa_name, R.id.et_aa_phone, R.id.et_aa_province, R.id.et_aa_city, R.id.et_aa_area, R.id.et_aa_detail};
        for (int i = 0; i < fields.length; i++) {
            type(add, fields[i], form[i]);
        }
        click(add, R.id.cb_aa_default);
        click(add, R.id.fb_aa_save);
        waitUntil(add::isFinishing);
        // Saving a new default clears the default state of address 1, the former default.
        assertEquals("0", str(server.store().find("addresses", "id", "1"), "state"));

        // Pausing and resuming the list reloads it, now with three addresses.
        list.pause().resume();
        waitUntil(() -> count(sa, R.id.srv_sa_list) == 3);
        assertEquals("上海市上海市浦东新区世纪大道100号", rowText(sa, R.id.srv_sa_list, 2, R.id.item_tv_sa_details));
        // The first row has lost its default marker to the new address.
        assertEquals(View.GONE, row(sa.findViewById(R.id.srv_sa_list), 0).findViewById(R.id.item_tv_sa_default).getVisibility());
        row(sa.findViewById(R.id.srv_sa_list), 2).findViewById(R.id.item_iv_sa_edit).performClick();
        AddAddressActivity edit = open(nextStarted(sa));
        assertEquals("编辑收货地址", text(edit, R.id.tv_project_title));
        assertTrue(((CheckBox) edit.findViewById(R.id.cb_aa_default)).isChecked());
        type(edit, R.id.et_aa_detail, "世纪大道200号");
        click(edit, R.id.fb_aa_save);
        waitUntil(edit::isFinishing);
        // The new address is stored as id 4; editing changes only the detail and keeps the name
        // and default state.
        JsonObject edited = server.store().find("addresses", "id", "4");
        assertEquals("世纪大道200号", str(edited, "detail"));
        assertEquals("王强", str(edited, "name"));
        assertEquals("1", str(edited, "state"));
    }

    @Test
    public void makerClassroomListsArticlesByClassAndOpensOne() {
        Activity mc = open(home(R.id.tv_index_maker_classroom));
        waitUntil(() -> count(mc, R.id.rv_dmd_list) == 2);
        assertEquals("三分钟了解电签POS", rowText(mc, R.id.rv_dmd_list, 0, R.id.item_mc_article_title));
        assertEquals("浏览量：128", rowText(mc, R.id.rv_dmd_list, 0, R.id.item_mc_article_browse));
        // Load more past the two articles finds nothing, toasts and keeps the list as it was.
        loadMore(mc, R.id.srl_dmd_list);
        waitForToast("暂无数据!");
        assertEquals(2, count(mc, R.id.rv_dmd_list));
        tab(mc, R.id.ctl_dmd_title, 1);
        waitUntil(() -> count(mc, R.id.rv_dmd_list) == 1);
        row(mc.findViewById(R.id.rv_dmd_list), 0).findViewById(R.id.ll_mc_contain).performClick();
        Intent article = nextStarted(mc);
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        // The article opens in the web view at a page on the test server, addressed by its id.
        assertEquals("http://127.0.0.1:" + server.port() + "/article/3", article.getStringExtra("adv_url"));
    }

    /** Logs in as user 1 and taps an entry of the home tab; returns the screen it starts. */
    private static Intent home(int entry) {
        // Each call logs in afresh through the shared login helper, so every screen starts from
        // user 1's session.
        MainActivity main = open(login("13800000001", "123456"));
        click(main, entry);
        return nextStarted(main);
    }

    /** Logs in as user 1, turns to the Mine tab and taps an entry; returns the screen it starts. */
    private static Intent mine(int entry) {
        MainActivity main = open(login("13800000001", "123456"));
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(3);
        // Idling the main looper lets the page switch finish before the entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(main, entry);
        return nextStarted(main);
    }

    /** Order management at the tab, once that tab's rows have arrived. */
    private static OrderManagementActivity orders(int tab, int rows) {
        OrderManagementActivity om = open(mine(R.id.tv_mine_order_management));
        // Every test that uses this helper starts with the first tab holding one row, so one row
        // marks the first load as done.
        waitUntil(() -> count(om, R.id.rv_om_list) == 1);
        if (tab > 0) {
            String first = rowText(om, R.id.rv_om_list, 0, R.id.my_order_item_orderNo);
            tab(om, R.id.ctl_mo_title, tab);
            // The old tab's rows stay until the reply replaces them, so the helper waits both for
            // the new total and for a different first order number.
            waitUntil(() -> text(om, R.id.tv_om_order_total).equals("订单总数：" + rows)
                    && !rowText(om, R.id.rv_om_list, 0, R.id.my_order_item_orderNo).equals(first));
        }
        return om;
    }

    /** The details of the first product of the first category. */
    private static ProductDetailsActivity product() {
        Activity ep = open(home(R.id.tv_index_equipment_procurement));
        // Product details are opened only once at least one product row has arrived.
        waitUntil(() -> count(ep, R.id.rv_ep_list) > 0);
        row(ep.findViewById(R.id.rv_ep_list), 0).performClick();
        ProductDetailsActivity pd = open(nextStarted(ep));
        // An empty product name means the details reply has not arrived yet.
        waitUntil(() -> !text(pd, R.id.tv_pd_product_name).isEmpty());
        return pd;
    }

    private static ConfirmOrderActivity confirm() {
        ProductDetailsActivity pd = product();
        click(pd, R.id.fb_pd_purchase);
        // The purchase button's intent is opened as the confirm screen.
        return open(nextStarted(pd));
    }

    private static void machineType(Activity co, int position) {
        // position is the index of the row in the machine type list.
        row(co.findViewById(R.id.rv_co_machine_type_list), position).performClick();
    }

    /** User 1's wallet of policy 1 (added when the seed has none), holding that start-up fund. */
    private static JsonObject wallet(long free) {
        // The returned object is the store's own row, so tests can read what the app later does to
        // the fund.
        JsonObject wallet = server.store().where("wallets", "user_id", "1").stream()
                .filter(w -> "1".equals(str(w, "policy_id"))).findFirst().orElseGet(() -> {
                    JsonObject w = new JsonObject();
                    w.addProperty("id", server.store().nextId("wallets"));
                    w.addProperty("user_id", "1");
                    w.addProperty("policy_id", "1");
                    server.store().insert("wallets", w);
                    return w;
                });
        wallet.addProperty("free_capitals_amount", free);
        return wallet;
    }

    private static void copies(String table, String id, int n) {
        for (int i = 0; i < n; i++) {
            // deepCopy gives each copy its own object, so changing its id cannot touch the source
            // row.
            JsonObject row = server.store().find(table, "id", id).deepCopy();
            // Each copy takes a fresh id from the store, so rows stay distinct.
            row.addProperty("id", server.store().nextId(table));
            server.store().insert(table, row);
        }
    }

    /**
     * The view id is looked up within the row at position, and must be a TextView.
     */
    private static String rowText(Activity activity, int list, int position, int id) {
        return ((TextView) row(activity.findViewById(list), position).findViewById(id)).getText().toString();
    }
}

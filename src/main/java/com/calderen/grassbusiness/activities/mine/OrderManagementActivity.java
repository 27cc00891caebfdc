/*
 * Lists the user's orders in three tabs (awaiting payment, awaiting shipment, completed), loading
 * them page by page from the server into one RecyclerView. initUI builds the tabs and the row
 * adapter and makes the first request for state "0". regUIEvent wires tab switches,
 * pull-to-refresh and load-more, and all three go through orderList. Two fields are shared:
 * order_state picks both the requested state and which buttons every row shows, and page decides
 * whether a response replaces orderList or appends to it. Row buttons call deleteOrder or
 * orderMachine, or open other screens, and customer_service fills the URL that the
 * awaiting-shipment button opens.
 */
package com.calderen.grassbusiness.activities.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.activities.WebViewActivity;
import com.calderen.grassbusiness.activities.index.ToBePaidActivity;
import com.calderen.grassbusiness.bean.OrderBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.calderen.grassbusiness.utils.TabEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderManagementActivity extends GDSBaseActivity {

    @BindView(R.id.ctl_mo_title)
    CommonTabLayout ctl_mo_title;
    @BindView(R.id.srl_om_list)
    SmartRefreshLayout srl_om_list;
    @BindView(R.id.rv_om_list)
    RecyclerView rv_om_list;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_om_order_total)
    TextView tv_om_order_total;

    /**
     * Tab labels in position order: awaiting payment, awaiting shipment, completed. Position i is
     * treated as order_state i.
     */
    private String[] title = {"待付款", "待发货", "已完成",};
    private ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
    /**
     * Backing list handed to the adapter and changed in place. Its contents must only be replaced
     * through clear/add/remove, never by assigning a new list, or the adapter would keep showing
     * the old one.
     */
    private ArrayList<OrderBean> orderList = new ArrayList<>();
    private CommonAdapter<OrderBean> adapter;
    private CommonAdapter<String> machineAdapter;
    /**
     * 0, 1 or 2, matching the selected tab. It is read at bind time, not stored per row, so a tab
     * switch changes the buttons of every row on the next rebind.
     */
    private int order_state = 0;
    /**
     * Last page requested, starting at 1. Load-more advances it before asking, and a failed
     * load-more steps it back.
     */
    private int page = 1;
    private RecyclerView dialog_recycle;
    /**
     * Stays null until the customer_service request succeeds. A tap on the awaiting-shipment
     * button before then passes a null adv_url.
     */
    private String customer_service; //客服地址

    @Override
    public int getLayout() {
        return R.layout.activity_order_management;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("订单管理");
        // Adds one TabEntity per title in array order, so tab positions line up with the state
        // numbers used in regUIEvent.
        for (int i = 0; i < title.length; i++) {
            arrayList.add(new TabEntity(title[i]));
        }
        ctl_mo_title.setTabData(arrayList);
        rv_om_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        customer_service(); //获取客服地址
        // This request's success callback calls adapter.notifyDataSetChanged, so it depends on the
        // adapter being assigned below before the response is delivered.
        orderList("0", 1); //订单列表调用

        adapter = new CommonAdapter<OrderBean>(context, R.layout.item_order_subitem, orderList) {
            @Override
            protected void convert(ViewHolder holder, OrderBean bean, int position) {
                ImageView order_item_img = holder.getView(R.id.order_item_img);
                TextView my_order_item_num = holder.getView(R.id.my_order_item_num); //订单名称
                TextView my_order_item_money = holder.getView(R.id.my_order_item_money); //订单金额
                TextView my_order_item_time = holder.getView(R.id.my_order_item_time); //订单时间
                TextView my_order_item_orderNo = holder.getView(R.id.my_order_item_orderNo); //订单编号
                TextView order_item_left_btn = holder.getView(R.id.order_item_left_btn);
                TextView order_item_right_btn = holder.getView(R.id.order_item_right_btn);
                TextView my_order_item_machine_type = holder.getView(R.id.my_order_item_machine_type); //机具类型

                Picasso.get()
                        .load(bean.getImage())
                        .error(R.mipmap.bg_default)
                        .into(order_item_img);
                my_order_item_num.setText(bean.getOrder_name());
                // Amount arrives as a numeric string in cents. For example "12345" becomes 123.45
                // and shows as "¥123.45", and "5" shows as "¥0.05" because the #0.00 pattern keeps
                // a leading zero and two decimals.
                my_order_item_money.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getAmount()) / 100));
                my_order_item_time.setText(bean.getCreated_at());
                my_order_item_orderNo.setText(bean.getOrder_sn());
                // Only the string "1" shows the standard edition. Any other value, including null,
                // shows the member edition.
                if ("1".equals(bean.getMachine_type())) {
                    my_order_item_machine_type.setText("标准版");
                } else {
                    my_order_item_machine_type.setText("会员版");
                }
                // Visibility and text are set again in every branch because recycled holders may
                // last have been bound under another state. Without that, a hidden left button
                // could stay hidden after a switch back to a two-button tab.
                if (order_state == 0) {
                    order_item_left_btn.setVisibility(View.VISIBLE);
                    order_item_right_btn.setVisibility(View.VISIBLE);
                    order_item_left_btn.setText("删除订单");
                    order_item_right_btn.setText("确认付款");
                } else if (order_state == 1) {
                    order_item_left_btn.setVisibility(View.GONE);
                    order_item_right_btn.setVisibility(View.VISIBLE);
                    order_item_right_btn.setText("通知发货");
                } else {
                    order_item_left_btn.setVisibility(View.VISIBLE);
                    order_item_right_btn.setVisibility(View.VISIBLE);
                    order_item_left_btn.setText("机具管理");
                    order_item_right_btn.setText("物流追踪");
                }
                order_item_left_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (order_state == 0) {
                            // The row's order is removed only in deleteOrder's success callback, so
                            // it goes wherever the list has moved it meanwhile.
                            deleteOrder(bean.getId(), bean); //删除订单
                            // Redraws right away, but the row stays until the delete succeeds,
                            // since the removal happens in the callback.
                            adapter.notifyDataSetChanged();
                        } else if (order_state == 1) {
                        } else {
                            // Completed orders fetch the order's machine list and show it in a
                            // dialog.
                            orderMachine(bean.getId());
                        }
                    }
                });
                order_item_right_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (order_state == 0) {
                            // Passes the raw amount in cents, unformatted, together with the order
                            // number and id.
                            startActivity(new Intent(context, ToBePaidActivity.class)
                                    .putExtra("order_sn", bean.getOrder_sn())
                                    .putExtra("amount", bean.getAmount())
                                    .putExtra("order_id", bean.getId())
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else if (order_state == 1) {
                            // Opens the customer-service page, using whatever URL customer_service
                            // has stored by now.
                            startActivity(new Intent(OrderManagementActivity.this, WebViewActivity.class)
                                    .putExtra("adv_url", customer_service)
                                    .putExtra("title", "客服"));
                        } else {
                            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                            // With no express number, the tap does nothing.
                            if (bean.getExpress_no() != null) {
                                startActivity(new Intent(context, CheckLogisticsActivity.class)
                                        .putExtra("express_no", bean.getExpress_no())
                                        .putExtra("express_type", bean.getExpress_type()));
                            }
                        }
                    }
                });
            }
        };
        rv_om_list.setAdapter(adapter);
    }

    /**
     * Builds a new dialog and adapter on every call, overwriting dialog_recycle and
     * machineAdapter. Each dialog shows only the list it was given.
     */
    private void showListDialog(ArrayList<String> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this); // 先得到构造器
        View view = LayoutInflater.from(this).inflate(R.layout.list_dialog, null);
        dialog_recycle = view.findViewById(R.id.dialog_recycle);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText("机具列表");
        dialog_recycle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        machineAdapter = new CommonAdapter<String>(this, R.layout.list_dialog_item, list) {
            @Override
            protected void convert(ViewHolder holder, String bean, int position) {
                TextView list_dialog_item_tv = holder.getView(R.id.list_dialog_item_tv);
                list_dialog_item_tv.setText(bean);
            }
        };
        dialog_recycle.setAdapter(machineAdapter);

        builder.setView(view);
        builder.create().show(); // 显示
    }

    @Override
    public void regUIEvent() {
        // Each selection resets page to 1, so the response clears the list instead of appending to
        // it. Any position above 1 falls through to state 2.
        ctl_mo_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                page = 1;
                if (position == 0) {
                    orderList("0", 1);
                    order_state = 0;
                } else if (position == 1) {
                    orderList("1", 1);
                    order_state = 1;
                } else {
                    orderList("2", 1);
                    order_state = 2;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        srl_om_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page of the current tab. If the request fails, the failed
                // callback brings page back down.
                page += 1;
                orderList(String.valueOf(order_state), page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the success path clears old rows before adding
                // the new ones.
                page = 1;
                orderList(String.valueOf(order_state), page);
            }
        });
    }

    /**
     * The parameter page hides the field, so inside succeed the page == 1 test uses the page this
     * request asked for. Example: a load-more for page 3 appends to the list, while any page-1
     * response, from a tab switch or refresh, replaces it.
     */
    private void orderList(String state, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("order_state", state);
        params.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.shop.example/api/order", params, "om", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag) {
                // Drops callbacks whose tag is not "om".
                if (!tag.equals("om")) {
                    return;
                }
                if (page == 1) {
                    orderList.clear();
                }
                JSONObject data = result.optJSONObject("data");
                // Shows the server's total count, not the number of rows loaded so far.
                tv_om_order_total.setText("订单总数：" + data.optString("total"));
                JSONArray content = data.optJSONArray("data");
                // Each item is parsed with Gson into an OrderBean and appended in server order.
                for (int i = 0; i < content.length(); i++) {
                    JSONObject item = content.optJSONObject(i);
                    OrderBean bean = new Gson().fromJson(item.toString(), OrderBean.class);
                    orderList.add(bean);
                }
                adapter.notifyDataSetChanged();
                // Both spinners are finished because either gesture may have started this request.
                srl_om_list.finishLoadMore();
                srl_om_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
                // A failed load-more steps the page field back, so the next pull asks for the same
                // page again.
                if (page > 1) {
                    OrderManagementActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_om_list.finishLoadMore();
                srl_om_list.finishRefresh();
            }
        });
    }

    /**
     * Deletes the order on the server, then drops that order from the local list if it is still
     * there.
     */
    private void deleteOrder(String id, OrderBean bean) {
        HashMap<String, String> params = new HashMap<>();
        // Sends no body parameters; the order is named by the id in the path.
        NetData.HeadDelete("https://api.shop.example/api/order/" + id, params, "om", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag) {
                if (!tag.equals("om")) {
                    return;
                }
                ToastUtils.show("删除成功!");
                // Removes by the bean captured when the row was bound. If the list has since been
                // refilled with newly parsed beans, nothing is removed unless OrderBean's equals
                // matches.
                orderList.remove(bean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches one order's machines, which the success callback reads as a JSON array of strings
     * under "data".
     */
    private void orderMachine(String id) {
        HashMap<String, String> params = new HashMap<>();
        NetData.HeadGet("https://api.shop.example/api/order/" + id, params, "om", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag) {
                if (!tag.equals("om")) {
                    return;
                }
                JSONArray data = result.optJSONArray("data");
                ArrayList<String> list = new ArrayList<>();
                // An empty array shows a "no machines" toast instead of an empty dialog.
                if (data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        list.add(data.optString(i));
                    }
                    showListDialog(list);
                } else {
                    ToastUtils.show("无机具");
                }
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * Uses the tag "index", so the "om" checks in the order callbacks do not match this response.
     */
    private void customer_service() {
        HashMap<String, String> params = new HashMap<>();
        NetData.HeadGet("https://api.shop.example/api/customer_service", params, "index", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag) {
                if (!tag.equals("index")) {
                    return;
                }
                JSONObject data = result.optJSONObject("data");
                // A response without a data object leaves customer_service as it was.
                if (data == null) {
                    return;
                }
                customer_service = data.optString("customer_service");
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * Takes a View so it matches the signature Android needs for a layout onClick handler. It
     * closes this screen.
     */
    public void back(View view) {
        finish();
    }
}

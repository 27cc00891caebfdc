/*
 * Builds the order confirmation page for one product whose name, price, image, policy id and
 * machine types arrive as Intent extras. Three GET requests fill in the default shipping address,
 * the freight for that address and the startup-fund balance. Each response, like each quantity,
 * deduction or address change, feeds CalculatePrice, which recomputes the payable total from the
 * shared fields product_price, freight and capitals_amount. The address is picked on
 * ShippingAddressActivity and comes back through onActivityResult, which fetches the freight
 * again. Confirming posts the order only once an address, the agreement checkbox and a machine
 * type are all set, then moves on to payment or to order management.
 */
package com.calderen.grassbusiness.activities.index;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.activities.mine.OrderManagementActivity;
import com.calderen.grassbusiness.activities.mine.ShippingAddressActivity;
import com.calderen.grassbusiness.bean.MachineTypeBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.CalcUtils;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfirmOrderActivity extends GDSBaseActivity {

    @BindView(R.id.tv_co_amount_actually_paid)
    TextView tv_co_amount_actually_paid;//实付金额
    @BindView(R.id.tv_co_product_name)
    TextView tv_co_product_name;//产品名字
    @BindView(R.id.tv_co_product_price)
    TextView tv_co_product_price;//产品价格
    @BindView(R.id.tv_co_amount_due)
    TextView tv_co_amount_due;//商品总额
    @BindView(R.id.iv_co_product_img)
    ImageView iv_co_product_img;//产品图
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;//标题
    @BindView(R.id.tv_co_num)
    TextView tv_co_num;//产品个数
    @BindView(R.id.tv_co_reduce)
    TextView tv_co_reduce;//数量减
    @BindView(R.id.tv_co_add)
    TextView tv_co_add;//数量加
    @BindView(R.id.cb_co_deduction)
    CheckBox cb_co_deduction;//创业金抵扣
    @BindView(R.id.cb_co_xieyi)
    CheckBox cb_co_xieyi;//同意活动用户协议
    @BindView(R.id.tv_co_capitals_amount)
    TextView tv_co_capitals_amount;//创业金余额
    @BindView(R.id.tv_co_default_state)
    TextView tv_co_default_state;//默认
    @BindView(R.id.tv_co_consignee)
    TextView tv_co_consignee;//收货人名字
    @BindView(R.id.tv_co_phone)
    TextView tv_co_phone;//收货人电话
    @BindView(R.id.tv_co_freight)
    TextView tv_co_freight;//配送费
    @BindView(R.id.tv_co_address)
    TextView tv_co_address;//收货地址
    @BindView(R.id.fb_co_confirm_order)
    FilterButton fb_co_confirm_order;//确认订单
    @BindView(R.id.ll_co_machine_type)
    LinearLayout ll_co_machine_type;//机型选项
    @BindView(R.id.v_co_line)
    View v_co_line;//横线
    @BindView(R.id.rl_co_address)
    RelativeLayout rl_co_address;//收货地址
    @BindView(R.id.rv_co_machine_type_list)
    RecyclerView rv_co_machine_type_list;//机型列表

    /**
     * All three are in yuan, converted from the cent values the server sends. freight and
     * capitals_amount stay 0.00 until their requests return; the total is worked out again when
     * each arrives.
     */
    private double product_price, freight = 0.00, capitals_amount;//产品单价  运费 创业金
    /**
     * Holds the currently selected shipping address, and all five values are passed to
     * ShippingAddressActivity when it opens. address_id stays empty until get_default or the
     * address page supplies one, and the confirm button refuses to order while it is empty.
     */
    private String address_id = "", address_name = "", address_phone = "", address_context = "", address_state = "";//地址接口数据
    private CommonAdapter<MachineTypeBean> machineTypeAdapter;
    /**
     * "0" means no machine type has been chosen yet and blocks the order. initUI sets "1" when the
     * product has no types and the single type's value when it has one. Otherwise the tapped
     * item's value is stored by the adapter.
     */
    private String machineType = "0";//机型单选
    /**
     * Replaced in initUI by the list from the Intent. The adapter and its click handler share this
     * same list object, so the isSelected flags set on a tap are what convert reads on redraw.
     */
    private ArrayList<MachineTypeBean> machineTypeList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("确认订单");
        // One DIN font is loaded from assets and applied to the four price labels.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");
        tv_co_product_price.setTypeface(tf);
        tv_co_amount_due.setTypeface(tf);
        tv_co_freight.setTypeface(tf);
        tv_co_amount_actually_paid.setTypeface(tf);
        machineTypeList = (ArrayList<MachineTypeBean>) getIntent().getSerializableExtra("machine_types");
        // With zero or one machine type, the chooser and its divider are hidden and a value is
        // fixed up front, so the user never picks. Only with two or more types must a tap set
        // machineType.
        if (machineTypeList.size() == 0) {
            ll_co_machine_type.setVisibility(View.GONE);
            v_co_line.setVisibility(View.GONE);
            machineType = "1";
        } else if (machineTypeList.size() == 1) {
            ll_co_machine_type.setVisibility(View.GONE);
            v_co_line.setVisibility(View.GONE);
            machineType = machineTypeList.get(0).getValue();
        } else {
            ll_co_machine_type.setVisibility(View.VISIBLE);
            v_co_line.setVisibility(View.VISIBLE);
        }
        // Machine type chips are laid out four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        rv_co_machine_type_list.setLayoutManager(layoutManager);
        // Both requests start before product_price is parsed below. Their callbacks recompute the
        // total from whatever fields are set at the time they run.
        get_default();
        get_policy_wallet(getIntent().getStringExtra("policy_id"));
        tv_co_product_name.setText(getIntent().getStringExtra("product_name"));//产品名字
        tv_co_product_price.setText("¥" + getIntent().getStringExtra("product_price"));//产品价格
        Picasso.get().load(getIntent().getStringExtra("product_img")).error(R.mipmap.bg_default).into(iv_co_product_img);
        tv_co_amount_due.setText("¥" + getIntent().getStringExtra("product_price"));
        // Parsed as a double for CalculatePrice, while the labels above show the raw extra string.
        // The first total uses the starting count from the layout's tv_co_num text, no deduction,
        // and freight still at 0.00.
        product_price = Double.valueOf(getIntent().getStringExtra("product_price"));
        CalculatePrice(Integer.valueOf(tv_co_num.getText().toString()), 0.00);

        machineTypeAdapter = new CommonAdapter<MachineTypeBean>(context, R.layout.item_rv_machine_type, machineTypeList) {
            @Override
            protected void convert(ViewHolder holder, MachineTypeBean item, int position) {
                TextView item_machine_type_name = holder.getView(R.id.item_machine_type_name);
                item_machine_type_name.setText(item.getName());
                // isSelected "1" marks the chosen chip, and it is mapped onto the view's selected
                // state.
                if ("1".equals(item.getIsSelected())) {
                    item_machine_type_name.setSelected(true);
                } else {
                    item_machine_type_name.setSelected(false);
                }
                item_machine_type_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Single choice: every item is cleared before the tapped one is marked.
                        // notifyDataSetChanged then redraws all chips, so only one shows as
                        // selected. position is the bind-time index captured by this listener.
                        for (int i = 0; i < machineTypeList.size(); i++) {
                            machineTypeList.get(i).setIsSelected("0");
                        }
                        machineTypeList.get(position).setIsSelected("1");
                        machineType = machineTypeList.get(position).getValue();
                        machineTypeAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rv_co_machine_type_list.setAdapter(machineTypeAdapter);
    }

    @Override
    public void regUIEvent() {
        tv_co_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//减
                // The count is read back from the label, which serves as the quantity state.
                // Values 1 and 0 are refused, so the count never drops below 1. For example, 2
                // becomes 1, and a further tap only shows the toast.
                int numberSelection = Integer.parseInt(tv_co_num.getText().toString());
                if (numberSelection != 1 && numberSelection != 0) {
                    numberSelection--;
                    tv_co_num.setText(String.valueOf(numberSelection));
                    // The deduction is passed only while its checkbox is ticked; 0.00 tells
                    // CalculatePrice to skip it.
                    if (cb_co_deduction.isChecked()) {
                        CalculatePrice(numberSelection, capitals_amount);
                    } else {
                        CalculatePrice(numberSelection, 0.00);
                    }
                } else {
                    ToastUtils.show("数量不能少于1！");
                }
            }
        });

        tv_co_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//加
                // There is no upper bound; each tap adds one and reprices.
                int numberSelection = Integer.parseInt(tv_co_num.getText().toString());
                numberSelection++;
                tv_co_num.setText(String.valueOf(numberSelection));
                if (cb_co_deduction.isChecked()) {
                    CalculatePrice(numberSelection, capitals_amount);
                } else {
                    CalculatePrice(numberSelection, 0.00);
                }
            }
        });

        cb_co_deduction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {//创业金抵扣 勾选事件
                // Toggling the box reprices at the current count, with or without the balance.
                if (isChecked) {//勾选
                    CalculatePrice(Integer.valueOf(tv_co_num.getText().toString()), capitals_amount);
                } else {//取消勾选
                    CalculatePrice(Integer.valueOf(tv_co_num.getText().toString()), 0.00);
                }
            }
        });

        rl_co_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//地址点击事件
                // Request code 1 is what onActivityResult matches to read the chosen address back.
                // The current address is sent along with it.
                startActivityForResult(new Intent(ConfirmOrderActivity.this, ShippingAddressActivity.class)
                        .putExtra("address_id", address_id)
                        .putExtra("address_name", address_name)
                        .putExtra("address_phone", address_phone)
                        .putExtra("address_context", address_context)
                        .putExtra("address_state", address_state), 1);
            }
        });

        fb_co_confirm_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//确认订单
                // Checks run in order: address, then agreement checkbox, then machine type. The
                // first check that fails shows its toast and nothing is sent.
                if ("".equals(address_id)) {
                    ToastUtils.show("请选择收货地址!");
                } else {
                    if (cb_co_xieyi.isChecked()) {
                        if ("0".equals(machineType)) {
                            ToastUtils.show("请先选择机具型号!");
                        } else {
                            // is_capitals is "1" when the deduction box is ticked and "0"
                            // otherwise. The quantity is sent as the label text, and the note is
                            // always empty.
                            if (cb_co_deduction.isChecked()) {
                                order(address_id, getIntent().getStringExtra("policy_id"), tv_co_num.getText().toString(), "1", machineType, "");
                            } else {
                                order(address_id, getIntent().getStringExtra("policy_id"), tv_co_num.getText().toString(), "0", machineType, "");
                            }
                        }
                    } else {
                        ToastUtils.show("请先同意活动规则!");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the address page opened from rl_co_address. Both OK and CANCELED read
        // the address back from data and fetch the freight again for it; the system Back key
        // cancels with no data, which leaves the address as it was.
        switch (requestCode) {
            case 1://收货地址页面
                if (resultCode == RESULT_OK) {
                    address_id = data.getStringExtra("address_id");
                    address_name = data.getStringExtra("address_name");
                    address_phone = data.getStringExtra("address_phone");
                    address_context = data.getStringExtra("address_context");
                    address_state = data.getStringExtra("state");
                    tv_co_consignee.setText(data.getStringExtra("address_name"));
                    tv_co_phone.setText(data.getStringExtra("address_phone"));
                    tv_co_address.setText(data.getStringExtra("address_context"));
                    if ("1".equals(data.getStringExtra("state"))) {
                        tv_co_default_state.setVisibility(View.VISIBLE);
                    } else {
                        tv_co_default_state.setVisibility(View.GONE);
                    }
                    freight_temp(address_id);
                }
                // On cancel, only address_id and the labels are updated. address_name,
                // address_phone, address_context and address_state keep their earlier values, so
                // those are what the next trip to the address page receives.
                if (resultCode == RESULT_CANCELED && data != null) {
                    address_id = data.getStringExtra("address_id");
                    tv_co_consignee.setText(data.getStringExtra("address_name"));
                    tv_co_phone.setText(data.getStringExtra("address_phone"));
                    tv_co_address.setText(data.getStringExtra("address_context"));
                    if ("1".equals(data.getStringExtra("state"))) {
                        tv_co_default_state.setVisibility(View.VISIBLE);
                    } else {
                        tv_co_default_state.setVisibility(View.GONE);
                    }
                    freight_temp(address_id);
                }
                break;
        }
    }

    /**
     * Sets both total labels to num times product_price, computed with scale 2 and HALF_UP, minus
     * capitalsCount but not below zero, plus freight. For example, price 99.90 and num 3 give
     * 299.70. A deduction of 100.00 leaves 199.70, and freight of 12.50 makes 212.20. A deduction
     * of 500.00 leaves only the 12.50 freight. A capitalsCount of exactly 0.00 takes the plain
     * branch.
     */
    private void CalculatePrice(int num, double capitalsCount) {
        double result = 0.00;
        if (capitalsCount == 0.00) {
            result += CalcUtils.sub(CalcUtils.multiply(product_price, Double.parseDouble(String.valueOf(num)), 2, RoundingMode.HALF_UP), 0.00);
            result = CalcUtils.add(result, freight);
        } else {
            if (CalcUtils.sub(CalcUtils.multiply(product_price, Double.parseDouble(String.valueOf(num)), 2, RoundingMode.HALF_UP), capitalsCount) > 0.00) {
                result += CalcUtils.sub(CalcUtils.multiply(product_price, Double.parseDouble(String.valueOf(num)), 2, RoundingMode.HALF_UP), capitalsCount);
                result = CalcUtils.add(result, freight);
            } else {
                result += 0.00;
                result += freight;
            }
        }
        // The double is appended in Java's default text form, so 212.2 gives "¥212.2".
        tv_co_amount_actually_paid.setText("¥" + result);
        tv_co_amount_due.setText("¥" + result);
    }

    private void get_default() {
        NetData.HeadGet("https://api.example/api/address/get_default", new HashMap<>(), "co", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // The tag "co" is shared by every request on this page; this check drops any
                // response carrying another tag.
                if (!tag.equals("co")) return;
                JSONObject data = jsonObject.optJSONObject("data");
                address_id = data.optString("id");
                address_name = data.optString("name");
                address_phone = data.optString("phone");
                address_state = data.optString("state");
                // The display address is province, city, area and detail joined with no separator.
                // This same string goes to the address page later.
                address_context = data.optString("province") + data.optString("city") + data.optString("area") + data.optString("detail");
                tv_co_consignee.setText(data.optString("name"));
                tv_co_phone.setText(data.optString("phone"));
                tv_co_address.setText(data.optString("province") + data.optString("city") + data.optString("area") + data.optString("detail"));
                if ("1".equals(data.optString("state"))) {
                    tv_co_default_state.setVisibility(View.VISIBLE);
                } else {
                    tv_co_default_state.setVisibility(View.GONE);
                }
                // Freight depends on the address, so it is fetched for the default address as soon
                // as that is known.
                freight_temp(data.optString("id"));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure address_id stays empty, so confirming keeps asking for an address
                // until one is picked.
                tv_co_consignee.setText("+ 添加收货地址");
                tv_co_address.setText("当前您还没有收货地址,请先添加");
            }
        });
    }

    private void freight_temp(String address_id) {
        Map<String, String> params = new HashMap<>();//请求参数
        params.put("address_id", address_id);
        NetData.HeadGet("https://api.example/api/freight_temp", params, "co", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("co")) return;
                JSONObject data = jsonObject.optJSONObject("data");
                // Freight arrives in cents: 1250 becomes 12.50 for the label. The same two-decimal
                // string is parsed back into freight, so the total uses the rounded value.
                tv_co_freight.setText("+¥" + new DecimalFormat("#0.00").format(Double.valueOf(data.optString("freight")) / 100));
                freight = Double.valueOf(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("freight")) / 100));
                // Reprices with the new freight, keeping the deduction only if its box is ticked.
                CalculatePrice(Integer.valueOf(tv_co_num.getText().toString()), cb_co_deduction.isChecked() ? capitals_amount : 0.00);
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    private void get_policy_wallet(String policy_id) {
        Map<String, String> params = new HashMap<>();//请求参数
        params.put("agent_policy_id", policy_id);
        NetData.HeadGet("https://api.example/api/get_policy_wallet", params, "co", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("co")) return;
                // No data object means no balance. capitals_amount becomes 0.00, so a ticked
                // deduction then changes nothing.
                if (jsonObject.optJSONObject("data") == null) {
                    tv_co_capitals_amount.setText(Html.fromHtml("创业金余额：<font color='#FF4500'>¥0.00</font>"));
                    capitals_amount = 0.00;
                } else {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // free_capitals_amount is in cents and is shown and stored as yuan to two
                    // places; for example, 50000 gives ¥500.00.
                    tv_co_capitals_amount.setText(Html.fromHtml("创业金余额：<font color='#FF4500'>¥" + new DecimalFormat("#0.00").format(Double.valueOf(data.optString("free_capitals_amount")) / 100) + "</font>"));
                    capitals_amount = Double.valueOf(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("free_capitals_amount")) / 100));
                }
                CalculatePrice(Integer.valueOf(tv_co_num.getText().toString()), cb_co_deduction.isChecked() ? capitals_amount : 0.00);
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    private void order(String address_id, String policy_id, String number, String is_capitals, String machine_type, String note) {
        Map<String, String> params = new HashMap<>();//请求参数
        params.put("address_id", address_id);
        params.put("agent_policy_id", policy_id);
        params.put("number", number);
        params.put("is_capitals", is_capitals);
        params.put("machine_type", machine_type);
        params.put("note", note);
        // A progress dialog is shown before the POST goes out.
        NetData.showProgressDialog(this);
        NetData.HeadPost("https://api.example/api/order", params, "co", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("co")) return;
                JSONObject data = jsonObject.optJSONObject("data");
                ToastUtils.show(jsonObject.optString("message"));
                // order_state "0" opens the payment page with the order number, id and amount, and
                // leaves this page open. Any other state goes to order management and closes this
                // page.
                if ("0".equals(data.optString("order_state"))) {//待支付
                    startActivity(new Intent(context, ToBePaidActivity.class).putExtra("order_sn", data.optString("order_sn")).putExtra("order_id", data.optString("id")).putExtra("amount", data.optString("amount")));
                } else {
                    startActivity(new Intent(context, OrderManagementActivity.class));
                    finish();
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Closes the page; it takes a View so it matches a click-handler signature.
     */
    public void back(View view) {
        finish();
    }
}

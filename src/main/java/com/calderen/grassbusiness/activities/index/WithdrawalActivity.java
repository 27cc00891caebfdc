/*
 * Shows a withdrawal form for one wallet, named by the "id" intent extra. The user picks one of
 * three fund types, and the typed amount is checked and then submitted. initUI starts the wallet
 * request, and its callback fills the balances, tax rates and fees for each type. It also puts the
 * commission values into kt_money, tax and fee, the shared state that the radio listener swaps and
 * the amount watcher reads. The watcher trims input to a money format, enables submit only from
 * 100 up to the balance, and shows the net amount.
 */
package com.calderen.grassbusiness.activities.index;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.StatusBarUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提现
 * */
public class WithdrawalActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_withdrawal_bank_name)
    TextView tv_withdrawal_bank_name;
    @BindView(R.id.tv_withdrawal_bank_num)
    TextView tv_withdrawal_bank_num;
    @BindView(R.id.rg_withdrawal_amount)
    RadioGroup rg_withdrawal_amount;
    @BindView(R.id.tv_withdrawal_balance)
    TextView tv_withdrawal_balance;
    @BindView(R.id.tv_withdrawal_tax_fee)
    TextView tv_withdrawal_tax_fee;
    @BindView(R.id.tv_withdrawal_actual_receipt)
    TextView tv_withdrawal_actual_receipt;
    @BindView(R.id.et_w_money)
    EditText et_w_money;
    @BindView(R.id.fb_withdrawal_withdrawal)
    FilterButton fb_withdrawal_withdrawal;
    @BindView(R.id.tv_w_reminder)
    TextView tv_w_reminder;
    @BindView(R.id.tv_withdrawal_all)
    TextView tv_withdrawal_all;

    /**
     * Every balance, rate and fee string stays null until the wallet response arrives, and
     * kt_money being null is the check that the data has not loaded yet.
     */
    private String commission_amount;//个人可提现佣金
    private String bonus_amount;//个人可提现奖金
    private String free_capitals_amount;//个人可提现活动免费资金
    private String kt_money;//可提金额

    private String commission_tax;//个人提现佣金税率
    private String bonus_tax;//个人提现奖金税率
    private String capitals_tax;//个人提现活动免费资金 税率
    private String tax;//税率

    private String commission_fee;//个人提现佣金税费
    private String bonus_fee;//个人提现奖金税费
    private String capitals_fee;//个人提现活动免费资金 税费
    private String fee;//税费

    /**
     * Starts as "2" to match the commission values that the wallet callback selects first, and is
     * sent as income_type in the withdrawal request.
     */
    private String income_type = "2";//资金池提现类型 1:奖金,2:佣金,3:免费赠送
    /**
     * Last amount parsed from the input by the watcher, 0 when the field is empty.
     */
    private float price;

    @Override
    public int getLayout() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initUI() {
        // Binding must run first, since every view field used below is null until then.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this,R.color.white);
        StatusBarUtil.setLightStatusBar(this,true,false);
        tv_project_title.setText("提现");
        // The wallet request is asynchronous, so the fields it fills are still null when the
        // watcher is attached; the watcher and the radio listener both test kt_money for that.
        wallet(getIntent().getStringExtra("id"));
        et_w_money.addTextChangedListener(editWatcher);
        // Bank name and code come from stored properties, empty when absent; for the code, the
        // substring from max(0, length-4) keeps the tail, so "6222001234" gives "1234" and a
        // three-character code is shown whole.
        tv_withdrawal_bank_name.setText(PropertiesUtil.getInstance().getString("bank_name",""));
        //银行卡尾号（最多后四位）
        tv_withdrawal_bank_num.setText("尾号"+"\t"+PropertiesUtil.getInstance().getString("bank_code","").substring(Math.max(0,PropertiesUtil.getInstance().
                getString("bank_code","").length()-4),PropertiesUtil.getInstance().getString("bank_code","").length())+"\t"+"储蓄卡");
    }

    @Override
    public void regUIEvent() {

        // Switching the fund type changes the labels and kt_money/tax/fee, then works out the
        // button state and the net amount again for the amount already typed. Until the wallet
        // has arrived there are no funds to switch to, so the commission fund stays checked.
        rg_withdrawal_amount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (kt_money == null) {
                    group.check(R.id.rb_withdrawal_commission_amount);
                    return;
                }
                switch (checkedId)
                {
                    case R.id.rb_withdrawal_bonus_amount://奖金
                        tv_withdrawal_balance.setText("可提现余额"+"\t"+bonus_amount+"元");
                        tv_withdrawal_tax_fee.setText("代缴税"+Double.valueOf(bonus_tax)*100+"%+"+bonus_fee+"元提现费");
                        kt_money=bonus_amount;
                        tax=bonus_tax;
                        fee=bonus_fee;
                        income_type="1";
                        tv_w_reminder.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb_withdrawal_commission_amount://佣金
                        tv_withdrawal_balance.setText("可提现余额"+"\t"+commission_amount+"元");
                        tv_withdrawal_tax_fee.setText("代缴税"+Double.valueOf(commission_tax)*100+"%+"+commission_fee+"元提现费");
                        kt_money=commission_amount;
                        tax=commission_tax;
                        fee=commission_fee;
                        income_type="2";
                        tv_w_reminder.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb_withdrawal_free_capitals_amount://活动免费赠送
                        tv_withdrawal_balance.setText("可提现余额"+"\t"+free_capitals_amount+"元");
                        tv_withdrawal_tax_fee.setText("代缴税"+Double.valueOf(capitals_tax)*100+"%+"+capitals_fee+"元提现费");
                        kt_money=free_capitals_amount;
                        tax=capitals_tax;
                        fee=capitals_fee;
                        income_type="3";
                        tv_w_reminder.setVisibility(View.VISIBLE);
                        break;
                }
                // Runs the watcher by hand with the current text, so the button state and net
                // amount use the newly selected balance, tax and fee without retyping.
                editWatcher.onTextChanged(et_w_money.getText(), 0, 0, et_w_money.length());
            }
        });

        fb_withdrawal_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //申请提现
                withdrawal_application(getIntent().getStringExtra("id"),income_type,et_w_money.getText().toString());
            }
        });

        tv_withdrawal_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the field with the full balance of the selected type, and setText fires
                // the watcher, which checks it and updates the net amount; any income_type other
                // than "1" or "2" falls to the free-capital balance.
                if ("1".equals(income_type)) {
                    et_w_money.setText(bonus_amount);
                } else if ("2".equals(income_type)) {
                    et_w_money.setText(commission_amount);
                } else {
                    et_w_money.setText(free_capitals_amount);
                }
            }
        });
    }

    public void back(View view){finish();}

    /**
     * 获取用户钱包详情
     * */
    private void wallet(String id) {
        Map<String, String> map = new HashMap<>();
        NetData.showProgressDialog(this);
        // The "w" tag is passed with the request and checked in succeed, which returns early for
        // any other tag.
        NetData.HeadGet("https://api.shop.example/api/wallet/" + id, map, "w", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if (!tag.equals("w"))return;
                // Amounts and fees from the server are divided by 100 and formatted with two
                // decimals, so 12345 becomes "123.45" and 5 becomes "0.05"; tax rates stay raw
                // strings, later used as fractions of the amount.
                JSONObject data = response.optJSONObject("data");
                JSONObject policy = data.optJSONObject("policy");
                //用户可提现佣金/100
                commission_amount = new DecimalFormat("#0.00").format((Double.valueOf(data.optString("commission_amount"))/100));
                //用户可提现奖金/100
                bonus_amount = new DecimalFormat("#0.00").format((Double.valueOf(data.optString("bonus_amount"))/100));
                //用户可提现活动免费资金/100
                free_capitals_amount = new DecimalFormat("#0.00").format((Double.valueOf(data.optString("free_capitals_amount"))/100));

                //用户资金池提现佣金税费税率
                commission_tax = policy.optString("commission_tax");
                //用户资金池提现奖金税费税率
                bonus_tax = policy.optString("bonus_tax");
                //用户资金池提现活动免费资金税费税率
                capitals_tax = policy.optString("capitals_tax");

                //用户资金池提现佣金税费/100
                commission_fee = new DecimalFormat("#0.00").format((Double.valueOf(policy.optString("commission_fee"))/100));
                //用户资金池提现奖金税费/100
                bonus_fee = new DecimalFormat("#0.00").format((Double.valueOf(policy.optString("bonus_fee"))/100));
                //用户资金池提现活动免费资金税费/100
                capitals_fee = new DecimalFormat("#0.00").format((Double.valueOf(policy.optString("capitals_fee"))/100));

                // Mirrors the commission case of the radio listener, matching the default
                // income_type "2"; a rate of "0.25" shows as 25.0%.
                tv_withdrawal_balance.setText("可提现余额"+"\t"+commission_amount+"元");
                kt_money=commission_amount;
                tax=commission_tax;
                fee=commission_fee;
                tv_withdrawal_tax_fee.setText("代缴税"+Double.valueOf(commission_tax)*100+"%+"+commission_fee+"元提现费");
            }

            @Override
            public void failed(JSONObject response) {
                // The failure text is the response's "message" field.
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    /**
     *申请提现
     * */
    private void withdrawal_application(String id,String income_type,String amount) {
        Map<String, String> map = new HashMap<>();
        // All parameters go out as strings: the wallet id extra, the fund type code and the amount
        // exactly as typed.
        map.put("id",id);
        map.put("income_type",income_type);
        map.put("amount",amount);
        NetData.showProgressDialog(this);
        NetData.HeadPost("https://api.shop.example/api/withdraw", map, "w", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if (!tag.equals("w"))return;
                ToastUtils.show(response.optString("message"));
                // CLEAR_TOP returns to an existing wallet screen in the task and closes the
                // activities above it, this one included; if none exists, a new one is started.
                startActivity(new Intent(WithdrawalActivity.this,MyWalletActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    /**
     * 金额输入框监听
     * */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Balance of the selected type in yuan, the upper limit for the amount. Before the
            // wallet has arrived there is none, and the button stays as it is (disabled).
            if (kt_money == null) return;
            // Parsed on every call, so switching type changes the limit at once.
            float available = Float.parseFloat(kt_money);
            // More than two digits after the point are cut back: "12.345" has 6-1-2 = 3 such
            // digits and becomes "12.34"; setText runs this watcher again on the shorter text.
            if(s.toString().contains(".")){
                if(s.length()-1-s.toString().indexOf(".")>2){
                    s = s.toString().subSequence(0,s.toString().indexOf(".")+3);
                    et_w_money.setText(s);
                    et_w_money.setSelection(s.length());
                }
            }

            // A lone "." becomes "0.", with the cursor placed after the point.
            if(s.toString().trim().substring(0).equals(".")){
                s = "0"+s;
                et_w_money.setText(s);
                et_w_money.setSelection(2);
            }

            // A leading zero may only be followed by a point, so "05" is reset to "0" and the
            // method returns, leaving the rest to the nested call that setText triggers.
            if(s.toString().startsWith("0") && s.toString().trim().length()>1) {
                if(!s.toString().substring(1,2).equals(".")){
                    et_w_money.setText(s.subSequence(0,1));
                    et_w_money.setSelection(1);
                    return;
                }
            }

            // From here the field's current text is read instead of s, since the steps above may
            // have replaced it; with a second point, as in "1.2.", the last character is dropped
            // to give "1.2" before parsing, and an empty field counts as 0.
            if(et_w_money.getText().toString().indexOf(".")>=0){
                if(et_w_money.getText().toString().indexOf(".",et_w_money.getText().toString().indexOf(".")+1) >0) {
                    et_w_money.setText(et_w_money.getText().toString().substring(0,et_w_money.getText().toString().length()-1));
                    et_w_money.setSelection(et_w_money.getText().toString().length());

                    price = Float.parseFloat(et_w_money.getText().toString());
                }else{
                    price = Float.parseFloat(et_w_money.getText().toString());
                }
            }else{
                if(!et_w_money.getText().toString().equals("")) {
                    price = Float.parseFloat(et_w_money.getText().toString());
                } else {
                    price = 0;
                }
            }

            // Over the balance, for example 150 against "120.00", a toast shows and the button is
            // disabled and greyed; otherwise it is enabled and styled active.
            if (price>available){
                ToastUtils.show("已超过可提余额，请修改");
                fb_withdrawal_withdrawal.setClickable(false);
                fb_withdrawal_withdrawal.setEnabled(false);
                fb_withdrawal_withdrawal.setTextColor(getResources().getColor(R.color.white));
                fb_withdrawal_withdrawal.setBackgroundResource(R.drawable.fillet_3_gray_eb);
            } else {
                fb_withdrawal_withdrawal.setClickable(true);
                fb_withdrawal_withdrawal.setEnabled(true);
                fb_withdrawal_withdrawal.setTextColor(getResources().getColor(R.color.theme_color));
                fb_withdrawal_withdrawal.setBackgroundResource(R.drawable.fillet_3_black);
            }
            // Runs after the balance check and can disable the button again: an empty or zero-only
            // text, or any amount under 100, keeps it disabled even within the balance.
            if (TextUtils.isEmpty(et_w_money.getText().toString())||et_w_money.getText().toString().equals("0")||
                    et_w_money.getText().toString().equals("0.0")||et_w_money.getText().toString().equals("0.00")
                    ||et_w_money.getText().toString().equals("0.")||price<100) {
                fb_withdrawal_withdrawal.setClickable(false);
                fb_withdrawal_withdrawal.setEnabled(false);
                fb_withdrawal_withdrawal.setTextColor(getResources().getColor(R.color.white));
                fb_withdrawal_withdrawal.setBackgroundResource(R.drawable.fillet_3_gray_eb);
            }
            // Net amount is price minus price times the rate minus the flat fee, so 200 with tax
            // "0.25" and fee "2.00" gives 200 - 50 - 2 = 148.0, shown as a float inside the
            // coloured span.
            float actualReceipt=price-price*Float.parseFloat(tax)-Float.parseFloat(fee);
            tv_withdrawal_actual_receipt.setText(Html.fromHtml("实际到账："+"<font color='#FFB800'>¥"+actualReceipt+"</font>"+"元"));
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}

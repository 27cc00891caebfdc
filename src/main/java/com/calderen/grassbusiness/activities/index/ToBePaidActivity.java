/*
 * Payment screen for an existing order. It reads amount, order_sn and order_id from the launching
 * intent, shows the amount and order number, and lets the user pay by WeChat or Alipay. Pressing
 * the pay button posts order_id and pay_type to the pay endpoint. The reply's order_info then
 * either fills a WeChat PayReq or is passed as a string to AliPayUtils. A successful Alipay
 * payment returns to MainActivity, clearing the activities above it.
 */
package com.calderen.grassbusiness.activities.index;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.activities.MainActivity;
import com.calderen.grassbusiness.base.MyApplication;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.AliPayUtils;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Describe: 待支付
 */
public class ToBePaidActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_tbp_pay_price)
    TextView tv_tbp_pay_price;
    @BindView(R.id.tv_tbp_order_num)
    TextView tv_tbp_order_num;
    @BindView(R.id.rb_tbp_wx)
    RadioButton rb_tbp_wx;
    @BindView(R.id.rb_tbp_zfb)
    RadioButton rb_tbp_zfb;
    @BindView(R.id.fb_tbp_pay)
    FilterButton fb_tbp_pay;

    @Override
    public int getLayout() {
        return R.layout.activity_to_be_paid;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        // The amount is drawn in a font loaded from the app's assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");
        tv_tbp_pay_price.setTypeface(typeface);
        tv_project_title.setText("待支付");
        // The intent must carry a numeric "amount" string in hundredths. For example, "12345"
        // becomes 123.45 and "5" becomes 0.05. A missing or non-numeric extra makes parseDouble
        // throw.
        tv_tbp_pay_price.setText(new DecimalFormat("#0.00").format(Double.parseDouble(getIntent().getStringExtra("amount")) / 100));
        tv_tbp_order_num.setText("订单编号：" + getIntent().getStringExtra("order_sn"));

    }

    @Override
    public void regUIEvent() {
        fb_tbp_pay.setOnClickListener(v -> {
            // Each radio button is checked on its own. If neither is checked, the click sends
            // nothing.
            if (rb_tbp_wx.isChecked()) pay(getIntent().getStringExtra("order_id"), "1");
            if (rb_tbp_zfb.isChecked()) pay(getIntent().getStringExtra("order_id"), "2");
        });
    }

    //pay_type  1-微信 2-支付宝
    private void pay(String order_id, String pay_type) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("pay_type", pay_type);
        NetData.showProgressDialog(this);
        NetData.HeadPost("https://api.shop.example/api/pay", map, "tbp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (tag.equals("tbp")) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if ("1".equals(pay_type)) {
                        // Records on the application object that a WeChat payment was started.
                        MyApplication.payType = 1;
                        JSONObject order_info = data.optJSONObject("order_info");
                        // The app is registered with the WeChat SDK before sendReq.
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(ToBePaidActivity.this, null);
                        msgApi.registerApp("YOUR_WECHAT_APP_ID");
                        PayReq request = new PayReq();
                        // Each PayReq field is copied verbatim from the server's order_info.
                        // Signing is done server-side, and nothing is computed here.
                        request.appId = order_info.optString("appid");
                        request.partnerId = order_info.optString("partnerid");
                        request.prepayId = order_info.optString("prepayid");
                        request.packageValue = order_info.optString("package");
                        request.nonceStr = order_info.optString("noncestr");
                        request.timeStamp = order_info.optString("timestamp");
                        request.sign = order_info.optString("sign");
                        // This only hands the request to WeChat. The payment outcome is not
                        // handled in this callback.
                        msgApi.sendReq(request);
                    } else {
                        // For Alipay, order_info is read as a plain string rather than an object
                        // and handed to the SDK wrapper unchanged.
                        AliPayUtils.startPay(ToBePaidActivity.this, data.optString("order_info"), new AliPayUtils.Back() {
                            @Override
                            public void success(String message) {
                                finish();
                                // Navigation is posted to the UI thread in case the payment
                                // callback arrives on another thread.
                                runOnUiThread(() -> {
                                    startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));//如果指定的活动存在则把指定活动以上的所有活动清除
                                    finish();
                                });
                            }

                            @Override
                            public void failed(String message) {
                                // A failed or cancelled Alipay payment only shows the message, and
                                // the user stays on this screen.
                                ToastUtils.show(message);
                            }
                        });
                    }
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // A failed pay request shows the server's message field and leaves the screen as
                // it was.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }


    /**
     * Takes a View so it can act as a click handler, and closes the payment screen.
     */
    public void back(View view) {
        this.finish();
    }
}

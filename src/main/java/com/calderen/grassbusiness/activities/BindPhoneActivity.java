/*
 * Links a third-party login to a phone number and then logs the user in. The user types a phone
 * number and an SMS code: sms() requests the code, and the continue button calls third_bind() with
 * the third_type and third_id extras from the launching intent plus device details. On success the
 * returned access token is stored, then UserBasicInformation() fetches the profile, caches its
 * fields in PropertiesUtil and opens either real-name verification or the main screen. A
 * successful code request starts a Timer countdown whose ticks are handed to a Handler that
 * updates the send-code label; mResendTime is shared between them.
 */
package com.calderen.grassbusiness.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.activities.mine.RealNameVerificationActivity;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 绑定手机号
 */

public class BindPhoneActivity extends GDSBaseActivity {
    /**
     * These fields stay null until ButterKnife.bind runs in initUI, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.et_bp_input_phone)   EditText et_bp_input_phone;
    @BindView(R.id.et_bp_code)          EditText et_bp_code;
    @BindView(R.id.register_getCode)    TextView register_getCode;
    @BindView(R.id.fb_bp_go_on)         FilterButton fb_bp_go_on;
    @BindView(R.id.tv_bp_fpw)           TextView tv_bp_fpw;
    /**
     * Length of the resend countdown in one-second ticks. mResendTime is decremented on the timer
     * thread and read and reset in the handler.
     */
    static final int RESEND_TIME = 60;
    private int mResendTime = RESEND_TIME;
    /**
     * Kept as a field so onDestroy can cancel it. Each successful code request replaces it with a
     * new Timer.
     */
    private Timer timer;


    @Override
    public void initUI() {
        // Binding must come first, because the listener registrations below dereference the bound
        // views.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);//设置状态栏背景色
        StatusBarUtil.setLightStatusBar(this,true,false);//设置状态字体颜色为深色
        // Both inputs share one watcher, so an edit in either field re-evaluates whether the
        // continue button is enabled.
        et_bp_input_phone.addTextChangedListener(editWatcher);
        et_bp_code.addTextChangedListener(editWatcher);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void regUIEvent() {
        //发送验证码
        register_getCode.setOnClickListener((view) -> {
            // Only the length is checked, so any 11 characters pass. A 10-digit entry such as
            // "1380013800" is rejected with a toast.
            if (et_bp_input_phone.getText().toString().length()!=11){
                ToastUtils.show("请输入正确的手机号码");
                return;
            }
            sms(et_bp_input_phone.getText().toString());
        });

        fb_bp_go_on.setOnClickListener((view)->{
            if (et_bp_input_phone.getText().toString().length()!=11){
                ToastUtils.show("请先输入正确的手机号");
                return;
            }
            // This only rejects an empty code. The watcher already keeps the button disabled until
            // the code has at least 6 characters.
            if (et_bp_code.getText().toString().length()==0){
                ToastUtils.show("请先输入正确的验证码");
                return;
            }
            // NameNotFoundException can come from the package-info lookup inside third_bind. It is
            // only printed, so no request is sent in that case.
            try {
                third_bind(getIntent().getStringExtra("third_type"),getIntent().getStringExtra("third_id"),et_bp_input_phone.getText().toString(),et_bp_code.getText().toString());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        });

        tv_bp_fpw.setOnClickListener((view)->{
            // Opens registration with regType "1" and passes along the same third-party
            // identifiers, so that screen can complete the binding instead.
            startActivity(new Intent(BindPhoneActivity.this,RegisterActivity.class).putExtra("third_type",getIntent().getStringExtra("third_type")).putExtra("third_id",getIntent().getStringExtra("third_id")).putExtra("regType","1"));
        });
    }

    public void back(View view){
        this.finish();
    }

    /**
     * 获取验证码成功
     */
    public void successCode() {
        register_getCode.setEnabled(false);
        // A Handler built without a Looper argument uses the looper of the thread that calls
        // successCode. Timer ticks come from a background thread, so they reach the views only
        // through this handler.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mResendTime > 0) {
                    register_getCode.setText(mResendTime + "s后发送");
                } else {
                    register_getCode.setText("获取验证码");
                    register_getCode.setEnabled(true);
                    mResendTime = RESEND_TIME;
                }
            }
        };

        // Worked timeline: the count starts at 60 and the first tick runs at once, showing
        // "59s后发送". The 59th tick, about 58 s later, brings the count to 0. That tick cancels the
        // timer, and the handler restores "获取验证码", re-enables the label and resets the count to
        // 60.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mResendTime--;
                // Stops the timer after the tick that reaches 0, which is the tick that re-enables
                // the button. Checked before the tick is handed on, since the handler then resets
                // the count to RESEND_TIME.
                if (mResendTime == 0) {
                    timer.cancel();
                }
                handler.sendEmptyMessage(0);
            }
        };
        // A delay of 0 gives immediate feedback, and ticks then repeat every 1000 ms until
        // cancelled.
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen ends a running countdown and its timer thread.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void sms(String phone){
        Map<String,String> params = new HashMap<>();
        params.put("phone", phone);
        NetData.showProgressDialog(BindPhoneActivity.this);
        // The "reg" tag comes back as interfaceType, and succeed() ignores any result carrying a
        // different tag.
        NetData.HeadPost("https://api.service.example/api/sms", params, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String interfaceType) {
                if (!interfaceType.equals("reg")){
                    return;
                }
                ToastUtils.show("发送成功!");
                successCode();
            }

            @Override
            public void failed(JSONObject error) {
                ToastUtils.show(error.optString("message"));
            }
        });
    }

    /**
     * 绑定手机号
     * @param third_type
     * @param third_id
     * @param phone
     * @param code
     */
    private void third_bind(String third_type,String third_id,String phone,String code) throws PackageManager.NameNotFoundException {
        Map<String,String> params = new HashMap<>();
        params.put("third_type", third_type);
        params.put("third_id", third_id);
        params.put("phone", phone);
        params.put("code", code);
        // Device model, OS release and the app's versionName are sent with the bind request
        // alongside the phone and code.
        params.put("brand_name", Build.MODEL);
        params.put("system_name", "Android");
        params.put("system_version", Build.VERSION.RELEASE);
        params.put("app_version", getPackageManager().getPackageInfo(getPackageName(),0).versionName);
        NetData.post("https://api.service.example/api/third_bind",params,"bp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String interfaceType) {
                if (!interfaceType.equals("bp")){
                    return;
                }
                // The token is saved before the profile request is made. If the response has no
                // "data" object, the next line fails with a NullPointerException.
                JSONObject jsonObject = result.optJSONObject("data");
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN,jsonObject.optString("access_token"));
                UserBasicInformation();
            }

            @Override
            public void failed(JSONObject error) {
                ToastUtils.show(error.optString("message"));
            }
        });
    }

    private void UserBasicInformation(){
        // This reuses the "bp" tag so its callback passes the same filter as the bind call.
        NetData.HeadGet("https://api.service.example/api/user/info",new HashMap<>(),"bp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String interfaceType) {
                if (!interfaceType.equals("bp")){
                    return;
                }
                JSONObject data = result.optJSONObject("data");
                // parent may be absent; it decides below which phone is stored as TJ_USERNUM.
                JSONObject parent = data.optJSONObject("parent");
                // Every profile field is cached as a string under a fixed key. optString yields ""
                // for missing fields, so stale values are overwritten rather than kept.
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE,true);
                PropertiesUtil.getInstance().setString("name",data.optString("name"));
                PropertiesUtil.getInstance().setString("user_id",data.optString("id"));
                PropertiesUtil.getInstance().setString("avatar",data.optString("avatar"));
                PropertiesUtil.getInstance().setString("nickname",data.optString("nickname"));
                PropertiesUtil.getInstance().setString("phone",data.optString("phone"));
                PropertiesUtil.getInstance().setString("state",data.optString("state"));
                PropertiesUtil.getInstance().setString("invite_code",data.optString("invite_code"));
                PropertiesUtil.getInstance().setString("qr_code",data.optString("qr_code"));
                PropertiesUtil.getInstance().setString("is_union_master",data.optString("is_union_master"));
                PropertiesUtil.getInstance().setString("share_url",data.optString("share_url"));
                PropertiesUtil.getInstance().setString("share_info",data.optString("share_info"));
                PropertiesUtil.getInstance().setString("share_title",data.optString("share_title"));
                // Each linked item is stored as a "1"/"0" flag, and its detail fields are written
                // only when the object is present.
                if (data.optJSONObject("id_card") != null){
                    PropertiesUtil.getInstance().setString("id_card","1");
                    //是否绑定了实名
                    JSONObject jsonObject = data.optJSONObject("id_card");
                    PropertiesUtil.getInstance().setString("card_no",jsonObject.optString("card_no"));
                    PropertiesUtil.getInstance().setString("real_name",jsonObject.optString("real_name"));
                }else {
                    PropertiesUtil.getInstance().setString("id_card","0");
                }
                if (data.optJSONObject("bank") != null){
                    PropertiesUtil.getInstance().setString("bank","1");
                    //是否绑定了银行卡
                    JSONObject jsonObject = data.optJSONObject("bank");
                    PropertiesUtil.getInstance().setString("bank_city",jsonObject.optString("bank_city"));
                    PropertiesUtil.getInstance().setString("bank_code",jsonObject.optString("bank_code"));
                    PropertiesUtil.getInstance().setString("bank_name",jsonObject.optString("bank_name"));
                    PropertiesUtil.getInstance().setString("bank_source",jsonObject.optString("bank_source"));
                    PropertiesUtil.getInstance().setString("reserve_phone",jsonObject.optString("reserve_phone"));
                }else {
                    PropertiesUtil.getInstance().setString("bank","0");
                }
                if (data.optJSONObject("wechat") != null){
                    //是否绑定了微信
                    PropertiesUtil.getInstance().setString("wechat","1");
                }else {
                    PropertiesUtil.getInstance().setString("wechat","0");
                }
                if (data.optJSONObject("alipay") != null){
                    //是否绑定了支付宝
                    PropertiesUtil.getInstance().setString("alipay","1");
                }else {
                    PropertiesUtil.getInstance().setString("alipay","0");
                }
                // TJ_USERNUM holds the parent's phone when a parent exists, otherwise the user's
                // own phone.
                if(parent != null){
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM,parent.optString("phone"));
                }else {
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM,data.optString("phone"));
                }
                ToastUtils.show("登录成功");
                // Users without an id_card object go to real-name verification first. This screen
                // itself is not finished here.
                if (data.optJSONObject("id_card") == null){
                    startActivity(new Intent(BindPhoneActivity.this,RealNameVerificationActivity.class));
                }else {
                    startActivity(new Intent(BindPhoneActivity.this,MainActivity.class));
                }
            }
            @Override
            public void failed(JSONObject error) {
                ToastUtils.show(error.optString("message"));
            }
        });
    }

    /**
     * Initialised at construction, so it already exists when initUI registers it.
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone = et_bp_input_phone.getText().toString();
            String code = et_bp_code.getText().toString();
            // Enabled only when the phone has exactly 11 characters and the code has at least 6,
            // and neither is only whitespace. For example, "13800138000" with code "12345" stays
            // disabled.
            if (phone.length()==11 && code.length()>=6 && !TextUtils.isEmpty(phone.trim()) && !TextUtils.isEmpty(code.trim())){
                fb_bp_go_on.setClickable(true);
                fb_bp_go_on.setEnabled(true);
                // The text colour is white in both branches; only the enabled flags and the
                // background change.
                fb_bp_go_on.setTextColor(getResources().getColor(R.color.white));
                fb_bp_go_on.setBackgroundResource(R.drawable.fillet_50_theme);
            }else {
                fb_bp_go_on.setClickable(false);
                fb_bp_go_on.setEnabled(false);
                fb_bp_go_on.setTextColor(getResources().getColor(R.color.white));
                fb_bp_go_on.setBackgroundResource(R.drawable.fillet_50_gray_eb);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}

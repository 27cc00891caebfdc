/*
 * Resets a forgotten password using a phone number and an SMS code. sms() requests a code and, on
 * success, starts a 60-tick countdown on the send-code label. The confirm button checks the inputs
 * locally and then posts the phone, the code and both password fields through retrieve_password(),
 * closing the screen when that succeeds. One TextWatcher enables the confirm button once every
 * field reaches a minimum length. The countdown count is shared between the timer thread and the
 * main-thread handler, and onDestroy cancels any running timer.
 */
package com.calderen.grassbusiness.activities;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 忘记密码
 */

public class ForgetPasswordActivity extends GDSBaseActivity {

    @BindView(R.id.et_fp_phone)         EditText et_fp_phone;
    @BindView(R.id.et_fp_code)          EditText et_fp_code;
    @BindView(R.id.et_fp_pw)            EditText et_fp_pw;
    @BindView(R.id.et_fp_cpw)           EditText et_fp_cpw;
    @BindView(R.id.register_getCode)    TextView register_getCode;
    @BindView(R.id.fb_pw_confirm)       FilterButton fb_pw_confirm;
    static final int RESEND_TIME = 60;
    private int mResendTime = RESEND_TIME;
    private Timer timer;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);//设置状态栏背景色
        StatusBarUtil.setLightStatusBar(this,true,false);//设置状态字体颜色为深色

        et_fp_phone.addTextChangedListener(editWatcher);
        et_fp_code.addTextChangedListener(editWatcher);
        // The send-code label also carries the watcher, so each countdown text change re-evaluates
        // the confirm button as well.
        register_getCode.addTextChangedListener(editWatcher);
        et_fp_pw.addTextChangedListener(editWatcher);
        et_fp_cpw.addTextChangedListener(editWatcher);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void regUIEvent() {
        //发送验证码
        register_getCode.setOnClickListener((view) -> {
            if (et_fp_phone.getText().toString().length()!=11){
                ToastUtils.show("请输入正确的手机号码");
                return;
            }
            sms(et_fp_phone.getText().toString());
        });

        //确认修改
        fb_pw_confirm.setOnClickListener((view)->{
            if (et_fp_phone.getText().toString().length()!=11){
                ToastUtils.show("请先输入正确的手机号");
                return;
            }
            if (et_fp_code.getText().toString().length()==0){
                ToastUtils.show("请先输入正确的验证码");
                return;
            }
            // Accepts 6 to 16 characters inclusive, so passwords of 5 or 17 characters are
            // rejected.
            if (et_fp_pw.getText().toString().length() < 6 || et_fp_pw.getText().toString().length()>16){
                ToastUtils.show("请先输入正确的6-16位密码");
                return;
            }
            // The two entries must match exactly, including spaces, before the request is sent.
            // Both are still posted.
            if (!et_fp_pw.getText().toString().equals(et_fp_cpw.getText().toString())){
                ToastUtils.show("新密码不一致，请检查");
                return;
            }
            retrieve_password(et_fp_phone.getText().toString(),et_fp_code.getText().toString(),et_fp_pw.getText().toString(),et_fp_cpw.getText().toString());
        });
    }

    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // These thresholds are looser than the click checks: the phone needs at least 11
            // trimmed characters and the code at least 3. A 12-character phone therefore enables
            // the button, but the click handler then rejects it.
            if (et_fp_phone.getText().toString().trim().length()>=11 && et_fp_code.getText().toString().length()>=3
                && et_fp_pw.getText().toString().trim().length()>=6 && et_fp_cpw.getText().toString().length()>=6){
                fb_pw_confirm.setClickable(true);
                fb_pw_confirm.setEnabled(true);
                fb_pw_confirm.setTextColor(getResources().getColor(R.color.white));
                fb_pw_confirm.setBackgroundResource(R.drawable.fillet_50_theme);
            }else {
                fb_pw_confirm.setClickable(false);
                fb_pw_confirm.setEnabled(false);
                fb_pw_confirm.setTextColor(getResources().getColor(R.color.white));
                fb_pw_confirm.setBackgroundResource(R.drawable.fillet_50_gray_eb);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * 发送验证码
     * @param phone
     */
    private void sms(String phone){
        Map<String,String> params = new HashMap<>();
        params.put("phone", phone);
        NetData.showProgressDialog(ForgetPasswordActivity.this);
        // Both requests on this screen use the "fp" tag, and each callback drops results with any
        // other tag.
        NetData.HeadPost("https://api.service.example/api/sms", params, "fp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String interfaceType) {
                if (!interfaceType.equals("fp")){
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
     * 找回密码 -- 修改密码
     * @param phone
     * @param code
     * @param password
     * @param p_confirmation
     */
    private void retrieve_password(String phone,String code,String password,String p_confirmation){
        Map<String,String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        params.put("password_confirmation", p_confirmation);
        NetData.showProgressDialog(ForgetPasswordActivity.this);
        NetData.HeadPost("https://api.service.example/api/retrieve_password", params, "fp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String interfaceType) {
                if (!interfaceType.equals("fp")){
                    return;
                }
                // The server's own message is shown, then the screen closes and returns to the
                // previous one.
                ToastUtils.show(result.optString("message"));
                ForgetPasswordActivity.this.finish();
            }

            @Override
            public void failed(JSONObject error) {
                ToastUtils.show(error.optString("message"));
            }
        });
    }

    /**
     * 获取验证码成功
     */
    public void successCode() {
        register_getCode.setEnabled(false);
        // Created on the calling thread's looper so that the timer-thread ticks below update the
        // label on that thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mResendTime > 0) {
                    register_getCode.setText(mResendTime + "s后发送");
                    register_getCode.setTextColor(getResources().getColor(R.color.theme_color));
                } else {
                    register_getCode.setText("获取验证码");
                    register_getCode.setEnabled(true);
                    register_getCode.setTextColor(getResources().getColor(R.color.theme_color));
                    mResendTime = RESEND_TIME;
                }
            }
        };

        // The count goes from 60 to 0 over 59 ticks one second apart, the first immediately. The
        // zero tick stops the timer and restores the label.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mResendTime--;
                // Checked before the tick is handed on, since the handler then resets the count.
                if (mResendTime == 0) {
                    timer.cancel();
                }
                handler.sendEmptyMessage(0);
            }
        };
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

    /**
     * Closes the screen. The View parameter lets it be used as a click handler.
     */
    public void back(View view){
        this.finish();
    }
}

/*
 * Runs the phone sign-up screen. editWatcher enables the register button only when every field
 * reaches its minimum length. The code button requests an SMS code and starts a one-second
 * countdown. The register button posts either a plain or a third-party registration, chosen by the
 * "regType" intent extra. A successful registration stores the returned access token, then
 * UserBasicInformation fetches the profile, copies it into PropertiesUtil, queues a push alias and
 * opens the next screen. The countdown state in mResendTime and timer is shared by successCode,
 * its timer thread and onDestroy, while mHandler and mAliasCallback pass the alias back and forth
 * for retries.
 */
package com.calderen.grassbusiness.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.activities.mine.RealNameVerificationActivity;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.calderen.grassbusiness.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RegisterActivity extends GDSBaseActivity {
    @BindView(R.id.register_getCode)
    TextView register_getCode;
    @BindView(R.id.et_reg_phone)
    EditText et_reg_phone;
    @BindView(R.id.et_reg_code)
    EditText et_reg_code;
    @BindView(R.id.et_reg_pw)
    EditText et_reg_pw;
    @BindView(R.id.et_reg_cpw)
    EditText et_reg_cpw;
    @BindView(R.id.et_reg_invitation)
    EditText et_reg_invitation;
    @BindView(R.id.fb_reg_register)
    FilterButton fb_reg_register;
    /**
     * Length of the resend countdown in seconds; successCode ticks once per second, so the code
     * button stays disabled for about this many ticks.
     */
    static final int RESEND_TIME = 60;
    /**
     * Seconds left in the countdown. The timer thread decrements it, and the countdown handler
     * reads it and sets it back to RESEND_TIME only when a tick finds it at zero.
     */
    private int mResendTime = RESEND_TIME;
    /**
     * Timer of the latest countdown, kept so a tick can cancel it and onDestroy can stop it; it
     * stays null until a code has been sent.
     */
    private Timer timer;
    /**
     * 设置别名
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Created with the no-argument constructor, so it posts to the thread that builds the
     * activity. It makes the alias call for MSG_SET_ALIAS messages: both the first one queued
     * after the profile loads and the delayed retries sent from mAliasCallback.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("极光推送别名", "Set alias in handler.");
                    // msg.obj carries the alias string; tags are passed as null, and the outcome
                    // arrives in mAliasCallback.gotResult.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i("极光推送别名", "Unhandled msg - " + msg.what);
            }
        }
    };
    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initUI() {
        // Binding has to happen first, because every view field used by the listeners below is
        // filled in by this call.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        // The same watcher is attached to all five inputs, so editing any one of them re-evaluates
        // the whole form.
        et_reg_phone.addTextChangedListener(editWatcher);
        et_reg_code.addTextChangedListener(editWatcher);
        et_reg_pw.addTextChangedListener(editWatcher);
        et_reg_cpw.addTextChangedListener(editWatcher);
        et_reg_invitation.addTextChangedListener(editWatcher);
    }

    @Override
    public void regUIEvent() {
        register_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked: exactly 11 characters passes, so a 10-character
                // entry, for example, shows the toast and sends no request.
                if (et_reg_phone.getText().toString().length() != 11) {
                    ToastUtils.show("请输入正确的手机号码");
                }else {
                    sms(et_reg_phone.getText().toString());
                }
            }
        });
        fb_reg_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At click time only emptiness is checked; the minimum lengths are enforced by
                // editWatcher, which keeps the button disabled until they are met.
                if (!TextUtils.isEmpty(et_reg_phone.getText().toString())
                        && !TextUtils.isEmpty(et_reg_code.getText().toString())
                        && !TextUtils.isEmpty(et_reg_pw.getText().toString())
                        && !TextUtils.isEmpty(et_reg_cpw.getText().toString())
                        && !"".equals(et_reg_invitation.getText().toString())) {
                    try {
                        // A regType of "1" selects third-party registration using the third_type
                        // and third_id extras; any other value, including a missing extra, uses
                        // the plain registration.
                        if ("1".equals(getIntent().getStringExtra("regType"))) {
                            third_register(getIntent().getStringExtra("third_type"),
                                    getIntent().getStringExtra("third_id"),
                                    et_reg_phone.getText().toString(), et_reg_pw.getText().toString(),
                                    et_reg_cpw.getText().toString(), et_reg_code.getText().toString(),
                                    et_reg_invitation.getText().toString());
                        } else {
                            register(et_reg_phone.getText().toString(), et_reg_pw.getText().toString(),
                                    et_reg_cpw.getText().toString(), et_reg_code.getText().toString(),
                                    et_reg_invitation.getText().toString());
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.show("尚有未填写!");
                }
            }
        });
    }
    /**
     * Called after the SMS request succeeds. It disables the code button and counts down once per
     * second. The handler is bound to the thread that calls this method, so label changes are made
     * there and not on the timer thread. The first tick runs at once (delay 0), so with
     * RESEND_TIME 60 the label first reads "59s后发送". When the count reaches 0, the handler
     * restores the label, re-enables the button and resets the count to 60.
     */
    public void successCode() {
        register_getCode.setEnabled(false);
        //倒计时获取验证码
        final Handler handler = new Handler() {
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
        //计时器
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mResendTime = mResendTime - 1;
                // The timer stops after the tick that reaches zero, so the count never goes
                // negative. Checked before the tick is handed on, since the handler then resets
                // the count.
                if (mResendTime == 0) {
                    timer.cancel();
                }
                // The message carries no data; the handler reads mResendTime itself when it
                // processes the tick.
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);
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
     *  发送验证码
     */
    private void sms(String phone) {
        // The request is sent with the event key "reg", and the success branch acts only on that
        // key.
        Map<String,String> map = new HashMap<>();
        map.put("phone",phone);
        NetData.showProgressDialog(RegisterActivity.this);
        NetData.HeadPost("https://api.example/api/sms", map, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String eventKey) {
               switch (eventKey){
                   case "reg":
                       ToastUtils.show("发送成功!");
                       // The countdown starts only after the server accepts the request, so a
                       // failed send leaves the button enabled for another try.
                       successCode();
                       break;
                    default:
                        break;
               }
            }
            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }
    /**
     *  注册接口
     */
    private void register(String phone,String password,String password_confirmation,String code,String invite_code) throws PackageManager.NameNotFoundException {
        Map<String,String> map =new HashMap<>();
        map.put("phone",phone);
        map.put("password",password);
        map.put("password_confirmation",password_confirmation);
        map.put("code",code);
        map.put("invite_code",invite_code);
        map.put("app_version", this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
        map.put("brand_name", SystemUtil.getSystemModel());
        map.put("system_name","android");
        map.put("system_version", SystemUtil.getSystemVersion());
        NetData.showProgressDialog(RegisterActivity.this);
        NetData.post("https://api.example/api/register", map, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String eventKey) {
                switch (eventKey){
                    case "reg":
                        JSONObject data =jsonObject.optJSONObject("data");
                        // The token is saved before the profile request is made, so it is already
                        // in storage when UserBasicInformation runs.
                        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, data.optString("access_token"));
                        UserBasicInformation();
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }
    /**
     * 用户基础信息接口
     */
    private void UserBasicInformation() {
        // Loads the profile after registration, mirrors it into PropertiesUtil under plain string
        // keys, marks the user as logged in, sets the push alias and chooses the next screen. It
        // is used by both register and third_register.
        NetData.HeadGet("https://api.example/api/user/info", new HashMap<String, String>(), "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String eventKey) {
                switch (eventKey) {
                    case "reg":
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONObject parent = data.optJSONObject("parent");
                        // The login flag is set as soon as the profile arrives, before any of the
                        // detail fields below are written.
                        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, true);
                        PropertiesUtil.getInstance().setString("name", data.optString("name"));
                        PropertiesUtil.getInstance().setString("avatar", data.optString("avatar"));
                        PropertiesUtil.getInstance().setString("user_id", data.optString("id"));

                        PropertiesUtil.getInstance().setString("nickname", data.optString("nickname"));
                        PropertiesUtil.getInstance().setString("phone", data.optString("phone"));

                        PropertiesUtil.getInstance().setString("state", data.optString("state"));
                        PropertiesUtil.getInstance().setString("invite_code", data.optString("invite_code"));

                        PropertiesUtil.getInstance().setString("qr_code", data.optString("qr_code"));
                        PropertiesUtil.getInstance().setString("is_union_master", data.optString("is_union_master"));

                        PropertiesUtil.getInstance().setString("share_url", data.optString("share_url"));
                        PropertiesUtil.getInstance().setString("share_info", data.optString("share_info"));
                        PropertiesUtil.getInstance().setString("share_title", data.optString("share_title"));
                        // id_card and bank are stored as "1"/"0" flags. Their detail keys are
                        // written only when the object is present, so when it is absent, values
                        // already stored under those keys are left as they were.
                        if (data.optJSONObject("id_card")!=null){
                            PropertiesUtil.getInstance().setString("id_card","1");
                            JSONObject idcard =data.optJSONObject("id_card");
                            PropertiesUtil.getInstance().setString("card_no", idcard.optString("card_no"));
                            PropertiesUtil.getInstance().setString("real_name", idcard.optString("real_name"));
                        }else {
                            PropertiesUtil.getInstance().setString("id_card","0");
                        }
                        if (data.optJSONObject("bank")!=null){
                            PropertiesUtil.getInstance().setString("bank","1");
                            JSONObject bank =data.optJSONObject("bank");
                            PropertiesUtil.getInstance().setString("bank_city", bank.optString("bank_city"));
                            PropertiesUtil.getInstance().setString("bank_code", bank.optString("bank_code"));
                            PropertiesUtil.getInstance().setString("bank_name", bank.optString("bank_name"));
                            PropertiesUtil.getInstance().setString("bank_source", bank.optString("bank_source"));
                            PropertiesUtil.getInstance().setString("reserve_phone", bank.optString("reserve_phone"));
                        }else {
                            PropertiesUtil.getInstance().setString("bank","0");
                        }
                        // TJ_USERNUM holds the phone of the parent account, falling back to the
                        // user's own phone when the profile has no parent object.
                        if (parent != null) {
                            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM, parent.optString("phone"));
                        } else {
                            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TJ_USERNUM, data.optString("phone"));
                        }
                        // 极光推送 给服务器发送别名 - zlck_ + user_id
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "zlck_" + data.optString("id")));
                        ToastUtils.show("登录成功");
                        // A profile with no id_card object goes to real-name verification first;
                        // otherwise the user goes straight to the main screen.
                        if (data.optJSONObject("id_card") == null) {
                            startActivity(new Intent(RegisterActivity.this, RealNameVerificationActivity.class));
                        } else {
                            startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                        }
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }
    /**
     * Re-evaluates the whole form on every change to any of the five inputs. The button is enabled
     * only when the trimmed phone is at least 11 characters, the trimmed code at least 4 and the
     * trimmed password at least 6, while the untrimmed confirmation must be at least 6 and the
     * untrimmed invitation at least 5. For example, a password of 6 spaces fails because trimming
     * leaves 0 characters, while a confirmation of 6 spaces passes.
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //编辑之前
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //编辑过程中
            if (et_reg_phone.getText().toString().trim().length() >= 11
                    && et_reg_code.getText().toString().trim().length() >= 4
                    && et_reg_pw.getText().toString().trim().length() >= 6
                    && et_reg_cpw.getText().toString().length() >= 6
                    && et_reg_invitation.getText().toString().length() >= 5
            ) {
                // Clickable and enabled are switched together and the background swaps between the
                // theme and gray shapes; the text stays white in both states.
                fb_reg_register.setClickable(true);
                fb_reg_register.setEnabled(true);
                fb_reg_register.setTextColor(getResources().getColor(R.color.white));
                fb_reg_register.setBackgroundResource(R.drawable.fillet_50_theme);
            } else {
                fb_reg_register.setClickable(false);
                fb_reg_register.setEnabled(false);
                fb_reg_register.setTextColor(getResources().getColor(R.color.white));
                fb_reg_register.setBackgroundResource(R.drawable.fillet_50_gray_eb);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
            //编辑之后
        }
    };

    /**
     * Receives the result of setAliasAndTags. Code 0 is logged as success. Code 6002, which the
     * log treats as a timeout, queues the same alias on mHandler again after 60,000 ms. Any other
     * code is only logged and not retried.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("极光推送别名", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("极光推送别名", logs);
                    // Each retry ends back in this callback, so retries continue for as long as
                    // the call keeps returning 6002.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("极光推送别名", logs);
            }
        }
    };
    /**
     * The public signature with a View parameter matches what a layout onClick attribute needs; it
     * just closes the screen.
     */
    public void back(View view) {
        finish();
    }

    /** 第三方注册
     * @param third_type 第三方类型
     * @param third_id 第三方id
     * @param phone 手机号
     * @param password 密码
     * @param password_confirmation 确认密码
     * @param code 验证码
     * @param invite_code 会员邀请码
     *
     * @throws PackageManager.NameNotFoundException
     */
    private void third_register(String third_type,String third_id,String phone, String password, String password_confirmation, String code, String invite_code) throws PackageManager.NameNotFoundException {
        Map<String,String> map = new HashMap<>();
        map.put("third_type",third_type);
        map.put("third_id",third_id);
        map.put("phone",phone);
        map.put("password",password);
        map.put("password_confirmation",password_confirmation);
        map.put("code",code);
        map.put("invite_code",invite_code);
        map.put("app_version", this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
        map.put("brand_name", SystemUtil.getSystemModel());
        map.put("system_name","android");
        map.put("system_version", SystemUtil.getSystemVersion());
        NetData.showProgressDialog(RegisterActivity.this);
        NetData.post("https://api.example/api/third_register", map, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String eventKey) {
                switch (eventKey){
                    case "reg":
                        JSONObject data =jsonObject.optJSONObject("data");
                        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, data.optString("access_token"));
                        UserBasicInformation();
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }
}

/*
 * The WeChat SDK parses the incoming intent and calls onResp. For a successful auth, onResp posts
 * the returned code to the third-party login endpoint. A reply holding a data object supplies an
 * access token, which is stored before the profile request. The profile is then copied field by
 * field into PropertiesUtil before the next screen opens. Every path through onResp and both
 * network callbacks ends in finish(). MyApplication.iwxapi must already exist when this activity
 * is created.
 */
package com.calderen.grassbusiness.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.activities.BindPhoneActivity;
import com.calderen.grassbusiness.activities.MainActivity;
import com.calderen.grassbusiness.activities.mine.RealNameVerificationActivity;
import com.calderen.grassbusiness.base.Constant;
import com.calderen.grassbusiness.base.MyApplication;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.SystemUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Called by the WeChat app with its replies. A login reply (SendAuth) finishes the login as
 * OriginActivity's Alipay path does, with third_type "1": a bound account is logged in, an
 * unbound one goes to BindPhoneActivity. Any other reply (share) just closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false for an intent that does not come through the WeChat SDK
        // channel. There is then no reply to wait for, so the screen closes at once.
        if (!MyApplication.iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls see this reply rather than the one that
        // launched the activity.
        setIntent(intent);
        MyApplication.iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful auth continues. A cancelled or denied auth, and any non-auth reply
        // such as a share result, close the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            //1 微信
            third_login("1", ((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    /**
     * 第三方登陆，未绑定手机号时跳转到绑定页面
     */
    private void third_login(String third_type, String third_id) {
        Map<String, String> map = new HashMap<>();
        map.put("third_type", third_type);
        // For WeChat, third_id is the auth code taken from the reply.
        map.put("third_id", third_id);
        map.put("app_version", Constant.getAppVersion(this));
        map.put("brand_name", SystemUtil.getSystemModel());
        map.put("system_name", "android");
        map.put("system_version", SystemUtil.getSystemVersion());
        NetData.post("https://api.backend.example/api/third_login", map, "wx", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                JSONObject data = jsonObject.optJSONObject("data");
                // A data object means the WeChat account is already bound. Its token is saved
                // before the profile request is sent.
                if (data != null) {
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, data.optString("access_token"));
                    UserBasicInformation();
                } else {
                    // With no data, the account is unbound. The type and code go to
                    // BindPhoneActivity so it can tie them to a phone number.
                    startActivity(new Intent(WXEntryActivity.this, BindPhoneActivity.class)
                            .putExtra("third_type", third_type)
                            .putExtra("third_id", third_id));
                    finish();
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                finish();
            }
        });
    }

    /**
     * Stores the profile as OriginActivity's login does, then opens Main or real-name verification.
     */
    private void UserBasicInformation() {
        NetData.HeadGet("https://api.backend.example/api/user/info", new HashMap<>(), "wx", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                JSONObject data = jsonObject.optJSONObject("data");
                // parent, id_card and bank may be absent. Each is tested for null below and
                // recorded as a "1" or "0" flag.
                JSONObject parent = data.optJSONObject("parent");
                JSONObject id_card = data.optJSONObject("id_card");
                JSONObject bank = data.optJSONObject("bank");
                PropertiesUtil p = PropertiesUtil.getInstance();
                p.setBoolean(PropertiesUtil.SpKey.LOGINSTATE, true);
                p.setString("user_id", data.optString("id"));
                // optString yields "" for a missing key, so absent fields are stored as empty
                // strings rather than skipped.
                for (String key : new String[]{"name", "avatar", "nickname", "phone", "state", "invite_code", "qr_code",
                        "is_union_master", "share_url", "share_info", "share_title"}) {
                    p.setString(key, data.optString(key));
                }
                // These flags are stored as the strings "1" and "0", not as booleans, so readers
                // compare text.
                p.setString("id_card", id_card != null ? "1" : "0");
                if (id_card != null) {
                    p.setString("card_no", id_card.optString("card_no"));
                    p.setString("real_name", id_card.optString("real_name"));
                }
                p.setString("bank", bank != null ? "1" : "0");
                if (bank != null) {
                    for (String key : new String[]{"bank_city", "bank_code", "bank_name", "bank_source", "reserve_phone"}) {
                        p.setString(key, bank.optString(key));
                    }
                }
                p.setString("wechat", data.optJSONObject("wechat") != null ? "1" : "0");
                p.setString("alipay", data.optJSONObject("alipay") != null ? "1" : "0");
                // The parent's phone when a parent exists, otherwise the user's own phone.
                p.setString(PropertiesUtil.SpKey.TJ_USERNUM, parent != null ? parent.optString("phone") : data.optString("phone"));
                // The push alias is "zlck_" followed by the user id. The callback only logs the
                // result code.
                JPushInterface.setAliasAndTags(getApplicationContext(), "zlck_" + data.optString("id"), null,
                        (code, alias, tags) -> Log.i("极光推送别名", code + ""));

                ToastUtils.show("登录成功");
                // A user without an id_card record goes to real-name verification first; everyone
                // else goes to the main screen.
                startActivity(new Intent(WXEntryActivity.this,
                        id_card == null ? RealNameVerificationActivity.class : MainActivity.class));
                finish();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure here, the token saved by third_login stays stored while LOGINSTATE
                // remains unset.
                ToastUtils.show(jsonObject.optString("message"));
                finish();
            }
        });
    }
}

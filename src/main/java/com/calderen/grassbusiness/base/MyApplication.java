package com.calderen.grassbusiness.base;

import android.app.Application;
import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: keeps the application context, the WeChat API and a few app-wide flags.
 */
public class MyApplication extends Application {

    /** WeChat app id (placeholder: WeChat cannot be reached here). */
    public static final String APP_ID = "wx_app_id";

    public static Context context;
    public static IWXAPI iwxapi;
    /** Set when a 401 ends the session because the account logged in elsewhere. */
    public static boolean loginConflict;
    /** 1 = the last payment went through WeChat. */
    public static int payType;

    private static MyApplication instance;

    /** 1 while a WeChat login is under way. */
    public int Wechat_State;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        ToastUtils.init(this);
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        iwxapi.registerApp(APP_ID);
    }
}

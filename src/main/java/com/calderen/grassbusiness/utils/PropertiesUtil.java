package com.calderen.grassbusiness.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calderen.grassbusiness.base.MyApplication;

/**
 * All locally stored values, in one SharedPreferences file.
 */
public class PropertiesUtil {

    /** Keys of the values that have a named constant. */
    public static class SpKey {
        public static final String TOKEN = "token";
        public static final String LOGINSTATE = "login_state";
        public static final String GUIDESTATE = "guide_state";
        /** Phone number of the user's superior (referrer). */
        public static final String TJ_USERNUM = "tj_user_num";
    }

    private static PropertiesUtil instance;
    private final Context context;
    private final SharedPreferences sp;

    private PropertiesUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("grassbusiness", Context.MODE_PRIVATE);
    }

    /**
     * The instance over MyApplication.context; a new one is made when the application changes.
     */
    public static synchronized PropertiesUtil getInstance() {
        if (instance == null || instance.context != MyApplication.context) {
            instance = new PropertiesUtil(MyApplication.context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}

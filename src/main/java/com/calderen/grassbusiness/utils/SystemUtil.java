package com.calderen.grassbusiness.utils;

import android.os.Build;

/**
 * Device model and Android version, sent at login and registration.
 */
public class SystemUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}

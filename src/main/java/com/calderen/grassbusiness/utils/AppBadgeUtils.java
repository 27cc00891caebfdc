/*
 * Sends the launcher badge count as a BADGE_COUNT_UPDATE broadcast naming this package and its
 * launch activity class. If the package has no launch intent, or that intent has no component,
 * nothing is sent.
 */
package com.calderen.grassbusiness.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Launcher icon badge, through the common BADGE_COUNT_UPDATE broadcast.
 */
public class AppBadgeUtils {

    public static void setCount(int count, Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}

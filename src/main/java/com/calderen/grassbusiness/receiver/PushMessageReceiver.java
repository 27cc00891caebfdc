package com.calderen.grassbusiness.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calderen.grassbusiness.utils.AppBadgeUtils;

/**
 * Counts incoming push messages and shows the count on the launcher icon. MainActivity resets it.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    public static int count;

    @Override
    public void onReceive(Context context, Intent intent) {
        count++;
        AppBadgeUtils.setCount(count, context);
    }
}

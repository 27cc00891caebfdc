/*
 * Forwards error-level messages to android.util.Log under the caller's tag.
 */
package com.calderen.grassbusiness.utils;

import android.util.Log;

/**
 * Log shortcut.
 */
public class CLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

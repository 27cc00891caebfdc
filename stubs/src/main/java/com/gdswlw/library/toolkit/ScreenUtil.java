/*
 * Stand-in for ScreenUtil of the gdswlw Android library, which no package registry serves.
 */
package com.gdswlw.library.toolkit;

import android.app.Activity;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** Width of the activity's display in pixels. */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}

package com.calderen.grassbusiness.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon colour.
 */
public class StatusBarUtil {

    /**
     * Paints the status bar with a colour resource (API 21+).
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorId));
        }
    }

    /**
     * dark = true gives dark icons and text for a light bar, false light ones for a dark bar.
     * fullScreen = true lets the content draw under the status bar. API 23+.
     */
    public static void setLightStatusBar(Activity activity, boolean dark, boolean fullScreen) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (fullScreen) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}

package com.calderen.grassbusiness.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calderen.grassbusiness.base.BaseDialog;

/**
 * Base of the side filter panels: a full-height dialog at the screen edge given to show(int).
 */
public abstract class BasePushLeftDialog extends BaseDialog {

    protected Context context;

    public BasePushLeftDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Shows the panel against the given edge (Gravity.LEFT = 3), 80% of the screen wide and the
     * full screen high.
     */
    @Override
    public void show(int gravity) {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        super.show(gravity);
    }
}

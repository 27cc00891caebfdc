package com.calderen.grassbusiness.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the side filter panels: a full-height dialog at the screen edge given to show(int).
 * The content view is set in the constructor; initUI() and regUIEvent() run in onCreate, after
 * the subclass constructor has stored its own fields.
 */
public abstract class BasePushLeftDialog extends Dialog {

    protected Context context;

    public BasePushLeftDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        regUIEvent();
    }

    public abstract int getContentView();

    public abstract void initUI();

    public abstract void regUIEvent();

    /**
     * Shows the panel against the given edge (Gravity.LEFT = 3), 80% of the screen wide and the
     * full screen high.
     */
    public void show(int gravity) {
        Window window = getWindow();
        window.setGravity(gravity);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        show();
    }
}

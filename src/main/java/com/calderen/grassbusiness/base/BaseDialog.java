package com.calderen.grassbusiness.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the centred dialogs. The content view is set in the constructor; initUI() and
 * regUIEvent() run in onCreate, after the subclass constructor has stored its own fields.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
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
     * Shows the dialog at the given Gravity position.
     */
    public void show(int gravity) {
        getWindow().setGravity(gravity);
        show();
    }
}

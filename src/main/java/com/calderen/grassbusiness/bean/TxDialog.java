package com.calderen.grassbusiness.bean;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A themed dialog whose window size is set by the caller before its content view.
 */
public class TxDialog extends Dialog {

    public TxDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Sets the window width and height in pixels.
     */
    public void setDialogSize(int width, int height) {
        // The decor is made first: a floating theme resets the size to wrap_content when the
        // decor is made, which would otherwise happen later in setMyContentView.
        getWindow().getDecorView();
        getWindow().setLayout(width, height);
    }

    public void setMyContentView(View view) {
        setContentView(view);
    }
}

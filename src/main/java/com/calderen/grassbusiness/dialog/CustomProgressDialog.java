/*
 * Modal dialog that shows a spinning circular progress drawable in the theme colour, started as
 * soon as its content view is built.
 */
package com.calderen.grassbusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.utils.CircularProgressDrawable;

/**
 * 创建dialog
 */
public class CustomProgressDialog extends Dialog {

    Context context;
    CircularProgressDrawable circularProgressDrawable;
    ImageView progress_dialog;

    public CustomProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_activity_base_dialog);
        // Taps outside the dialog do not close it; the back key can still cancel it unless the
        // caller turns cancelling off.
        setCanceledOnTouchOutside(false);
        progress_dialog = findViewById(R.id.progress_dialog);
        circularProgressDrawable = new CircularProgressDrawable(context.getResources().getColor(R.color.theme_color), 5f);
        progress_dialog.setBackground(circularProgressDrawable);
        circularProgressDrawable.start();
    }
}

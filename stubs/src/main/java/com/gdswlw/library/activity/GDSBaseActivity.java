/*
 * Stand-in for GDSBaseActivity of the gdswlw Android library, which no package registry
 * serves. Base of the app's screens: sets the layout, then calls initUI and regUIEvent.
 */
package com.gdswlw.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

public abstract class GDSBaseActivity extends AppCompatActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayout());
        initUI();
        regUIEvent();
    }

    /** The layout resource set as the content view. */
    public abstract int getLayout();

    /** Runs once the content view is set. */
    public abstract void initUI();

    /** Runs after initUI. */
    public abstract void regUIEvent();

    public void activity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void activity(Intent intent) {
        startActivity(intent);
    }

    /** Hides the soft keyboard shown for the focused view, if any. */
    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

/*
 * Shows a loading layout for 1.5 seconds and then opens the main screen if a stored login flag is
 * set, or OriginActivity if not. It finishes itself in both cases.
 */
package com.calderen.grassbusiness.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.utils.PropertiesUtil;

public class GuideActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_loading);
        // The Handler is created on the main thread here, so the delayed code runs on the UI
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A missing flag reads as false, so a fresh install goes to OriginActivity.
                // finish() keeps Back from returning to this screen.
                if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false)) {
                    Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                    GuideActivity.this.startActivity(intent);
                    GuideActivity.this.finish();
                } else {
                    Intent intent = new Intent(GuideActivity.this, OriginActivity.class);
                    GuideActivity.this.startActivity(intent);
                    GuideActivity.this.finish();
                }
            }
        }, 1500);
    }
}

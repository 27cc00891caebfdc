/*
 * Shows the about screen. getLayout() names the layout and initUI() fills it: initUI() binds the
 * three TextViews, sets a white status bar with dark icons, and writes the title, the app name and
 * the build's version. back() only closes the activity.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.calderen.grassbusiness.BuildConfig;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.utils.StatusBarUtil;

/**
 * 关于我们: the app's name and installed version.
 */
public class AboutUsActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_au_name)
    TextView tv_au_name;
    @BindView(R.id.tv_au_version)
    TextView tv_au_version;

    @Override
    public int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initUI() {
        // Binding must come first, because the TextView fields stay null until ButterKnife fills
        // them and the setText calls below would throw.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("关于我们");
        tv_au_name.setText(getString(R.string.app_name));
        // The text comes from the build's VERSION_NAME, so a build named 1.2.0 shows 版本号：1.2.0.
        tv_au_version.setText("版本号：" + BuildConfig.VERSION_NAME);
    }

    @Override
    public void regUIEvent() {
    }

    public void back(View view) {
        finish();
    }
}

/*
 * Shows the settings menu, where three entries each open another screen and the logout button
 * wipes the stored session and returns to OriginActivity. Views are bound in initUI and listeners
 * are attached in regUIEvent, which relies on those fields already being set.
 */
package com.calderen.grassbusiness.activities.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.activities.OriginActivity;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.StatusBarUtil;

public class SettingActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.fb_set_logout)
    FilterButton fb_set_logout;
    @BindView(R.id.tv_set_change_pw)
    TextView tv_set_change_pw;
    @BindView(R.id.tv_set_unbind_third)
    TextView tv_set_unbind_third;
    @BindView(R.id.tv_set_about_us)
    TextView tv_set_about_us;

    @Override
    public void initUI() {
        // Must run before any bound field is used, because until then tv_project_title and the
        // click targets are null.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("设置");
    }

    @Override
    public void regUIEvent() {
        tv_set_change_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(ChangeLoginPasswordActivity.class);
            }
        });
        tv_set_unbind_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(UnBindThirdActivity.class);
            }
        });
        tv_set_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(AboutUsActivity.class);
            }
        });
        // Logout sets the login flag to false and removes the cached profile, identity and bank
        // keys from PropertiesUtil, so screens that read them afterwards find them absent.
        fb_set_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, false);
                PropertiesUtil.getInstance().remove("name");
                PropertiesUtil.getInstance().remove("user_id");
                PropertiesUtil.getInstance().remove("avatar");
                PropertiesUtil.getInstance().remove("nickname");
                PropertiesUtil.getInstance().remove("phone");
                PropertiesUtil.getInstance().remove("state");
                PropertiesUtil.getInstance().remove("invite_code");
                PropertiesUtil.getInstance().remove("qr_code");
                PropertiesUtil.getInstance().remove("is_union_master");
                PropertiesUtil.getInstance().remove("card_no");
                PropertiesUtil.getInstance().remove("real_name");
                PropertiesUtil.getInstance().remove("bank_city");
                PropertiesUtil.getInstance().remove("bank_code");
                PropertiesUtil.getInstance().remove("bank_name");
                PropertiesUtil.getInstance().remove("bank_source");
                PropertiesUtil.getInstance().remove("reserve_phone");
                // The intent carries FLAG_ACTIVITY_CLEAR_TOP. If OriginActivity is already in the
                // task, the activities above it are closed and it comes to the front; otherwise a
                // new instance starts on top.
                activity(new Intent(SettingActivity.this, OriginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    /**
     * Closes this screen with finish(), returning to the one beneath it on the back stack.
     */
    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }
}

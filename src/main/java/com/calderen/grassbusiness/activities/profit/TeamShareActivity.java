/*
 * A team commission title screen that reuses the member commission layout but registers no
 * handlers and loads no data.
 */
package com.calderen.grassbusiness.activities.profit;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.utils.StatusBarUtil;

public class TeamShareActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this,true,false);
        tv_project_title.setText("团队分润");
    }

    @Override
    public int getLayout() {
        // This layout is the same one TeamCommissionActivity uses, so its list and search views
        // appear here without any handlers.
        return R.layout.activity_member_commission;
    }

    @Override
    public void regUIEvent() {

    }

    public void back(View view) {
        finish();
    }
}

/*
 * Links WithdrawalRecordActivity's title, list, filter button and refresh layout fields to views
 * found by id under a root view, and sets all four back to null on unbind. The one-argument
 * constructor uses the window's decor view as that root. Each lookup requires the view to exist
 * with the stated type, otherwise binding fails.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 提现记录页
 * 实例绑定类
 */
public class WithdrawalRecordActivity_ViewBinding implements Unbinder {
    private WithdrawalRecordActivity target;

    public WithdrawalRecordActivity_ViewBinding(WithdrawalRecordActivity target) {
        // Searches the activity's whole window view tree for the four ids.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalRecordActivity_ViewBinding(WithdrawalRecordActivity target, View source) {
        this.target = target;

        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.rv_wr_list = Utils.findRequiredViewAsType(source, R.id.rv_wr_list, "field 'rv_wr_list'", RecyclerView.class);
        target.tv_wr_screen = Utils.findRequiredViewAsType(source, R.id.tv_wr_screen, "field 'tv_wr_screen'", TextView.class);
        // The refresh layout has to be a SmartRefreshLayout, because the activity sets its refresh
        // and load-more listener and ends its indicators.
        target.srl_wr_list = Utils.findRequiredViewAsType(source, R.id.srl_wr_list, "field 'srl_wr_list'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WithdrawalRecordActivity  target = this.target;
        // Unbinding twice throws, since target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_project_title = null;
        target.rv_wr_list = null;
        target.tv_wr_screen = null;
        target.srl_wr_list = null;
    }
}

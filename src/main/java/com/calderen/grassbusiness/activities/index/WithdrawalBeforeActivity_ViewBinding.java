/*
 * Links WithdrawalBeforeActivity's title and list fields to views looked up by id under a root
 * view, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as that root. Each lookup requires the view to be present and of the stated type, otherwise
 * binding fails.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;

/**
 * 钱包 =》提现前页面
 * 实例绑定类
 */
public class WithdrawalBeforeActivity_ViewBinding implements Unbinder {
    private WithdrawalBeforeActivity target;

    public WithdrawalBeforeActivity_ViewBinding(WithdrawalBeforeActivity target) {
        // Uses the activity's whole window view tree as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalBeforeActivity_ViewBinding(WithdrawalBeforeActivity target, View source) {
        this.target = target;

        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.rv_mwn_list = Utils.findRequiredViewAsType(source, R.id.rv_mwn_list, "field 'rv_mwn_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WithdrawalBeforeActivity  target = this.target;
        // A second unbind throws, because the first one sets target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_project_title = null;
        target.rv_mwn_list = null;
    }
}

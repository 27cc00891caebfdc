/*
 * Looks up each of the activity's seven bound views by id, checks its type and stores it in the
 * matching field, then clears those fields again on unbind.
 */
package com.calderen.grassbusiness.activities.profit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberCommissionActivity_ViewBinding implements Unbinder {
    private MemberCommissionActivity target;

    public MemberCommissionActivity_ViewBinding(MemberCommissionActivity target) {
        // Binds against the window's decor view, so the activity's content view has to be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MemberCommissionActivity_ViewBinding(MemberCommissionActivity target, View source) {
        this.target = target;

        // Throws if the id is not found or the view has another type; the quoted text names the
        // field in that error.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.srl_uc_list = Utils.findRequiredViewAsType(source, R.id.srl_uc_list, "field 'srl_uc_list'", SmartRefreshLayout.class);
        target.rv_uc_list = Utils.findRequiredViewAsType(source, R.id.rv_uc_list, "field 'rv_uc_list'", RecyclerView.class);
        target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
        target.et_uc_input = Utils.findRequiredViewAsType(source, R.id.et_uc_input, "field 'et_uc_input'", EditText.class);
        target.tv_uc_screen = Utils.findRequiredViewAsType(source, R.id.tv_uc_screen, "field 'tv_uc_screen'", TextView.class);
        target.tv_mc_search = Utils.findRequiredViewAsType(source, R.id.tv_mc_search, "field 'tv_mc_search'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberCommissionActivity target = this.target;
        // A second unbind throws, since the target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_project_title = null;
        target.srl_uc_list = null;
        target.rv_uc_list = null;
        target.tv_mc_date = null;
        target.et_uc_input = null;
        target.tv_uc_screen = null;
        target.tv_mc_search = null;
    }
}

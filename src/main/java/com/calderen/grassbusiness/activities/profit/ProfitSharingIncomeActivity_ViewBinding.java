/*
 * Connects each of the activity's annotated view fields by looking up its id in a source view and
 * casting to the field's type. Unbinding clears those fields and the stored activity.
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

public class ProfitSharingIncomeActivity_ViewBinding implements Unbinder {
    private ProfitSharingIncomeActivity target;

    public ProfitSharingIncomeActivity_ViewBinding(ProfitSharingIncomeActivity target) {
        // With no source given, lookups run against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ProfitSharingIncomeActivity_ViewBinding(ProfitSharingIncomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // the view has the wrong type.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
        target.srl_uc_list = Utils.findRequiredViewAsType(source, R.id.srl_uc_list, "field 'srl_uc_list'", SmartRefreshLayout.class);
        target.rv_uc_list = Utils.findRequiredViewAsType(source, R.id.rv_uc_list, "field 'rv_uc_list'", RecyclerView.class);
        target.tv_uc_screen = Utils.findRequiredViewAsType(source, R.id.tv_uc_screen, "field 'tv_uc_screen'", TextView.class);
        target.et_uc_input = Utils.findRequiredViewAsType(source, R.id.et_uc_input, "field 'et_uc_input'", EditText.class);
        target.tv_mc_search = Utils.findRequiredViewAsType(source, R.id.tv_mc_search, "field 'tv_mc_search'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfitSharingIncomeActivity target = this.target;
        // target is nulled below, so a second unbind reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_project_title = null;
        target.tv_mc_date = null;
        target.srl_uc_list = null;
        target.rv_uc_list = null;
        target.tv_uc_screen = null;
        target.et_uc_input = null;
        target.tv_mc_search = null;
    }
}

/*
 * Connects the activity's seven annotated view fields to views found by id under a root view, and
 * sets them back to null on unbind. The constructor has to run before the activity touches those
 * fields, which is what ButterKnife.bind in initUI arranges.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the activity until unbind; a null target marks the bindings as already cleared.
 */
public class MerchantManagementActivity_ViewBinding implements Unbinder {
    private MerchantManagementActivity target;

    public MerchantManagementActivity_ViewBinding(MerchantManagementActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // screen.
        this(target, target.getWindow().getDecorView());
    }

    public MerchantManagementActivity_ViewBinding(MerchantManagementActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description if the id is absent or the view has
        // a different type.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.srl_mm_list = Utils.findRequiredViewAsType(source, R.id.srl_mm_list, "field 'srl_mm_list'", SmartRefreshLayout.class);
        target.et_mm_input = Utils.findRequiredViewAsType(source, R.id.et_mm_input, "field 'et_mm_input'", EditText.class);
        target.tv_mm_search = Utils.findRequiredViewAsType(source, R.id.tv_mm_search, "field 'tv_mm_search'", TextView.class);
        target.rv_mm_list = Utils.findRequiredViewAsType(source, R.id.rv_mm_list, "field 'rv_mm_list'", RecyclerView.class);
        target.iv_mm_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mm_no_data, "field 'iv_mm_no_data'", ImageView.class);
        target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
    }

    @Override
    public void unbind() {
        MerchantManagementActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_project_title = null;
        target.srl_mm_list = null;
        target.et_mm_input = null;
        target.tv_mm_search = null;
        target.rv_mm_list = null;
        target.iv_mm_no_data = null;
        target.tv_mc_date = null;
    }
}

/*
 * Connects the activity's four view fields to views found by id under a root view, and sets them
 * back to null on unbind. The one-argument constructor searches the window's decor view. unbind
 * may run only once per binding.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipmentProcurementActivity_ViewBinding implements Unbinder {
    private EquipmentProcurementActivity target;

    public EquipmentProcurementActivity_ViewBinding(EquipmentProcurementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws if an id is missing or its view has a different type, so a
     * layout without any one of these views fails here.
     */
    public EquipmentProcurementActivity_ViewBinding(EquipmentProcurementActivity target, View source) {
        this.target = target;

        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.ctl_ep_title = Utils.findRequiredViewAsType(source, R.id.ctl_ep_title, "field 'ctl_ep_title'", CommonTabLayout.class);
        target.srl_ep_list = Utils.findRequiredViewAsType(source, R.id.srl_ep_list, "field 'srl_ep_list'", SmartRefreshLayout.class);
        target.rv_ep_list = Utils.findRequiredViewAsType(source, R.id.rv_ep_list, "field 'rv_ep_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EquipmentProcurementActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_project_title = null;
        target.ctl_ep_title = null;
        target.srl_ep_list = null;
        target.rv_ep_list = null;
    }
}

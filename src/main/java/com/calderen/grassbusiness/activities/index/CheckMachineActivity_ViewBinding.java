/*
 * Binds the three views of the machine-check screen (a title, a refresh layout and a list) into
 * fields of a CheckMachineActivity, and clears them again on unbind. Each constructor looks up
 * each view by id and type in the source view. Unbind may run only once per binding.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CheckMachineActivity_ViewBinding implements Unbinder {
    private CheckMachineActivity target;

    public CheckMachineActivity_ViewBinding(CheckMachineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CheckMachineActivity_ViewBinding(CheckMachineActivity target, View source) {
        this.target = target;

        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.srl_dr_list = Utils.findRequiredViewAsType(source, R.id.srl_dr_list, "field 'srl_dr_list'", SmartRefreshLayout.class);
        target.rv_dr_list = Utils.findRequiredViewAsType(source, R.id.rv_dr_list, "field 'rv_dr_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CheckMachineActivity target = this.target;
        // A second unbind call finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_project_title = null;
        target.srl_dr_list = null;
        target.rv_dr_list = null;
    }
}

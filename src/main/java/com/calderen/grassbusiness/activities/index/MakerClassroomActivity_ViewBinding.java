/*
 * Connects the classroom activity's five view fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, and
 * the two-argument form accepts any root that holds all five ids.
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

public class MakerClassroomActivity_ViewBinding implements Unbinder {
    private MakerClassroomActivity target;

    public MakerClassroomActivity_ViewBinding(MakerClassroomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is missing or its view is not the stated type, so the layout
     * must hold all five views, including the date text that the activity hides.
     */
    public MakerClassroomActivity_ViewBinding(MakerClassroomActivity target, View source) {
        this.target = target;

        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.ctl_dmd_title = Utils.findRequiredViewAsType(source, R.id.ctl_dmd_title, "field 'ctl_dmd_title'", CommonTabLayout.class);
        target.srl_dmd_list = Utils.findRequiredViewAsType(source, R.id.srl_dmd_list, "field 'srl_dmd_list'", SmartRefreshLayout.class);
        target.rv_dmd_list = Utils.findRequiredViewAsType(source, R.id.rv_dmd_list, "field 'rv_dmd_list'", RecyclerView.class);
        target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
    }

    @Override
    public void unbind() {
        MakerClassroomActivity target = this.target;
        // Because target is nulled right after this check, calling unbind a second time throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_project_title = null;
        target.ctl_dmd_title = null;
        target.srl_dmd_list = null;
        target.rv_dmd_list = null;
        target.tv_mc_date = null;
    }
}

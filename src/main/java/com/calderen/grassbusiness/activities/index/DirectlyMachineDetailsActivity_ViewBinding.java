/*
 * Connects six views to the fields of DirectlyMachineDetailsActivity and releases them again: a
 * title TextView, a CommonTabLayout, a SmartRefreshLayout, an ImageView, a RecyclerView and a
 * second TextView. The constructor assigns every field, and unbind later nulls them; each runs
 * once, in that order.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DirectlyMachineDetailsActivity_ViewBinding implements Unbinder {
  private DirectlyMachineDetailsActivity target;

  public DirectlyMachineDetailsActivity_ViewBinding(DirectlyMachineDetailsActivity target) {
    // With no root given, the lookup searches the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public DirectlyMachineDetailsActivity_ViewBinding(DirectlyMachineDetailsActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent or the view has another type, it throws with
    // the quoted field name, so a layout change shows up at bind time rather than as a later null.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.ctl_dmd_title = Utils.findRequiredViewAsType(source, R.id.ctl_dmd_title, "field 'ctl_dmd_title'", CommonTabLayout.class);
    target.srl_dmd_list = Utils.findRequiredViewAsType(source, R.id.srl_dmd_list, "field 'srl_dmd_list'", SmartRefreshLayout.class);
    target.iv_dmd_no_data = Utils.findRequiredViewAsType(source, R.id.iv_dmd_no_data, "field 'iv_dmd_no_data'", ImageView.class);
    target.rv_dmd_list = Utils.findRequiredViewAsType(source, R.id.rv_dmd_list, "field 'rv_dmd_list'", RecyclerView.class);
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
  }

  @Override
  public void unbind() {
    DirectlyMachineDetailsActivity target = this.target;
    // Target is cleared before the fields are, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.ctl_dmd_title = null;
    target.srl_dmd_list = null;
    target.iv_dmd_no_data = null;
    target.rv_dmd_list = null;
    target.tv_mc_date = null;
  }
}

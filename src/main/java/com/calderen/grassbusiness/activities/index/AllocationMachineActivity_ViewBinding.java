/*
 * Wires the eleven bound fields of AllocationMachineActivity to their views by id, and nulls them
 * again on unbind. The one-argument constructor uses the window's decor view as the search root,
 * so it has to run after the activity's content view is set.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllocationMachineActivity_ViewBinding implements Unbinder {
  private AllocationMachineActivity target;

  public AllocationMachineActivity_ViewBinding(AllocationMachineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllocationMachineActivity_ViewBinding(AllocationMachineActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the listed class. The message
    // names the field, so a layout change shows up here instead of as a later null.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_project_right = Utils.findRequiredViewAsType(source, R.id.tv_project_right, "field 'tv_project_right'", TextView.class);
    target.tv_am_machine = Utils.findRequiredViewAsType(source, R.id.tv_am_machine, "field 'tv_am_machine'", TextView.class);
    target.tv_am_maker = Utils.findRequiredViewAsType(source, R.id.tv_am_maker, "field 'tv_am_maker'", TextView.class);
    target.tv_am_screen = Utils.findRequiredViewAsType(source, R.id.tv_am_screen, "field 'tv_am_screen'", TextView.class);
    target.iv_am_no_data = Utils.findRequiredViewAsType(source, R.id.iv_am_no_data, "field 'iv_am_no_data'", ImageView.class);
    target.cb_am_all_in = Utils.findRequiredViewAsType(source, R.id.cb_am_all_in, "field 'cb_am_all_in'", CheckBox.class);
    target.rv_am_list = Utils.findRequiredViewAsType(source, R.id.rv_am_list, "field 'rv_am_list'", RecyclerView.class);
    target.srl_am_list = Utils.findRequiredViewAsType(source, R.id.srl_am_list, "field 'srl_am_list'", SmartRefreshLayout.class);
    target.tv_am_select_partner = Utils.findRequiredViewAsType(source, R.id.tv_am_select_partner, "field 'tv_am_select_partner'", TextView.class);
    target.rl_am_next = Utils.findRequiredViewAsType(source, R.id.rl_am_next, "field 'rl_am_next'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AllocationMachineActivity target = this.target;
    // target is cleared before the fields are, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once bindings are cleared.
    target.tv_project_title = null;
    target.tv_project_right = null;
    target.tv_am_machine = null;
    target.tv_am_maker = null;
    target.tv_am_screen = null;
    target.iv_am_no_data = null;
    target.cb_am_all_in = null;
    target.rv_am_list = null;
    target.srl_am_list = null;
    target.tv_am_select_partner = null;
    target.rl_am_next = null;
  }
}

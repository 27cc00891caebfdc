/*
 * Connects eleven views of EquipmentManagementActivity to its fields and lets them go again: a
 * title, a total count, four per-state counts, the policy label and four clickable rows. The
 * constructor must run before the activity touches any of them, and unbind, allowed once, nulls
 * every field the constructor set.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;

public class EquipmentManagementActivity_ViewBinding implements Unbinder {
  private EquipmentManagementActivity target;

  public EquipmentManagementActivity_ViewBinding(EquipmentManagementActivity target) {
    // With no root given, the lookup searches the activity window's decor view, so any view in its
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentManagementActivity_ViewBinding(EquipmentManagementActivity target, View source) {
    this.target = target;

    // Every lookup is required: an id missing from the layout, or a view that is not the declared
    // TextView or RelativeLayout, throws with the quoted field name. A layout edit must therefore
    // keep each id and its type.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_em_total = Utils.findRequiredViewAsType(source, R.id.tv_em_total, "field 'tv_em_total'", TextView.class);
    target.item_tv_em_inactive_machine = Utils.findRequiredViewAsType(source, R.id.item_tv_em_inactive_machine, "field 'item_tv_em_inactive_machine'", TextView.class);
    target.item_tv_em_active_machine = Utils.findRequiredViewAsType(source, R.id.item_tv_em_active_machine, "field 'item_tv_em_active_machine'", TextView.class);
    target.item_tv_em_unbound_machine = Utils.findRequiredViewAsType(source, R.id.item_tv_em_unbound_machine, "field 'item_tv_em_unbound_machine'", TextView.class);
    target.item_tv_em_bound_machine = Utils.findRequiredViewAsType(source, R.id.item_tv_em_bound_machine, "field 'item_tv_em_bound_machine'", TextView.class);
    target.tv_em_policy_list = Utils.findRequiredViewAsType(source, R.id.tv_em_policy_list, "field 'tv_em_policy_list'", TextView.class);
    target.rl_em_myself_machine = Utils.findRequiredViewAsType(source, R.id.rl_em_myself_machine, "field 'rl_em_myself_machine'", RelativeLayout.class);
    target.rl_em_team_machine = Utils.findRequiredViewAsType(source, R.id.rl_em_team_machine, "field 'rl_em_team_machine'", RelativeLayout.class);
    target.rl_em_machine_distribution = Utils.findRequiredViewAsType(source, R.id.rl_em_machine_distribution, "field 'rl_em_machine_distribution'", RelativeLayout.class);
    target.rl_em_terminal_query = Utils.findRequiredViewAsType(source, R.id.rl_em_terminal_query, "field 'rl_em_terminal_query'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EquipmentManagementActivity target = this.target;
    // Target is cleared before the fields, so a second unbind fails at once instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field of the activity is null, so code that runs later must not touch
    // them.
    target.tv_project_title = null;
    target.tv_em_total = null;
    target.item_tv_em_inactive_machine = null;
    target.item_tv_em_active_machine = null;
    target.item_tv_em_unbound_machine = null;
    target.item_tv_em_bound_machine = null;
    target.tv_em_policy_list = null;
    target.rl_em_myself_machine = null;
    target.rl_em_team_machine = null;
    target.rl_em_machine_distribution = null;
    target.rl_em_terminal_query = null;
  }
}

/*
 * Looks up each view that TeamCommissionActivity binds, by id in a source view, and stores it in
 * the matching field. unbind later clears those fields.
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

public class TeamCommissionActivity_ViewBinding implements Unbinder {
  private TeamCommissionActivity target;

  public TeamCommissionActivity_ViewBinding(TeamCommissionActivity target) {
    // With no source given, the search starts from the activity window's decor view, so ids
    // anywhere in the content view are found.
    this(target, target.getWindow().getDecorView());
  }

  public TeamCommissionActivity_ViewBinding(TeamCommissionActivity target, View source) {
    this.target = target;

    // The view must exist and have the stated type, otherwise findRequiredViewAsType throws and
    // names the field in its message.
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
    TeamCommissionActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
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

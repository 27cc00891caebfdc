/*
 * Links nine view fields of PerformanceManagementActivity to the views found by their ids, and
 * clears them on unbind. The fields are text labels, a list, a pull-to-refresh container and a tab
 * bar. Every lookup happens in the constructor, so the layout must already be in place when it
 * runs. unbind must come after binding and only once.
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

public class PerformanceManagementActivity_ViewBinding implements Unbinder {
  private PerformanceManagementActivity target;

  public PerformanceManagementActivity_ViewBinding(PerformanceManagementActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PerformanceManagementActivity_ViewBinding(PerformanceManagementActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under source and the view to match the given class; the
    // quoted text identifies the field if either check fails.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_pm_profit_total = Utils.findRequiredViewAsType(source, R.id.tv_pm_profit_total, "field 'tv_pm_profit_total'", TextView.class);
    target.tv_pm_today_profit = Utils.findRequiredViewAsType(source, R.id.tv_pm_today_profit, "field 'tv_pm_today_profit'", TextView.class);
    target.tv_pm_yesterday_profit = Utils.findRequiredViewAsType(source, R.id.tv_pm_yesterday_profit, "field 'tv_pm_yesterday_profit'", TextView.class);
    target.rv_pm_list = Utils.findRequiredViewAsType(source, R.id.rv_pm_list, "field 'rv_pm_list'", RecyclerView.class);
    target.tv_em_policy_list = Utils.findRequiredViewAsType(source, R.id.tv_em_policy_list, "field 'tv_em_policy_list'", TextView.class);
    target.tv_pm_date = Utils.findRequiredViewAsType(source, R.id.tv_pm_date, "field 'tv_pm_date'", TextView.class);
    // The refresh container and the tab bar come from outside libraries but are found and
    // type-checked in the same way as the platform views.
    target.srl_index = Utils.findRequiredViewAsType(source, R.id.srl_index, "field 'srl_index'", SmartRefreshLayout.class);
    target.ctl_mo_title = Utils.findRequiredViewAsType(source, R.id.ctl_mo_title, "field 'ctl_mo_title'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    PerformanceManagementActivity target = this.target;
    // Guards against a repeated unbind: the first call clears target, so the next one finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's view fields are null, so no code may use them once unbind
    // has run.
    target.tv_project_title = null;
    target.tv_pm_profit_total = null;
    target.tv_pm_today_profit = null;
    target.tv_pm_yesterday_profit = null;
    target.rv_pm_list = null;
    target.tv_em_policy_list = null;
    target.tv_pm_date = null;
    target.srl_index = null;
    target.ctl_mo_title = null;
  }
}

/*
 * Finds the five view fields of OrderManagementActivity by id in a view tree and clears them again
 * on unbind. The one-argument constructor uses the activity's window decor view as that tree. Each
 * lookup is required and checked against the field's type.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderManagementActivity_ViewBinding implements Unbinder {
  private OrderManagementActivity target;

  public OrderManagementActivity_ViewBinding(OrderManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target reference is kept so that unbind can later clear the same fields.
   */
  public OrderManagementActivity_ViewBinding(OrderManagementActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.ctl_mo_title = Utils.findRequiredViewAsType(source, R.id.ctl_mo_title, "field 'ctl_mo_title'", CommonTabLayout.class);
    target.srl_om_list = Utils.findRequiredViewAsType(source, R.id.srl_om_list, "field 'srl_om_list'", SmartRefreshLayout.class);
    target.rv_om_list = Utils.findRequiredViewAsType(source, R.id.rv_om_list, "field 'rv_om_list'", RecyclerView.class);
    target.tv_om_order_total = Utils.findRequiredViewAsType(source, R.id.tv_om_order_total, "field 'tv_om_order_total'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderManagementActivity target = this.target;
    // A second unbind throws. The reference is cleared before the fields, so the check only ever
    // passes once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.ctl_mo_title = null;
    target.srl_om_list = null;
    target.rv_om_list = null;
    target.tv_om_order_total = null;
  }
}

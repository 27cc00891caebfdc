/*
 * Connects the title text, refresh layout and list of DistributionRecordsActivity to its fields
 * and clears them on unbind; unbind must follow the constructor exactly once.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DistributionRecordsActivity_ViewBinding implements Unbinder {
  private DistributionRecordsActivity target;

  public DistributionRecordsActivity_ViewBinding(DistributionRecordsActivity target) {
    // Without an explicit root, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DistributionRecordsActivity_ViewBinding(DistributionRecordsActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws right here with the quoted field name in the
    // message.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.srl_dr_list = Utils.findRequiredViewAsType(source, R.id.srl_dr_list, "field 'srl_dr_list'", SmartRefreshLayout.class);
    target.rv_dr_list = Utils.findRequiredViewAsType(source, R.id.rv_dr_list, "field 'rv_dr_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DistributionRecordsActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.srl_dr_list = null;
    target.rv_dr_list = null;
  }
}

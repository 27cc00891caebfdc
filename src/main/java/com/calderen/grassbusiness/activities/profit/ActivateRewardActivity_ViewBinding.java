/*
 * Connects ActivateRewardActivity's four view fields to the views with matching ids, and clears
 * them again on unbind.
 */
package com.calderen.grassbusiness.activities.profit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivateRewardActivity_ViewBinding implements Unbinder {
  private ActivateRewardActivity target;

  public ActivateRewardActivity_ViewBinding(ActivateRewardActivity target) {
    // Looks up the views under the window's decor view, i.e. the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ActivateRewardActivity_ViewBinding(ActivateRewardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the field
    // name in the string appears in that error.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.srl_ar_list = Utils.findRequiredViewAsType(source, R.id.srl_ar_list, "field 'srl_ar_list'", SmartRefreshLayout.class);
    target.rv_ar_list = Utils.findRequiredViewAsType(source, R.id.rv_ar_list, "field 'rv_ar_list'", RecyclerView.class);
    target.tv_ar_reward = Utils.findRequiredViewAsType(source, R.id.tv_ar_reward, "field 'tv_ar_reward'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivateRewardActivity target = this.target;
    // A second unbind throws rather than passing silently, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.srl_ar_list = null;
    target.rv_ar_list = null;
    target.tv_ar_reward = null;
  }
}

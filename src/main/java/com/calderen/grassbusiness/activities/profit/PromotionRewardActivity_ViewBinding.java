/*
 * Connects the three annotated view fields of PromotionRewardActivity to views found by id, and
 * clears them again on unbind.
 */
package com.calderen.grassbusiness.activities.profit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PromotionRewardActivity_ViewBinding implements Unbinder {
  private PromotionRewardActivity target;

  /**
   * Uses the window's decor view as the root that is searched for the ids.
   */
  public PromotionRewardActivity_ViewBinding(PromotionRewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PromotionRewardActivity_ViewBinding(PromotionRewardActivity target, View source) {
    this.target = target;

    // Looks up the id and casts the view to the given type; the quoted field name identifies the
    // field in the error raised when the view is missing.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.srl_da_list = Utils.findRequiredViewAsType(source, R.id.srl_da_list, "field 'srl_da_list'", SmartRefreshLayout.class);
    target.rv_da_list = Utils.findRequiredViewAsType(source, R.id.rv_da_list, "field 'rv_da_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PromotionRewardActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.srl_da_list = null;
    target.rv_da_list = null;
  }
}

/*
 * Connects SelectMakerActivity's view fields to the views in its layout and later clears them. The
 * constructor fills all seven fields by id lookup. unbind sets them back to null, and it may be
 * called only once.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectMakerActivity_ViewBinding implements Unbinder {
  private SelectMakerActivity target;

  public SelectMakerActivity_ViewBinding(SelectMakerActivity target) {
    // Uses the activity window's decor view as the root for every lookup, so all seven ids must
    // exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SelectMakerActivity_ViewBinding(SelectMakerActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. ButterKnife
    // throws if a required view is missing, and the quoted field name is used in that error
    // message.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.et_sm_input = Utils.findRequiredViewAsType(source, R.id.et_sm_input, "field 'et_sm_input'", EditText.class);
    target.tv_sm_search = Utils.findRequiredViewAsType(source, R.id.tv_sm_search, "field 'tv_sm_search'", TextView.class);
    target.tv_sm_total_maker = Utils.findRequiredViewAsType(source, R.id.tv_sm_total_maker, "field 'tv_sm_total_maker'", TextView.class);
    target.srl_sm_list = Utils.findRequiredViewAsType(source, R.id.srl_sm_list, "field 'srl_sm_list'", SmartRefreshLayout.class);
    target.rv_sm_list = Utils.findRequiredViewAsType(source, R.id.rv_sm_list, "field 'rv_sm_list'", RecyclerView.class);
    target.fb_sm_next = Utils.findRequiredViewAsType(source, R.id.fb_sm_next, "field 'fb_sm_next'", FilterButton.class);
  }

  @Override
  public void unbind() {
    SelectMakerActivity target = this.target;
    // Setting target to null before clearing the fields makes a second unbind fail at once instead
    // of running again on the same activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.et_sm_input = null;
    target.tv_sm_search = null;
    target.tv_sm_total_maker = null;
    target.srl_sm_list = null;
    target.rv_sm_list = null;
    target.fb_sm_next = null;
  }
}

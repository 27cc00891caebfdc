/*
 * Connects TeamEquipmentDetailsActivity's six view fields to its layout by id and sets them to
 * null on unbind. unbind may be called only once.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamEquipmentDetailsActivity_ViewBinding implements Unbinder {
  private TeamEquipmentDetailsActivity target;

  public TeamEquipmentDetailsActivity_ViewBinding(TeamEquipmentDetailsActivity target) {
    // Looks up every view under the window's decor view, which holds the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  public TeamEquipmentDetailsActivity_ViewBinding(TeamEquipmentDetailsActivity target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. ButterKnife throws if the
    // view is missing, and the quoted field name goes into that error.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.srl_mm_list = Utils.findRequiredViewAsType(source, R.id.srl_mm_list, "field 'srl_mm_list'", SmartRefreshLayout.class);
    target.rv_mm_list = Utils.findRequiredViewAsType(source, R.id.rv_mm_list, "field 'rv_mm_list'", RecyclerView.class);
    target.et_mm_input = Utils.findRequiredViewAsType(source, R.id.et_mm_input, "field 'et_mm_input'", EditText.class);
    target.tv_mm_search = Utils.findRequiredViewAsType(source, R.id.tv_mm_search, "field 'tv_mm_search'", TextView.class);
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamEquipmentDetailsActivity target = this.target;
    // target is cleared first, so calling unbind a second time throws instead of setting the
    // fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.srl_mm_list = null;
    target.rv_mm_list = null;
    target.et_mm_input = null;
    target.tv_mm_search = null;
    target.tv_mc_date = null;
  }
}

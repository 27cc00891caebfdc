/*
 * Connects eight view fields of TeamEquipmentDetailsDetailsActivity to its layout and sets them
 * back to null on unbind. The fields are a title, a CommonTabLayout, a SmartRefreshLayout with its
 * RecyclerView, three maker text views and a date view. unbind may be called only once.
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

public class TeamEquipmentDetailsDetailsActivity_ViewBinding implements Unbinder {
  private TeamEquipmentDetailsDetailsActivity target;

  public TeamEquipmentDetailsDetailsActivity_ViewBinding(
      TeamEquipmentDetailsDetailsActivity target) {
    // Uses the window's decor view as the root, so all eight ids must be present in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public TeamEquipmentDetailsDetailsActivity_ViewBinding(
      TeamEquipmentDetailsDetailsActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. ButterKnife throws if the
    // view is missing, and the quoted field name appears in that error message.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    // The tab strip is a CommonTabLayout from the FlycoTabLayout library, so the field must be
    // declared with that type for the cast to succeed.
    target.ctl_tedd_title = Utils.findRequiredViewAsType(source, R.id.ctl_tedd_title, "field 'ctl_tedd_title'", CommonTabLayout.class);
    target.srl_tedd_list = Utils.findRequiredViewAsType(source, R.id.srl_tedd_list, "field 'srl_tedd_list'", SmartRefreshLayout.class);
    target.rv_tedd_list = Utils.findRequiredViewAsType(source, R.id.rv_tedd_list, "field 'rv_tedd_list'", RecyclerView.class);
    target.tv_ted_maker_name_phone = Utils.findRequiredViewAsType(source, R.id.tv_ted_maker_name_phone, "field 'tv_ted_maker_name_phone'", TextView.class);
    target.tv_ted_maker_machine_count = Utils.findRequiredViewAsType(source, R.id.tv_ted_maker_machine_count, "field 'tv_ted_maker_machine_count'", TextView.class);
    target.tv_ted_maker_activate = Utils.findRequiredViewAsType(source, R.id.tv_ted_maker_activate, "field 'tv_ted_maker_activate'", TextView.class);
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamEquipmentDetailsDetailsActivity target = this.target;
    // Clearing target before the fields means a repeated unbind fails at once with "Bindings
    // already cleared." rather than running on an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.ctl_tedd_title = null;
    target.srl_tedd_list = null;
    target.rv_tedd_list = null;
    target.tv_ted_maker_name_phone = null;
    target.tv_ted_maker_machine_count = null;
    target.tv_ted_maker_activate = null;
    target.tv_mc_date = null;
  }
}

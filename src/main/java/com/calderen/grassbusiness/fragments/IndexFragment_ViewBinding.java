/*
 * Binds IndexFragment's four entry TextViews by id from a given view, and clears them again. The
 * constructor looks each one up as a required view of the TextView type. unbind may run only once:
 * it nulls its target first and throws on a second call.
 */
package com.calderen.grassbusiness.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * source must contain all four ids. findRequiredViewAsType throws when one is missing or has
   * another type, so a layout change that drops an id fails here, at bind time.
   */
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    target.tv_index_equipment_management = Utils.findRequiredViewAsType(source, R.id.tv_index_equipment_management, "field 'tv_index_equipment_management'", TextView.class);
    target.tv_index_equipment_procurement = Utils.findRequiredViewAsType(source, R.id.tv_index_equipment_procurement, "field 'tv_index_equipment_procurement'", TextView.class);
    target.tv_index_maker_classroom = Utils.findRequiredViewAsType(source, R.id.tv_index_maker_classroom, "field 'tv_index_maker_classroom'", TextView.class);
    target.tv_index_performance_management = Utils.findRequiredViewAsType(source, R.id.tv_index_performance_management, "field 'tv_index_performance_management'", TextView.class);
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind finds the target already null and throws, instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_index_equipment_management = null;
    target.tv_index_equipment_procurement = null;
    target.tv_index_maker_classroom = null;
    target.tv_index_performance_management = null;
  }
}

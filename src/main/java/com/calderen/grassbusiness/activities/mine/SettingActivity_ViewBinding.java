/*
 * Attaches the settings screen's title, logout button and three menu entries to the activity's
 * fields, and detaches them on unbind.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Searches from the window's decor view, which requires the activity's content view to be set
   * beforehand.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is absent or not of the stated type, and the quoted
   * field name goes into that error.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.fb_set_logout = Utils.findRequiredViewAsType(source, R.id.fb_set_logout, "field 'fb_set_logout'", FilterButton.class);
    target.tv_set_change_pw = Utils.findRequiredViewAsType(source, R.id.tv_set_change_pw, "field 'tv_set_change_pw'", TextView.class);
    target.tv_set_unbind_third = Utils.findRequiredViewAsType(source, R.id.tv_set_unbind_third, "field 'tv_set_unbind_third'", TextView.class);
    target.tv_set_about_us = Utils.findRequiredViewAsType(source, R.id.tv_set_about_us, "field 'tv_set_about_us'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // After one unbind the target is null, so any further call throws instead of touching the
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.fb_set_logout = null;
    target.tv_set_change_pw = null;
    target.tv_set_unbind_third = null;
    target.tv_set_about_us = null;
  }
}

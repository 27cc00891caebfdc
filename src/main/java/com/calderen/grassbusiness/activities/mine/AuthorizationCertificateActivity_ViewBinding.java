/*
 * Connects AuthorizationCertificateActivity's three view fields to views in a layout, and clears
 * them again when unbind is called.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class AuthorizationCertificateActivity_ViewBinding implements Unbinder {
  private AuthorizationCertificateActivity target;

  public AuthorizationCertificateActivity_ViewBinding(AuthorizationCertificateActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizationCertificateActivity_ViewBinding(AuthorizationCertificateActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type, and the
    // field name in the string appears in that error.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.iv_ac_img = Utils.findRequiredViewAsType(source, R.id.iv_ac_img, "field 'iv_ac_img'", ImageView.class);
    target.fb_ac_save = Utils.findRequiredViewAsType(source, R.id.fb_ac_save, "field 'fb_ac_save'", FilterButton.class);
  }

  @Override
  public void unbind() {
    AuthorizationCertificateActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.iv_ac_img = null;
    target.fb_ac_save = null;
  }
}

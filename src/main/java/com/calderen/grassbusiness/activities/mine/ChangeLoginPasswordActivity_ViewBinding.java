/*
 * Connects ChangeLoginPasswordActivity's title, its three password fields and its confirm button
 * to views in a layout, and clears them on unbind.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class ChangeLoginPasswordActivity_ViewBinding implements Unbinder {
  private ChangeLoginPasswordActivity target;

  public ChangeLoginPasswordActivity_ViewBinding(ChangeLoginPasswordActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeLoginPasswordActivity_ViewBinding(ChangeLoginPasswordActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws at bind time, and the field name appears in the
    // error.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.et_clp_original_password = Utils.findRequiredViewAsType(source, R.id.et_clp_original_password, "field 'et_clp_original_password'", EditText.class);
    target.et_clp_new_password = Utils.findRequiredViewAsType(source, R.id.et_clp_new_password, "field 'et_clp_new_password'", EditText.class);
    target.et_clp_confirm_password = Utils.findRequiredViewAsType(source, R.id.et_clp_confirm_password, "field 'et_clp_confirm_password'", EditText.class);
    target.fb_clp_confirm_change = Utils.findRequiredViewAsType(source, R.id.fb_clp_confirm_change, "field 'fb_clp_confirm_change'", FilterButton.class);
  }

  @Override
  public void unbind() {
    ChangeLoginPasswordActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's TextWatcher and click handler must not touch these fields.
    target.tv_project_title = null;
    target.et_clp_original_password = null;
    target.et_clp_new_password = null;
    target.et_clp_confirm_password = null;
    target.fb_clp_confirm_change = null;
  }
}

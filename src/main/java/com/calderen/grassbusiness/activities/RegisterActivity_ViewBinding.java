/*
 * Fills the seven view fields of RegisterActivity by id, searching either the activity's decor
 * view or a given root; a missing id or a view of the wrong type fails at once. unbind later
 * clears the fields again.
 */
package com.calderen.grassbusiness.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no root given, the search runs over the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.register_getCode = Utils.findRequiredViewAsType(source, R.id.register_getCode, "field 'register_getCode'", TextView.class);
    target.et_reg_phone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'et_reg_phone'", EditText.class);
    target.et_reg_code = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'et_reg_code'", EditText.class);
    target.et_reg_pw = Utils.findRequiredViewAsType(source, R.id.et_reg_pw, "field 'et_reg_pw'", EditText.class);
    target.et_reg_cpw = Utils.findRequiredViewAsType(source, R.id.et_reg_cpw, "field 'et_reg_cpw'", EditText.class);
    target.et_reg_invitation = Utils.findRequiredViewAsType(source, R.id.et_reg_invitation, "field 'et_reg_invitation'", EditText.class);
    target.fb_reg_register = Utils.findRequiredViewAsType(source, R.id.fb_reg_register, "field 'fb_reg_register'", FilterButton.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // unbind works only once: target is set to null on the first call before the fields are
    // cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.register_getCode = null;
    target.et_reg_phone = null;
    target.et_reg_code = null;
    target.et_reg_pw = null;
    target.et_reg_cpw = null;
    target.et_reg_invitation = null;
    target.fb_reg_register = null;
  }
}

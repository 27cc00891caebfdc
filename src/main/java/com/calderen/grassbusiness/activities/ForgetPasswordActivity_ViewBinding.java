/*
 * Binds the password-reset screen's six view fields to views found by id, and nulls them again in
 * unbind(). Construct it only after the activity's content view is set. unbind() may run only
 * once.
 */
package com.calderen.grassbusiness.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be in the window.
   */
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error.
    target.et_fp_phone = Utils.findRequiredViewAsType(source, R.id.et_fp_phone, "field 'et_fp_phone'", EditText.class);
    target.et_fp_code = Utils.findRequiredViewAsType(source, R.id.et_fp_code, "field 'et_fp_code'", EditText.class);
    target.register_getCode = Utils.findRequiredViewAsType(source, R.id.register_getCode, "field 'register_getCode'", TextView.class);
    target.et_fp_pw = Utils.findRequiredViewAsType(source, R.id.et_fp_pw, "field 'et_fp_pw'", EditText.class);
    target.et_fp_cpw = Utils.findRequiredViewAsType(source, R.id.et_fp_cpw, "field 'et_fp_cpw'", EditText.class);
    target.fb_pw_confirm = Utils.findRequiredViewAsType(source, R.id.fb_pw_confirm, "field 'fb_pw_confirm'", FilterButton.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // target is nulled before the fields, so a second unbind() call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_fp_phone = null;
    target.et_fp_code = null;
    target.register_getCode = null;
    target.et_fp_pw = null;
    target.et_fp_cpw = null;
    target.fb_pw_confirm = null;
  }
}

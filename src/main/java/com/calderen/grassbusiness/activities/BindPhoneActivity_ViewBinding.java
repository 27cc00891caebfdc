/*
 * Wires the activity's five annotated view fields to views found by id in a source view, and
 * clears those fields again in unbind.
 */
package com.calderen.grassbusiness.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // With no explicit source, the activity window's decor view is searched, which covers the
    // whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    target.et_bp_input_phone = Utils.findRequiredViewAsType(source, R.id.et_bp_input_phone, "field 'et_bp_input_phone'", EditText.class);
    target.et_bp_code = Utils.findRequiredViewAsType(source, R.id.et_bp_code, "field 'et_bp_code'", EditText.class);
    target.register_getCode = Utils.findRequiredViewAsType(source, R.id.register_getCode, "field 'register_getCode'", TextView.class);
    target.fb_bp_go_on = Utils.findRequiredViewAsType(source, R.id.fb_bp_go_on, "field 'fb_bp_go_on'", FilterButton.class);
    target.tv_bp_fpw = Utils.findRequiredViewAsType(source, R.id.tv_bp_fpw, "field 'tv_bp_fpw'", TextView.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // unbind works once: it drops the target reference, so a second call throws instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_bp_input_phone = null;
    target.et_bp_code = null;
    target.register_getCode = null;
    target.fb_bp_go_on = null;
    target.tv_bp_fpw = null;
  }
}

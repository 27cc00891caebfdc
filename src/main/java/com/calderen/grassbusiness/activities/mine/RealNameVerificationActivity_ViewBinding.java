/*
 * Binds the real-name verification screen's six views onto the activity's fields: the title, the
 * front and back ID images, the submit button and the two text inputs. unbind nulls all of them
 * and the stored target. Lookups start from the decor view unless a source view is given.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class RealNameVerificationActivity_ViewBinding implements Unbinder {
  private RealNameVerificationActivity target;

  public RealNameVerificationActivity_ViewBinding(RealNameVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws an exception naming the field when any id is absent or has the wrong view type, so the
   * layout must contain all six views.
   */
  public RealNameVerificationActivity_ViewBinding(RealNameVerificationActivity target,
      View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.iv_nrv_positive = Utils.findRequiredViewAsType(source, R.id.iv_nrv_positive, "field 'iv_nrv_positive'", ImageView.class);
    target.iv_nrv_reverse = Utils.findRequiredViewAsType(source, R.id.iv_nrv_reverse, "field 'iv_nrv_reverse'", ImageView.class);
    target.fb_rnv_sub = Utils.findRequiredViewAsType(source, R.id.fb_rnv_sub, "field 'fb_rnv_sub'", FilterButton.class);
    target.et_rnv_name = Utils.findRequiredViewAsType(source, R.id.et_rnv_name, "field 'et_rnv_name'", EditText.class);
    target.et_rnv_code = Utils.findRequiredViewAsType(source, R.id.et_rnv_code, "field 'et_rnv_code'", EditText.class);
  }

  @Override
  public void unbind() {
    RealNameVerificationActivity target = this.target;
    // Guards against a double unbind; target is cleared before the fields, so a repeated call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.iv_nrv_positive = null;
    target.iv_nrv_reverse = null;
    target.fb_rnv_sub = null;
    target.et_rnv_name = null;
    target.et_rnv_code = null;
  }
}

/*
 * ButterKnife binding for AddAddressActivity. The constructor resolves nine form views by id and
 * stores them in the activity's fields: the title, six text fields, the default checkbox and the
 * save FilterButton. unbind() sets each field to null and drops its own reference to the activity.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // The one-argument form searches the window's decor view, so it must run after the activity's
    // content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is missing from the layout or the view is of another
    // class, and the field name is quoted in the message.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.et_aa_name = Utils.findRequiredViewAsType(source, R.id.et_aa_name, "field 'et_aa_name'", EditText.class);
    target.et_aa_phone = Utils.findRequiredViewAsType(source, R.id.et_aa_phone, "field 'et_aa_phone'", EditText.class);
    target.et_aa_province = Utils.findRequiredViewAsType(source, R.id.et_aa_province, "field 'et_aa_province'", EditText.class);
    target.et_aa_city = Utils.findRequiredViewAsType(source, R.id.et_aa_city, "field 'et_aa_city'", EditText.class);
    target.et_aa_area = Utils.findRequiredViewAsType(source, R.id.et_aa_area, "field 'et_aa_area'", EditText.class);
    target.et_aa_detail = Utils.findRequiredViewAsType(source, R.id.et_aa_detail, "field 'et_aa_detail'", EditText.class);
    target.cb_aa_default = Utils.findRequiredViewAsType(source, R.id.cb_aa_default, "field 'cb_aa_default'", CheckBox.class);
    // The save button is bound as the library's FilterButton, which is the type the activity's
    // field declares and attaches its click listener to.
    target.fb_aa_save = Utils.findRequiredViewAsType(source, R.id.fb_aa_save, "field 'fb_aa_save'", FilterButton.class);
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // Calling unbind() twice throws, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any later use of them from the
    // activity throws NullPointerException.
    target.tv_project_title = null;
    target.et_aa_name = null;
    target.et_aa_phone = null;
    target.et_aa_province = null;
    target.et_aa_city = null;
    target.et_aa_area = null;
    target.et_aa_detail = null;
    target.cb_aa_default = null;
    target.fb_aa_save = null;
  }
}

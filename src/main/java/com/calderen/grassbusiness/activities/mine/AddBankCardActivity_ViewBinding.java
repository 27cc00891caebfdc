/*
 * Binds the activity's seven annotated view fields by resource id from a root view, and unbind
 * clears them again. The single-argument constructor uses the window's decor view as that root.
 * Each lookup goes through Utils.findRequiredViewAsType, which requires the view to exist and
 * match the declared type. unbind drops the target reference first, so a second call throws
 * IllegalStateException instead of clearing fields twice.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.et_abc_card_num = Utils.findRequiredViewAsType(source, R.id.et_abc_card_num, "field 'et_abc_card_num'", EditText.class);
    target.et_abc_bank_name = Utils.findRequiredViewAsType(source, R.id.et_abc_bank_name, "field 'et_abc_bank_name'", EditText.class);
    target.tv_abc_select_city = Utils.findRequiredViewAsType(source, R.id.tv_abc_select_city, "field 'tv_abc_select_city'", TextView.class);
    target.et_abc_zh = Utils.findRequiredViewAsType(source, R.id.et_abc_zh, "field 'et_abc_zh'", EditText.class);
    target.et_abc_phone = Utils.findRequiredViewAsType(source, R.id.et_abc_phone, "field 'et_abc_phone'", EditText.class);
    target.fb_abc_confirm = Utils.findRequiredViewAsType(source, R.id.fb_abc_confirm, "field 'fb_abc_confirm'", FilterButton.class);
  }

  @Override
  public void unbind() {
    AddBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.et_abc_card_num = null;
    target.et_abc_bank_name = null;
    target.tv_abc_select_city = null;
    target.et_abc_zh = null;
    target.et_abc_phone = null;
    target.fb_abc_confirm = null;
  }
}

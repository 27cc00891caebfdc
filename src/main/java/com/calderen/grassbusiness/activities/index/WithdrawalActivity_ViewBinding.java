/*
 * Binds each view field of WithdrawalActivity to its view in the layout and clears the fields
 * again on unbind. The one-argument constructor searches the window's decor view, while the other
 * takes any root view. Each lookup needs the view to exist with the stated type, and the quoted
 * field name is what the error reports when it does not.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, and null afterwards marks the bindings as cleared.
     */
    private WithdrawalActivity target;

    public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be in place.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalActivity_ViewBinding(WithdrawalActivity target, View source) {
        this.target = target;

        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.tv_withdrawal_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_bank_name, "field 'tv_withdrawal_bank_name'", TextView.class);
        target.tv_withdrawal_bank_num = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_bank_num, "field 'tv_withdrawal_bank_num'", TextView.class);
        target.rg_withdrawal_amount = Utils.findRequiredViewAsType(source, R.id.rg_withdrawal_amount, "field 'rg_withdrawal_amount'", RadioGroup.class);
        target.tv_withdrawal_balance = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_balance, "field 'tv_withdrawal_balance'", TextView.class);
        target.tv_withdrawal_tax_fee = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_tax_fee, "field 'tv_withdrawal_tax_fee'", TextView.class);
        target.tv_withdrawal_actual_receipt = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_actual_receipt, "field 'tv_withdrawal_actual_receipt'", TextView.class);
        target.et_w_money = Utils.findRequiredViewAsType(source, R.id.et_w_money, "field 'et_w_money'", EditText.class);
        target.fb_withdrawal_withdrawal = Utils.findRequiredViewAsType(source, R.id.fb_withdrawal_withdrawal, "field 'fb_withdrawal_withdrawal'", FilterButton.class);
        target.tv_w_reminder = Utils.findRequiredViewAsType(source, R.id.tv_w_reminder, "field 'tv_w_reminder'", TextView.class);
        target.tv_withdrawal_all = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_all, "field 'tv_withdrawal_all'", TextView.class);
    }

    @Override
    public void unbind() {
        WithdrawalActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, and then each field is set to null so the
        // activity keeps no views after unbind.
        this.target = null;

        target.tv_project_title = null;
        target.tv_withdrawal_bank_name = null;
        target.tv_withdrawal_bank_num = null;
        target.rg_withdrawal_amount = null;
        target.tv_withdrawal_balance = null;
        target.tv_withdrawal_tax_fee = null;
        target.tv_withdrawal_actual_receipt = null;
        target.et_w_money = null;
        target.fb_withdrawal_withdrawal = null;
        target.tv_w_reminder = null;
        target.tv_withdrawal_all = null;
    }
}

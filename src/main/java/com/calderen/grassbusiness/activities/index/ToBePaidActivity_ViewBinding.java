/*
 * Butter Knife binder for ToBePaidActivity. It resolves the title, amount, order number, pay
 * button and both radio buttons by id within a source view and writes them into the activity's
 * fields. If any id is missing or has an unexpected type, the lookup throws, and binding stops
 * there. unbind clears every bound field and refuses a second call.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

/**
 * Describe: 待支付
 */
public class ToBePaidActivity_ViewBinding implements Unbinder {

    private ToBePaidActivity target;

    public ToBePaidActivity_ViewBinding(ToBePaidActivity target) {
        // The single-argument form binds against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ToBePaidActivity_ViewBinding(ToBePaidActivity target, View source) {
        this.target = target;

        // Each quoted field name only appears in the exception message when a lookup fails.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.tv_tbp_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_tbp_pay_price, "field 'tv_tbp_pay_price'", TextView.class);
        target.tv_tbp_order_num = Utils.findRequiredViewAsType(source, R.id.tv_tbp_order_num, "field 'tv_tbp_order_num'", TextView.class);
        target.fb_tbp_pay = Utils.findRequiredViewAsType(source, R.id.fb_tbp_pay, "field 'fb_tbp_pay'", FilterButton.class);
        target.rb_tbp_wx= Utils.findRequiredViewAsType(source, R.id.rb_tbp_wx, "field 'rb_tbp_wx'", RadioButton.class);

        target.rb_tbp_zfb = Utils.findRequiredViewAsType(source, R.id.rb_tbp_zfb, "field 'rb_tbp_zfb'", RadioButton.class);

    }

    @Override
    public void unbind() {
        ToBePaidActivity target = this.target;
        // target is cleared on the first unbind, so a repeated call throws instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity no longer references any of its six bound views.
        target.tv_project_title = null;
        target.tv_tbp_pay_price = null;
        target.tv_tbp_order_num = null;
        target.fb_tbp_pay = null;
        target.rb_tbp_wx = null;
        target.rb_tbp_zfb = null;
    }
}

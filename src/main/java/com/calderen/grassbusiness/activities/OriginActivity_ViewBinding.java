/*
 * Binds OriginActivity's @BindView fields to views found by ID in a source view, by default the
 * window's decor view, and clears them again on unbind. Utils.findRequiredViewAsType throws when a
 * view is missing or has the wrong type, naming the quoted field in its message.
 */
package com.calderen.grassbusiness.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class OriginActivity_ViewBinding implements Unbinder {
	private OriginActivity target;

	public OriginActivity_ViewBinding(OriginActivity target) {
		// The one-argument form searches the whole window's view tree.
		this(target, target.getWindow().getDecorView());
	}

	public OriginActivity_ViewBinding(OriginActivity target, View source) {
		this.target = target;

		target.tv_l_reg = Utils.findRequiredViewAsType(source, R.id.tv_l_reg, "field 'tv_l_reg'", TextView.class);
		target.fb_o_login = Utils.findRequiredViewAsType(source, R.id.fb_o_login, "field 'fb_o_login'", FilterButton.class);
		target.et_login_input_phone = Utils.findRequiredViewAsType(source, R.id.et_login_input_phone, "field 'et_login_input_phone'", EditText.class);
		target.et_login_input_password = Utils.findRequiredViewAsType(source, R.id.et_login_input_password, "field 'et_login_input_password'", EditText.class);
		target.wechat_login = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wechat_login'", ImageView.class);
		target.alipay_login = Utils.findRequiredViewAsType(source, R.id.alipay_login, "field 'alipay_login'", ImageView.class);
		target.tv_l_fpw = Utils.findRequiredViewAsType(source, R.id.tv_l_fpw, "field 'tv_l_fpw'", TextView.class);
	}

	@Override
	public void unbind() {
		OriginActivity target = this.target;
		// unbind works only once; target is set to null, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_l_reg = null;
		target.fb_o_login = null;
		target.et_login_input_phone = null;
		target.et_login_input_password = null;
		target.wechat_login = null;
		target.alipay_login = null;
		target.tv_l_fpw = null;
	}
}

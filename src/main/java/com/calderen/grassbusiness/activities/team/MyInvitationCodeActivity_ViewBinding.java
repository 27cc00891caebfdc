/*
 * Connects MyInvitationCodeActivity's view fields to the views of its layout, and later
 * disconnects them. A constructor looks up each id under a root view and stores the typed view in
 * the matching field of the activity. unbind() drops the activity reference and nulls those same
 * fields, and can run only once per binding.
 */
package com.calderen.grassbusiness.activities.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;

public class MyInvitationCodeActivity_ViewBinding implements Unbinder {
  private MyInvitationCodeActivity target;

  public MyInvitationCodeActivity_ViewBinding(MyInvitationCodeActivity target) {
    // With no root given, lookups start at the window's decor view, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyInvitationCodeActivity_ViewBinding(MyInvitationCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is not of the
    // given class, so the layout and these fields must stay in step.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_mic_name = Utils.findRequiredViewAsType(source, R.id.tv_mic_name, "field 'tv_mic_name'", TextView.class);
    target.tv_mic_code = Utils.findRequiredViewAsType(source, R.id.tv_mic_code, "field 'tv_mic_code'", TextView.class);
    target.iv_mic_code = Utils.findRequiredViewAsType(source, R.id.iv_mic_code, "field 'iv_mic_code'", ImageView.class);
    target.fb_mic_download = Utils.findRequiredViewAsType(source, R.id.fb_mic_download, "field 'fb_mic_download'", FilterButton.class);
    target.rl_mic_download = Utils.findRequiredViewAsType(source, R.id.rl_mic_download, "field 'rl_mic_download'", RelativeLayout.class);
    target.iv_ic_share = Utils.findRequiredViewAsType(source, R.id.iv_ic_share, "field 'iv_ic_share'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyInvitationCodeActivity target = this.target;
    // Because target is cleared before the fields, a second unbind() reaches this check and throws
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.tv_mic_name = null;
    target.tv_mic_code = null;
    target.iv_mic_code = null;
    target.fb_mic_download = null;
    target.rl_mic_download = null;
    target.iv_ic_share = null;
  }
}

/*
 * Binds the personal information screen's five views from the layout onto the activity's fields,
 * and clears them again on unbind; the one-argument constructor looks them up under the window's
 * decor view.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.CircleImageView;
import com.calderen.grassbusiness.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from the source tree or the view is of another type,
   * and the quoted field name goes into that error.
   */
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.civ_pi_avatar = Utils.findRequiredViewAsType(source, R.id.civ_pi_avatar, "field 'civ_pi_avatar'", CircleImageView.class);
    target.tv_pi_phone = Utils.findRequiredViewAsType(source, R.id.tv_pi_phone, "field 'tv_pi_phone'", TextView.class);
    target.tv_pi_name = Utils.findRequiredViewAsType(source, R.id.tv_pi_name, "field 'tv_pi_name'", TextView.class);
    target.tv_pi_id_card = Utils.findRequiredViewAsType(source, R.id.tv_pi_id_card, "field 'tv_pi_id_card'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // Once unbind has run, target is null, so a second call fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.civ_pi_avatar = null;
    target.tv_pi_phone = null;
    target.tv_pi_name = null;
    target.tv_pi_id_card = null;
  }
}

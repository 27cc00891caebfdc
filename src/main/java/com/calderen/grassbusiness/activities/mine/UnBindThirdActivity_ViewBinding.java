/*
 * Binds UnBindThirdActivity's title and its two unbind-row TextViews by id, and unbind() clears
 * them. The one-argument constructor uses the window's decor view as the lookup root; each lookup
 * throws if the view is missing or is not a TextView.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.grassbusiness.R;

public class UnBindThirdActivity_ViewBinding implements Unbinder
{
    private UnBindThirdActivity target;

    public UnBindThirdActivity_ViewBinding(UnBindThirdActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public UnBindThirdActivity_ViewBinding(UnBindThirdActivity target,
                                           View source)
    {
        this.target = target;

        target.tv_project_title = Utils.findRequiredViewAsType(source,
                R.id.tv_project_title, "field 'tv_project_title'",
                TextView.class);
        target.tv_ut_wx_unbind = Utils.findRequiredViewAsType(source,
                R.id.tv_ut_wx_unbind, "field 'tv_ut_wx_unbind'",
                TextView.class);
        target.tv_ut_alipay_unbind = Utils.findRequiredViewAsType(source,
                R.id.tv_ut_alipay_unbind, "field 'tv_ut_alipay_unbind'",
                TextView.class);
    }

    @Override
    public void unbind()
    {
        UnBindThirdActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any later unbind() call throw instead of
        // repeating the work.
        this.target = null;

        target.tv_project_title = null;
        target.tv_ut_wx_unbind = null;
        target.tv_ut_alipay_unbind = null;
    }
}

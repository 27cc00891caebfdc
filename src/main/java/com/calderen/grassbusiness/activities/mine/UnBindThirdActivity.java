/*
 * Shows whether WeChat and Alipay accounts are bound and lets the user unbind either one. initUI
 * reads the stored "wechat" and "alipay" flags from PropertiesUtil, where "1" marks an account as
 * bound. Each row opens an UnbindThirdDialog whose ThirdType callback calls unbind_third with type
 * "1" for WeChat or "2" for Alipay. A successful request updates that row and writes "0" to the
 * matching flag, so later visits read the account as unbound.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.dialog.UnbindThirdDialog;
import com.calderen.grassbusiness.interfaces.UnbindTypeInterface;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnBindThirdActivity extends GDSBaseActivity
{
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_ut_wx_unbind)
    TextView tv_ut_wx_unbind;
    @BindView(R.id.tv_ut_alipay_unbind)
    TextView tv_ut_alipay_unbind;

    /**
     * Holds the most recent dialog; each row click replaces it with a new instance.
     */
    private UnbindThirdDialog dialog;

    @Override
    public void initUI()
    {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("第三方解绑");

        // A missing flag defaults to "", which is not "1", so the row keeps its layout text and is
        // set not clickable.
        if ("1".equals(PropertiesUtil.getInstance().getString("wechat", "")))
        {
            tv_ut_wx_unbind.setText("已绑定");
            tv_ut_wx_unbind.setClickable(true);
        } else
        {
            tv_ut_wx_unbind.setClickable(false);
        }
        if ("1".equals(PropertiesUtil.getInstance().getString("alipay", "")))
        {
            tv_ut_alipay_unbind.setText("已绑定");
            tv_ut_alipay_unbind.setClickable(true);
        } else
        {
            tv_ut_alipay_unbind.setClickable(false);
        }
    }

    @Override
    public void regUIEvent()
    {
        tv_ut_wx_unbind.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The dialog is given the service name to show; the request is sent from its
                // ThirdType callback, not from this click.
                dialog = new UnbindThirdDialog(UnBindThirdActivity.this, "微信", new UnbindTypeInterface()
                {
                    @Override
                    public void ThirdType()
                    {
                        unbind_third("1");
                    }
                });
                dialog.show(Gravity.CENTER);
            }
        });
        tv_ut_alipay_unbind.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog = new UnbindThirdDialog(UnBindThirdActivity.this, "支付宝", new UnbindTypeInterface()
                {
                    @Override
                    public void ThirdType()
                    {
                        unbind_third("2");
                    }
                });
                dialog.show(Gravity.CENTER);
            }
        });
    }

    /**
     * Sends the unbind request as a GET with a single "type" parameter and shows a progress dialog
     * while it runs.
     */
    private void unbind_third(String thirdType)
    {
        Map<String, String> map = new HashMap<>();
        map.put("type", thirdType);
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.example/api/user/unbind_third", map, "ut", new NetData.CallBackJSON()
        {
            @Override
            public void succeed(JSONObject jsonObject, String tag)
            {
                if (!tag.equals("ut"))
                    return;
                ToastUtils.show(jsonObject.optString("message"));
                // Any type other than "1" falls into the Alipay branch, so this choice relies on
                // callers passing only "1" or "2".
                if ("1".equals(thirdType))
                {
                    tv_ut_wx_unbind.setText("未绑定");
                    tv_ut_wx_unbind.setClickable(false);
                    // Writing "0" keeps the stored flag in step with the label, so initUI on a
                    // later visit leaves this row unclickable.
                    PropertiesUtil.getInstance().setString("wechat", "0");
                } else
                {
                    tv_ut_alipay_unbind.setText("未绑定");
                    tv_ut_alipay_unbind.setClickable(false);
                    PropertiesUtil.getInstance().setString("alipay", "0");
                }
            }

            @Override
            public void failed(JSONObject jsonObject)
            {
                // On failure neither the label nor the stored flag changes; only the server
                // message is shown.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    @Override
    public int getLayout()
    {
        return R.layout.activity_unbind_third;
    }

    /**
     * Closes the screen without setting a result.
     */
    public void back(View view)
    {
        finish();
    }
}

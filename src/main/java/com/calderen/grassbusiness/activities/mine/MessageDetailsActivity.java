/*
 * Shows one message's title, date and body, fetched using the id passed in the launching Intent.
 * initUI binds the views, sets the header from the "title" extra and starts the request. A success
 * fills the three text views, and a failure only shows the server's message as a toast.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageDetailsActivity extends GDSBaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_msg_details;
    }

    @BindView(R.id.tv_md_title)
    TextView tv_md_title;
    @BindView(R.id.tv_md_date)
    TextView tv_md_date;
    @BindView(R.id.tv_md_content)
    TextView tv_md_content;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText(getIntent().getStringExtra("title"));
        // A missing "id" extra is joined into the request URL as the text null.
        message_details(getIntent().getStringExtra("id"));
    }

    @Override
    public void regUIEvent() {

    }

    private void message_details(String id) {
        // The map stays empty because the id travels in the URL path, so no query parameters are
        // sent.
        Map<String, String> map = new HashMap<>();

        NetData.HeadGet("https://api.shop.example/api/message/" + id, map, "md", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // Ignores responses whose tag is not "md", the tag this request is sent with.
                if (!tag.equals("md")) {
                    return;
                }
                // Any field missing from "data" becomes an empty string, because optString returns
                // "" for absent keys.
                JSONObject data = jsonObject.optJSONObject("data");
                tv_md_title.setText(data.optString("title"));
                tv_md_date.setText(data.optString("created_at"));
                tv_md_content.setText(data.optString("message"));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Closes this screen, with a View parameter so it can act as an XML onClick handler.
     */
    public void back(View view) {
        finish();
    }
}

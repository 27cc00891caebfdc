/*
 * Lets the user change the login password by entering the old password, a new one and a
 * confirmation. One shared TextWatcher enables and styles the confirm button only while all three
 * fields reach six characters. A click checks again that no field is empty, then sends all three
 * values in an authenticated PUT request. On success the server message is shown and the screen
 * closes; on failure only the message is shown.
 */
package com.calderen.grassbusiness.activities.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @file: ChangeLoginPasswordActivity
 * @description: 修改登录密码
 */
public class ChangeLoginPasswordActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.et_clp_original_password)
    EditText et_clp_original_password;
    @BindView(R.id.et_clp_new_password)
    EditText et_clp_new_password;
    @BindView(R.id.et_clp_confirm_password)
    EditText et_clp_confirm_password;
    @BindView(R.id.fb_clp_confirm_change)
    FilterButton fb_clp_confirm_change;

    @Override
    public int getLayout() {
        return R.layout.activity_change_login_password;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this,R.color.white);
        StatusBarUtil.setLightStatusBar(this,true,false);
        tv_project_title.setText("修改登录密码");
        // The same watcher is attached to all three fields, so an edit in any one of them
        // re-checks all three.
        et_clp_original_password.addTextChangedListener(editWatcher);
        et_clp_new_password.addTextChangedListener(editWatcher);
        et_clp_confirm_password.addTextChangedListener(editWatcher);
    }

    @Override
    public void regUIEvent() {
        fb_clp_confirm_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a separate guard against empty fields whenever the click handler runs,
                // whatever state the watcher has set.
                if (TextUtils.isEmpty(et_clp_original_password.getText().toString())||
                        TextUtils.isEmpty(et_clp_new_password.getText().toString())||
                        TextUtils.isEmpty(et_clp_confirm_password.getText().toString())){
                    ToastUtils.show("请填写原密码/新密码/确认密码!");
                    return;
                }
                // The new and confirmation values are sent as typed, without trimming.
                updatePassword(et_clp_original_password.getText().toString(),et_clp_new_password.getText().toString(),et_clp_confirm_password.getText().toString());
            }
        });
    }

    /**
     * 修改登陆密码
     * @param original_password 原密码
     * @param new_password      新密码
     * @param confirm_password  确认密码
     */
    private void updatePassword(String original_password,String new_password,String confirm_password){
        Map<String, String> params = new HashMap<>();
        // The request uses the keys old_password, password and password_confirmation.
        params.put("old_password", original_password);
        params.put("password", new_password);
        params.put("password_confirmation", confirm_password);
        // The progress dialog opens before the request is made.
        NetData.showProgressDialog(this);
        NetData.HeadPut("https://api.example/api/user/update_password", params, "clp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                // Only a response tagged "clp" closes the screen.
                if (!tag.equals("clp"))return;
                ToastUtils.show(object.optString("message"));
                // Closes the screen after a successful change, so the user sees the toast over the
                // previous screen.
                finish();
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The old and confirmation lengths are counted after trim and the new one before it,
            // so "abc   " counts as 6 in the new field but 3 in the confirm field.
            if (et_clp_original_password.getText().toString().trim().length() >= 6 && et_clp_new_password.getText().toString().length() >= 6 &&
                    et_clp_confirm_password.getText().toString().trim().length() >= 6){
                // Enabled state uses the theme text color on the black rounded background.
                fb_clp_confirm_change.setClickable(true);
                fb_clp_confirm_change.setEnabled(true);
                fb_clp_confirm_change.setTextColor(getResources().getColor(R.color.theme_color));
                fb_clp_confirm_change.setBackgroundResource(R.drawable.fillet_3_black);
            }else {
                // Disabled state uses white text on the grey rounded background.
                fb_clp_confirm_change.setClickable(false);
                fb_clp_confirm_change.setEnabled(false);
                fb_clp_confirm_change.setTextColor(getResources().getColor(R.color.white));
                fb_clp_confirm_change.setBackgroundResource(R.drawable.fillet_3_gray_eb);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Closes the screen without sending any request.
     */
    public void back(View view){
        finish();
    }
}

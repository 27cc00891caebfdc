/*
 * Collects a shipping address in a form and posts it. initUI() binds the views and reads the type
 * extra; for type "1" it fills the form from the extras and keeps the id, which saveAddress() adds
 * to the request later. The save button's listener blocks sending while any text field is empty.
 * saveAddress() then builds the parameters, shows a progress dialog and calls NetData.HeadPost.
 * The screen closes only when succeed() is called with the tag "aa".
 */
package com.calderen.grassbusiness.activities.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
 * Adds a shipping address, or edits one when started with type "1" and the address's fields as
 * extras (ShippingAddressActivity). The list screen reloads itself when it comes back.
 */
public class AddAddressActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.et_aa_name)
    EditText et_aa_name;
    @BindView(R.id.et_aa_phone)
    EditText et_aa_phone;
    @BindView(R.id.et_aa_province)
    EditText et_aa_province;
    @BindView(R.id.et_aa_city)
    EditText et_aa_city;
    @BindView(R.id.et_aa_area)
    EditText et_aa_area;
    @BindView(R.id.et_aa_detail)
    EditText et_aa_detail;
    @BindView(R.id.cb_aa_default)
    CheckBox cb_aa_default;
    @BindView(R.id.fb_aa_save)
    FilterButton fb_aa_save;

    /**
     * "1" when an existing address is edited; id is then that address's id.
     */
    private String type;
    private String id;

    @Override
    public int getLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        // type is null when no extra was passed; "1".equals(type) sends that case to the add path
        // instead of throwing.
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            tv_project_title.setText("编辑收货地址");
            id = getIntent().getStringExtra("id");
            et_aa_name.setText(getIntent().getStringExtra("name"));
            et_aa_phone.setText(getIntent().getStringExtra("phone"));
            et_aa_province.setText(getIntent().getStringExtra("province"));
            et_aa_city.setText(getIntent().getStringExtra("city"));
            et_aa_area.setText(getIntent().getStringExtra("area"));
            et_aa_detail.setText(getIntent().getStringExtra("detail"));
            // The checkbox is ticked only when the state extra is exactly "1", matching the
            // "1"/"0" that saveAddress() sends. A missing or other value leaves it unticked.
            cb_aa_default.setChecked("1".equals(getIntent().getStringExtra("state")));
        } else {
            tv_project_title.setText("添加收货地址");
        }
    }

    @Override
    public void regUIEvent() {
        fb_aa_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six text fields must be non-empty, and the default checkbox is not checked.
                // A field holding only spaces passes, since TextUtils.isEmpty tests length only.
                if (TextUtils.isEmpty(et_aa_name.getText().toString())
                        || TextUtils.isEmpty(et_aa_phone.getText().toString())
                        || TextUtils.isEmpty(et_aa_province.getText().toString())
                        || TextUtils.isEmpty(et_aa_city.getText().toString())
                        || TextUtils.isEmpty(et_aa_area.getText().toString())
                        || TextUtils.isEmpty(et_aa_detail.getText().toString())) {
                    ToastUtils.show("尚有未填写!");
                    return;
                }
                saveAddress();
            }
        });
    }

    /**
     * Sends the form; state is "1" for the default address, "0" otherwise. An edit also sends the
     * address id. The screen closes on success and stays open on failure.
     */
    private void saveAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("name", et_aa_name.getText().toString());
        params.put("phone", et_aa_phone.getText().toString());
        params.put("province", et_aa_province.getText().toString());
        params.put("city", et_aa_city.getText().toString());
        params.put("area", et_aa_area.getText().toString());
        params.put("detail", et_aa_detail.getText().toString());
        params.put("state", cb_aa_default.isChecked() ? "1" : "0");
        if ("1".equals(type)) {
            // Only the edit path adds id; the add path sends the same seven keys without it.
            params.put("id", id);
        }
        NetData.showProgressDialog(this);
        NetData.HeadPost("https://api.example/api/address", params, "aa", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                // The request was sent with the tag "aa", and a reply under any other tag is
                // ignored, leaving the screen open.
                if (!tag.equals("aa")) return;
                // optString returns "" when the reply has no message field, so the toast may be
                // empty.
                ToastUtils.show(object.optString("message"));
                finish();
            }

            @Override
            public void failed(JSONObject object) {
                // On failure the form stays filled so the user can send it again; only the message
                // is shown.
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    public void back(View view) {
        finish();
    }
}

/*
 * Lists the users under one policy and level, opened from MyMakerActivity with policy_id, level
 * and title extras. initUI loads the user's superior into a header row and requests page 1 of the
 * list. The page field tracks paging: pull-to-refresh reloads page 1, and load-more asks for the
 * next page, whose rows are appended to the list behind the RecyclerView. Phone icons place a call
 * only while CALL_PHONE is granted; otherwise they ask for it through EasyPermissions, whose
 * results come back through the callbacks here.
 */
package com.calderen.grassbusiness.activities.team;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.CircleImageView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.RegionMakerBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MyRegionMakerActivity extends GDSBaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_mrm_total)
    TextView tv_mrm_total;
    @BindView(R.id.rv_mrm_list)
    RecyclerView rv_mrm_list;
    @BindView(R.id.civ_mrm_superior_avatar)
    CircleImageView civ_mrm_superior_avatar;
    @BindView(R.id.rl_mrm_superior)
    RelativeLayout rl_mrm_superior;
    @BindView(R.id.tv_mrm_superior_name)
    TextView tv_mrm_superior_name;
    @BindView(R.id.tv_mrm_superior_phone)
    TextView tv_mrm_superior_phone;
    @BindView(R.id.iv_mrm_btn_phone_call)
    ImageView iv_mrm_btn_phone_call;
    @BindView(R.id.srl_mrm_list)
    SmartRefreshLayout srl_mrm_list;
    @BindView(R.id.load_fail_ll)
    LinearLayout load_fail_ll;
    @BindView(R.id.load_fail_btn)
    Button load_fail_btn;


    private CommonAdapter<RegionMakerBean> adapter;
    private ArrayList<RegionMakerBean> arrayList = new ArrayList<>();
    /**
     * The single permission checked before every dial, both for list rows and for the superior's
     * phone icon.
     */
    private String[] permissions = {Manifest.permission.CALL_PHONE};

    /**
     * Number of the last page requested, starting at 1. Refresh resets it, load-more adds one, and
     * a failed load-more steps it back.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_my_region_maker;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(MyRegionMakerActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(MyRegionMakerActivity.this, true, false);

        // The title extra from MyMakerActivity is the level name, shown after the "我的" prefix.
        tv_project_title.setText("我的" + getIntent().getStringExtra("title"));

        rv_mrm_list.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        // Both requests start here, before the adapter below is assigned. policy_level_user's
        // success path calls adapter.notifyDataSetChanged, so it relies on the reply arriving
        // after initUI finishes.
        my_parent();
        policy_level_user(getIntent().getStringExtra("policy_id"), getIntent().getStringExtra("level"), page);
        adapter = new CommonAdapter<RegionMakerBean>(this.context, R.layout.item_mym_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, RegionMakerBean regionMakerBean, int position) {
                CircleImageView item_mrm_civ_avatar = holder.getView(R.id.item_mrm_civ_avatar);
                TextView item_mrm_tv_name = holder.getView(R.id.item_mrm_tv_name);
                TextView item_mrm_tv_phone = holder.getView(R.id.item_mrm_tv_phone);
                TextView item_mrm_tv_created_at = holder.getView(R.id.item_mrm_tv_created_at);
                ImageView item_mrm_iv_phone_call = holder.getView(R.id.item_mrm_iv_phone_call);
                // Rows show avatar, name, phone and creation time as sent by the server; a failed
                // avatar load shows the default picture.
                Picasso.get().load(regionMakerBean.getAvatar()).error(R.mipmap.bg_default).into(item_mrm_civ_avatar);
                item_mrm_tv_name.setText(regionMakerBean.getName());
                item_mrm_tv_phone.setText(regionMakerBean.getPhone());
                item_mrm_tv_created_at.setText(regionMakerBean.getCreated_at());
                item_mrm_iv_phone_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_CALL dials at once, so it is used only when the permission is
                        // held. Otherwise the permission is requested with code 1 and nothing is
                        // dialed on this tap; after granting, the user must tap again.
                        if (EasyPermissions.hasPermissions(MyRegionMakerActivity.this, permissions)) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri uri = Uri.parse("tel:" + (regionMakerBean.getPhone()));
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            EasyPermissions.requestPermissions(MyRegionMakerActivity.this, "需要获取您的拨号使用权限",
                                    1, permissions);
                        }
                    }
                });
            }
        };
        rv_mrm_list.setAdapter(adapter);

    }

    @Override
    public void regUIEvent() {
        srl_mrm_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after pages 1 and 2, a pull raises the field to 3 and requests page
                // 3 for the same policy and level.
                page += 1;
                policy_level_user(getIntent().getStringExtra("policy_id"), getIntent().getStringExtra("level"), page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over at page 1, and that request's reply clears the list before
                // adding rows.
                page = 1;
                policy_level_user(getIntent().getStringExtra("policy_id"), getIntent().getStringExtra("level"), page);
            }
        });

        load_fail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button on the empty-list panel passes MyInvitationCodeActivity to the
                // inherited activity helper.
                activity(MyInvitationCodeActivity.class);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the result to EasyPermissions lets it call onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A grant only shows a message; the call that triggered the request is not placed.
        ToastUtils.show("相关权限获取成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.show("请同意相关权限，否则功能无法使用");
    }

    /**
     * Fetches the user's superior. If data is present, it fills the header row and wires its phone
     * icon to dial the phone from that same reply. If data is absent, the whole row is hidden.
     */
    private void my_parent() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.backend.example/api/my_parent", map, "mrm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if (!tag.equals("mrm")) {
                    return;
                }
                if (response.optJSONObject("data") != null) {
                    JSONObject object = response.optJSONObject("data");
                    Picasso.get().load(object.optString("avatar")).error(R.mipmap.bg_default).into(civ_mrm_superior_avatar);
                    tv_mrm_superior_name.setText(object.optString("name"));
                    tv_mrm_superior_phone.setText(object.optString("phone"));
                    iv_mrm_btn_phone_call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (EasyPermissions.hasPermissions(MyRegionMakerActivity.this, permissions)) {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri uri = Uri.parse("tel:" + (object.optString("phone")));
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                EasyPermissions.requestPermissions(MyRegionMakerActivity.this, "需要获取您的拨号使用权限",
                                        1, permissions);
                            }
                        }
                    });
                } else {
                    rl_mrm_superior.setVisibility(View.GONE);
                }

            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    /**
     * Requests one page of users for a policy and level. Replies with any tag other than "mrm" are
     * ignored. In both callbacks, page means the page this request asked for, captured from the
     * parameter, not the current field value.
     */
    private void policy_level_user(String policy_id, String level, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("policy_id", policy_id);
        map.put("level", level);
        map.put("page", String.valueOf(page));
        NetData.HeadGet("https://api.backend.example/api/policy_level_user", map, "mrm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if (!tag.equals("mrm")) {
                    return;
                }
                // Only a page 1 reply replaces the list; later pages append to what is already
                // shown.
                if (page == 1) {
                    arrayList.clear();
                }
                JSONObject jsonObject = response.optJSONObject("data");
                // The total comes from the server's count, not from the number of rows loaded.
                tv_mrm_total.setText("我的创客人数：" + jsonObject.optString("total") + "人");
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // An empty page 1 shows the empty-list panel. An empty later page leaves the rows
                // as they are and shows a toast. So page 1 with 0 rows shows the panel, while page
                // 3 with 0 rows only shows the toast.
                if (page == 1 && jsonArray.length() == 0){
                    load_fail_ll.setVisibility(View.VISIBLE);
                }else {
                    if (jsonArray.length() > 0) {
                        load_fail_ll.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            RegionMakerBean bean = new Gson().fromJson(jsonObject1.toString(), RegionMakerBean.class);
                            arrayList.add(bean);
                        }
                    } else {
                        ToastUtils.show("暂无创客数据!");
                    }
                }
                adapter.notifyDataSetChanged();
                // Both indicators are finished whichever gesture started the request, so neither
                // spinner stays running.
                srl_mrm_list.finishRefresh();
                srl_mrm_list.finishLoadMore();
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
                // A failed load-more steps the page field back, so the next pull asks for the same
                // page again.
                if (page > 1) {
                    // The page parameter shadows the field, so the field is named through the
                    // outer instance; for example, a failed request for page 3 sets the field back
                    // to 2.
                    MyRegionMakerActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_mrm_list.finishRefresh();
                srl_mrm_list.finishLoadMore();
            }
        });
    }

    /**
     * Closes the screen; the View parameter lets it act as a click handler.
     */
    public void back(View view) {
        finish();
    }
}

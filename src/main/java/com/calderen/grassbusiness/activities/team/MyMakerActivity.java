/*
 * Shows the signed-in user's maker summary for one policy: avatar, name, level, head counts and a
 * per-level breakdown. initUI binds views and starts policy(), which loads the policy list, puts
 * the first policy's name on the picker label and calls my_mark with its id. my_mark fills the
 * header and refills the shared level list behind the RecyclerView. Picking another policy in the
 * dialog reloads the summary through my_mark, and tapping a level row opens MyRegionMakerActivity
 * for that policy and level.
 */
package com.calderen.grassbusiness.activities.team;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.CircleImageView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.LevelListBean;
import com.calderen.grassbusiness.bean.PolicyBean;
import com.calderen.grassbusiness.dialog.NotAllMachineScreenDialog;
import com.calderen.grassbusiness.interfaces.MachineScreenPolicyInterface;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyMakerActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_mm_username)
    TextView tv_mm_username;
    @BindView(R.id.tv_mm_level_name)
    TextView tv_mm_level_name;
    @BindView(R.id.tv_mm_people_total)
    TextView tv_mm_people_total;
    @BindView(R.id.tv_mm_people_today)
    TextView tv_mm_people_today;
    @BindView(R.id.tv_mm_people_month)
    TextView tv_mm_people_month;
    @BindView(R.id.rv_mm_maker)
    RecyclerView rv_mm_maker;
    @BindView(R.id.civ_mm_head)
    CircleImageView civ_mm_head;
    @BindView(R.id.tv_em_policy_list)
    TextView tv_em_policy_list;


    /**
     * Backing rows for the level list; the adapter is built over this list, and my_mark clears and
     * refills it on each successful reply before notifying the adapter.
     */
    private ArrayList<LevelListBean> arrayList = new ArrayList<>();
    private CommonAdapter<LevelListBean> adapter;
    private NotAllMachineScreenDialog dialog;
    /**
     * Policies offered by the picker dialog, filled by policy(); the dialog receives this same
     * list object each time it opens.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();


    @Override
    public int getLayout() {
        return R.layout.activity_my_maker;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(MyMakerActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(MyMakerActivity.this, true, false);

        tv_project_title.setText("我的创客");

        // policy() starts before the adapter below is assigned, and its success path ends in
        // my_mark calling adapter.notifyDataSetChanged, so that reply must arrive after initUI
        // returns.
        policy();

        rv_mm_maker.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        // Each row reads "level name：count人", so a level named A with number 5 shows "A：5人".
        // Tapping the row passes policy_id, level and title as extras, which MyRegionMakerActivity
        // reads to load and title its list.
        adapter = new CommonAdapter<LevelListBean>(this.context, R.layout.item_mmaker_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, LevelListBean levelListBean, int position) {
                LinearLayout ll_mM_contain = holder.getView(R.id.ll_mmaker_contain);
                TextView item_mM_level_name = holder.getView(R.id.item_mM_level_name);
                item_mM_level_name.setText(levelListBean.getLevel_name() + "：" + levelListBean.getNumber() + "人");
                ll_mM_contain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MyMakerActivity.this, MyRegionMakerActivity.class)
                                .putExtra("policy_id", levelListBean.getPolicy_id())
                                .putExtra("level", levelListBean.getLevel())
                                .putExtra("title", levelListBean.getLevel_name()));
                    }
                });
            }
        };
        rv_mm_maker.setAdapter(adapter);


    }

    @Override
    public void regUIEvent() {
        // The dialog is rebuilt on every tap over the current policyList. Its callback uses only
        // policy_id and title: the title replaces the label text and the id reloads the summary.
        tv_em_policy_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new NotAllMachineScreenDialog(MyMakerActivity.this, policyList,
                        new MachineScreenPolicyInterface() {
                            @Override
                            public void OnClickBack(String policy_id, String snFront, String snBegin, String snEnd, String title) {
                                tv_em_policy_list.setText(title);
                                my_mark(policy_id);
                            }
                        });
                dialog.show(3);
            }
        });

    }

    /**
     * Fetches the summary for one policy with policy_id as the only parameter. On success it
     * overwrites every header field and rebuilds the level rows; replies with any tag other than
     * "mM" are ignored.
     */
    private void my_mark(String policy_id) {
        Map<String, String> map = new HashMap<>();
        map.put("policy_id", policy_id);
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.backend.example/api/my_mark", map, "mM", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if (!tag.equals("mM")) {
                    return;
                }
                // Clearing first means rows are replaced, not appended, when the user switches
                // policy.
                arrayList.clear();
                JSONObject jsonObject = response.optJSONObject("data");
                JSONArray jsonArray = jsonObject.optJSONArray("level_list");
                // If the avatar fails to load, the default picture is shown instead.
                Picasso.get().load(jsonObject.optString("avatar")).error(R.mipmap.bg_default).into(civ_mm_head);
                tv_mm_username.setText(jsonObject.optString("name"));
                tv_mm_level_name.setText(jsonObject.optString("level"));
                tv_mm_people_total.setText(jsonObject.optString("people_total"));
                tv_mm_people_today.setText(jsonObject.optString("people_today"));
                tv_mm_people_month.setText(jsonObject.optString("people_month"));

                // An empty level_list leaves the list empty after the clear above, so the screen
                // shows no level rows.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        LevelListBean bean = new Gson().fromJson(jsonObject1.toString(), LevelListBean.class);
                        arrayList.add(bean);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(JSONObject response) {
                // On failure only the server message is shown; header fields and rows keep their
                // previous values.
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    /**
     * Loads the policies with no parameters and turns each entry into a PolicyBean with its name
     * and id. The entry at index 0 is flagged "1" and all others "0", so three entries give "1",
     * "0", "0", marking the first as the current choice.
     */
    private void policy() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.backend.example/api/policy", map, "em", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if (!tag.equals("em")) {
                    return;
                }
                JSONArray objects = response.optJSONArray("data");
                for (int i = 0; i < objects.length(); i++) {
                    PolicyBean bean = new PolicyBean();
                    bean.setName(objects.optJSONObject(i).optString("name"));
                    bean.setId(objects.optJSONObject(i).optString("id"));
                    if (i == 0) {
                        bean.setIsSelected("1");
                    } else {
                        bean.setIsSelected("0");
                    }
                    policyList.add(bean);
                }
                // With no policies the label keeps its text and no summary is requested.
                if (policyList.isEmpty()) {
                    return;
                }
                tv_em_policy_list.setText(policyList.get(0).getName());
                my_mark(policyList.get(0).getId());
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    /**
     * Closes the screen; the View parameter lets it serve as a click handler.
     */
    public void back(View view) {
        finish();
    }


}

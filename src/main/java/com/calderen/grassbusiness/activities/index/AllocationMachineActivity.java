/*
 * Lists the machines an agent can transfer, page by page, under a header of counts, with a filter
 * dialog and multi-select, and then hands the chosen machine numbers to SelectMakerActivity.
 * initUI requests the counts, the policy list and page 1. Pull-to-refresh reloads the counts and
 * page 1, and load-more asks for the next page. Every list request reads the shared filter fields
 * and the page counter, which the filter dialog overwrites, so later pages keep the same filter.
 * Selection lives in each AMachineBean as the strings "1" and "0", and the adapter, the select-all
 * box and the submit button all read it.
 */
package com.calderen.grassbusiness.activities.index;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.AMachineBean;
import com.calderen.grassbusiness.bean.PolicyBean;
import com.calderen.grassbusiness.dialog.MachineScreenDialog;
import com.calderen.grassbusiness.interfaces.MachineScreenPolicyInterface;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllocationMachineActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @BindView(R.id.tv_project_right)
    TextView tv_project_right;

    @BindView(R.id.tv_am_machine)
    TextView tv_am_machine;

    @BindView(R.id.tv_am_maker)
    TextView tv_am_maker;

    @BindView(R.id.tv_am_screen)
    TextView tv_am_screen;

    @BindView(R.id.iv_am_no_data)
    ImageView iv_am_no_data;

    @BindView(R.id.cb_am_all_in)
    CheckBox cb_am_all_in;

    @BindView(R.id.rv_am_list)
    RecyclerView rv_am_list;

    @BindView(R.id.srl_am_list)
    SmartRefreshLayout srl_am_list;

    @BindView(R.id.tv_am_select_partner)
    TextView tv_am_select_partner;

    @BindView(R.id.rl_am_next)
    RelativeLayout rl_am_next;

    private MachineScreenDialog machineScreenDialog;

    private CommonAdapter<AMachineBean> adapter;
    /**
     * Rows shown by the adapter: a page-1 result replaces them, later pages append to them, and
     * each bean carries its own selection flag.
     */
    private ArrayList<AMachineBean> arrayList = new ArrayList<>();

    /**
     * Filled once by policy(), with the "全部" entry at index 0; the filter dialog receives this
     * same list when it opens.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    /**
     * Last page requested. Load-more raises it before asking, and a failed request for a page
     * above 1 lowers it back.
     */
    private int page = 1;

    /**
     * Current filter, sent with each list request. Policy id "0", named "全部", means no policy
     * filter.
     */
    private String agent_policyId = "0";
    private String sn_title = "";
    private String sn_begin = "";
    private String sn_end = "";
    private String policyName = "全部";

    @Override
    public int getLayout() {
        return R.layout.activity_allocation_machines;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("机具划拨");
        tv_project_right.setVisibility(View.VISIBLE);
        tv_project_right.setText("划拨记录");
        tv_project_right.setTextColor(getResources().getColor(R.color.gray_B2));

        rv_am_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The three requests go out together, and the list request starts at page 1 with the empty
        // default filter.
        transfer_statistics();
        policy();
        transfer_machine_list(agent_policyId, sn_title, sn_begin, sn_end, page);

        adapter = new CommonAdapter<AMachineBean>(context, R.layout.item_am_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, AMachineBean aMachineBean, int position) {
                LinearLayout ll_item_md_container = holder.getView(R.id.item_ll_md_container);
                TextView tv_item_chk = holder.getView(R.id.item_tv_chk);

                TextView item_tv_md_machine_num = holder.getView(R.id.item_tv_md_machine_num);
                item_tv_md_machine_num.setText("机具号：" + aMachineBean.getMachine_number());

                // The check mark shows only when the list was loaded under a specific policy,
                // because transfer_machine_list sets isVisibility to "0" for policy id "0".
                if ("0".equals(aMachineBean.getIsVisibility())) {
                    tv_item_chk.setVisibility(View.GONE);
                } else {
                    tv_item_chk.setVisibility(View.VISIBLE);
                }

                if ("1".equals(aMachineBean.getIsSelected())) {
                    tv_item_chk.setSelected(true);
                } else {
                    tv_item_chk.setSelected(false);
                }

                // Tapping anywhere on the row flips its flag, redraws every row and then resyncs
                // the select-all box through selectedNum.
                ll_item_md_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(aMachineBean.getIsSelected())) {
                            aMachineBean.setIsSelected("0");
                        } else {
                            aMachineBean.setIsSelected("1");
                        }
                        adapter.notifyDataSetChanged();
                        selectedNum(arrayList);
                    }
                });
            }
        };
        rv_am_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        srl_am_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page grows before the request. If the request fails, the failure callback steps
                // it back, so the next swipe asks for the same page: when page 3 fails, page
                // returns to 2 and the next load-more requests 3 again.
                page++;
                transfer_machine_list(agent_policyId, sn_title, sn_begin, sn_end, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset to 1 so that the successful response clears the old rows instead of
                // appending to them.
                page = 1;
                transfer_statistics();
                transfer_machine_list(agent_policyId, sn_title, sn_begin, sn_end, page);
            }
        });

        cb_am_all_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChecked already holds the state after the click, so checking marks every
                // loaded row and unchecking clears every row.
                boolean isChecked = cb_am_all_in.isChecked();
                if (isChecked) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if ("0".equals(arrayList.get(i).getIsSelected())) {
                            arrayList.get(i).setIsSelected("1");
                        }
                    }
                } else {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if ("1".equals(arrayList.get(i).getIsSelected())) {
                            arrayList.get(i).setIsSelected("0");
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        tv_am_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets policyList as filled so far and reports the chosen filter back
                // through OnClickBack.
                machineScreenDialog = new MachineScreenDialog(AllocationMachineActivity.this, policyList, new MachineScreenPolicyInterface() {
                    @Override
                    public void OnClickBack(String agent_policyId, String sn_title, String sn_begin, String sn_end, String policyName) {
                        // rl_am_next shows only when a specific policy is chosen, which is the
                        // same condition under which rows show their check marks.
                        if (!"全部".equals(policyName)) {
                            rl_am_next.setVisibility(View.VISIBLE);
                        } else {
                            rl_am_next.setVisibility(View.GONE);
                        }

                        AllocationMachineActivity.this.policyName = policyName;
                        AllocationMachineActivity.this.agent_policyId = agent_policyId;
                        // 保存筛选条件，供刷新和加载更多使用
                        AllocationMachineActivity.this.sn_title = sn_title;
                        AllocationMachineActivity.this.sn_begin = sn_begin;
                        AllocationMachineActivity.this.sn_end = sn_end;
                        // Restarting at page 1 makes the filtered result replace the list rather
                        // than append to it.
                        page = 1;
                        transfer_machine_list(AllocationMachineActivity.this.agent_policyId, sn_title, sn_begin, sn_end, 1);
                    }
                });
                machineScreenDialog.show(Gravity.LEFT);
            }
        });

        tv_am_select_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> arrayIds = new ArrayList<>();

                // Collects the machine numbers of selected rows in list order. The next screen
                // also gets the current policy name and id.
                for (int i = 0; i < arrayList.size(); i++) {
                    if ("1".equals(arrayList.get(i).getIsSelected())) {
                        arrayIds.add(arrayList.get(i).getMachine_number());
                    }
                }

                // An empty selection stops here with a toast, and the next screen does not open.
                if (arrayIds.size() == 0) {
                    ToastUtils.show("请先选择要发机具!");
                } else {
                    //启动页面
                    startActivity(new Intent(context, SelectMakerActivity.class)
                            .putStringArrayListExtra("machineData", arrayIds)
                            .putExtra("policy_name", policyName)
                            .putExtra("agent_policyId", agent_policyId)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            }
        });

        tv_project_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(DistributionRecordsActivity.class);
            }
        });
    }

    public void back(View view) {
        finish();
    }

    //统计已经选中的个数
    private void selectedNum(ArrayList<AMachineBean> machineList) {
        int num = 0;
        for (int i = 0; i < machineList.size(); i++) {
            if ("1".equals(machineList.get(i).getIsSelected())) {
                num++;
            }
        }
        // Example: 3 of 5 selected leaves the box unchecked and 5 of 5 checks it; an empty list
        // also checks it, because 0 equals 0.
        if (num == machineList.size()) {
            cb_am_all_in.setChecked(true);
        } else {
            cb_am_all_in.setChecked(false);
        }
    }

    /**
     * 划归统计
     */
    private void transfer_statistics() {
        Map<String, String> cms = new HashMap<>();
        // The tag "am" passed here comes back in succeed, which ignores any other tag.
        // data.subordinate fills the maker count and data.machine fills the machine count.
        NetData.HeadGet("https://api.example/api/transfer_statistics", cms, "am", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("am")) {
                    return;
                }
                JSONObject data = json.optJSONObject("data");
                tv_am_maker.setText(data.optString("subordinate"));
                tv_am_machine.setText(data.optString("machine"));
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /**
     * 政策列表
     */
    private void policy() {
        Map<String, String> cms = new HashMap<>();
        // Tagged "em"; on success it appends one unselected PolicyBean for each entry of the
        // server's data array.
        NetData.HeadGet("https://api.example/api/policy", cms, "em", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("em")) {
                    return;
                }
                JSONArray data = json.optJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    PolicyBean policyBean = new PolicyBean();
                    policyBean.setName(data.optJSONObject(i).optString("name"));
                    policyBean.setId(data.optJSONObject(i).optString("id"));
                    policyBean.setIsSelected("0");
                    policyList.add(policyBean);
                }

                // The catch-all entry, with id "0", is inserted at index 0 and preselected, so two
                // server policies give the list 全部 followed by those two.
                PolicyBean policyBean = new PolicyBean();
                policyBean.setId("0");
                policyBean.setName("全部");
                policyBean.setIsSelected("1");
                policyList.add(0, policyBean);
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /**
     * 划归机具列表
     */
    private void transfer_machine_list(String agent_policy_id,
                                       String sn_title,
                                       String sn_begin,
                                       String sn_end,
                                       int page) {
        Map<String, String> cms = new HashMap<>();
        cms.put("agent_policy_id", agent_policy_id);
        cms.put("sn_title", sn_title);
        cms.put("sn_begin", sn_begin);
        cms.put("sn_end", sn_end);
        cms.put("page", String.valueOf(page));
        NetData.showProgressDialog(AllocationMachineActivity.this);
        NetData.HeadGet("https://api.example/api/transfer_machine_list", cms, "am", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("am")) {
                    return;
                }
                // page here is the parameter captured for this request, not the field, so a page-1
                // reply clears the rows whatever the field holds by then.
                if (page == 1) {
                    arrayList.clear();
                }

                JSONObject dataObject = json.optJSONObject("data");
                JSONArray data = dataObject.optJSONArray("data");
                // There are three outcomes. An empty page 1 shows the no-data image over an
                // emptied list. A non-empty page hides the image and appends its rows. An empty
                // later page keeps the rows and only shows a toast.
                if (data.length() == 0 && page == 1) {
                    iv_am_no_data.setVisibility(View.VISIBLE);
                } else {
                    if (data.length() > 0) {
                        iv_am_no_data.setVisibility(View.GONE);
                        for (int i = 0; i < data.length(); i++) {
                            AMachineBean machineBean = new AMachineBean();
                            machineBean.setIsSelected("0");
                            machineBean.setMachine_number(data.optJSONObject(i).optString("machine_number"));
                            // Rows loaded with no policy filter get isVisibility "0", which hides
                            // their check mark in convert.
                            if ("0".equals(agent_policy_id)) {
                                machineBean.setIsVisibility("0");
                            } else {
                                machineBean.setIsVisibility("1");
                            }
                            arrayList.add(machineBean);
                        }
                    } else {
                        ToastUtils.show("暂无商户数据!");
                    }
                }
                // Both finish calls run after every reply, so this callback does not need to know
                // whether a refresh or a load-more started the request.
                adapter.notifyDataSetChanged();
                srl_am_list.finishLoadMore();
                srl_am_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
                // Only pages above 1 roll the field back, so a failed page 1 leaves page at 1.
                if (page > 1) {
                    AllocationMachineActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_am_list.finishLoadMore();
                srl_am_list.finishRefresh();
            }
        });
    }
}

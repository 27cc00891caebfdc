/*
 * Shows a paged list of merchants for a date range and optional search text, fetched from a remote
 * endpoint and drawn by a RecyclerView adapter. The range is held in otdDate as two dot-separated
 * dates joined by a hyphen, and each query rewrites both halves into hyphen-separated form before
 * calling merchants. initUI shows the default thirty-day range, builds the picker, requests page
 * one and attaches the adapter over arrayList. regUIEvent wires refresh, load-more, search and the
 * date label, and every one of them ends in merchants, which records the page, requests it and
 * replaces or appends rows.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.MerchantManagementBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//商户管理
public class MerchantManagementActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.srl_mm_list)
    SmartRefreshLayout srl_mm_list;
    @BindView(R.id.et_mm_input)
    EditText et_mm_input;
    @BindView(R.id.tv_mm_search)
    TextView tv_mm_search;
    @BindView(R.id.rv_mm_list)
    RecyclerView rv_mm_list;
    @BindView(R.id.iv_mm_no_data)
    ImageView iv_mm_no_data;
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    private CommonAdapter<MerchantManagementBean> adapter;
    /**
     * Backing list shared with the adapter by reference; merchants clears or appends to it and
     * then calls notifyDataSetChanged.
     */
    private ArrayList<MerchantManagementBean> arrayList = new ArrayList<>();
    private TimePickerView pvCustomTime;
    /**
     * Last page requested: load-more raises it before the request, and a failed later page lowers
     * it again.
     */
    private int page = 1;
    /**
     * Format "yyyy.MM.dd-yyyy.MM.dd"; the default runs from 29 days ago through today, thirty days
     * inclusive, and is built before initUI runs.
     */
    private String otdDate = beforeAfterDate(-29) + "-" + beforeAfterDate(0);
    private RadioButton rb_pd_start, rb_pd_end;

    @Override
    public int getLayout() {
        return R.layout.activity_merchant_management;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this,true,false);
        tv_project_title.setText("商户管理");
        // This text must be set before initCustomTimePicker, which parses its end half to cap the
        // picker's range.
        tv_mc_date.setText(beforeAfterDate(-29) + "-" + beforeAfterDate(0));
        //初始化时间范围选择
        initCustomTimePicker();
        //初始化RecyclerView
        rv_mm_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        //商户列表
        merchants(otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], "", page);
        // Each row is rebuilt from the bean at its position in arrayList.
        adapter = new CommonAdapter<MerchantManagementBean>(context, R.layout.item_mm_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, MerchantManagementBean bean, int position) {
                TextView item_tv_merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone);
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_merchant_number = holder.getView(R.id.item_tv_merchant_number);
                TextView item_tv_act_state = holder.getView(R.id.item_tv_act_state);
                TextView item_tv_bind_state = holder.getView(R.id.item_tv_bind_state);
                TextView item_tv_time_at = holder.getView(R.id.item_tv_time_at);
                TextView item_tv_merchant_type = holder.getView(R.id.item_tv_merchant_type);
                item_tv_merchant_type.setVisibility(View.VISIBLE);
                item_tv_time_at.setVisibility(View.VISIBLE);
                item_tv_merchant_name_phone.setText(bean.getMerchant_name() + "\t" + bean.getMerchant_phone());
                item_tv_policy_name.setText("型号：" + bean.getAgent_policy().getName());
                item_tv_machine_number.setText("机具号：" + bean.getMachine_number());
                item_tv_merchant_number.setText("商户号：" + bean.getMerchant_number());
                item_tv_time_at.setText("激活时间：" + bean.getAct_at());
                // Only "1" counts as the standard model; any other value, null included, falls to
                // the free-deposit label, since equals is called on the literal.
                if ("1".equals(bean.getMachine_type())) {
                    item_tv_merchant_type.setText("机具类型：标准版");
                } else {
                    item_tv_merchant_type.setText("机具类型：免押版");
                }
                // "0" is gray "not activated", "1" is "activated", and anything else, including
                // null, is shown as "activation reward claimed".
                if ("0".equals(bean.getAct_state())) {
                    item_tv_act_state.setText("未激活");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.gray_CE));
                } else if ("1".equals(bean.getAct_state())) {
                    item_tv_act_state.setText("已激活");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.theme_color));
                } else {
                    item_tv_act_state.setText("已领取激活奖励");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.theme_color));
                }
                // Only "0" reads as unbound; every other value shows as bound.
                if ("0".equals(bean.getBind_state())) {
                    item_tv_bind_state.setText("未绑定");
                    item_tv_bind_state.setTextColor(getResources().getColor(R.color.gray_CE));
                } else {
                    item_tv_bind_state.setText("已绑定");
                    item_tv_bind_state.setTextColor(getResources().getColor(R.color.theme_color));
                }
            }
        };
        rv_mm_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        //商户列表 刷新加载
        srl_mm_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced first so the request fetches the next page; merchants
                // appends it because it is not page 1.
                page++;
                merchants(otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_mm_input.getText().toString(), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the success handler clear arrayList before filling it.
                page = 1;
                merchants(otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_mm_input.getText().toString(), page);
            }
        });
        tv_mm_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A search always restarts at page 1, and merchants copies that 1 into the field,
                // so a later load-more continues from page 2.
                merchants(otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_mm_input.getText().toString(), 1);
            }
        });
        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomTime.show();
            }
        });
    }

    /**
     * Requests one page of merchants; dates must be "yyyy-MM-dd" strings and page starts at 1.
     */
    private void merchants(String start_at, String end_at, String search, int page) {
        // Storing the requested page lets load-more and the failure rollback count from the page
        // actually asked for.
        this.page = page;
        Map<String, String> map = new HashMap<>();
        map.put("start_at", start_at);
        map.put("end_at", end_at);
        map.put("search", search);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(MerchantManagementActivity.this);
        NetData.HeadGet("https://api.example/api/merchants", map, "mm", new NetData.CallBackJSON() {

            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                switch (tag) {
                    case "mm":
                        // The rows sit two levels down, in the "data" array inside the "data"
                        // object.
                        JSONArray data = jsonObject.optJSONObject("data").optJSONArray("data");
                        // Inside the callback, page is the method parameter captured at request
                        // time, not the field.
                        if (page == 1) {
                            arrayList.clear();
                        }
                        // Empty page 1 shows the no-data image; a non-empty page hides it and
                        // appends; an empty later page only toasts and leaves existing rows.
                        if (data.length() == 0 && page == 1) {
                            iv_mm_no_data.setVisibility(View.VISIBLE);
                        } else if (data.length() > 0) {
                            iv_mm_no_data.setVisibility(View.GONE);
                            for (int i = 0; i < data.length(); i++) {
                                MerchantManagementBean bean = new Gson().fromJson(data.optJSONObject(i).toString(), MerchantManagementBean.class);
                                arrayList.add(bean);
                            }
                        } else {
                            ToastUtils.show("暂无商户数据!");
                        }
                        // Both indicators are finished because either a refresh or a load-more may
                        // have started this request.
                        adapter.notifyDataSetChanged();
                        srl_mm_list.finishLoadMore();
                        srl_mm_list.finishRefresh();
                        break;
                }

            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // For example, load-more moves the field from 2 to 3 and page 3 fails: the field
                // returns to 2, so the next load-more asks for 3 again.
                if (page > 1) {
                    MerchantManagementActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_mm_list.finishLoadMore();
                srl_mm_list.finishRefresh();
            }
        });
    }

    // 负数向前 正数向后
    public static String beforeAfterDate(int day) {
        // Long arithmetic matters: for -29 the shift is 29 × 86,400,000 = 2,505,600,000 ms, which
        // exceeds the int maximum of 2,147,483,647.
        long nowTime = System.currentTimeMillis() + day * 24L * 60L * 60L * 1000L;
        return getStrTime(String.valueOf(nowTime), "yyyy.MM.dd");
    }

    /**
     * Parses the millisecond timestamp text into a long and formats it with the given
     * SimpleDateFormat pattern.
     */
    public static String getStrTime(String cc_time, String formatType) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time));
    }

    /**
     * Uses the same dot pattern as otdDate, so dates picked here survive the later split on "." in
     * each query.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // split[1] is the end date of the range currently shown in tv_mc_date.
        String[] split = tv_mc_date.getText().toString().split("-");

        startDate.set(1970, 0, 1);
        // The picker's upper bound becomes that end date, which on first build is today.
        Calendar endDate = Calendar.getInstance();
        // Calendar的月份从0开始
        endDate.set(Integer.valueOf(split[1].split("\\.")[0]), Integer.valueOf(split[1].split("\\.")[1]) - 1, Integer.valueOf(split[1].split("\\.")[2]));


        //时间选择器 ，自定义布局
        TimePickerBuilder pvTime = new TimePickerBuilder(MerchantManagementActivity.this, new OnTimeSelectListener() {
            // Left empty; picked dates reach the radio buttons through the change listener below.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
            }
        });
        pvCustomTime = pvTime.setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickview_date, (v) -> {
                    final TextView tv_finish = v.findViewById(R.id.tv_finish);
                    final TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                    // Kept as fields so the time-change listener can tell which end of the range
                    // is being edited.
                    rb_pd_start = v.findViewById(R.id.rb_pd_start);
                    rb_pd_end = v.findViewById(R.id.rb_pd_end);
                    // Both buttons start with the current range halves, so confirming without
                    // scrolling keeps the range unchanged.
                    rb_pd_start.setText(otdDate.split("-")[0]);
                    rb_pd_end.setText(otdDate.split("-")[1]);
                    tv_finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rejoined with a hyphen to keep the "start-end" shape that every
                            // query splits apart.
                            otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                            tv_mc_date.setText(otdDate);
                            // Confirming a range queries page 1 with the search typed in the input,
                            // as refresh and load-more do.
                            merchants(otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_mm_input.getText().toString(), 1);
                            pvCustomTime.dismiss();
                        }
                    });
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvCustomTime.dismiss();
                        }
                    });
                }).setTimeSelectChangeListener(date -> {
                    // The scrolled date goes to the start button only while it is checked;
                    // otherwise, including when neither is checked, it replaces the end date.
                    if (rb_pd_start.isChecked()) {
                        rb_pd_start.setText(getTime(date));
                    } else {
                        rb_pd_end.setText(getTime(date));
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Takes a View so it can serve as a click handler; it simply closes the screen.
     */
    public void back(View view) {
        finish();
    }
}

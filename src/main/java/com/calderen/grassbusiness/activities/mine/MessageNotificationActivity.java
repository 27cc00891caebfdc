/*
 * Lists messages under two tabs, with pull-to-refresh and paged load-more, and can mark a whole
 * category as read. The fields messageType and page hold the current query. Tab selection,
 * refresh, the mark-read button and onResume reset page to 1, while load-more increments it, and
 * each path then calls message to fetch that page. message replaces the list on page 1 and appends
 * to it otherwise, then notifies the adapter and ends both animations. Tapping an item opens
 * MessageDetailsActivity for that message.
 */
package com.calderen.grassbusiness.activities.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.MessageBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.calderen.grassbusiness.utils.TabEntity;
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

public class MessageNotificationActivity extends GDSBaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_message_notification;
    }

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.ctl_mn_title)
    CommonTabLayout ctl_mn_title;
    @BindView(R.id.srl_mn_list)
    SmartRefreshLayout srl_mn_list;
    @BindView(R.id.rv_mn_list)
    RecyclerView rv_mn_list;
    @BindView(R.id.tv_ml_read)
    TextView tv_ml_read;
    @BindView(R.id.load_noting_iv)
    ImageView load_noting_iv;
    /**
     * Tab titles in display order. Index 0 maps to type "2" and index 1 to type "1" in
     * onTabSelect.
     */
    private String[] title = {"系统公告", "我的消息"};
    private ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
    /**
     * Backing list shared with the adapter. message changes it in place and then notifies, so it
     * must not be swapped for a new list.
     */
    private ArrayList<MessageBean> messageList = new ArrayList<>();
    private CommonAdapter<MessageBean> adapter;
    /**
     * Page of the current query, starting at 1. message receives a copy as a final parameter, so
     * each callback uses the page it asked for.
     */
    private int page = 1;
    /**
     * Starts at "2", the type that tab 0 selects.
     */
    private String messageType = "2";

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        tv_project_title.setText("消息通知");
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        for (int i = 0; i < title.length; i++) {
            arrayList.add(new TabEntity(title[i]));
        }
        ctl_mn_title.setTabData(arrayList);
        rv_mn_list.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        message(messageType,page);
        adapter = new CommonAdapter<MessageBean>(context,R.layout.item_mn_list,messageList) {
            @Override
            protected void convert(ViewHolder holder, final MessageBean messageBean, int position) {
                LinearLayout ll_mn_contain = holder.getView(R.id.ll_mn_contain);
                TextView item_tv_ps_msg_title = holder.getView(R.id.item_tv_ps_msg_title);
                TextView item_tv_time = holder.getView(R.id.item_tv_time);
                TextView item_tv_read_or_not = holder.getView(R.id.item_tv_read_or_not);
                TextView item_tv_content = holder.getView(R.id.item_tv_content);

                // A type of "1" gets the personal label, and any other value, including null, gets
                // the system label.
                if ("1".equals(messageBean.getType())) {
                    item_tv_ps_msg_title.setText("个人消息");
                } else {
                    item_tv_ps_msg_title.setText("系统消息");
                }
                item_tv_time.setText(messageBean.getCreated_at());
                item_tv_content.setText(messageBean.getTitle());

                // A reading value of "0" means unread and shows the marker. Any other value hides
                // it with GONE, so it takes no space.
                if ("0".equals(messageBean.getReading())) {
                    item_tv_read_or_not.setVisibility(View.VISIBLE);
                } else {
                    item_tv_read_or_not.setVisibility(View.GONE);
                }

                ll_mn_contain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the message id, which the details screen puts into its request
                        // URL, and the title, which becomes that screen's header.
                        startActivity(new Intent(MessageNotificationActivity.this,MessageDetailsActivity.class).putExtra("id",messageBean.getId()).putExtra("title",messageBean.getTitle()));
                    }
                });
            }
        };
        rv_mn_list.setAdapter(adapter);

    }

    @Override
    public void regUIEvent() {
        ctl_mn_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 requests type "2" and tab 1 requests type "1".
                if (position == 0) {
                    messageType = "2";
                } else {
                    messageType = "1";
                }
                // The assignment resets the field and passes 1 in one step, so the new type's list
                // replaces the old one instead of being appended to it.
                message(messageType, page = 1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        srl_mn_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Any page other than 1 is appended by message. For example, after pages 1 and 2,
                // load-more asks for page 3. The counter advances even if the request later fails.
                page += 1;
                message(messageType, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refetching page 1 makes message clear the list before refilling it.
                page = 1;
                message(messageType, page);
            }
        });

        tv_ml_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                message_sign(messageType);
            }
        });
    }

    /**
     * Fetches one page of the given type.
     */
    private void message(String type, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(MessageNotificationActivity.this);
        NetData.HeadGet("https://api.shop.example/api/message", map, "mn", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("mn")) {
                    return;
                }
                // The clear happens only on page 1 and only once a response arrives, so the old
                // list stays on screen until then.
                if (page == 1) {
                    messageList.clear();
                }
                JSONArray data = jsonObject.optJSONObject("data").optJSONArray("data");
                // There are three outcomes. An empty first page shows the empty-state image. A
                // non-empty page hides the image and appends each item parsed with Gson. An empty
                // later page leaves the list unchanged and shows a toast saying there are no more
                // messages.
                if (page == 1 && data.length() == 0) {
                    load_noting_iv.setVisibility(View.VISIBLE);
                } else if (data.length() > 0) {
                    load_noting_iv.setVisibility(View.GONE);
                    for (int i = 0; i < data.length(); i++) {
                        MessageBean messageBean = new Gson().fromJson(data.optJSONObject(i).toString(), MessageBean.class);
                        messageList.add(messageBean);
                    }
                } else {
                    ToastUtils.show("暂无消息!");
                }

                // Both finish calls are made because this method serves refresh and load-more
                // alike.
                adapter.notifyDataSetChanged();
                srl_mn_list.finishRefresh();
                srl_mn_list.finishLoadMore();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // A failure still ends both animations, so the list does not keep showing a
                // loading state.
                adapter.notifyDataSetChanged();
                srl_mn_list.finishRefresh();
                srl_mn_list.finishLoadMore();
            }
        });
    }

    /**
     * Marks every message of the given type as read, reusing the "mn" tag of the list requests. On
     * success it reloads page 1, so the unread markers reflect the change.
     */
    private void message_sign(final String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);

        NetData.HeadPost("https://api.shop.example/api/message/sign", map, "mn", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("mn")) {
                    return;
                }
                message(type, page = 1);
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

    /**
     * Reloads page 1 each time the screen returns to the foreground, for example after the details
     * screen, so the list reflects changes made while away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        message(messageType, page = 1);
    }
}

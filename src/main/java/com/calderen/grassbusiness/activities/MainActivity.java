/*
 * Hosts four main pages in a ViewPager driven by a TabLayout, with swiping off, so pages change
 * only by tapping tabs. initUI builds the fragments, wires pager and tabs together and gives each
 * tab a custom icon-and-text view. It then starts a version check, whose result may show an update
 * dialog through the shared Handler. Exiting with the back key needs two presses within two
 * seconds, and onResume clears a pending push badge count.
 */
package com.calderen.grassbusiness.activities;

import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.adapters.FragmentViewPagerAdapter;
import com.calderen.grassbusiness.base.Constant;
import com.calderen.grassbusiness.bean.UpdateDo;
import com.calderen.grassbusiness.dialog.UpdateDialog;
import com.calderen.grassbusiness.fragments.IndexFragment;
import com.calderen.grassbusiness.fragments.MineFragment;
import com.calderen.grassbusiness.fragments.ProfitFragment;
import com.calderen.grassbusiness.fragments.TeamFragment;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.receiver.PushMessageReceiver;
import com.calderen.grassbusiness.utils.AppBadgeUtils;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.calderen.grassbusiness.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends GDSBaseActivity {

    @BindView(R.id.main_viewpager)
    NoScrollViewPager main_viewpager;
    @BindView(R.id.main_tabLayout)
    TabLayout main_tabLayout;
    /**
     * The order added here fixes tab positions 0 to 3, which the icon, custom view and status bar
     * code below rely on.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    String[] title = new String[]{"首页", "团队", "收益", "我的"};

    private FragmentViewPagerAdapter fragmentViewPagerAdapter;   //Fragmengt适配器
    private IndexFragment indexFragment;    // Fragment
    private TeamFragment teamFragment;    // Fragment
    private ProfitFragment profitFragment;     // Fragment
    private MineFragment mineFragment;     // Fragment
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void regUIEvent() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initUI() {
        // Binding must come first, because main_viewpager and main_tabLayout stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        indexFragment = new IndexFragment();    // Fragment
        teamFragment = new TeamFragment();    // Fragment
        profitFragment = new ProfitFragment();     // Fragment
        mineFragment = new MineFragment();     // Fragment
        list.add(indexFragment);
        list.add(teamFragment);
        list.add(profitFragment);
        list.add(mineFragment);
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), list, title);  // Viewpager的adapter
        main_viewpager.setAdapter(fragmentViewPagerAdapter);
        //设置viewpager预加载页面数量
        main_viewpager.setOffscreenPageLimit(list.size());
        // Tabs are created from the adapter's pages, so the getTabAt(0..3) calls below depend on
        // exactly four fragments being in list.
        main_tabLayout.setupWithViewPager(main_viewpager);
        // 是否可以左右滑动viewPage
        main_viewpager.setScrollEnabled(false);
        main_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(main_tabLayout));
        main_tabLayout.getTabAt(0).setIcon(R.drawable.index_tag);
        main_tabLayout.getTabAt(1).setIcon(R.drawable.team_tag);
        main_tabLayout.getTabAt(2).setIcon(R.drawable.profit_tag);
        main_tabLayout.getTabAt(3).setIcon(R.drawable.mine_tag);
        main_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The last tab (index 3) switches the status bar to the theme colour with the
                // light flag false. The other three restore white with the light flag true.
                main_viewpager.setCurrentItem(main_tabLayout.getSelectedTabPosition(), true);
                if (main_tabLayout.getSelectedTabPosition() == 3) {
                    StatusBarUtil.setStatusBarColor(MainActivity.this, R.color.theme_color);
                    StatusBarUtil.setLightStatusBar(MainActivity.this, false, false);
                } else {
                    StatusBarUtil.setStatusBarColor(MainActivity.this, R.color.white);
                    StatusBarUtil.setLightStatusBar(MainActivity.this, true, false);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Custom views replace the default tab content, pairing each title with the same drawable
        // used as that tab's icon above.
        main_tabLayout.getTabAt(0).setCustomView(getTabView("首页", R.drawable.index_tag));
        main_tabLayout.getTabAt(1).setCustomView(getTabView("团队", R.drawable.team_tag));
        main_tabLayout.getTabAt(2).setCustomView(getTabView("收益", R.drawable.profit_tag));
        main_tabLayout.getTabAt(3).setCustomView(getTabView("我的", R.drawable.mine_tag));

        version();

    }

    /**
     * Inflates one tab's view and fills its text and image slots by id.
     */
    public View getTabView(String text, int image) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_item, null);
        ((TextView) view.findViewById(R.id.textview)).setText(text);
        ((ImageView) view.findViewById(R.id.imageview)).setImageResource(image);
        return view;
    }

    /**
     * Posting to the shared Handler builds the dialog on the UI thread, whatever thread the
     * network callback runs on. If showing it throws, the update title is shown as a toast
     * instead.
     */
    private void showDownloadDialog(UpdateDo ud) {
        handler.post(() -> {
            // 弹出升级提示对话框
            UpdateDialog mDialog = new UpdateDialog(MainActivity.this, handler, ud);
            try {
                mDialog.showDialog();
            } catch (Exception e) {
                ToastUtils.show(ud.getTitle());
            }
        });
    }

    /**
     * Requests the latest version with type "1" and tag "main". failed() is empty, so a failed
     * request shows nothing.
     */
    private void version() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        NetData.get("https://api.example/api/version", map, "main", new NetData.CallBackJSON() {
            @Override
            public void failed(JSONObject jsonObject) {

            }

            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // Ignores any response whose tag differs from the one sent with this request.
                if (!tag.equals("main")) {
                    return;
                }
                // Nothing happens without a data object. Otherwise its version, note and url fill
                // an UpdateDo.
                if (jsonObject.optJSONObject("data") != null) {
                    JSONObject json = jsonObject.optJSONObject("data");
                    UpdateDo ud = new UpdateDo();
                    ud.setTitle("有新版本更新!");
                    ud.setAndroidversion(json.optString("version"));
                    ud.setContent(json.optString("note"));
                    ud.setAndroid(json.optString("url"));
                    // The dialog appears only when the installed version compares lower than the
                    // server's version. Both branches log the server version.
                    if (Constant.isLowerVersion(Constant.getAppVersion(MainActivity.this), json.optString("version"))) {
                        Log.e("AppVersion0", json.optString("version"));
                        showDownloadDialog(ud);
                    } else {
                        Log.e("AppVersion1", json.optString("version"));
                    }
                }
            }
        });

    }

    /**
     * Time of the last back press that showed the toast. It is zero until then, so the first press
     * always shows the toast.
     */
    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at 10,000 ms and 11,500 ms differ by 1,500, so the second press
            // exits. A press at 13,000 ms after one at 10,000 ms differs by 3,000, so it shows the
            // toast again and restarts the window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.show("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // count is a static value shared with the push receiver. It is reset, and the badge set to
        // zero, only when it is nonzero.
        if (PushMessageReceiver.count != 0) {
            PushMessageReceiver.count = 0;
            AppBadgeUtils.setCount(PushMessageReceiver.count, this);
        }
    }
}

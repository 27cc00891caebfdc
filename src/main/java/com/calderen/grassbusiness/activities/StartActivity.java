/*
 * Shows a three-page swipe guide with a row of dots that tracks the current page, and records when
 * the guide has been finished. onCreate asks isFirstEnter, which reads the GUIDESTATE flag, and
 * opens GuideActivity when the guide has already been seen. To build the guide it inflates the
 * pages into pageViews and creates one dot per page in imageViews. GuidePageAdapter and
 * GuidePageChangeListener both read those two shared collections. The enter button appears on the
 * last page; it writes "false" to GUIDESTATE and opens OriginActivity.
 */
package com.calderen.grassbusiness.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.utils.PropertiesUtil;

import java.util.ArrayList;

public class StartActivity extends Activity {
    private ViewPager viewPager;    //分页容器
    private ArrayList<View> pageViews; //分页页面集合
    /**
     * Working reference for the dot being built in the loop; the imageViews array holds the dots
     * that are actually used.
     */
    private ImageView imageView;
    private ImageView[] imageViews; //一组小图片，用来标识当前页面
    //包含小圆圈图片的View
    private ViewGroup viewPoints;
    //一个布局内的控件
    private TextView enterButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isFirstEnter returns false once GUIDESTATE holds "false" in any letter case.
        if(!isFirstEnter(StartActivity.this, StartActivity.this.getClass().getName())){
            Intent i = new Intent(this, GuideActivity.class);
            startActivity(i);
            finish();
        }

        setContentView(R.layout.guide_activity);
        //分页面集合
        pageViews = new ArrayList<>();
        //导入要加入到viewpager的页面
        LayoutInflater inflater = getLayoutInflater();
        pageViews.add(inflater.inflate(R.layout.guide1, null));
        pageViews.add(inflater.inflate(R.layout.guide2, null));
        pageViews.add(inflater.inflate(R.layout.guide3, null));
        //小圆圈集合初始化大小（和页面数量一样多）
        imageViews = new ImageView[pageViews.size()];
        viewPoints = findViewById(R.id.viewGroup);
        viewPager = findViewById(R.id.guidePages);
        //循环小圆圈集合数组
        for (int i = 0; i < pageViews.size(); i++) {
            //实例化
            imageView = new ImageView(this);
            // These 22×22 pixel params are replaced by the LinearLayout params passed to addView
            // below.
            imageView.setLayoutParams(new android.view.ViewGroup.LayoutParams(22, 22));
            imageViews[i] = imageView;

            // Page 0 is shown first, so its dot starts with the selected image yuan and every
            // other dot with yuan1.
            if (i == 0) {
                //第一个默认选中第一个小圆圈
                imageViews[i].setBackgroundResource(R.mipmap.yuan);
            } else {
                imageViews[i].setBackgroundResource(R.mipmap.yuan1);
            }
            //设置小圆圈布局参数，androidcontrol:WRAP_CONTENT->wrap-content,横向
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            //小圆圈的间隔
            layoutParams.leftMargin = 10;
            //把小圆圈加载到LinearLayout中
            viewPoints.addView(imageViews[i], layoutParams);
        }

        viewPager.setAdapter(new GuidePageAdapter());
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());

        //查找控件
        enterButton= findViewById(R.id.guide_ll);
        //添加进入app监听
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing "false" makes isFirstEnter return false on later launches, so the guide
                // pages are not shown again.
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GUIDESTATE, "false");
                startActivity(new Intent(StartActivity.this, OriginActivity.class));
                finish();
            }
        });
    }


    /**
     * Serves the views inflated in onCreate straight from pageViews. instantiateItem adds the view
     * for a position to the pager and returns that view as the page key, which is why
     * isViewFromObject is a plain identity check.
     */
    class GuidePageAdapter extends PagerAdapter {     //指示引导页面适配器
        @Override
        public void destroyItem(View v, int position, Object object) {
            ((ViewPager) v).removeView(pageViews.get(position));
        }
        @Override
        public void finishUpdate(View container) {}
        @Override
        public int getCount() {          //获取一共的页数
            return pageViews.size();
        }
        @Override
        public Object instantiateItem(View v, int position) {       //把当前页面加入ViewPager
            ((ViewPager) v).addView(pageViews.get(position));
            return pageViews.get(position);
        }
        @Override
        public boolean isViewFromObject(View v, Object object) {
            return v == object;
        }
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
        @Override
        public Parcelable saveState() {
            return null;
        }
        @Override
        public void startUpdate(View container) {
        }
        @Override
        public int getItemPosition(Object object) {
            // The default result is POSITION_UNCHANGED, so existing pages are kept in place when
            // the data set is reported as changed.
            return super.getItemPosition(object);
        }
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {   //随着滑动改变小圆点状态
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            // The enter button is visible only on the last page, index 2 with three pages; every
            // other page hides it.
            if(position==pageViews.size()-1){
                enterButton.setVisibility(View.VISIBLE);
            }else {
                enterButton.setVisibility(View.GONE);
            }
            // After the loop, the dot at the selected position shows yuan and every other dot
            // shows yuan1.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.mipmap.yuan);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.mipmap.yuan1);
                }
            }
        }
    }

    /**
     * 判断指定的Class是否第一次进入该class
     * @param clazz 指定的Activity
     *
     * @return true 是第一次进入。
     */
    private boolean isFirstEnter(Context context, String clazz) {
        // A null context or an empty name counts as not a first entry. Beyond that the class name
        // is not used, so the result depends only on GUIDESTATE.
        if (context == null || clazz == null || "".equalsIgnoreCase(clazz)){
            return false;
        }
        // A missing key gives "", which does not equal "false", so a fresh install counts as a
        // first entry.
        String guide = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.GUIDESTATE,"");
        return !guide.equalsIgnoreCase("false");
    }
}

/*
 * Shows a swipeable pager of share images loaded from the server and saves the selected one to the
 * device gallery. ShareGraph fetches a list of image ids. For each id, ShareGraphDetails fetches
 * the detail, stores its img_url in arrayList at that id's index, and rebuilds the pager through
 * setData and initBanner. The page change listener keeps imgUrl on the visible page's URL, and the
 * download button passes it to requestPermission, which, once storage permission is held,
 * downloads and saves the bitmap on a worker thread. That worker reports through mHandler, which
 * sets the button's clickability and closes the progress dialog.
 */
package com.calderen.grassbusiness.activities.team;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.CLog;
import com.calderen.grassbusiness.utils.DensityUtil;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

//生成分享图界面
public class GenerateShareActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView title_name;
    @BindView(R.id.viewPager)
    ViewPager viewPager; //广告ViewPager
    @BindView(R.id.dotLayout)
    LinearLayout dotLayout; //圆点
    @BindView(R.id.fb_gs_down)
    FilterButton fb_gs_down;

    /**
     * Image URLs in the same order as imgId. ShareGraph appends one entry per id before sending
     * its detail request, so each detail callback can overwrite its own index.
     */
    private ArrayList<String> arrayList = new ArrayList<>();

    private List<String> imageUrls = new ArrayList<>();
    /**
     * Prebuilt page views, one per URL. getCount returns this list's size, and instantiateItem and
     * destroyItem reuse these same instances.
     */
    private List<ImageView> imageViewsList = new ArrayList<>();
    /**
     * Indicator dots in page order. The selected page's dot uses share_changyuan and all others
     * use share_yuan.
     */
    private List<View> dotViewsList = new ArrayList<>();
    private int currentItem = 0;
    /**
     * URL the download button saves. It stays empty until the first detail response, and taps are
     * ignored while it is empty.
     */
    String imgUrl = "";
    /**
     * Ids from the list response, sized to its array; detail requests read their id by index.
     */
    String [] imgId;
    private static final int SAVE_SUCCESS = 0;//保存图片成功
    private static final int SAVE_FAILURE = 1;//保存图片失败
    /**
     * Sent when the save thread starts; it only disables the download button.
     */
    private static final int SAVE_BEGIN = 2;
    private static final int REQUEST_CODE_SAVE_IMG = 10;
    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so messages posted from the save thread are handled on the main thread, where the toasts and
     * button state change.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_SUCCESS:
                    ToastUtils.show("图片保存成功,请到相册查找");
                    fb_gs_down.setClickable(true);
                    break;
                case SAVE_FAILURE:
                    ToastUtils.show("图片保存失败,请稍后再试");
                    fb_gs_down.setClickable(true);
                    break;
                case SAVE_BEGIN:
                    fb_gs_down.setClickable(false);
                    break;
            }
            // Runs for every message, so the dialog opened in requestPermission closes as soon as
            // SAVE_BEGIN arrives, before the download has finished.
            NetData.dismissProgressDialog();
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_generate_share;
    }

    @Override
    public void initUI() {
    ButterKnife.bind(this);
    title_name.setText("生成分享图");

        StatusBarUtil.setStatusBarColor(GenerateShareActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(GenerateShareActivity.this, true, false);
        // Starts the network load; the pager is filled later from the detail callbacks.
        ShareGraph();
    }

    @Override
    public void regUIEvent() {
        //下载按钮
    fb_gs_down.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a URL from a detail response there is nothing to download, so the tap does
            // nothing.
            if(!"".equals(imgUrl)) {
                requestPermission();
            }
        }
    });
    }

    /**
     * The progress dialog is shown before the permission check. When permission has to be
     * requested, the dialog is closed again and no save starts from this call; the user taps
     * again once it is granted.
     */
    private void requestPermission(){
        NetData.showProgressDialog(this);
        //判断系统版本，低于6.0不会做处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            //判断是否有权限
            if (EasyPermissions.hasPermissions(context, permissions)) {
                //有权限
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                        fb_gs_down.setClickable(false);
                        // Blocking network read, kept off the main thread. A null result becomes
                        // SAVE_FAILURE in saveImageToPhotos.
                        Bitmap mBitmap = returnBitMap(imgUrl);
                        //尝试保存图片
                        saveImageToPhotos(context, mBitmap);
                    }
                }).start();
            } else {
                NetData.dismissProgressDialog();
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限", REQUEST_CODE_SAVE_IMG, permissions);
            }
        } else {
            //系统版本低于6.0
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                    fb_gs_down.setClickable(false);
                    Bitmap mBitmap = returnBitMap(imgUrl);
                    //尝试保存图片
                    saveImageToPhotos(context, mBitmap);
                }
            }).start();
        }
    }

    /**
     * When urls is non-empty, replaces imageUrls with it and clears the dot and page lists first.
     * When urls is null or empty and there is no data yet, it stores one empty URL so the pager
     * still gets a page. ShareGraphDetails calls this with the whole arrayList after each
     * response, so three ids mean three rebuilds.
     */
    public void setData(List<String> urls) {

        if (urls != null && urls.size() > 0) {
            //清空原数据
            imageUrls.clear();
            dotViewsList.clear();
            imageViewsList.clear();
            //填充数据
            for (int i = 0; i < urls.size(); i++) {
                imageUrls.add(urls.get(i));
            }
        } else {
            if (imageUrls.size() == 0) {
                imageUrls.add("");
                dotViewsList.clear();
                imageViewsList.clear();
            }
        }
        initBanner(context);
    }

    /**
     * 初始化轮播图
     */
    private void initBanner(Context contexts) {
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }
        // Dots are removed from the layout here; the lists that track them are emptied in setData.
        dotLayout.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(contexts);
            // Only the first page gets the default background, which stays behind its image.
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.bg_default);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewsList.add(imageView);

            ImageView dotView = new ImageView(contexts); //圆点
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtil.dip2px(contexts, 4.0F);
            params.rightMargin = DensityUtil.dip2px(contexts, 4.0F);

            dotLayout.addView(dotView, params);
            dotViewsList.add(dotView);
        }
        viewPager.setFocusable(true);
        MyPagerAdapter viewPagerAdapter = new MyPagerAdapter();
        // A new adapter is set on each rebuild, so the pager reads the page count again from
        // imageViewsList.
        viewPager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.addOnPageChangeListener(new MyPageChangeListener());
        for (int i = 0; i < dotViewsList.size(); i++) {

            if (i == 0) {
                dotViewsList.get(0).setBackgroundResource(R.mipmap.share_changyuan);
            } else {
                dotViewsList.get(i).setBackgroundResource(R.mipmap.share_yuan);
            }
        }
    }

    /**
     * 图片保存到手机本地并通知
     *
     * @param context
     * @param bmp
     */
    private void saveImageToPhotos(Context context, Bitmap bmp) {
        //图片下载失败
        if (bmp == null) {
            // Nothing to write: the handler shows the failure toast and makes the button clickable
            // again.
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        }
        //获取sd卡根目录
        //创建文件
        File filedir = new File(Environment.getExternalStorageDirectory(), "huarx");
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        // A millisecond timestamp gives each save its own file name, so earlier saves are not
        // overwritten.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(filedir, fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //把文件插入到系统图库
        try {
            // Before Q, the file just written is inserted by path. From Q on, addPictureToAlbum
            // writes the bitmap into MediaStore as a separate image.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            } else {
                addPictureToAlbum(context, bmp, fileName);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Failure is reported, and the method returns before the scan broadcast and
            // SAVE_SUCCESS.
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            ToastUtils.show("图片保存失败,请稍后再试");
            fb_gs_down.setClickable(true);
            return;
        }
        //通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scanner is pointed at the written file so the gallery indexes it.
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();
    }

    /**
     * Downloads url synchronously and decodes it. Returns null for a malformed URL, an I/O error,
     * or data BitmapFactory cannot decode. It is called only from the save thread.
     */
    public static final Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 跟上面方法的差异只在于以上function属于在SD根目录下创建一个文件夹再保存图片，这里function直接存入相册
     *
     * @param context
     * @param baseBitmap
     * @param fileName
     */
    public static void addPictureToAlbum(Context context, Bitmap baseBitmap, String fileName) {
        // Adds an image row named fileName with the JPEG type, then writes the bitmap into that
        // row's content URI at quality 100. Exceptions are caught and logged, and nothing is
        // returned.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.DESCRIPTION, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream stream;
        try {
            stream = context.getContentResolver().openOutputStream(uri);
            baseBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //生成分享图
    private void ShareGraph() {
        // Shows the progress dialog and requests the id list; each id's detail request is started
        // from the success callback.
        HashMap<String, String> params = new HashMap<>();
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://shop-api.example/api/share_image", params, "generateShare", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag) {
                if (!tag.equals("generateShare")) {
                    return;
                }
                JSONArray data = result.optJSONArray("data");
                // Sized to the response so each detail callback can read its id by index.
                imgId = new String[data.length()];
                if (data.length()>0) {
                    for (int i = 0; i < data.length(); i++) {
                        imgId[i] = data.optString(i);
                        // An arrayList entry for each id must exist before its detail returns,
                        // because set(i, ...) in ShareGraphDetails needs index i present.
                        arrayList.add("11111111111111");
                        // Each callback writes only to slot i, so a URL's position follows its id
                        // and not the order in which responses arrive.
                        ShareGraphDetails(i);
                    }
                }
            }
            @Override
            public void failed(JSONObject error) {
                ToastUtils.show(error.optString("message"));
            }
        });
    }


    //生成分享图详情
    private void ShareGraphDetails(final int i) {
        HashMap<String, String> params = new HashMap<>();
        // i serves both as the index into imgId and as the slot in arrayList.
        NetData.HeadGet("https://shop-api.example/api/share_image/" +imgId[i], params, "generateShare", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag) {
                if (!tag.equals("generateShare")) {
                    return;
                }
                JSONObject data = result.optJSONObject("data");
                arrayList.set(i,data.optString("img_url"));
                // Only the first image becomes the default download target, matching page 0, which
                // the pager shows after setAdapter.
                if(i==0) {
                    imgUrl = arrayList.get(0);
                }
                // Rebuilds the pager with the whole list. Slots whose detail has not arrived yet
                // still hold the entry appended in ShareGraph.
                setData(arrayList);
                CLog.e("imgId_2",imgId[i]);
            }
            @Override
            public void failed(JSONObject error) {
                ToastUtils.show(error.optString("message"));
            }
        });
    }

    /**
     * Keeps imgUrl and the dot highlight in step with the visible page; the scroll callbacks do
     * nothing.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
            // arrayList shares indices with the pages, so pos picks the URL of the visible image
            // for download.
            imgUrl = arrayList.get(pos);
            CLog.e("imgUrl",imgUrl);
            currentItem = pos;
            for (int i = 0; i < dotViewsList.size(); i++) {
                if (i == pos) {
                    dotViewsList.get(pos).setBackgroundResource(R.mipmap.share_changyuan);
                } else {
                    dotViewsList.get(i).setBackgroundResource(R.mipmap.share_yuan);
                }
            }
        }
    }

    /**
     * 填充ViewPager的数据适配器
     */
    private class MyPagerAdapter extends PagerAdapter {

        /**
         * Pages are the prebuilt views in imageViewsList, so destroying a page only detaches its
         * view, and instantiating reattaches the same instance.
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(imageViewsList.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViewsList.get(position);
            if (imageUrls.size() > position) {
                // Picasso loads asynchronously and shows bg_default if the load fails.
                Picasso.get().load(imageUrls.get(position)).error(R.mipmap.bg_default).into(imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            return imageViewsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {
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
    }

    public void back(View view) {
        finish();
    }
}

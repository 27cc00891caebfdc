/*
 * Loads the authorization certificate image from the server into an ImageView and lets the user
 * save that image to the photo album. On start, initUI binds the views and calls empower_book,
 * which makes a GET request and hands the returned img_url to Glide. Pressing save goes through
 * requestPermission. If storage write access is already granted, a worker thread snapshots
 * iv_ac_img into a bitmap with createViewBitmap. saveImageToPhotos then writes that bitmap as a
 * JPEG file and registers it with the media store. Results go back as message codes to mHandler,
 * which runs on the main thread and shows toasts.
 */
package com.calderen.grassbusiness.activities.mine;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @file: AuthorizationCertificateActivity
 * @description: 授权证书
 */
public class AuthorizationCertificateActivity extends GDSBaseActivity {

    /**
     * Assigned by ButterKnife.bind in initUI, so none of these fields may be used before initUI
     * runs.
     */
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.iv_ac_img)
    ImageView iv_ac_img;
    @BindView(R.id.fb_ac_save)
    FilterButton fb_ac_save;

    /**使用Handler通知主线程更新UI*/
    private static final int SAVE_SUCCESS = 0;
    /**
     * Message codes passed through mHandler; handleMessage shows a toast only for SAVE_SUCCESS and
     * SAVE_FAILURE.
     */
    private static final int SAVE_FAILURE = 1;
    private static final int SAVE_BEGIN = 2;
    /**
     * Request code handed to EasyPermissions.requestPermissions so the permission result can be
     * matched to this save request.
     */
    private static final int REQUEST_CODE_SAVE_IMG = 10;

    @Override
    public int getLayout() {
        return R.layout.activity_authorization_certificate;
    }

    @Override
    public void initUI() {
        // Must run before the calls below, because they dereference the bound view fields.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this,R.color.white);
        StatusBarUtil.setLightStatusBar(this,true,false);
        tv_project_title.setText("授权证书");
        empower_book();
    }

    @Override
    public void regUIEvent() {
        fb_ac_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });
    }

    /**
     * 证书信息
     */
    private void empower_book(){
        // The tag "ec" is echoed back to succeed, and the check there drops any response that
        // carries a different tag; the empty map means no extra parameters are sent.
        NetData.HeadGet("https://api.example/api/user/empower_book", new HashMap<>(), "ec", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                if (!tag.equals("ec"))return;
                JSONObject data = object.optJSONObject("data");
                // If the image at img_url fails to load, Glide puts the bg_default error image
                // into iv_ac_img instead.
                Glide.with(context).load(data.optString("img_url")).error(R.mipmap.bg_default).into(iv_ac_img);
            }

            @Override
            public void failed(JSONObject object) {
                // On failure, the server's own message text is shown as a toast.
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * 检查动态权限
     */
    private void requestPermission(){
        //检查权限是否被授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission checks apply only from API 23; on older versions the else branch
            // below saves straight away.
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(context,mPermissionList)){
                //有权限
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // SAVE_BEGIN is queued before the capture, then capture and file writing
                        // run off the main thread.
                        mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                        // The saved image is what iv_ac_img currently draws, not a new download of
                        // img_url.
                        saveImageToPhotos(context, createViewBitmap(iv_ac_img));
                    }
                }).start();
            }else {
                //没有权限
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限", REQUEST_CODE_SAVE_IMG,mPermissionList);
            }
        }else {
            // Same capture-and-save path as the granted branch, used on versions without runtime
            // permissions.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                    saveImageToPhotos(context, createViewBitmap(iv_ac_img));
                }
            }).start();
        }

    }

    /**
     * 获取View截图
     * @param v
     * @return
     */
    public static Bitmap createViewBitmap(View v) {
        //使之要创建的图片大小与该view相同
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // The bitmap matches the view's current laid-out size, for example 600x800 px gives a
        // 600x800 ARGB_8888 bitmap; a view that has not been laid out yet has zero size, and
        // createBitmap rejects that.
        Canvas canvas = new Canvas(bitmap);
        // Renders the view and its current drawable into the bitmap through the canvas.
        v.draw(canvas);//执行绘制操作
        return bitmap;
    }

    /**
     * Created as an instance field while the activity is built on the main thread, so it uses that
     * thread's Looper and its toasts are shown on the main thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SAVE_SUCCESS:
                    ToastUtils.show("图片保存成功,请到相册查找");
                    break;
                case SAVE_FAILURE:
                    ToastUtils.show("图片保存失败,请稍后再试");
                    break;
            }
        }
    };

    /**
     * 保存图片
     * @param context
     * @param bitmap
     */
    private void saveImageToPhotos(Context context, Bitmap bitmap) {
        //通过Environment.getExternalStorageDirectory()到SD卡目录
        File fileDir = new File(Environment.getExternalStorageDirectory(), "saved_images");
        // The result of mkdirs is not checked; a failure shows up later as FileNotFoundException
        // when the stream is opened.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        //将要保存图片的路径
        String fileName = System.currentTimeMillis()+".jpg";
        // A millisecond timestamp name keeps repeated saves from overwriting each other unless two
        // saves start in the same millisecond.
        File file = new File(fileDir, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            // Write errors are only printed, and execution still continues to the media store step
            // below.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Below Android Q, insertImage copies the file at this path into the media store; from
            // Q on, the bitmap is written again through the content resolver.
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            } else {
                addPictureToAlbum(context,bitmap,fileName);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file posts SAVE_FAILURE and returns early, so neither the scan broadcast
            // nor SAVE_SUCCESS is sent.
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            ToastUtils.show("图片保存失败,请稍后再试");
            return;
        }
        //保存图片后发送广播通知更新数据库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();
    }

    /**
     * 适配android Q
     * @param context
     * @param bitmap
     * @param fileName
     */
    public static void addPictureToAlbum(Context context, Bitmap bitmap, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.DESCRIPTION, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Creates a new media store row and returns its Uri, which is then opened for writing.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
            // The JPEG bytes go into the media store entry itself rather than into a file path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so saveImageToPhotos still reports success.
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen; the View parameter matches the signature that layout onClick handlers
     * need.
     */
    public void back(View view){
        finish();
    }
}

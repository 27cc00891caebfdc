/*
 * Collects a user's ID name and ID number plus photos of both sides of the ID card, uploads each
 * photo as soon as it is taken or picked, and then submits all four values for real-name
 * verification. Tapping a card image records in imgType which side is being set and opens a dialog
 * whose camera or album choice goes through getPermission. onActivityResult turns the returned
 * image into a file path, compresses it and passes it to UploadImage, whose success fills
 * image_front or image_back with the returned URL. The submit button calls real_name only once
 * both text fields and both URLs are non-empty; success marks the user as verified in
 * PropertiesUtil and returns to MainActivity.
 */
package com.calderen.grassbusiness.activities.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.activities.MainActivity;
import com.calderen.grassbusiness.base.Constant;
import com.calderen.grassbusiness.dialog.SelectPictureDialog;
import com.calderen.grassbusiness.interfaces.SelectPictureInterface;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.GetPhotoFromPhotoAlbum;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class RealNameVerificationActivity extends GDSBaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Camera and Album are the choice codes passed to getPermission, and their values match the
     * request codes that goCamera and goPhotoAlbum use.
     */
    private int Camera = 1;
    private int Album = 2;
    private SelectPictureDialog selectPictureDialog;
    /**
     * Target file for camera output, created once in initUI from the current time, so every
     * capture on this screen writes to the same path.
     */
    private File cameraSavePath;
    private Uri uri;
    /**
     * 1 means the front image is being set and 2 the back; it is read when the next upload starts.
     */
    private int imgType;
    /**
     * Hold the uploaded image URLs; an empty string means that side is not uploaded yet, which
     * blocks submission.
     */
    private String image_front = "", image_back = "";
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    @BindView(R.id.fb_rnv_sub)
    FilterButton fb_rnv_sub;
    @BindView(R.id.iv_nrv_positive)
    ImageView iv_nrv_positive;
    @BindView(R.id.iv_nrv_reverse)
    ImageView iv_nrv_reverse;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.et_rnv_name)
    EditText et_rnv_name;
    @BindView(R.id.et_rnv_code)
    EditText et_rnv_code;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("实名认证");
        // Only builds the path; the camera app writes the file itself through the URI created in
        // goCamera.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void regUIEvent() {
        iv_nrv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the dialog opens so the later upload knows this picture is the front
                // side.
                imgType = 1;
                selectPictureDialog = new SelectPictureDialog(RealNameVerificationActivity.this, new SelectPictureInterface() {
                    @Override
                    public void Camera() {
                        getPermission(Camera);
                    }

                    @Override
                    public void Album() {
                        getPermission(Album);
                    }
                });
                selectPictureDialog.show(Gravity.CENTER);
            }
        });
        iv_nrv_reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the back side, so its upload result fills image_back and iv_nrv_reverse.
                imgType = 2;
                selectPictureDialog = new SelectPictureDialog(RealNameVerificationActivity.this, new SelectPictureInterface() {
                    @Override
                    public void Camera() {
                        getPermission(Camera);
                    }

                    @Override
                    public void Album() {
                        getPermission(Album);
                    }
                });
                selectPictureDialog.show(Gravity.CENTER);
            }
        });
        fb_rnv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, so only one message
                // shows: name first, then ID number, then both images.
                if (TextUtils.isEmpty(et_rnv_name.getText().toString())) {
                    ToastUtils.show("请输入身份证姓名!");
                } else if (TextUtils.isEmpty(et_rnv_code.getText().toString())) {
                    ToastUtils.show("请输入身份证号!");
                } else if ("".equals(image_front) || "".equals(image_back)) {
                    ToastUtils.show("请上传身份证正反面!");
                } else {
                    real_name(et_rnv_code.getText().toString(), et_rnv_name.getText().toString(), image_front, image_back);
                }
            }
        });
    }

    /**
     * With all three permissions held, type picks the camera or the album; otherwise it requests
     * them with request code 1 and opens nothing, so the user has to tap again after granting.
     */
    private void getPermission(int type) {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // 已经申请过权限，做想做的事
            if (Camera == type) {
                goCamera();
            } else {
                goPhotoAlbum();
            }
        } else {
            // 没有申请过权限，现在去申请
            /**
             *@param host 请求权限的对象；
             *@param rationale  权限弹框里的rationale字段；
             *@param requestCode 请求码；
             *@param perms 需要请求的权限；
             */
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    /**
     * 去拍照
     */
    private void goCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,
                    "com.calderen.grassbusiness.fileprovider", cameraSavePath);
            // 加入uri权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // onActivityResult matches request code 1 as a camera result.
        startActivityForResult(intent, 1);
    }

    /**
     * 相册选择
     */
    private void goPhotoAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        // onActivityResult matches request code 2 as a gallery pick.
        startActivityForResult(intent, 2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null when the result was cancelled or has another request code, and in that case
        // nothing is uploaded.
        String path = null;
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //拍照返回
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // A FileProvider content URI has no usable file path, so the saved file's own path
                // is used; before 7.0 the file URI's path points at the same file.
                path = String.valueOf(cameraSavePath);
            } else {
                path = uri.getEncodedPath();
            }
            Log.d("拍照返回图片路径:", path);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            //相册选择返回
            path = GetPhotoFromPhotoAlbum.getRealPathFromUri(RealNameVerificationActivity.this, data.getData());
        }

        if (path != null) {
            // The image is reloaded and compressed before upload, and the current imgType is
            // passed along so the result lands on the side chosen before this upload began.
            File file = Constant.getImage(path);
            UploadImage(Constant.compressByQuality(file, 50, 100), imgType);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The callback reads the imgType parameter, not the field, so tapping the other image while
     * this upload is in flight does not change which side receives the URL.
     */
    private void UploadImage(File file, int imgType) {
        NetData.showProgressDialog(this);
        NetData.uploadFile("9", file, "rnv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                // Only the tag given to uploadFile is handled; any other tag falls through with no
                // effect.
                switch (tag) {
                    case "rnv":
                        JSONObject data = response.optJSONObject("data");
                        if (imgType == 1) {
                            image_front = data.optString("img_url");
                            // Picasso shows the uploaded image from its URL and falls back to
                            // bg_default if loading fails.
                            Picasso.get().load(image_front).error(R.mipmap.bg_default).into(iv_nrv_positive);
                        } else {
                            image_back = data.optString("img_url");
                            Picasso.get().load(image_back).error(R.mipmap.bg_default).into(iv_nrv_reverse);
                        }

                        break;
                }
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    /**
     * Sends the ID number, the name and both image URLs in one map. On success it stores id_card
     * as "1" in PropertiesUtil and opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP; on failure it
     * shows the server's message.
     */
    private void real_name(String card_no, String real_name, String image_front, String image_back) {
        Map<String, String> map = new HashMap<>();
        map.put("card_no", card_no);
        map.put("real_name", real_name);
        map.put("image_front", image_front);
        map.put("image_back", image_back);

        NetData.showProgressDialog(this);
        NetData.HeadPost("https://api.service.example/api/user/real_name", map, "rnv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                // Ignores responses whose tag is not the one this request used.
                if (!tag.equals("rnv")) {
                    return;
                }

                PropertiesUtil.getInstance().setString("id_card", "1");
                activity(new Intent(RealNameVerificationActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_real_name_verification;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only reports success; the camera or album is not opened here, so the user has to make
        // the earlier choice again.
        ToastUtils.show("相关权限获取成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 权限被拒绝了，这里简单提示一条失败信息
        ToastUtils.show("请同意相关权限，否则功能无法使用");
    }
}

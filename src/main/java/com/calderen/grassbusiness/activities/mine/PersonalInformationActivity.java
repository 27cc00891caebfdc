/*
 * Shows the stored profile (avatar, phone, name, ID card) read from PropertiesUtil, and lets the
 * user replace the avatar. Tapping the avatar opens SelectPictureDialog. The choice goes to
 * getPermission, which starts the camera or the gallery when all three permissions are held and
 * only asks for them otherwise. onActivityResult turns the result into a file path, compresses the
 * image and passes it to UploadImage. On success, update sends the returned URL to the server and
 * then stores it locally. cameraSavePath and uri are set before the camera starts and read back
 * when its result arrives.
 */
package com.calderen.grassbusiness.activities.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.CircleImageView;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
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

//个人信息
public class PersonalInformationActivity extends GDSBaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.civ_pi_avatar)
    CircleImageView civ_pi_avatar;
    @BindView(R.id.tv_pi_phone)
    TextView tv_pi_phone;
    @BindView(R.id.tv_pi_name)
    TextView tv_pi_name;
    @BindView(R.id.tv_pi_id_card)
    TextView tv_pi_id_card;

    private SelectPictureDialog selectPictureDialog;
    private File cameraSavePath;
    private Uri uri;
    /**
     * Camera and Album serve both as modes and as request codes. onActivityResult compares against
     * the literals 1 and 2, so these values must stay equal to those.
     */
    private int Camera = 1;
    private int Album = 2;
    /**
     * getPermission requires all three together; holding only some still leads to a request.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public int getLayout() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("个人信息");
        // Chosen once per screen creation from the current time, so repeated captures on the same
        // screen write to the same file.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Picasso.get()
                .load(PropertiesUtil.getInstance().getString("avatar", ""))
                .error(R.mipmap.bg_default)
                .into(civ_pi_avatar);
        tv_pi_phone.setText(PropertiesUtil.getInstance().getString("phone", ""));
        tv_pi_name.setText(PropertiesUtil.getInstance().getString("real_name", ""));
        tv_pi_id_card.setText(PropertiesUtil.getInstance().getString("card_no", ""));
    }

    @Override
    public void regUIEvent() {
        civ_pi_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPictureDialog = new SelectPictureDialog(PersonalInformationActivity.this, new SelectPictureInterface() {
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
    }

    /**
     * When permissions are missing, this only asks for them. onPermissionsGranted just shows a
     * toast, so the user has to tap the option again to start the camera or gallery.
     */
    private void getPermission(int mode) {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            if (Camera == mode) {
                goCamera();
            } else {
                goPhotoAlbum();
            }
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastUtils.show("相关权限获取成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.show("请同意相关权限，否则功能无法使用");
    }

    private void goPhotoAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, Album); //请求参数2
    }

    private void goCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N onward the camera gets a content URI. The authority string must match
            // the one declared for the app's FileProvider, and the read flag lets the camera app
            // use the URI.
            uri = FileProvider.getUriForFile(this, "com.calderen.grassbusiness.fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, Camera); //请求参数1
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String imgpath = null;
        // A cancelled pick or capture leaves imgpath null, and nothing is
        // uploaded.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A content URI has no file path, so on N and above the path comes from
            // cameraSavePath. Below N, it comes from the file URI's path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgpath = String.valueOf(cameraSavePath);
            } else {
                imgpath = uri.getEncodedPath();
            }
            Log.e("拍照返回图片路径:", imgpath);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Gallery results arrive as a content URI, which the helper resolves to a file path.
            imgpath = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
            Log.e("相册返回图片路径:", imgpath);
        }
        if (imgpath != null) {
            //获取图片路径成功后，可以对图像进行裁剪、压缩等操作，然后上传到服务器
            Log.e("图片路径:", imgpath);
            File file = Constant.getImage(imgpath);
            // The file is compressed before upload.
            file = Constant.compressByQuality(file, 50, 100);
            UploadImage(file); //选择/拍摄图片调用
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void UploadImage(File file) {
        // Uploads the file under the tag "pi". Only the success callback triggers the profile
        // update.
        NetData.uploadFile("9", file, "pi", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag) {
                if (!tag.equals("pi")) {
                    return;
                }
                JSONObject data = result.optJSONObject("data");
                Picasso.get()
                        .load(data.optString("img_url"))
                        .error(R.mipmap.bg_default)
                        .into(civ_pi_avatar);
                // The new avatar is shown as soon as the upload returns, even before the profile
                // update below succeeds.
                update(data.optString("img_url"));
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    private void update(String avatar) {
        Map<String, String> params = new HashMap<>();
        params.put("avatar", avatar);
        NetData.showProgressDialog(this);
        NetData.HeadPut("https://api.shop.example/api/user/update", params, "pi", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag) {
                if (!tag.equals("pi")) {
                    return;
                }
                // The URL is saved locally only after the server accepts the update, so the next
                // creation of this screen loads it in initUI.
                PropertiesUtil.getInstance().setString("avatar", avatar);
                ToastUtils.show(result.optString("message"));
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * Matches the layout onClick signature. It closes this screen.
     */
    public void back(View view) {
        finish();
    }
}

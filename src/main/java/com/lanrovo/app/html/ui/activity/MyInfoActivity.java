/*
 * Shows the user's profile (avatar, nickname and masked phone) and lets the user change the avatar
 * or the nickname. initData asks the presenter for the profile, which comes back through flushData
 * and is cached for the nickname editor. Changing the avatar runs a permission check, a
 * source-choice dialog, a bus event choosing gallery or camera, and a crop that writes a 150×150
 * file, which is then uploaded. uploadPicFinish keeps the returned URL and asks the presenter to
 * save it, and updateAvatorFinish then shows that URL. Request codes tie each started activity to
 * its branch in onActivityResult, while tempFile and the fixed crop path carry the image between
 * the steps.
 */
package com.lanrovo.app.html.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.MyInfoRespBean;
import com.lanrovo.app.html.entity.resp.UpdateInfoRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.dialog.PicSettingDialogV2;
import com.lanrovo.app.html.ui.presenter.MyInfoPresenter;
import com.lanrovo.app.html.ui.view.IMyInfoView;
import com.lanrovo.app.html.util.PicRotateUtil;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 【我的】-个人信息
 */
public class MyInfoActivity extends BaseActivity<MyInfoPresenter> implements IMyInfoView, EasyPermissions.PermissionCallbacks {

    /**
     * 1-返回
     * 2-头像
     * 3-昵称
     * 4-登陆账号
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cl_avator)
    ConstraintLayout clAvator;
    @BindView(R.id.cl_nick)
    ConstraintLayout clNick;
    @BindView(R.id.cl_user_id)
    ConstraintLayout clUserId;
    @BindView(R.id.iv_avator)
    ImageView ivAvator;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_userId)
    TextView tvUserId;

    /**
     * Cached by flushData only when its body is non-null; the nickname editor and the nick event
     * both read it and do nothing with it while it is null.
     */
    private MyInfoRespBean myInfoRespBean;
    /**
     * mFile is set lazily by getPath(). The crop result reads it through getPath() as well, so it
     * is there again after the screen was recreated while the crop app was in front.
     */
    private String mFile;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new MyInfoPresenter(this, this);
    }

    @Override
    protected void initView() {
//        注册订阅
        initBus();
        tvTitle.setText("个人信息");
    }

    private void initBus() {
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
//                  选择图片来源返回
                if (event.getType() == EventType.TYPE_ICON_SELECT) {
                    switch (event.getCode()) {
//                            相册
                        case EventType.TYPE_ICON_SELECT_CODE_PHOTO:
                            selectFromPic();
                            break;
//                            相机
                        case EventType.TYPE_ICON_SELECT_CODE_CAMERA:
                            selectFromCamera();
                            break;
                    }
                }
//                 修改昵称返回
                if (event.getType() == EventType.TYPE_EDIT_NICK) {
                    // Updates both the label and the cached body, so a second edit opens
                    // EditNickActivity with the new name.
                    String nickLocal = (String) event.getEvent();
                    tvNick.setText(nickLocal);
                    if (myInfoRespBean != null) {
                        if (myInfoRespBean.getBody() != null) {
                            myInfoRespBean.getBody().setNickName(nickLocal);
                        }
                    }
                }
            }
        });
    }

    /**
     * 相机
     */
    private File tempFile;

    private void selectFromCamera() {
        // Names the photo by the current milliseconds in the external storage root; the same File
        // is read again in the camera result and survives recreation through onSaveInstanceState.
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".png");
        // getExternalStorageDirectory()獲得外部存儲路徑
        // 判斷是否是7.0
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".android7.fileprovider", tempFile);
            //參數1:上下文，參數2:Provider主機地址 和配置文件中保持一致，參數3:共享的文件
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * The system may destroy this screen while the camera app is in front; the photo's file is
     * kept across that, since the camera result reads it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key means no photo was in progress, and tempFile then stays null.
        String path = savedInstanceState.getString("tempFile");
        if (path != null) {
            tempFile = new File(path);
        }
    }

    /**
     * 相册
     */
    private void selectFromPic() {
        // ACTION_PICK limited to images; the chosen URI comes back under REQUEST_CODE_PIC and goes
        // straight to cropping.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_CODE_PIC);
    }

    @Override
    protected void initData() {
        mPresenter.getMyInfo();
    }

    @OnClick({R.id.iv_back, R.id.cl_avator, R.id.cl_nick})
    public void onClick(View view) {
        switch (view.getId()) {
//                返回
            case R.id.iv_back:
                finish();
                break;
//                头像
            case R.id.cl_avator:
                selectAvator();
                break;
//                修改昵称
            case R.id.cl_nick:
                toEditNickActivity();
                break;
        }
    }


    private void toEditNickActivity() {
        // Without a loaded profile there is no current nickname to pass, so the click only logs.
        if (myInfoRespBean == null) {
            Logger.e("数据错误，可能还未拉取到个人信息");
            return;
        }
        if (myInfoRespBean.getBody() == null) {
            Logger.e("数据错误，可能还未拉取到个人信息");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("nick", myInfoRespBean.getBody().getNickName());
        UIHelper.toActivity(this, EditNickActivity.class, bundle);
    }

    /**
     * Distinct codes route the results: 1001 goes to the EasyPermissions callbacks, and 1002 to
     * 1004 go to the camera, gallery and crop branches of onActivityResult.
     */
    private final int REQUEST_CODE_PERMISSION = 1001;
    private final int REQUEST_CODE_CAMERA = 1002;
    private final int REQUEST_CODE_PIC = 1003;
    private final int REQUEST_CODE_CLIP = 1004;
    //    需要申请的运行时权限
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private void selectAvator() {

        // The dialog opens directly only when all three permissions are held; otherwise the system
        // request runs, and onPermissionsGranted continues the flow.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            showPicSelectDialog();
        } else {
            EasyPermissions.requestPermissions(this, "更换头像必要权限", REQUEST_CODE_PERMISSION, permissions);
        }
    }

    /**
     * 剪切
     *
     * @param uri
     */
    private void clipPhotoZoom(Uri uri) {
        // 剪切图片
        if (uri == null) {
            Logger.d("The uri is not exist.");
            return;
        }
        // Uses the camera app's crop action; the read and write grants let it open the content
        // URIs coming from the gallery or the FileProvider.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 设置Uri可读写操作
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        // 设置输出属性
        intent.putExtra("crop", "true");
        //裁剪框比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //输出图片大小
        intent.putExtra("outputX", 150);
        // The crop box is 1:1, scaled to 150×150, and with return-data false just below, the image
        // is written to the output file rather than returned in the result intent.
        intent.putExtra("outputY", 150);
        //是否返回
        intent.putExtra("return-data", false);
//                创建输出目录
        File out = new File(getPath());
        if (!out.getParentFile().exists()) {
            out.getParentFile().mkdirs();
        }

        //输出路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        startActivityForResult(intent, REQUEST_CODE_CLIP);
    }

    //    图片的output
    public String getPath() {
        // The path is always outtemp.png in the external storage root, so each crop overwrites the
        // previous one.
        if (mFile == null) {
            mFile = Environment.getExternalStorageDirectory() + "/outtemp.png";
        }
        return mFile;
    }

    private void showPicSelectDialog() {
        PicSettingDialogV2 mBottomSheetDialogFragment = new PicSettingDialogV2();
        mBottomSheetDialogFragment.show(getSupportFragmentManager(), "pic");
    }

    @Override
    public void flushData(MyInfoRespBean myInfoRespBean) {
        // A null body leaves both the cache and the views as they were.
        if (myInfoRespBean.getBody() == null) {
            return;
        }
        this.myInfoRespBean = myInfoRespBean;
        String avator = myInfoRespBean.getBody().getAvatar();
        String nick = myInfoRespBean.getBody().getNickName();
        String phone = myInfoRespBean.getBody().getPhone();
        if (!TextUtils.isEmpty(avator)) {
            // Corner radius 24 with margin 0 is applied to both the server avatar and the default
            // drawable.
            GlideApp.with(this).load(avator).transform(new RoundedCornersTransformation(24, 0)).into(ivAvator);
        } else {
            GlideApp.with(this).load(R.mipmap.avator_default).transform(new RoundedCornersTransformation(24, 0)).into(ivAvator);
        }
        tvNick.setText(TextUtils.isEmpty(nick) ? "" : nick);
        // Masks the 4th to 7th characters: 12345678901 becomes 123****8901, and a 12-character
        // string keeps its last 5. Empty or shorter phones show nothing.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            tvUserId.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        } else {
            tvUserId.setText("");
        }

    }

    /**
     * Set by uploadPicFinish before the update request, and read by updateAvatorFinish to show the
     * new avatar without reloading the profile.
     */
    private String url;

    @Override
    public void updateAvatorFinish(UpdateInfoRespBean updateInfoRespBean) {
        ToastUtils.showToast("头像更新成功");
        GlideApp.with(this).load(url).transform(new RoundedCornersTransformation(24, 0)).into(ivAvator);
    }

    @Override
    public void uploadPicFinish(String url) {
        // An empty URL counts as an upload failure and stops before the profile update.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
            mPresenter.updateAvator(url);
        } else {
            ToastUtils.showToast("图片上传失败");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets EasyPermissions route the result to onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //请求权限回调转发到EasyPermissions框架来进行
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // This also runs on a partial grant, so the dialog opens only for request code 1001 with
        // every requested permission in the granted list.
        if (requestCode != REQUEST_CODE_PERMISSION || !perms.containsAll(Arrays.asList(permissions))) {
            return;
        }
        showPicSelectDialog();

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The app-settings dialog shows only when some permission was permanently blocked; a plain
        // denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PIC:
                // Cancelled picks are skipped, and data is read only on RESULT_OK.
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    clipPhotoZoom(uri);
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // PicRotateUtil.changePic runs on the photo file before cropping; the URI for
                    // the crop follows the same API 24 split as selectFromCamera.
                    PicRotateUtil.changePic(tempFile);
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".android7.fileprovider", tempFile);
                        clipPhotoZoom(contentUri);
                    } else {
                        clipPhotoZoom(Uri.fromFile(tempFile));
                    }
                }
                break;
            case REQUEST_CODE_CLIP:
                // A finished crop with data uploads the file at mFile. A cancelled crop or a null
                // intent only logs.
                if (resultCode == RESULT_OK && data != null) {
                    // Uploads from getPath() rather than from data, because return-data was false
                    // and the crop wrote its result to that file.
                    mPresenter.uploadPic(new File(getPath()));
                } else {
                    Logger.e("data为空");
                }
                break;
        }
    }
}

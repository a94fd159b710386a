/*
 * Sets the user's avatar and nickname and sends both to the presenter. A login body from the
 * intent can pre-fill either one; whichever is present gets locked. When no avatar exists, a tap
 * on it checks permissions and opens PicSettingDialog, whose gallery or camera choice comes back
 * over the bus. onActivityResult then moves the image through the crop app into the file at
 * getPath, and the presenter uploads that file. The returned URL goes to uploadPicFinish, which
 * stores it in url. The go button sends url, or the old avatar when url is empty, together with
 * the nickname. A successful update closes every screen tracked by ActivityHelper.
 */
package com.lanrovo.app.html.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.LoginRespBean;
import com.lanrovo.app.html.entity.resp.UpdateInfoRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.dialog.PicSettingDialog;
import com.lanrovo.app.html.ui.presenter.UpdateInfoPresenter;
import com.lanrovo.app.html.ui.view.IUpdateInfoView;
import com.lanrovo.app.html.util.ActivityHelper;
import com.lanrovo.app.html.util.PicRotateUtil;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.widgets.CircleImageView;
import com.lanrovo.app.html.widgets.EditView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks, so the EasyPermissions call in onRequestPermissionsResult
 * delivers results to onPermissionsGranted and onPermissionsDenied.
 */
public class UpdateInfoActivity extends BaseActivity<UpdateInfoPresenter> implements IUpdateInfoView, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.img_avator)
    CircleImageView imgAvator;
    @BindView(R.id.edt_nick)
    EditView edtNick;
    @BindView(R.id.img_go)
    ImageView imgGo;

    /**
     * 需要进行检测的权限数组
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Checked only in onPermissionsGranted, to tell this request apart from others.
     */
    private final int REQUEST_CODE_PERMISSION = 1001;
    /**
     * The camera, gallery and crop codes route each returned result to its branch in
     * onActivityResult.
     */
    private final int REQUEST_CODE_CAMERA=1002;                    //照相的requestcode
    private final int REQUEST_CODE_PIC=1003;                    //相册选图的requestcode
    private final int REQUEST_CODE_CLIP=1004;                    //裁剪的requestcode

    private File tempFile;//照相拍照后存在的文件
    private String nickName;
    /**
     * Filled from the intent; while it is non-empty, avatar taps are ignored and it serves as the
     * fallback image URL in updateInfo.
     */
    private String avator;
    /**
     * Set only by a successful uploadPicFinish; when non-empty it takes priority over avator in
     * updateInfo.
     */
    private String url;

    @Override
    protected int initLayout() {
        return R.layout.activity_update_info;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new UpdateInfoPresenter(this, this);
        // Reads the login body stored under "data". A null body leaves avator and nickName null,
        // so both the avatar and the nickname stay editable.
        LoginRespBean.BodyBean bodyBean= (LoginRespBean.BodyBean) intent.getExtras().getSerializable("data");
        if (bodyBean!=null){
            avator = bodyBean.getAvatar();
            nickName = bodyBean.getNickName();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that finishAll in updateFinish also closes this screen; onDestroy removes
        // it.
        ActivityHelper.getInstance().addActivity(this);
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
        // Reads the same key that onSaveInstanceState wrote; the key is absent when no photo was
        // started.
        String path = savedInstanceState.getString("tempFile");
        if (path != null) {
            tempFile = new File(path);
        }
    }

    @Override
    protected void initView() {
        // Registers the bus receiver through which PicSettingDialog's choice arrives.
        initBus();
        if (!TextUtils.isEmpty(avator)){
            GlideApp.with(this).load(avator).into(imgAvator);
            imgAvator.setEnabled(false);
            String nick=edtNick.getText().toString();
            if (!TextUtils.isEmpty(nick)){
                imgGo.setImageResource(R.mipmap.update_info_go_white);
                imgGo.setBackgroundResource(R.drawable.update_info_go_back_check);
            }
        }
        // A nickname that was passed in is shown and locked, and the go button lights up only when
        // an avatar exists too.
        if (!TextUtils.isEmpty(nickName)){
            edtNick.setText(nickName);
            edtNick.setEnabled(false);
            if (!TextUtils.isEmpty(avator)||!TextUtils.isEmpty(url)){
                imgGo.setImageResource(R.mipmap.update_info_go_white);
                imgGo.setBackgroundResource(R.drawable.update_info_go_back_check);
            }
        }

        edtNick.setOnTextChangeListener(new EditView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {

                // Empty text greys the go button. Non-empty text lights it only when an old or
                // uploaded avatar exists, so text alone with neither leaves the button as it is.
                if (TextUtils.isEmpty(s)){
                    imgGo.setBackgroundResource(R.drawable.back_gray_circle);
                    imgGo.setImageResource(R.mipmap.update_info_go);
                }else {
                    if (!TextUtils.isEmpty(avator)||!TextUtils.isEmpty(url)){
                        imgGo.setImageResource(R.mipmap.update_info_go_white);
                        imgGo.setBackgroundResource(R.drawable.update_info_go_back_check);
                    }
                }
            }
        });
    }


    @Override
    protected void initData() {


    }

    private void initBus() {
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {

                // Other event types are dropped, and within this type only the photo and camera
                // codes start an action.
                if (event.getType()!= EventType.TYPE_ICON_SELECT){
                    return;
                }
                switch (event.getCode()){
                    case EventType.TYPE_ICON_SELECT_CODE_PHOTO:               //从相册选图片
                        selectFromPic();
                        break;
                    case EventType.TYPE_ICON_SELECT_CODE_CAMERA:               //拍照
                        selectFromCamera();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:                       //照相
                if (resultCode == RESULT_OK) {
                    // Works on tempFile, the file the camera wrote through EXTRA_OUTPUT; it may
                    // have come back from onRestoreInstanceState.
                    PicRotateUtil.changePic(tempFile);
                    Uri contentUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //如果在Android7.0以上,使用FileProvider获取Uri
                        contentUri = FileProvider.getUriForFile(this, this.getPackageName() + ".android7.fileprovider", tempFile);
                        clipPhotoZoom(contentUri);                                     //裁剪
                    } else {
                        clipPhotoZoom(Uri.fromFile(tempFile));
                    }
                }
                break;
            case REQUEST_CODE_PIC:                                   //从相册选图片
                if (resultCode == RESULT_OK) {
                    // The gallery returns the chosen image's URI in the result intent.
                    Uri uri = data.getData();                        //获取图片的路径
                    clipPhotoZoom(uri);                              //裁剪
                }
                break;
            case REQUEST_CODE_CLIP:
                // The image is read from mFile, not from data. data is only checked for presence,
                // and a cancelled crop changes nothing.
                if (resultCode == RESULT_OK && data != null) {
                    // The cropped file is shown at once and then uploaded; the upload result
                    // arrives in uploadPicFinish.
                    Bitmap upPic= BitmapFactory.decodeFile(getPath());
                    imgAvator.setImageBitmap(upPic);
                    GlideApp.with(this).load(upPic).into(imgAvator);
                    mPresenter.uploadPic(new File(mFile));
                } else {
                    Logger.e("data为空");
                }
                break;
        }


    }

    /**
     * 从图库中选择图片
     */

    private void selectFromPic() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_CODE_PIC);
    }

    /**
     * 从照相机获得
     */
    private void selectFromCamera() {
        // Named from the current milliseconds, so each capture gets a new file in external
        // storage.
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".png");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, this.getPackageName() + ".android7.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA);

    }


    private void clipPhotoZoom(Uri uri) {
        if (uri == null) {
            Logger.d("The uri is not exist.");
            return;
        }

        // Handled by whichever installed app answers this crop action; its result comes back under
        // REQUEST_CODE_CLIP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 调用系统裁剪依赖读取URI的权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);//x方向上的比例
        intent.putExtra("aspectY", 1);//y方向上的比例
        // The crop is a 1:1 square scaled to 150 by 150 pixels. With return-data false, the image
        // is written to EXTRA_OUTPUT instead of being returned in the intent.
        intent.putExtra("outputX", 150);//返回数据的时候的X大小
        intent.putExtra("outputY", 150);//返回数据的时候的Y大小
        intent.putExtra("return-data", false);//是否将数据保留在Bitmap中返回

        // Calling getPath here sets mFile before the crop starts, which the crop result branch
        // depends on.
        String path = getPath();
        File file = new File(path);
        // Creates the missing parent directories, so the crop app can write the output file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CODE_CLIP);

    }

    /**
     * Null until getPath runs; after that it holds the crop output path that uploadPic reads.
     */
    private String mFile;
    /**
     * The path is fixed on first use and reused, so each crop overwrites the same file.
     * onActivityResult reads it through this as well, so it is set again after the screen was
     * recreated while the crop app was in front.
     */
    public String getPath(){
        if (mFile == null){
            mFile=Environment.getExternalStorageDirectory()+"/outtemp.png";

        }
        return mFile;
    }
    @OnClick({R.id.img_avator, R.id.img_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_avator:                   //头像
                // Taps do nothing when the user already has an avatar; the view is also disabled
                // in initView.
                if (TextUtils.isEmpty(avator)) {
                    //  如果，用户没有头像
                    // 检查权限
                    if (EasyPermissions.hasPermissions(this, permissions)) {
                        // 如果 权限已经授予 弹出底部选择框
                        showPicDialog();
                    } else {
                        // 如果权限没有被授予 申请权限
                        EasyPermissions.requestPermissions(this, "更换头像必要权限", REQUEST_CODE_PERMISSION, permissions);
                    }

                }
                break;
            case R.id.img_go:                       //去修改用户信息
                updateInfo();                        //修改用户信息
                break;
        }
    }

    private void updateInfo() {
        String nick=edtNick.getText().toString();       //昵称
        if (TextUtils.isEmpty(nick)){
            ToastUtils.showToast("昵称不能为空");
            return;
        }

        // Either an uploaded URL or the old avatar is enough to go on.
        if (TextUtils.isEmpty(avator)&&TextUtils.isEmpty(url)){
            ToastUtils.showToast("请先上传头像");
            return;
        }

        // userId is read from SharedPreferences with "" as the default, so a missing value only
        // logs and returns.
        String userId = (String) SpUtils.getParam(this, "userId", "");
        if (TextUtils.isEmpty(userId)) {
            Logger.e("登陆状态异常");
            return;
        }

        // A new upload takes priority; otherwise the old avatar URL is sent back.
        if (!TextUtils.isEmpty(url)) {                                                //如果，用户修改头像了。
            mPresenter.updateUserInfo(url, userId, nick);
        } else {                                                                      //如果，用的还是原来的旧头像
            mPresenter.updateUserInfo(avator,userId,nick);

        }

    }


    @Override
    public void updateFinish(UpdateInfoRespBean bean) {
        if (bean == null) {
            return;
        }

        // Only a code equal to Constants.SUCCESS counts as success; any other code shows the
        // failure message and keeps the screen open.
        if (bean.getCode() == Constants.SUCCESS) {
            ToastUtils.showToast("更新信息成功");
            ActivityHelper.getInstance().finishAll();                    //关闭所有界面
            // Posts a bus event that carries this class's simple name and the success text, after
            // the tracked screens are told to finish.
            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(8, 2, getClass().getSimpleName(), "更新信息成功"));
        } else {
            ToastUtils.showToast("更新信息失败");
        }

    }

    @Override
    public void uploadPicFinish(String url) {
        // A null URL means the upload failed; any earlier url is kept.
        if (url == null) {
            ToastUtils.showToast("头像上传失败");
            return;
        }
        ToastUtils.showToast("头像上传成功");
        this.url = url;
        String nick=edtNick.getText().toString();
        if (!TextUtils.isEmpty(nick)){
            imgGo.setImageResource(R.mipmap.update_info_go_white);
            imgGo.setBackgroundResource(R.drawable.update_info_go_back_check);
        }


    }

    @Override
    public void showPicDialog() {
        PicSettingDialog picSettingDialog = new PicSettingDialog();
        if (picSettingDialog.isVisible()) {
            picSettingDialog.dismiss();
            return;
        }
        // The dialog's photo or camera choice comes back through the receiver set up in initBus.
        picSettingDialog.show(getSupportFragmentManager(), "avator");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // The dialog opens only when every permission in the array is in the granted list; a
            // partial grant does nothing here.
            if (perms.containsAll(Arrays.asList(permissions))) {
                showPicDialog();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // When some permission is permanently denied, the app settings dialog is shown; any other
        // denial is left as it is.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so finishAll no longer covers this destroyed screen.
        ActivityHelper.getInstance().removeActivity(this);
    }
}

/*
 * Handles profile edits for an activity-hosted view: uploading a picture and saving the head
 * picture, id and nickname. The upload chains a server request for temporary credentials into an
 * OSSUploadUtil upload. It reports the resulting url, or null on any failure, through
 * uploadPicFinish. updateUserInfo is a separate call with no loading state of its own.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.entity.resp.PicTokenRespBean;
import com.lanrovo.app.html.entity.resp.UpdateInfoRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IUpdateInfoView;
import com.lanrovo.app.html.util.OSSUploadUtil;

import java.io.File;

public class UpdateInfoPresenter extends BasePresenter<IUpdateInfoView> {

    /**
     * Created once from the activity and shared by the token request and the profile update.
     */
    private UserMoudle userMoudle;

    public UpdateInfoPresenter(Activity mContext, IUpdateInfoView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    /**
     * Two steps: fetch temporary upload credentials from the server, then upload the file with
     * them. The loading state started here is cleared by the upload callbacks, or by a failed
     * token request, which the view hears of as a null url.
     */
    public void uploadPic(final File picFile) {
        onLoading();
        userMoudle.getPicUploadToken(new BaseNetObserverImp<PicTokenRespBean>() {
            @Override
            public void onNetSuccess(PicTokenRespBean data) {
                // The loading state stays on here because the upload has not run yet; the upload
                // listener clears it.
                upload(data, picFile);
            }

            @Override
            public void onUnKnowStatusCode(PicTokenRespBean data) {
                // This path and onNetError below end the same way: loading off and a null url to
                // the view.
                onLoadinged();
                mView.uploadPicFinish(null);
            }

            @Override
            public void onNetError(Throwable e) {
                onLoadinged();
                mView.uploadPicFinish(null);
            }
        });
    }

    public void updateUserInfo(String userHeadpic, String userId, String userNick) {
        // No onLoading is called here, and only onNetSuccess is overridden, so the view is called
        // only on success and every other outcome is left to BaseNetObserverImp.
        userMoudle.updateUserInfo(userHeadpic, userId, userNick, new BaseNetObserverImp<UpdateInfoRespBean>() {
            @Override
            public void onNetSuccess(UpdateInfoRespBean data) {
                mView.updateFinish(data);
            }
        });
    }

    private void upload(PicTokenRespBean data, File picFile) {
        // All three credentials come from the token response body and are passed to the uploader,
        // in this order, together with the file.
        String accessKeyId = data.getBody().getAccessKeyId();
        String accessKeySecret = data.getBody().getAccessKeySecret();
        String securityToken = data.getBody().getSecurityToken();
        OSSUploadUtil.getInstance().upLoadPic(accessKeyId, accessKeySecret, securityToken, picFile, new OSSUploadUtil.OssUploadListener() {
            @Override
            public void uploadSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                // Loading is cleared before the view gets the url, in both the success and the
                // failure branch.
                onLoadinged();
                mView.uploadPicFinish(url);
            }

            @Override
            public void uploadFiled(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

                onLoadinged();
                // Usually only one of the two exceptions is set
                if (clientException != null) {
                    Logger.e(clientException.getMessage());
                }
                if (serviceException != null) {
                    Logger.e(serviceException.getMessage());
                }
                // Both exceptions are only logged; the view sees a failed upload only as a null
                // url, the same signal as a failed token request.
                mView.uploadPicFinish(null);
            }
        });
    }


}

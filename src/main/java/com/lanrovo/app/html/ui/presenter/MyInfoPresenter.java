/*
 * Presenter for an activity that shows and edits the user's profile. getMyInfo loads the profile
 * and caches the phone and user type in SpUtils, and updateAvator sends a new head picture value
 * for the stored user id. A picture upload takes two steps: uploadPic first fetches temporary
 * credentials through UserMoudle, then upload passes them and the file to OSSUploadUtil. The view
 * receives either the uploaded URL or null through uploadPicFinish. Loading stays on across the
 * whole chain, so every failure path has to call onLoadinged.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.entity.resp.MyInfoRespBean;
import com.lanrovo.app.html.entity.resp.PicTokenRespBean;
import com.lanrovo.app.html.entity.resp.UpdateInfoRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IMyInfoView;
import com.lanrovo.app.html.util.OSSUploadUtil;
import com.lanrovo.app.html.util.SpUtils;

import java.io.File;

public class MyInfoPresenter extends BasePresenter<IMyInfoView> {

	/**
	 * The activity is cast to LifecycleProvider in the constructor; an activity that does not
	 * implement it fails there.
	 */
	UserMoudle userMoudle;


	public MyInfoPresenter(Activity mContext, IMyInfoView mView) {
		super(mContext, mView);
		userMoudle = new UserMoudle((LifecycleProvider) mContext);
	}

	public void getMyInfo() {
		String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
		if (TextUtils.isEmpty(wbUserId)) {
			Logger.e("用户信息异常");
			return;
		}

		onLoading();
		userMoudle.getMyInfo(wbUserId, new BaseNetObserverImp<MyInfoRespBean>() {
			@Override
			public void onNetSuccess(MyInfoRespBean data) {
				// Unlike the fragment profile presenter, this version does not cache the nickname.
				mView.flushData(data);

				if (data.getBody() == null) {
					return;
				}

				String phone = data.getBody().getPhone();
				int userType = data.getBody().getUserType();
				SpUtils.setParam(App.getContext(), "userType", userType);
				SpUtils.setParam(App.getContext(), "userPhone", TextUtils.isEmpty(phone) ? "" : phone);

			}

			@Override
			public void onComplete() {
				super.onComplete();
				onLoadinged();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				onLoadinged();
			}
		});
	}

	/**
	 * Only the head picture value is sent, with null as the third argument. No loading state is
	 * shown, and only the success callback forwards to the view.
	 */
	public void updateAvator(String userHeadpic) {
		String userId = (String) SpUtils.getParam(App.getContext(), "userId", "");
		if (TextUtils.isEmpty(userId)) {
			Logger.e("用户信息异常");
			return;
		}

		userMoudle.updateUserInfo(userHeadpic, userId, null, new BaseNetObserverImp<UpdateInfoRespBean>() {
			@Override
			public void onNetSuccess(UpdateInfoRespBean data) {
				mView.updateAvatorFinish(data);
			}
		});
	}

	/**
	 * Loading starts before the token request and is cleared in the upload callbacks in upload(),
	 * or here when the token request fails; a failure reaches the view as a null URL.
	 */
	public void uploadPic(File picFile) {
		onLoading();
		userMoudle.getPicUploadToken(new BaseNetObserverImp<PicTokenRespBean>() {
			@Override
			public void onNetSuccess(PicTokenRespBean data) {
				// onComplete is not overridden for the token request, so loading stays on here
				// until one of the upload listener callbacks clears it.
				upload(data, picFile);
			}

			@Override
			public void onUnKnowStatusCode(PicTokenRespBean data) {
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

	/**
	 * Reads the three temporary credential values from the token response body and hands them,
	 * with the file, to OSSUploadUtil.
	 */
	private void upload(PicTokenRespBean data, File picFile) {
		String accessKeyId = data.getBody().getAccessKeyId();
		String accessKeySecret = data.getBody().getAccessKeySecret();
		String securityToken = data.getBody().getSecurityToken();


		OSSUploadUtil.getInstance().upLoadPic(accessKeyId,
				accessKeySecret,
				securityToken,
				picFile,
				new OSSUploadUtil.OssUploadListener() {
					@Override
					public void uploadSuccess(PutObjectRequest request, PutObjectResult result, String url) {
						// The URL comes from OSSUploadUtil and is passed to the view as the
						// uploaded picture's address.
						onLoadinged();
						mView.uploadPicFinish(url);
					}

					@Override
					public void uploadFiled(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
						onLoadinged();
						// either exception may be absent depending on the failure kind
						if (clientException != null) {
							Logger.e(clientException.getMessage());
						}
						if (serviceException != null) {
							Logger.e(serviceException.getMessage());
						}
						mView.uploadPicFinish(null);
					}
				});
	}
}

/*
 * Presenter for a fragment-hosted profile screen. Each public method except getOptionsKnown reads
 * a stored value from SpUtils, logs and stops when it is empty, then asks UserMoudle for one piece
 * of data and passes the response to the IMineViewV2 view. getMyInfo also writes the phone, user
 * type and nickname back into SpUtils. getOptionsInfo reads that stored phone, so it sends nothing
 * until a phone has been cached by a successful profile load. Only getMyInfo shows a loading
 * state; the other calls update the view without one.
 */
package com.lanrovo.app.html.ui.presenter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.entity.resp.GetOptionsInfoRespBean;
import com.lanrovo.app.html.entity.resp.GetUserBankRespBean;
import com.lanrovo.app.html.entity.resp.MyInfoRespBean;
import com.lanrovo.app.html.entity.resp.MyPointCountRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IMineViewV2;
import com.lanrovo.app.html.util.SpUtils;

import io.reactivex.observers.DisposableObserver;

public class MinePresenterV2 extends BasePresenter<IMineViewV2> {

	/**
	 * Built in the constructor from the fragment cast to LifecycleProvider, so the fragment must
	 * implement that interface or the cast throws ClassCastException.
	 */
	UserMoudle userMoudle;


	public MinePresenterV2(Fragment mFragment, IMineViewV2 mView) {
		super(mFragment, mView);
		userMoudle = new UserMoudle((LifecycleProvider) mFragment);
	}

	/**
	 * Loading is cleared in both onComplete and onError, so it ends whichever way the stream
	 * terminates.
	 */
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
				// The view is refreshed before the null-body check, so it also receives responses
				// that have no body and must cope with that itself.
				mView.flushData(data);

				if (data.getBody() == null) {
					return;
				}

				String phone = data.getBody().getPhone();
				int userType = data.getBody().getUserType();
				SpUtils.setParam(App.getContext(), "userType", userType);
				// A null or empty phone is stored as "", which later makes getOptionsInfo return
				// early.
				SpUtils.setParam(App.getContext(), "userPhone", TextUtils.isEmpty(phone) ? "" : phone);
				SpUtils.setParam(App.getContext(), "userNick", data.getBody().getNickName());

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
	 * Only responses whose code equals Constants.SUCCESS reach the view; other codes and stream
	 * errors end here without any view update or loading change.
	 */
	public void getUserBank(int withdrawType) {
		String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
		if (TextUtils.isEmpty(wbUserId)) {
			Logger.e("用户信息异常");
			return;
		}

		userMoudle.getUserBank(wbUserId, withdrawType, new DisposableObserver<GetUserBankRespBean>() {
			@Override
			public void onNext(GetUserBankRespBean getUserBankRespBean) {
				// The whole response is serialized with Gson only to log it.
				Logger.json(new Gson().toJson(getUserBankRespBean));
				if (getUserBankRespBean.getCode() == Constants.SUCCESS) {
					mView.flushBankBalance(getUserBankRespBean);
				}
			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {

			}
		});
	}

	public void getPointCount() {
		String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
		if (TextUtils.isEmpty(wbUserId)) {
			Logger.e("用户信息异常");
			return;
		}

		userMoudle.getPointCount(wbUserId, new DisposableObserver<MyPointCountRespBean>() {
			@Override
			public void onNext(MyPointCountRespBean myPointCountRespBean) {
				Logger.json(new Gson().toJson(myPointCountRespBean));
				if (myPointCountRespBean.getCode() == Constants.SUCCESS) {
					mView.flushPointCount(myPointCountRespBean);
				}
			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * This request is keyed on the cached phone rather than the user id, so an empty phone stops
	 * it before anything is sent.
	 */
	public void getOptionsInfo() {
		String phone = (String) SpUtils.getParam(App.getContext(), "userPhone", "");
		if (TextUtils.isEmpty(phone)) {
			Logger.e("用户信息异常：手机号为空");
			return;
		}
		userMoudle.getOptionsInfo(phone, new BaseNetObserverImp<GetOptionsInfoRespBean>() {
			@Override
			public void onNetSuccess(GetOptionsInfoRespBean data) {
				mView.flushOptionInfo(data);
			}
		});
	}

	/**
	 * ids is forwarded without a user check, and the raw string response is only logged, never
	 * passed to the view.
	 */
	public void getOptionsKnown(String ids) {
		userMoudle.getOptionsKnown(ids, new DisposableObserver<String>() {
			@Override
			public void onNext(String s) {
				Logger.d(s);
				Logger.json(s);
			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {

			}
		});
	}
}

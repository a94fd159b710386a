/*
 * Runs two checks for the main screen. getVersionInfo fetches raw JSON through IndexMoudle, logs
 * it, and parses it with Gson into GetVersionRespBean for the view. checkUserTypeIsChange asks
 * UserMoudle about the stored user. When the answer passes every guard, it records userType 2 in
 * preferences and notifies the view.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.entity.resp.CheckUserTypeIsChangeRespBean;
import com.lanrovo.app.html.entity.resp.GetVersionRespBean;
import com.lanrovo.app.html.moudle.IndexMoudle;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IMainView;
import com.lanrovo.app.html.util.SpUtils;

import io.reactivex.observers.DisposableObserver;

public class MainPresenter extends BasePresenter<IMainView> {
    IndexMoudle indexMoudle;
    UserMoudle userMoudle;

    public MainPresenter(Activity mContext, IMainView mView) {
        super(mContext, mView);
        indexMoudle = new IndexMoudle((LifecycleProvider) mContext);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getVersionInfo() {
        // The answer arrives as a plain String, so it is parsed here with Gson before reaching the
        // view.
        indexMoudle.getVersionInfo("1", new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                Logger.json(s);
                GetVersionRespBean getVersionRespBean = new Gson().fromJson(s, GetVersionRespBean.class);
                mView.getVersionFinish(getVersionRespBean);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void checkUserTypeIsChange() {
        String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        // Without a stored userId there is nothing to check, so no request is sent.
        if (TextUtils.isEmpty(wbUserId)) return;
        userMoudle.checkUserTypeIsChange(wbUserId, new BaseNetObserverImp<CheckUserTypeIsChangeRespBean>() {
            @Override
            public void onNetSuccess(CheckUserTypeIsChangeRespBean data) {
                if (data == null) return;
                if (Constants.SUCCESS != data.getCode())return;
                // Only a successful code with body equal to 1 goes on; for example, body 0 stops
                // here.
                if (data.getBody()!= 1)return;
                // userType defaults to -1 when unset. If it is already 2, nothing is written and
                // the view is not called, which keeps repeated checks from notifying again.
                Integer userType = (Integer)SpUtils.getParam(App.getContext(), "userType",-1);
                if (2==userType)return;
                SpUtils.setParam(App.getContext(), "userType", 2);
                mView.checkUserTypeIsChangeFinish(data);
            }
        });
    }
}

/*
 * Requests one page of the user's activity cards and routes it to the view by page number. Page 1
 * replaces the list through flushData, and later pages are appended through addData. The caller
 * supplies the request bean with its page already set. The presenter fills in the stored user id
 * and Constants.LIST_OFFSET, then wraps the call in the loading state.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.entity.req.GetActivityCardListReqBean;
import com.lanrovo.app.html.entity.resp.GetActivityCardListRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IActivityCardListView;
import com.lanrovo.app.html.util.SpUtils;

public class ActivityCardListPresenter extends BasePresenter<IActivityCardListView> {

    UserMoudle userMoudle;

    public ActivityCardListPresenter(Activity mContext, IActivityCardListView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getActivityCardList(GetActivityCardListReqBean getActivityCardListReqBean) {
        String wbUserId = (String) SpUtils.getParam(App.getContext(),"userId","");
        if (TextUtils.isEmpty(wbUserId)) {
            Logger.e("用户信息异常");
            return;
        }
        // These setters change the caller's bean itself, overwriting any user id or offset it
        // already held.
        getActivityCardListReqBean.setWbUserId(wbUserId);
        getActivityCardListReqBean.setOffset(Constants.LIST_OFFSET);
        onLoading();
        userMoudle.getActivityCardList(getActivityCardListReqBean, new BaseNetObserverImp<GetActivityCardListRespBean>() {
            @Override
            public void onNetSuccess(GetActivityCardListRespBean data) {
                // getCurrent is read when the response arrives, from the same bean. Example:
                // current 1 goes to flushData, and current 3 goes to addData.
                if (getActivityCardListReqBean.getCurrent() == 1) {
                    mView.flushData(data);
                } else {
                    mView.addData(data);
                }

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

}

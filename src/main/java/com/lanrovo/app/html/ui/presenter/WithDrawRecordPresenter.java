/*
 * Loads withdrawal records one page at a time for the stored user. withDrawRecord builds a request
 * from the userId, the fixed Constants.LIST_OFFSET value and the page number. It then shows a
 * loading state and, on success, either replaces or appends the view's list depending on the page.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.entity.req.WithDrawRecordReqBean;
import com.lanrovo.app.html.entity.resp.WithDrawRecordRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IWithDrawRecordView;
import com.lanrovo.app.html.util.SpUtils;

public class WithDrawRecordPresenter extends BasePresenter<IWithDrawRecordView> {

    UserMoudle userMoudle;

    public WithDrawRecordPresenter(Activity mContext, IWithDrawRecordView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    /**
     * @param current 从 1开始算起
     */
    public void withDrawRecord(final int current) {
        String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        // With no stored userId the method returns before onLoading, so the list is left as it
        // was.
        if (TextUtils.isEmpty(wbUserId)) {
            Logger.e("用户信息异常");
            return;
        }
        onLoading();
        final WithDrawRecordReqBean withDrawRecordReqBean = new WithDrawRecordReqBean(wbUserId,
                Constants.LIST_OFFSET, current);
        userMoudle.withDrawRecord(withDrawRecordReqBean, new BaseNetObserverImp<WithDrawRecordRespBean>() {
            @Override
            public void onNetSuccess(WithDrawRecordRespBean data) {
                // Page 1 replaces the list via flushData; any other value appends via addData. For
                // example, current 3 adds a third page, and values below 1 also take the addData
                // branch. current is final so the observer can read it when the response arrives.
                if (current == 1) {
                    mView.flushData(data);
                } else {
                    mView.addData(data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Loading ends from both onComplete and onError.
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

/*
 * Loads pages of goods for an area code through IndexMoudle and hands each page to the home view.
 * Page 1 replaces the shown list and later pages are appended. The loading indicator opens before
 * each request and closes when the stream completes or fails. RxJava delivers only one of those
 * two calls, so it closes once per request.
 */
package com.lanrovo.app.html.ui.presenter;

import android.support.v4.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.entity.resp.GoodsListRespBean;
import com.lanrovo.app.html.entity.resp.IsCommonUserRespBean;
import com.lanrovo.app.html.moudle.IndexMoudle;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IHomeView;

public class HomePresenter extends BasePresenter<IHomeView> {
    private IndexMoudle indexMoudle;
    private UserMoudle userMoudle;

    public HomePresenter(Fragment mFragment, IHomeView mView) {
        super(mFragment, mView);
        // The fragment must implement LifecycleProvider; otherwise this cast throws
        // ClassCastException when the presenter is built.
        indexMoudle = new IndexMoudle((LifecycleProvider) mFragment);
        userMoudle = new UserMoudle((LifecycleProvider) mFragment);
    }

    public void getGoodsList(String areaCode, int current, int offset) {
        onLoading();
        indexMoudle.getGoodsList(areaCode, current, offset, new BaseNetObserverImp<GoodsListRespBean>(){
            @Override
            public void onNetSuccess(GoodsListRespBean data) {
                // For example, current 1 calls flushData to replace the list, while current 3
                // calls addData to append to it.
                if (current==1) {
                    mView.flushData(data);
                }else {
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

    public void isCommonUser(String phone) {
        userMoudle.isCommonUser(phone, new BaseNetObserverImp<IsCommonUserRespBean>() {
            @Override
            public void onNetSuccess(IsCommonUserRespBean data) {
            }
        });
    }
}

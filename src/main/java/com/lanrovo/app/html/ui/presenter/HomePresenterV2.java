/*
 * Same paging flow as HomePresenter, but aimed at IHomeViewV2. Goods for an area code come from
 * IndexMoudle, page 1 replaces the list, and any other page is appended, with the loading
 * indicator shown around the request.
 */
package com.lanrovo.app.html.ui.presenter;

import android.support.v4.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.entity.resp.GoodsListRespBean;
import com.lanrovo.app.html.moudle.IndexMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IHomeViewV2;

public class HomePresenterV2 extends BasePresenter<IHomeViewV2> {
    IndexMoudle indexMoudle;

    public HomePresenterV2(Fragment mFragment, IHomeViewV2 mView) {
        super(mFragment, mView);
        // A fragment that does not implement LifecycleProvider makes this cast throw.
        indexMoudle = new IndexMoudle((LifecycleProvider) mFragment);
    }

    public void getGoodsList(String areaCode, int current, int offset) {
        onLoading();
        indexMoudle.getGoodsList(areaCode, current, offset, new BaseNetObserverImp<GoodsListRespBean>() {
            @Override
            public void onNetSuccess(GoodsListRespBean data) {
                if (current == 1) {
                    mView.flushData(data);
                } else {
                    mView.addData(data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Hiding runs after super, so the base observer's own completion handling comes
                // first.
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

/*
 * Adapts an RxJava observer of wrapped responses into status-driven callbacks. onNext logs the
 * response as JSON, then routes on its code: it unwraps the payload only on success, and every
 * other code gets its own hook. Subclasses must implement onNetSuccess, and the other hooks
 * default to doing nothing. Transport failures arrive through onError and map to onNetError, and
 * the end of the stream maps to onNetComplete.
 */
package com.lanrovo.app.html.net;

import com.google.gson.Gson;
import com.lanrovo.app.html.commons.Constants;
import com.orhanobut.logger.Logger;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseNetObserver<T> extends DisposableObserver<BaseResponseBean<T>> {

    @Override
    public void onNext(BaseResponseBean<T> netDataBean) {
        Logger.json(new Gson().toJson(netDataBean));
        // A null response stops here without calling any hook.
        if (null == netDataBean) {
            return;
        }
        switch (netDataBean.getCode()) {
            case Constants.SUCCESS:
                // Only the payload is handed on, not the code or the message.
                onNetSuccess(netDataBean.getT());
                break;
            case Constants.SUCCESS_NODATA:
                Logger.e("Success NoData：" + netDataBean.getCode()
                        + "---" + netDataBean.getMsg());
                onNoData();
                break;
            case Constants.TOKEN_EXPIRED:
                Logger.e("Token过期:" + netDataBean.getCode()
                        + "---" + netDataBean.getMsg());
                onTokenExpired();
                break;
            default:
                Logger.e("未知的状态码：" + netDataBean.getCode()
                        + "---" + netDataBean.getMsg());
                onUnKnowStatusCode();
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e.getMessage());
        onNetError();
    }

    @Override
    public void onComplete() {
        Logger.d("Request is End");
        onNetComplete();
    }

    public abstract void onNetSuccess(T t);

    public void onNetError() {
    }

    public void onNoData() {
    }

    public void onNetComplete() {
    }

    public void onTokenExpired() {
    }

    public void onUnKnowStatusCode() {
    }

}

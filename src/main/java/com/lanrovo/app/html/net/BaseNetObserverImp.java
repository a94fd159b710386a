/*
 * A variant of the status-routing observer that passes the whole response to its hooks instead of
 * the unwrapped payload. Only the success code reaches onNetSuccess. Every other code shows the
 * server message as a toast and goes to onUnKnowStatusCode, so nothing in this class calls
 * onNoData or onTokenExpired.
 */
package com.lanrovo.app.html.net;

import android.view.Gravity;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lanrovo.app.html.commons.Constants;
import com.orhanobut.logger.Logger;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseNetObserverImp<T extends BaseResponseBean> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        if (null == t) {
            Logger.e("数据返回异常：null");
            return;
        }
        Logger.d(t.getClass().getSimpleName());
        Logger.json(new Gson().toJson(t));

        switch (t.getCode()) {
            case Constants.SUCCESS:
                onNetSuccess(t);
                break;
            default:
                // Places the toast at the bottom, offset 200 upward, before the server's message
                // is shown.
                ToastUtils.setGravity(Gravity.BOTTOM, 0, 200);
                ToastUtils.show(t.getMsg());
                Logger.e("未知的状态码：" + t.getCode() + "---" + t.getMsg());
                onUnKnowStatusCode(t);
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e.getMessage());
        // Every stream error shows the same generic network toast, whatever the cause.
        ToastUtils.show("未知错误，请检查网络");
        onNetError(e);
    }

    @Override
    public void onComplete() {
        Logger.d("Request is End");
        onNetComplete();
    }

    public abstract void onNetSuccess(T t);

    public void onNetError(Throwable e) {
    }

    public void onNoData(T t) {
    }

    public void onNetComplete() {
    }

    public void onTokenExpired(T t) {
    }

    public void onUnKnowStatusCode(T t) {
    }

}

/*
 * Handler for retryWhen. It turns each upstream error into either a delayed signal, which
 * resubscribes, or the same error, which ends the stream. This gives a bounded, spaced-out retry
 * on request failure.
 */
package com.lanrovo.app.html.net.function;

import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 请求失败重连：最多重试 MAX_RETRY 次，每次间隔 RETRY_DELAY_MS 毫秒，超过次数后把错误交给观察者
 */
public class RetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

    private static final int MAX_RETRY = 3;
    private static final long RETRY_DELAY_MS = 300;

    /**
     * Shared by every error this instance sees and never reset. One instance therefore allows
     * three retries in total, even across separate subscriptions.
     */
    private int retryCount = 0;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                // Pre-increment means the 1st, 2nd and 3rd errors each wait 300 ms and
                // resubscribe. The 4th makes retryCount 4, which exceeds 3 and falls through to
                // the error.
                if (++retryCount <= MAX_RETRY) {
                    Logger.e("请求失败，第" + retryCount + "次重连：" + throwable.getMessage());
                    return Observable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}

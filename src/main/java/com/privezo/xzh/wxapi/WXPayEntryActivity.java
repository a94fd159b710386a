package com.privezo.xzh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;

/**
 * Payment callback screen opened by WeChat. It shows nothing and forwards the result through
 * QmsBus.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Static, so runnables posted here still run after this activity instance has finished.
     */
    private static Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getIwxapi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Reads getIntent(), so it depends on the setIntent call above. Swapping the two lines
        // would handle the previous intent.
        App.getIwxapi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses finish the activity. Other response types leave it open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Logger.d("支付回调");
            // 0, -2 and -4 are the SDK's ERR_OK, ERR_USER_CANCEL and ERR_AUTH_DENIED. The second
            // QmsEvent argument encodes the outcome: 1 success, 2 cancel, 3 denied, 4 any other
            // code.
            switch (resp.errCode) {
                case 0:
                    Logger.d("支付成功");
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(5, 1, getClass().getSimpleName(), this));
                        }
                    };
                    // Delivered about 500 ms later, after finish() below has already run.
                    handler.postDelayed(runnable, 500);
                    break;
                case -2:
                    Logger.d("支付取消");
                    Runnable runnable1 = new Runnable() {
                        @Override
                        public void run() {
                            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(5, 2, getClass().getSimpleName(), "微信支付取消"));
                        }
                    };
                    handler.postDelayed(runnable1, 500);
                    break;
                case -4:
                    Logger.e("支付拒绝");
                    Runnable runnable2 = new Runnable() {
                        @Override
                        public void run() {
                            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(5, 3, getClass().getSimpleName(), "微信支付拒绝"));
                        }
                    };
                    handler.postDelayed(runnable2, 500);
                    break;
                default:
                    Runnable runnable3 = new Runnable() {
                        @Override
                        public void run() {
                            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(5, 4, getClass().getSimpleName(), "微信支付返回"));
                        }
                    };
                    handler.postDelayed(runnable3, 500);
                    // Code and text are logged only for outcomes not matched above.
                    Logger.e("支付返回:" + resp.errCode + "--" + resp.errStr);
                    break;
            }
            finish();
        }
    }
}

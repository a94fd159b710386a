/*
 * Receives the WeChat SDK's payment callback, turns its error code into a pay-result event on the
 * app's event bus, and closes. The intent from either onCreate or onNewIntent goes to the app-wide
 * API object, which calls onResp here. Each outcome is posted through a static Handler with a 500
 * ms delay, so the event is sent after finish has already been called. Success, cancel, denial and
 * every other code map to four distinct result codes under one event type.
 */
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
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Static, so it is created once, with the looper of the thread that initialises the class, and
     * shared by every instance; the delayed sends are queued on it rather than tied to one
     * activity.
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
        // setIntent must come first because this call reads the new intent back through getIntent.
        setIntent(intent);
        App.getIwxapi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type skip both the event and finish, so the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Logger.d("支付回调");
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Logger.d("支付成功");
                    Runnable sendSuccessEvent = new Runnable() {
                        @Override
                        public void run() {
                            // Success sends an object as its payload, while the other branches
                            // send a short message string.
                            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(EventType.TYPE_WX_PAY_RESULT, EventType.TYPE_WX_PAY_RESULT_CODE_SUCCESS, getClass().getSimpleName(), this));
                        }
                    };
                    // With the 500 ms delay, subscribers get the result only after this activity
                    // has finished.
                    handler.postDelayed(sendSuccessEvent, 500);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Logger.d("支付取消");
                    Runnable sendCancelEvent = new Runnable() {
                        @Override
                        public void run() {
                            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(EventType.TYPE_WX_PAY_RESULT, EventType.TYPE_WX_PAY_RESULT_CODE_CANCEL, getClass().getSimpleName(), "微信支付取消"));
                        }
                    };
                    handler.postDelayed(sendCancelEvent, 500);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Logger.e("支付拒绝");
                    Runnable sendRefuseEvent = new Runnable() {
                        @Override
                        public void run() {
                            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(EventType.TYPE_WX_PAY_RESULT, EventType.TYPE_WX_PAY_RESULT_CODE_REFUSE, getClass().getSimpleName(), "微信支付拒绝"));
                        }
                    };
                    handler.postDelayed(sendRefuseEvent, 500);
                    break;
                // Any code other than the three above is reported as a return result, and the raw
                // code and message are logged for it.
                default:
                    Runnable sendReturnEvent = new Runnable() {
                        @Override
                        public void run() {
                            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(EventType.TYPE_WX_PAY_RESULT, EventType.TYPE_WX_PAY_RESULT_CODE_RETURN, getClass().getSimpleName(), "微信支付返回"));
                        }
                    };
                    handler.postDelayed(sendReturnEvent, 500);
                    Logger.e("支付返回:" + resp.errCode + "--" + resp.errStr);
                    break;
            }
            // Reached for every pay response, while the event itself is still only queued.
            finish();
        }
    }
}

/*
 * Receives the result the WeChat SDK sends back after a share, reports it with a log line and a
 * toast, and then closes itself. Both a fresh launch and a reused instance pass their intent to
 * the app-wide API object from App, which calls back into onResp on this activity.
 */
package com.privezo.xzh.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.util.ToastUtils;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the incoming intent and, when it carries an SDK response, calls
        // onResp with this activity as the handler.
        App.getIwxapi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the response now being handled.
        setIntent(intent);
        App.getIwxapi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only send-message responses get feedback; any other response type goes straight to
        // finish with no toast.
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        Logger.d("分享成功");
                        ToastUtils.showToast("分享完成");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        Logger.d("用户取消分享");
                        ToastUtils.showToast("分享完成");
                        break;
                    case BaseResp.ErrCode.ERR_SENT_FAILED:
                        Logger.d("发送分享消息失败");
                        ToastUtils.showToast("分享失败");
                        break;
                    // Unsupported and unrecognised codes are only logged, with no toast shown.
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        Logger.e("不支持的消息类型");
                        break;
                    default:
                        Logger.e("default");
                        break;
                }
                break;

        }
        // Runs for every response type, so the activity does not stay on screen after a callback.
        finish();
    }

}

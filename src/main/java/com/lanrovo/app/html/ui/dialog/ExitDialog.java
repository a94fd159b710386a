/*
 * Logout confirmation shown as a centered dialog three quarters of the screen wide. The confirm
 * button clears stored login keys through SpUtils and posts a logout QmsEvent on the bus, then
 * dismisses. Cancel, back and touches outside only close the dialog. The bus event is the only
 * link from this dialog to other pages; it holds no reference to them.
 */
package com.lanrovo.app.html.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.util.OsUtils;
import com.lanrovo.app.html.util.SpUtils;

/**
 * 退出登录确认。确定时清除本地登录信息（token、userId、userType、userPhone、userNick），
 * 再发送 QmsEvent 7：设置页随之关闭，首页切回首页 tab。
 */
public class ExitDialog extends DialogFragment {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Background and no-title are applied before the content view is attached, because
        // requestWindowFeature fails once content has been set.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.black_transparent_half);

        final Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        View rootView = inflater.inflate(R.layout.dialog_exit, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Same sizing as the other centered dialogs: for example, a 720 px screen gives 720 * 0.75
        // = 540 px wide.
        params.width = (int) (OsUtils.getScreenWidth() * 0.75);
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // exit runs before dismiss, so the keys are cleared and the event is posted while
                // the fragment is still attached.
                exit();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 先清除登录信息，再通知各页面，收到事件的页面读到的已是未登录状态。
     */
    private void exit() {
        // Each key is removed with its own call through App.getContext() rather than this dialog's
        // context, so clearing does not depend on the dialog's activity.
        SpUtils.clear(App.getContext(), "token");
        SpUtils.clear(App.getContext(), "userId");
        SpUtils.clear(App.getContext(), "userType");
        SpUtils.clear(App.getContext(), "userPhone");
        SpUtils.clear(App.getContext(), "userNick");
        // The event is built with a type, a code, this class's simple name as sender and a text
        // label. It is sent only after all five keys have been cleared.
        QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(
                EventType.TYPE_EXIT, EventType.TYPE_EXIT_CODE_DEFAULT, getClass().getSimpleName(), "退出登录"));
    }
}

/*
 * Asks the user to fill in bank card details in a dialog that is 75% of the screen wide and closes
 * on an outside touch. Cancel only dismisses the dialog. OK starts UpdateUserBankActivityV2 with
 * the string extra fromType set to "mine", then dismisses. The layout views are bound with
 * ButterKnife in onCreateView and unbound in onDestroyView.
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

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.ui.activity.UpdateUserBankActivityV2;
import com.lanrovo.app.html.util.OsUtils;
import com.lanrovo.app.html.util.UIHelper;

/**
 * 提现前未绑定银行卡的提示。去填写打开 UpdateUserBankActivityV2，fromType 为 "mine"，
 * 保存成功后那里会接着打开提现页。
 */
public class WithDrawEnsureDialog extends DialogFragment {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.black_transparent_half);

        final Dialog dialog = getDialog();
        // This must come before the content is set, which DialogFragment does after onCreateView
        // returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        View rootView = inflater.inflate(R.layout.dialog_withdraw_ensure, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window size is applied here, after the dialog has its content; the width is 75% of
        // the screen width in px and the height wraps the content.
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
                Bundle bundle = new Bundle();
                bundle.putString("fromType", "mine");
                // getActivity() is the host Activity, so UIHelper starts the page in the current
                // task without adding FLAG_ACTIVITY_NEW_TASK.
                UIHelper.toActivity(getActivity(), UpdateUserBankActivityV2.class, bundle);
                // Dismissing after starting the page means the prompt is gone when the user comes
                // back.
                dismiss();
                break;
            default:
                break;
        }
    }
}

/*
 * Confirmation dialog built as a DialogFragment. onCreateView inflates and binds the layout,
 * onActivityCreated sizes the window and fills the four texts from the arguments, and the click
 * handler dismisses before calling back on confirm. The listener is kept only in a field set by
 * the caller and is not stored in the arguments bundle.
 */
package com.lanrovo.app.html.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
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
import com.lanrovo.app.html.util.OsUtils;

/**
 * 确认弹窗。参数 "title"、"info" 为标题和提示，"ok"、"cancel" 为两个按钮的文字（缺省时为"确定"、"取消"）。
 * 只有点击确定时才回调 OnEnsureLinster.onEnsure，取消、返回键、点击外部只关闭弹窗。
 */
public class EnsureDialogV2 extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Released in onDestroyView so the bound views are no longer referenced once the view is gone.
     */
    Unbinder unbinder;

    private OnEnsureLinster onEnsureLinster;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window background and the no-title feature are set here, before the view is attached.
        // requestWindowFeature must run before the dialog's content is set, and the support
        // DialogFragment sets that content later, in its own onActivityCreated.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.black_transparent_half);

        final Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        View rootView = inflater.inflate(R.layout.dialog_ensure_v2, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // super runs first so the dialog already holds its content when the window attributes are
        // applied below.
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is three quarters of the screen width, truncated to an int. For example, a 1080 px
        // wide screen gives 1080 * 0.75 = 810 px; height wraps the content.
        params.width = (int) (OsUtils.getScreenWidth() * 0.75);
        window.setAttributes(params);

        Bundle bundle = getArguments();
        // Missing arguments are treated as an empty bundle, so every text falls back to its
        // default.
        if (bundle == null) {
            bundle = new Bundle();
        }
        String title = bundle.getString("title");
        String info = bundle.getString("info");
        String ok = bundle.getString("ok");
        String cancel = bundle.getString("cancel");
        // TextUtils.isEmpty treats null and "" alike, so an empty title string also shows the
        // default title.
        tvTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);
        // The message has no fallback text; a missing message leaves the line blank.
        tvInfo.setText(TextUtils.isEmpty(info) ? "" : info);
        tvOk.setText(TextUtils.isEmpty(ok) ? "确定" : ok);
        tvCancel.setText(TextUtils.isEmpty(cancel) ? "取消" : cancel);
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
                // The dialog is dismissed first, so the callback runs while it is already closing.
                dismiss();
                // 监听可在 show() 之后设置，点击时才读取
                if (onEnsureLinster != null) {
                    onEnsureLinster.onEnsure();
                }
                break;
            default:
                break;
        }
    }

    /**
     * May be called before or after show(). The field is read only when the confirm button is
     * clicked.
     */
    public void setOnEnsureLinster(OnEnsureLinster onEnsureLinster) {
        this.onEnsureLinster = onEnsureLinster;
    }

    /**
     * 确认回调
     */
    public interface OnEnsureLinster {
        void onEnsure();
    }
}

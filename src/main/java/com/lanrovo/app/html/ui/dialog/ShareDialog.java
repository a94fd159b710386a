/*
 * Share chooser whose window is full width and pinned to the bottom, like PicSettingDialog. The
 * choice goes back through the OnShareListener the caller sets, not through the bus. Each share
 * option calls the listener if one is set, then dismisses; cancel only dismisses.
 */
package com.lanrovo.app.html.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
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

/**
 * 分享方式选择（底部弹出）：微信好友或朋友圈，由 OnShareListener 交给打开它的页面去分享。
 */
public class ShareDialog extends DialogFragment {
    @BindView(R.id.tv_share_wx)
    TextView tvShareWx;
    @BindView(R.id.tv_share_timeline)
    TextView tvShareTimeline;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    Unbinder unbinder;

    /**
     * Set through setOnShareListener and read only at click time. While it is null, both share
     * buttons simply close the dialog.
     */
    private OnShareListener onShareListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Background and no-title are applied here because the feature request must come before
        // the content view is attached.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.black_transparent_half);

        final Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        View rootView = inflater.inflate(R.layout.dialog_share, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width and gravity BOTTOM place the window along the bottom edge; height wraps the
        // three options.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_share_wx, R.id.tv_share_timeline, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share_wx:
                // Here the listener is called before dismiss, the reverse of EnsureDialogV2, so
                // the callback runs while the dialog is still showing.
                if (onShareListener != null) {
                    onShareListener.onShareToWx();
                }
                dismiss();
                break;
            case R.id.tv_share_timeline:
                if (onShareListener != null) {
                    onShareListener.onShareToWxTimeline();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Can be set before or after show(); the value is checked only when a share option is clicked.
     */
    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    /**
     * 分享回调
     */
    public interface OnShareListener {
        /**
         * 分享给微信好友
         */
        void onShareToWx();

        /**
         * 分享到朋友圈
         */
        void onShareToWxTimeline();
    }
}

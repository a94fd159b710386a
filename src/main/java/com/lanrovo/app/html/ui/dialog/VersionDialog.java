/*
 * Update prompt. The caller passes the version response through setGetVersionRespBean and a
 * listener through setOnClickListener. onActivityCreated shows the upgrade version prefixed with
 * "V", and confirm dismisses before calling onClickOk. Touches outside do not close this dialog,
 * unlike the other centered dialogs here; the cancel button closes it.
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
import com.lanrovo.app.html.entity.resp.GetVersionRespBean;
import com.lanrovo.app.html.util.OsUtils;

/**
 * 新版本提示。显示服务端的版本号，点击立即更新回调 OnClickListener.onClickOk（由 UpdateUtils 下载安装），
 * 以后再说只关闭弹窗。
 */
public class VersionDialog extends DialogFragment {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    Unbinder unbinder;

    /**
     * Stored by setGetVersionRespBean and read only once, in onActivityCreated.
     */
    private GetVersionRespBean getVersionRespBean;
    private OnClickListener onClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.black_transparent_half);

        final Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With this false, only the two buttons or the back key close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        View rootView = inflater.inflate(R.layout.dialog_version, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Three quarters of the screen width; for example, a 1080 px screen gives 810 px.
        params.width = (int) (OsUtils.getScreenWidth() * 0.75);
        window.setAttributes(params);

        // 版本信息在 show() 之前由 setGetVersionRespBean 传入
        if (getVersionRespBean != null && getVersionRespBean.getBody() != null) {
            // For example, an upgrade version "2.1.0" is shown as "V2.1.0". A null bean or body
            // leaves the layout's own text.
            tvVersion.setText("V" + getVersionRespBean.getBody().getUpgradeVersion());
        }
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
                // The dialog closes first, then onClickOk runs. A null listener makes the update
                // button behave like cancel.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClickOk();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Must be set before onActivityCreated runs. The text is filled only there, so a later call
     * does not change what is shown.
     */
    public void setGetVersionRespBean(GetVersionRespBean getVersionRespBean) {
        this.getVersionRespBean = getVersionRespBean;
    }

    /**
     * Read only when the update button is clicked, so it may be set after show().
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 立即更新回调
     */
    public interface OnClickListener {
        void onClickOk();
    }
}

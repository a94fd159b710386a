/*
 * Shows the download progress of an update package in a dialog that is 75% of the screen wide and
 * does not close on an outside touch. setProgress can be called from any thread at any time. It
 * stores the ratio and the byte total in fields, then runs showProgress on the main thread, either
 * directly or through the main-looper Handler. showProgress draws only while the ButterKnife-bound
 * views exist. onActivityCreated calls it once the views are bound, so a value stored before the
 * view was created is shown then.
 */
package com.lanrovo.app.html.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.OsUtils;

/**
 * 更新包下载进度。UpdateUtils 在下载回调里调用 setProgress，progress 为 0~1 的比例。
 * 进度可能早于界面创建到达（show() 是异步提交的），先记下，界面创建后再显示。
 */
public class VersionProgressDialog extends DialogFragment {
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    Unbinder unbinder;

    private float progress;
    private long total;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.black_transparent_half);

        final Dialog dialog = getDialog();
        // requestWindowFeature must run before the dialog's content is set; DialogFragment
        // installs the returned view only after onCreateView returns, so the call here comes in
        // time.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        View rootView = inflater.inflate(R.layout.dialog_version_progress, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is 75% of the screen width in px, e.g. a 1080 px screen gives 810; the height
        // follows the content.
        params.width = (int) (OsUtils.getScreenWidth() * 0.75);
        window.setAttributes(params);
        showProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * @param progress 已下载比例 0~1
     * @param total    文件总大小（字节）
     */
    public void setProgress(float progress, long total) {
        this.progress = progress;
        this.total = total;
        // Views may only be touched on the main thread; the fields are written first so a posted
        // Runnable reads the latest values when it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showProgress();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showProgress();
                }
            });
        }
    }

    private void showProgress() {
        // 界面未创建或已销毁时只记录进度
        if (pbProgress == null || tvProgress == null) {
            return;
        }
        // Example: progress 0.5 gives 50.0, which is formatted with pattern "0" to "50" and parsed
        // back to the int 50 for the bar.
        int percent = Integer.parseInt(DecimalFormatUtil.getInstance().format("0", progress * 100.0));
        pbProgress.setProgress(percent);
        // Bytes become MB by dividing by 1024 twice, so 5,242,880 bytes gives 5.0, shown with two
        // decimals.
        tvProgress.setText(percent + "%（" + DecimalFormatUtil.getInstance().format("0.00", total / 1024.0 / 1024.0) + "M）");
    }
}

/*
 * Centered notice that shows a number taken from the "count" argument and closes on its only
 * button. Nothing is passed back to the page that opened it.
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
import com.lanrovo.app.html.util.OsUtils;

/**
 * 新获得期权提示。参数 "count" 为本次获得的期权数。
 */
public class OptionsDialog extends DialogFragment {
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested here, before the dialog receives its content view
        // in onActivityCreated.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.black_transparent_half);

        final Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        View rootView = inflater.inflate(R.layout.dialog_options, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Three quarters of the screen width; for example, a 720 px wide screen gives 540 px.
        params.width = (int) (OsUtils.getScreenWidth() * 0.75);
        window.setAttributes(params);

        // 缺少参数时为 0
        int count = getArguments() == null ? 0 : getArguments().getInt("count");
        // Appending "" turns the int into text. Passing the int straight to setText would make
        // Android treat it as a string resource id.
        tvCount.setText(count + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The only action is to close the dialog; the button sends no event or callback.
     */
    @OnClick(R.id.tv_ok)
    public void onClick() {
        dismiss();
    }
}

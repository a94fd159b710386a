/*
 * Shows a centered payment-method picker with wx, ali and cancel icons, and reports the choice
 * through QmsBus rather than through a callback. onCreateView styles the dialog, inflates the
 * layout and binds it. onActivityCreated then sizes the window, and onViewClicked posts a
 * TYPE_SELECT_PAY_METHOD event whose code separates the wx choice from the ali one before
 * dismissing. Cancel dismisses without any event, so a listener only hears from this dialog when a
 * method was picked.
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.util.OsUtils;

public class PayMethodSelectDialog extends DialogFragment {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_ali)
    ImageView ivAli;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is non-null here because DialogFragment builds the dialog before it asks for
        // the view. The title feature must be requested before the dialog's content is set, which
        // DialogFragment does after this method returns.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.black_transparent_half);

        final Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        View rootView = inflater.inflate(R.layout.dialog_pay_method_select, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window is three quarters of the screen width, for example 1080 px gives 810 px after
        // the int cast, and its height follows the content.
        params.width = (int) (OsUtils.getScreenWidth() * 0.75);
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the fragment no longer holds the views once they
        // are torn down.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_wx, R.id.iv_ali, R.id.iv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wx:
                // The event is posted before dismiss so the choice goes out even though the dialog
                // closes right after. Its code field carries the choice, and the class simple name
                // lets receivers see which dialog sent it.
                QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(
                        EventType.TYPE_SELECT_PAY_METHOD, EventType.TYPE_SELECT_PAY_METHOD_CODE_WX, getClass().getSimpleName(), "微信支付"));
                dismiss();
                break;
            case R.id.iv_ali:
                QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(
                        EventType.TYPE_SELECT_PAY_METHOD, EventType.TYPE_SELECT_PAY_METHOD_CODE_ALI, getClass().getSimpleName(), "支付宝支付"));
                dismiss();
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}

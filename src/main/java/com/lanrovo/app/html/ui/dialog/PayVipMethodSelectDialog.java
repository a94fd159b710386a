/*
 * Shows a bottom sheet for choosing among the wx, zfb and other options, and reports the confirmed
 * choice through QmsBus. No arguments are read, so every opening starts with zfb preselected.
 * onActivityCreated sizes the window and styles the three rows to match payType. Tapping a row
 * only updates payType and the styling, and confirming posts one TYPE_SELECT_PAY_METHOD event for
 * the selected option before dismissing, while closing dismisses without an event.
 */
package com.lanrovo.app.html.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;

public class PayVipMethodSelectDialog extends DialogFragment {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_wx_status)
    ImageView ivWxStatus;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.cl_wx)
    ConstraintLayout clWx;
    @BindView(R.id.iv_zfb)
    ImageView ivZfb;
    @BindView(R.id.iv_zfb_status)
    ImageView ivZfbStatus;
    @BindView(R.id.tv_zfb)
    TextView tvZfb;
    @BindView(R.id.cl_zfb)
    ConstraintLayout clZfb;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    Unbinder unbinder;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.iv_other_status)
    ImageView ivOtherStatus;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.cl_other)
    ConstraintLayout clOther;

    /**
     * Internal codes for the selected row; pay() maps each one to its EventType code, and they are
     * never sent as they are.
     */
    public static final int PAY_TYPE_ZFB = 1;
    public static final int PAY_TYPE_WX = 2;
    public static final int PAY_TYPE_OTHER = 3;
    /**
     * Starts at zfb and only the row clicks in onClick change it, so the zfb row is the first
     * selection on every opening.
     */
    private int payType = PAY_TYPE_ZFB;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is already non-null because DialogFragment builds the dialog before asking
        // for the view. The title feature is requested here, before DialogFragment sets the
        // returned view as the dialog's content.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.black_transparent_half);

        final Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        View rootView = inflater.inflate(R.layout.dialog_pay_vip_method_select, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window spans the full width, hugs the bottom edge and wraps its content height,
        // unlike the centered three-quarter-width picker.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // One row is drawn at full opacity with the selected icon, and the other two are dimmed to
        // 0.3 with the normal icon. onClick repeats the same three-way styling, so a change to one
        // place must be matched in the other.
        if (payType == PAY_TYPE_WX) {
            ivWx.setAlpha(1f);
            tvWx.setAlpha(1f);
            ivZfb.setAlpha(0.3f);
            tvZfb.setAlpha(0.3f);
            ivOther.setAlpha(0.3f);
            tvOther.setAlpha(0.3f);
            ivWxStatus.setImageResource(R.mipmap.select_status_select);
            ivZfbStatus.setImageResource(R.mipmap.select_status_normal);
            ivOtherStatus.setImageResource(R.mipmap.select_status_normal);
        } else if (payType == PAY_TYPE_ZFB) {
            ivZfb.setAlpha(1f);
            tvZfb.setAlpha(1f);
            ivWx.setAlpha(0.3f);
            tvWx.setAlpha(0.3f);
            ivOther.setAlpha(0.3f);
            tvOther.setAlpha(0.3f);
            ivZfbStatus.setImageResource(R.mipmap.select_status_select);
            ivWxStatus.setImageResource(R.mipmap.select_status_normal);
            ivOtherStatus.setImageResource(R.mipmap.select_status_normal);
        } else if (payType == PAY_TYPE_OTHER) {
            ivOther.setAlpha(1f);
            tvOther.setAlpha(1f);
            ivZfb.setAlpha(0.3f);
            tvZfb.setAlpha(0.3f);
            ivWx.setAlpha(0.3f);
            tvWx.setAlpha(0.3f);
            ivOtherStatus.setImageResource(R.mipmap.select_status_select);
            ivZfbStatus.setImageResource(R.mipmap.select_status_normal);
            ivWxStatus.setImageResource(R.mipmap.select_status_normal);
        } else {
            Logger.e("支付状态异常");
        }
    }

    /**
     * Only defers to the base class; this dialog runs no background work that would need stopping
     * on dismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the fragment does not hold the views after they are
        // torn down.
        unbinder.unbind();
    }

    @OnClick({R.id.cl_wx, R.id.cl_zfb, R.id.tv_ok, R.id.iv_close, R.id.cl_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_other:
                payType = PAY_TYPE_OTHER;
                ivOther.setAlpha(1f);
                tvOther.setAlpha(1f);
                ivWx.setAlpha(0.3f);
                tvWx.setAlpha(0.3f);
                ivZfb.setAlpha(0.3f);
                tvZfb.setAlpha(0.3f);
                ivOtherStatus.setImageResource(R.mipmap.select_status_select);
                ivWxStatus.setImageResource(R.mipmap.select_status_normal);
                ivZfbStatus.setImageResource(R.mipmap.select_status_normal);
                break;
            case R.id.cl_wx:
                payType = PAY_TYPE_WX;
                ivWx.setAlpha(1f);
                tvWx.setAlpha(1f);
                ivZfb.setAlpha(0.3f);
                tvZfb.setAlpha(0.3f);
                ivOther.setAlpha(0.3f);
                tvOther.setAlpha(0.3f);
                ivWxStatus.setImageResource(R.mipmap.select_status_select);
                ivZfbStatus.setImageResource(R.mipmap.select_status_normal);
                ivOtherStatus.setImageResource(R.mipmap.select_status_normal);
                break;
            case R.id.cl_zfb:
                payType = PAY_TYPE_ZFB;
                ivZfb.setAlpha(1f);
                tvZfb.setAlpha(1f);
                ivWx.setAlpha(0.3f);
                tvWx.setAlpha(0.3f);
                ivOther.setAlpha(0.3f);
                tvOther.setAlpha(0.3f);
                ivZfbStatus.setImageResource(R.mipmap.select_status_select);
                ivWxStatus.setImageResource(R.mipmap.select_status_normal);
                ivOtherStatus.setImageResource(R.mipmap.select_status_normal);
                break;
            case R.id.tv_ok:
                // The event is posted before dismiss, so the confirmed choice is delivered even
                // though the dialog then closes.
                pay();
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Converts payType into the matching EventType code. Receivers should tell the options apart
     * by that code argument, since the sender name is the same for all three.
     */
    private void pay() {
        if (payType == PAY_TYPE_WX) {
            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(
                    EventType.TYPE_SELECT_PAY_METHOD, EventType.TYPE_SELECT_PAY_METHOD_CODE_WX, getClass().getSimpleName(), "微信支付"));
        } else if (payType == PAY_TYPE_ZFB) {
            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(
                    EventType.TYPE_SELECT_PAY_METHOD, EventType.TYPE_SELECT_PAY_METHOD_CODE_ALI, getClass().getSimpleName(), "支付宝支付"));
        } else if (payType == PAY_TYPE_OTHER) {
            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(
                    EventType.TYPE_SELECT_PAY_METHOD, EventType.TYPE_SELECT_PAY_METHOD_CODE_OTHER, getClass().getSimpleName(), "支付宝支付"));
        } else {
            Logger.e("支付状态异常");
        }
    }
}

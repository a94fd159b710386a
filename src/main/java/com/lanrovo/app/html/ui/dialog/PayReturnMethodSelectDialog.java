/*
 * Shows a bottom sheet for paying an amount, with a countdown of the remaining time and a choice
 * between the wx and zfb options. The amount, the starting count in seconds and the preselected
 * option come from the fragment arguments read in onCreateView. onActivityCreated fills the views,
 * highlights the preselected option and starts a background countdown. That task lowers
 * timeDownCount once a second and pings the handler, which redraws tvTime as hours, minutes and
 * seconds, and onDismiss clears isTimeDown to end the task. Confirming posts a
 * TYPE_SELECT_PAY_METHOD event for the selected option, while closing posts nothing.
 */
package com.lanrovo.app.html.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.TextTypeLoadUtil;
import com.lanrovo.app.html.util.ThreadManager;

public class PayReturnMethodSelectDialog extends DialogFragment {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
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

    /**
     * These two codes are also the values expected in the "payType" argument; any other value
     * leaves neither option highlighted and makes pay() only log.
     */
    public static final int PAY_TYPE_ZFB = 1;
    public static final int PAY_TYPE_WX = 2;
    private int payType = PAY_TYPE_ZFB;
    /**
     * Seconds left. The countdown thread writes it and the handler reads it when it redraws the
     * time.
     */
    private long timeDownCount;
    private double money;
    //是否继续倒计时，关闭弹窗时置为false以结束倒计时线程
    private volatile boolean isTimeDown;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null. Missing keys read as 0, 0.0 and 0, and a payType of 0
        // falls into the logging branch of both onActivityCreated and pay().
        this.timeDownCount = getArguments().getLong("timeDownCount");
        this.money = getArguments().getDouble("money");
        this.payType = getArguments().getInt("payType");
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.black_transparent_half);

        final Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        View rootView = inflater.inflate(R.layout.dialog_pay_return_method_select, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The typeface is applied to the amount and time views before their text is filled in
        // below.
        TextTypeLoadUtil.getInstance().setTextType(tvMoney, tvTime);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // The amount is formatted by formatHalf with the "0.00" pattern, so it always shows two
        // decimals, for example 12.5 becomes 12.50.
        tvMoney.setText(DecimalFormatUtil.getInstance().formatHalf("0.00", money));
        // The starting time is drawn here so it is visible during the second before the first tick
        // arrives.
        tvTime.setText(genTimeResidue(timeDownCount));
        // The chosen option is drawn at full opacity with the selected status icon, and the other
        // is dimmed to 0.3 with the normal icon; onClick repeats this styling when the user
        // switches.
        if (payType == PAY_TYPE_WX) {
            ivWx.setAlpha(1f);
            tvWx.setAlpha(1f);
            ivZfb.setAlpha(0.3f);
            tvZfb.setAlpha(0.3f);
            ivWxStatus.setImageResource(R.mipmap.select_status_select);
            ivZfbStatus.setImageResource(R.mipmap.select_status_normal);
        } else if (payType == PAY_TYPE_ZFB) {
            ivZfb.setAlpha(1f);
            tvZfb.setAlpha(1f);
            ivWx.setAlpha(0.3f);
            tvWx.setAlpha(0.3f);
            ivZfbStatus.setImageResource(R.mipmap.select_status_select);
            ivWxStatus.setImageResource(R.mipmap.select_status_normal);
        } else {
            Logger.e("支付状态异常");
        }
        startTimeDown();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag stops the countdown at its next loop check, so one more tick may still
        // be posted after the dialog closes. The field is volatile so the pool thread sees the
        // change.
        isTimeDown = false;
    }

    private void startTimeDown() {
        isTimeDown = true;
        Runnable timeDownTask = new Runnable() {
            @Override
            public void run() {
                // The loop ends when the count reaches zero or the flag is cleared. A starting
                // count of 0 or less never enters it, so the time stays at its first text.
                while (isTimeDown && timeDownCount > 0) {
                    try {
                        // An interrupt is caught inside the loop and does not end the task; only
                        // the flag or the count does.
                        Thread.sleep(1000);//睡眠1000毫秒
                        // For example, a start of 3 sends ticks after about 1, 2 and 3 seconds
                        // with counts 2, 1 and 0, and then the loop exits.
                        timeDownCount--;
                        Message message = handler.obtainMessage();
                        // The count also travels in what, but handleMessage reads the field
                        // instead, so what is only informational.
                        message.what = (int) timeDownCount;
                        handler.sendMessage(message);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The task runs on a ThreadManager pool thread so the one-second sleeps never block the UI
        // thread.
        ThreadManager.getThreadPollProxy().execute(timeDownTask);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // ButterKnife sets bound fields to null on unbind, so ticks that arrive after
            // onDestroyView are dropped instead of touching a dead view.
            if (tvTime != null) {
                tvTime.setText(genTimeResidue(timeDownCount));
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.cl_wx, R.id.cl_zfb, R.id.tv_ok, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_wx:
                // Tapping a row only changes payType and the styling; nothing is sent until tv_ok
                // is pressed.
                payType = PAY_TYPE_WX;
                ivWx.setAlpha(1f);
                tvWx.setAlpha(1f);
                ivZfb.setAlpha(0.3f);
                tvZfb.setAlpha(0.3f);
                ivWxStatus.setImageResource(R.mipmap.select_status_select);
                ivZfbStatus.setImageResource(R.mipmap.select_status_normal);
                break;
            case R.id.cl_zfb:
                payType = PAY_TYPE_ZFB;
                ivZfb.setAlpha(1f);
                tvZfb.setAlpha(1f);
                ivWx.setAlpha(0.3f);
                tvWx.setAlpha(0.3f);
                ivZfbStatus.setImageResource(R.mipmap.select_status_select);
                ivWxStatus.setImageResource(R.mipmap.select_status_normal);
                break;
            case R.id.tv_ok:
                // pay() posts the event before dismiss, so the choice is delivered even though the
                // dialog closes and the countdown stops.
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

    private void pay() {
        if (payType == PAY_TYPE_WX) {
            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(
                    EventType.TYPE_SELECT_PAY_METHOD, EventType.TYPE_SELECT_PAY_METHOD_CODE_WX, getClass().getSimpleName(), "微信支付"));
        } else if (payType == PAY_TYPE_ZFB) {
            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(
                    EventType.TYPE_SELECT_PAY_METHOD, EventType.TYPE_SELECT_PAY_METHOD_CODE_ALI, getClass().getSimpleName(), "支付宝支付"));
        } else {
            Logger.e("支付状态异常");
        }
    }

    /**
     * Splits a count of seconds into hh：mm：ss with full-width colons and pads each part below 10
     * with a leading zero. For example, 3725 gives 01：02：05. Hours are not wrapped at 24, so
     * 360000 gives 100：00：00.
     */
    private String genTimeResidue(long timeDownCount) {
        long second, minute, hour;
        second = timeDownCount % 60;
        minute = timeDownCount / 60 % 60;
        hour = timeDownCount / 60 / 60;

        String secondStr;
        String minuteStr;
        String hourStr;
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = second + "";
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = minute + "";
        }
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = hour + "";
        }
        StringBuffer result = new StringBuffer();
        result.append(hourStr);
        result.append("：");
        result.append(minuteStr);
        result.append("：");
        result.append(secondStr);
        return result.toString();
    }
}

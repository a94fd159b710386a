/*
 * Shows a withdrawal breakdown read from the fragment arguments: the amount, the tax and the
 * amount after tax. Confirmation is reported through OnClickWithDrawListener. The caller sets the
 * arguments and the listener before showing the dialog. onActivityCreated sizes the window and
 * fills the three TextViews, which ButterKnife has already bound in onCreateView. Cancel only
 * dismisses; OK dismisses and then calls the listener if one is set.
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
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.OsUtils;

/**
 * 提现金额确认。参数 "money" 为提现金额，"taxPercent" 为税率（小数，0.06 即 6%），
 * 显示扣税和到账金额（仅展示，请求发送的是税前金额）。确认提现回调 onClickWithDraw。
 */
public class WithDrawMoneyEnsureDialog extends DialogFragment {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_tax)
    TextView tvTax;
    @BindView(R.id.tv_money_after)
    TextView tvMoneyAfter;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    Unbinder unbinder;

    private OnClickWithDrawListener onClickWithDrawListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.black_transparent_half);

        final Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        View rootView = inflater.inflate(R.layout.dialog_withdraw_money_ensure, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = (int) (OsUtils.getScreenWidth() * 0.75);
        window.setAttributes(params);

        // With no arguments both values stay 0, so every amount shows 0.00 and the rate shows 0%;
        // a key missing from a present Bundle also reads as 0.0 from getDouble.
        double money = 0;
        double taxPercent = 0;
        if (getArguments() != null) {
            money = getArguments().getDouble("money");
            taxPercent = getArguments().getDouble("taxPercent");
        }
        // Example: money 100 and taxPercent 0.06 give tax 6.0, shown as rate 6%, tax 6.00 and
        // amount after tax 94.00.
        double tax = money * taxPercent;
        // Tax is computed from the unrounded values and each figure is rounded only for display,
        // so the shown amount after tax can differ by a cent from the shown money minus the shown
        // tax.
        tvMoney.setText("提现金额：￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", money));
        tvTax.setText("扣税（" + DecimalFormatUtil.getInstance().formatHalf("0", taxPercent * 100) + "%）：￥"
                + DecimalFormatUtil.getInstance().formatHalf("0.00", tax));
        tvMoneyAfter.setText("实际到账：￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", money - tax));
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
                // The dialog is dismissed before the callback runs, so anything the listener opens
                // is not covered by this dialog.
                dismiss();
                if (onClickWithDrawListener != null) {
                    onClickWithDrawListener.onClickWithDraw();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set this before the user can press OK; with no listener set, OK only dismisses the dialog.
     */
    public void setOnClickWithDrawListener(OnClickWithDrawListener onClickWithDrawListener) {
        this.onClickWithDrawListener = onClickWithDrawListener;
    }

    /**
     * 确认提现回调
     */
    public interface OnClickWithDrawListener {
        /**
         * Called on the main thread, after dismiss, when OK is pressed.
         */
        void onClickWithDraw();
    }
}

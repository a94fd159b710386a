/*
 * Lets the user withdraw balance to a bank card. initData asks the presenter for the card, and the
 * presenter answers through flushData, which stores the response, balance and tax rate and fills
 * in the masked card and holder details. Tapping withdraw checks the entered amount against that
 * stored balance and then shows a confirmation dialog. Only the dialog's confirm callback builds
 * the request from the stored card fields and sends it. withDrawFinish then opens the success
 * screen and closes this one, and nothing can be withdrawn until flushData has stored a response
 * with a body.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.req.WithdrawAndUpdateReqBean;
import com.lanrovo.app.html.entity.resp.GetUserBankRespBean;
import com.lanrovo.app.html.entity.resp.WithDrawAndUpdateRespBean;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.dialog.WithDrawMoneyEnsureDialog;
import com.lanrovo.app.html.ui.presenter.WithDrawPresenterV2;
import com.lanrovo.app.html.ui.view.IWithDrawViewV2;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.TextTypeLoadUtil;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.click.CheckDoubleClickUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class WithDrawActivityV2 extends BaseActivity<WithDrawPresenterV2> implements IWithDrawViewV2 {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.iv_bank_logo)
    ImageView ivBankLogo;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_withdraw_all)
    TextView tvWithdrawAll;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_bank_bg)
    ImageView ivBankBg;
    @BindView(R.id.edt_withdraw)
    EditText edtWithdraw;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;

    /**
     * Set only by flushData, and only from a response with a body. withDrawPre and toWithDraw read
     * the card fields from it.
     */
    private GetUserBankRespBean getUserBankRespBean;

    /**
     * Both are copied from the body in flushData and are 0 until then, so before data arrives
     * every positive amount fails the balance check in withDrawPre.
     */
    private double taxPercent, balance;


    @Override
    protected int initLayout() {
        return R.layout.activity_withdraw_v2;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new WithDrawPresenterV2(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("提 现");
        TextTypeLoadUtil.getInstance().setTextType(tvCardNo, edtWithdraw);
        edtWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher only warns: a value that does not parse gets a toast but stays in
                // the field, and withDrawPre parses it again before anything is sent. Empty text
                // is skipped, so clearing the field shows no toast.
                if (TextUtils.isEmpty(s)) return;
                try {
                    Double.parseDouble(s.toString());
                } catch (Exception e) {
                    ToastUtils.showToast("请输入正确的金额");
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // The answer arrives in flushData.
        mPresenter.getUserBank(1);
    }


    @OnClick({R.id.iv_back, R.id.tv_withdraw, R.id.tv_withdraw_all})
    public void onClick(View view) {
        // Returns early when the util reports a repeat click for this view id; otherwise the view
        // id picks the action.
        if (CheckDoubleClickUtil.getInstance().checkIsDoubleClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_withdraw:
                withDrawPre();
                break;
            case R.id.tv_withdraw_all:
                withDrawAll();
                break;
        }
    }

    private void withDrawPre() {
        if (getUserBankRespBean == null || getUserBankRespBean.getBody() == null) {
            ToastUtils.showToast("提现信息异常");
            return;
        }

        String moneyStr = edtWithdraw.getText().toString();
        if (TextUtils.isEmpty(moneyStr)) {
            ToastUtils.showToast("请输入提现金额");
            return;
        }

        double money;
        try {
            money = Double.parseDouble(moneyStr);
        } catch (Exception e) {
            ToastUtils.showToast("请输入正确的金额");
            return;
        }
        // The checks run in order: empty, unparseable, not positive, above balance, and each shows
        // its own toast and stops. With a balance of 100, 0 and -5 are refused here, 120 is
        // refused at the next check, and 80 goes on to the dialog.
        if (money <= 0) {
            ToastUtils.showToast("请输入正确的金额");
            return;
        }
        if (money > balance) {
            ToastUtils.showToast("提现余额不足");
            return;
        }
        // The dialog gets the amount and rate through its arguments. The request itself is sent
        // only from the confirm callback, using the amount captured here.
        double taxPercent = getUserBankRespBean.getBody().getTaxPercent();
        Bundle args = new Bundle();
        args.putDouble("money", money);
        args.putDouble("taxPercent", taxPercent);
        WithDrawMoneyEnsureDialog dialog = new WithDrawMoneyEnsureDialog();
        dialog.setArguments(args);
        dialog.setOnClickWithDrawListener(new WithDrawMoneyEnsureDialog.OnClickWithDrawListener() {
            @Override
            public void onClickWithDraw() {
                toWithDraw(money);
            }
        });
        dialog.show(getSupportFragmentManager(), "ensure");
    }

    private void toWithDraw(double money) {
        WithdrawAndUpdateReqBean bean = new WithdrawAndUpdateReqBean();
        // The amount is sent as Java's text form of the double, so 50 becomes "50.0".
        bean.setAmount("" + money);
        bean.setBankNo(getUserBankRespBean.getBody().getBankNo());
        bean.setSubBankName(getUserBankRespBean.getBody().getSubBankName());
        bean.setBankCardNo(getUserBankRespBean.getBody().getBankCardNo());
        bean.setBankCardOwnerName(getUserBankRespBean.getBody().getBankCardOwnerName());
        bean.setTelephone(getUserBankRespBean.getBody().getTelephone());
        bean.setWithdrawType("1");
        bean.setIdCardNo(getUserBankRespBean.getBody().getIdCardNo());
        mPresenter.withdrawAndUpdate(bean);
    }

    private void withDrawAll() {
        // Fills the field with the full balance in Double.toString form, for example 100.5 as
        // "100.5" and 100 as "100.0", and moves the cursor to its end. The text watcher accepts
        // this value because it parses.
        edtWithdraw.setText("" + balance);
        edtWithdraw.setSelection(("" + balance).length());
    }


    @Override
    public void flushData(GetUserBankRespBean getUserBankRespBean) {
        // A response without a body is ignored and not stored, which leaves any earlier response,
        // balance and rate in place.
        if (getUserBankRespBean.getBody() == null) {
            return;
        }
        this.getUserBankRespBean = getUserBankRespBean;
        String bankLogo = getUserBankRespBean.getBody().getBankIconPic();
        String bankBack = getUserBankRespBean.getBody().getBankBackPic();
        String bankName = getUserBankRespBean.getBody().getBankName();
        String bankCardNo = getUserBankRespBean.getBody().getBankCardNo();
        String bankCardOwner = getUserBankRespBean.getBody().getBankCardOwnerName();
        taxPercent = getUserBankRespBean.getBody().getTaxPercent();
        balance = getUserBankRespBean.getBody().getBalance();

        // Glide loads the remote card background with corners of radius 24 and no margin. When the
        // field is empty, the launcher icon is loaded instead; the logo below uses the same
        // fallback, cropped to a circle.
        if (!TextUtils.isEmpty(bankBack)) {
            GlideApp.with(this)
                    .load(bankBack)
                    .transform(new RoundedCornersTransformation(24, 0))
                    .into(ivBankBg);
        } else {
            GlideApp.with(this)
                    .load(R.mipmap.ic_launcher)
                    .transform(new RoundedCornersTransformation(24, 0))
                    .into(ivBankBg);
        }

        if (!TextUtils.isEmpty(bankLogo)) {
            GlideApp.with(this)
                    .load(bankLogo)
                    .circleCrop()
                    .into(ivBankLogo);
        } else {
            GlideApp.with(this)
                    .load(R.mipmap.ic_launcher)
                    .circleCrop()
                    .into(ivBankLogo);
        }

        // Masks the card number: the first 6 and last 3 characters stay, and each one between
        // becomes "*". A 16-character number gives 6 characters, 7 stars and 3 characters, while a
        // 9-character number has no stars. A shorter non-empty number is shown unchanged.
        if (!TextUtils.isEmpty(bankCardNo) && bankCardNo.length() >= 9) {

            String end = bankCardNo.substring(bankCardNo.length() - 3);
            String start = bankCardNo.substring(0, 6);
            StringBuffer strInfo = new StringBuffer();
            int countCardNo = bankCardNo.length() - 9;
            strInfo.append(start);
            for (int i = 0; i < countCardNo; i++) {
                strInfo.append("*");
            }
            strInfo.append(end);
            tvCardNo.setText(strInfo.toString());
        } else if (TextUtils.isEmpty(bankCardNo)) {
            tvCardNo.setText("");
        } else {
            tvCardNo.setText(bankCardNo);
        }
        // Only the last character of the holder's name is kept and each earlier one becomes "*",
        // so a three-character name shows as two stars followed by its last character. A
        // one-character name shows a single star.
        if (TextUtils.isEmpty(bankCardOwner)) {
            tvName.setText("持卡人：");
        } else if (bankCardOwner.length() <= 1) {
            tvName.setText("持卡人：*");
        } else {
            StringBuffer strName = new StringBuffer();
            String nameEnd = bankCardOwner.substring(bankCardOwner.length() - 1);
            int countName = bankCardOwner.length() - 1;
            for (int i = 0; i < countName; i++) {
                strName.append("*");
            }
            strName.append(nameEnd);
            tvName.setText("持卡人：" + strName.toString());
        }
        tvBankName.setText(TextUtils.isEmpty(bankName) ? "" : bankName);

        // The balance is formatted with pattern "0.00". The rate is stored as a fraction, so it is
        // multiplied by 100 and formatted with "0", and 0.2 shows as 20. A rate of exactly 0 hides
        // the line but keeps its space, because INVISIBLE is used rather than GONE.
        tvBalance.setText("可提现金额￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", balance) + "元");
        tvRate.setText("（按" + DecimalFormatUtil.getInstance().formatHalf("0", taxPercent * 100) + "%税率扣除）");
        if (taxPercent == 0) {
            tvRate.setVisibility(View.INVISIBLE);
        } else {
            tvRate.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void withDrawFinish(WithDrawAndUpdateRespBean withDrawAndUpdateRespBean) {
        ToastUtils.showToast("提现成功");
        // The success screen is opened before this one finishes, so going back from it does not
        // return to the withdraw form.
        UIHelper.toActivity(this, WithDrawSuccessActivity.class);
        this.finish();
    }

}

/*
 * Runs a withdrawal form: it loads the user's saved bank details and balance, previews the
 * after-tax amount as the user types, and submits the request. initData asks the presenter for
 * bank info, and flushData fills the fields and sets balance, percent and bankId. Choosing a
 * different bank opens BankListActivity, and its choice comes back as a TYPE_SELECT_BANK event on
 * QmsBus that replaces bankId and the bank name. withdraw checks every field, builds the request
 * and hands it to the presenter. The reply arrives in withDrawFinish, which on success broadcasts
 * TYPE_WITHDRAW_SUCCESS and closes the screen.
 */
package com.lanrovo.app.html.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Selection;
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
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.req.WithdrawAndUpdateReqBean;
import com.lanrovo.app.html.entity.resp.BankListRespBean;
import com.lanrovo.app.html.entity.resp.GetUserBankRespBean;
import com.lanrovo.app.html.entity.resp.WithDrawAndUpdateRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.WithDrawPresenter;
import com.lanrovo.app.html.ui.view.IWithDrawView;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.PhoneNumUtil;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;

public class WithDrawActivity extends BaseActivity<WithDrawPresenter> implements IWithDrawView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.tv_money_withdraw)
    TextView tvMoneyWithdraw;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.cl_bank)
    ConstraintLayout clBank;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_bank_card)
    EditText tvBankCard;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.tv_money_after)
    TextView tvMoneyAfter;

    @BindView(R.id.tv_bank_item)
    EditText tvBankItem;
    @BindView(R.id.tv_user_card)
    EditText tvUserCard;


    /**
     * Comes from the saved account in flushData or from a bank picked in BankListActivity, and is
     * sent as the request's bank number.
     */
    private String bankId;
    /**
     * Stays 0 until flushData runs, so before then any positive amount typed is clamped down to 0.
     */
    private double balance; //余额

    @Override
    protected int initLayout() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new WithDrawPresenter(this, this);
    }

    @Override
    protected void initView() {
        initBus();
        tvTitle.setText("提现");
        tvMoneyAfter.setVisibility(View.GONE);

        edtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field hides the preview again.
                if (TextUtils.isEmpty(s)) {
                    tvMoneyAfter.setVisibility(View.GONE);
                    tvMoneyAfter.setText("税后金额：￥");
                } else {
                    tvMoneyAfter.setVisibility(View.VISIBLE);
                    double money = Double.parseDouble(s.toString());
                    // Clamping example: with balance 150 and input 200, money becomes 150 and the
                    // field is rewritten with the whole-number pattern "0".
                    if (money > balance) {
                        money = balance;
                        // setText calls this listener again with the clamped text, and the cursor
                        // is moved to the end because replacing the text resets the selection.
                        edtMoney.setText(DecimalFormatUtil.getInstance().format("0", money));
                        Selection.setSelection(edtMoney.getText(), edtMoney.getText().length());
                    }
                    // percent is a fraction: with percent 0.2 and 100 typed, the preview shows
                    // 80.00. Before flushData sets percent, it is 0 and the preview equals the
                    // typed amount.
                    money = (1 - percent) * money;
                    tvMoneyAfter.setText("税后金额：￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", money));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @SuppressLint("CheckResult")
    private void initBus() {
        // Only TYPE_SELECT_BANK is handled; any other event type falls through the switch
        // untouched.
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                switch (event.getType()) {
                    case EventType.TYPE_SELECT_BANK: {
                        // For this event type the payload is expected to be a
                        // BankListRespBean.BodyBean.
                        BankListRespBean.BodyBean bodyBean = (BankListRespBean.BodyBean)event.getEvent();
                        // Only the bank number and name change; the branch, card and holder fields
                        // keep what the user or flushData put there.
                        bankId = bodyBean.getBankNo();
                         String bankName = bodyBean.getBankName();
                        tvBank.setText(TextUtils.isEmpty(bankName) ? "" : bankName);
                    }
                    break;
                }
            }
        });
    }


    @Override
    protected void initData() {
        // The presenter's reply comes back through flushData, which fills the form.
        mPresenter.getUserBank(1);
    }

    @OnClick({R.id.iv_back, R.id.cl_bank, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_bank:
                // The chosen bank comes back as a QmsBus event handled in initBus, not as an
                // activity result.
                UIHelper.toActivity(this, BankListActivity.class);
                break;
            case R.id.tv_withdraw:
                withdraw();
                break;
        }
    }

    /**
     * Tax fraction set in flushData and read by the amount watcher for the preview.
     */
    private double percent;

      @SuppressLint("DefaultLocale")
    private void withdraw() {
        String bank = tvBank.getText().toString();
        String bankItem = tvBankItem.getText().toString();
        String name = tvName.getText().toString();
        String bankCardNo = tvBankCard.getText().toString();
          String idCardNo = tvUserCard.getText().toString();
        String phone = tvPhone.getText().toString();
        String moneyStr = edtMoney.getText().toString();
        if(TextUtils.isEmpty(bank)){
            ToastUtils.showToast("银行不能为空");
            return;
        }
        if(TextUtils.isEmpty(bankItem)){
            ToastUtils.showToast("支行不能为空");
            return;
        }
        if(TextUtils.isEmpty(name)){
            ToastUtils.showToast("姓名不能为空");
            return;
        }
          if(TextUtils.isEmpty(idCardNo)){
              ToastUtils.showToast("身份证号不能为空");
              return;
          }
        if(TextUtils.isEmpty(bankCardNo)){
            ToastUtils.showToast("银行卡号不能为空");
            return;
        }
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showToast("电话号码不能为空");
            return;
        }
        if (!PhoneNumUtil.getInstance().isMobileNO(phone)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        if(TextUtils.isEmpty(moneyStr)){
            ToastUtils.showToast("提现金额不能为空");
            return;
        }
        // The amount is sent as a whole-number string, e.g. "150". The tax shown in the preview is
        // not subtracted here; the typed amount is what is sent.
        int money = Integer.parseInt(moneyStr);

        WithdrawAndUpdateReqBean withdrawAndUpdateReqBean = new WithdrawAndUpdateReqBean();
        withdrawAndUpdateReqBean.setAmount(""+money);
        withdrawAndUpdateReqBean.setBankNo(bankId);
        withdrawAndUpdateReqBean.setSubBankName(bankItem);
        withdrawAndUpdateReqBean.setBankCardNo(bankCardNo);
        withdrawAndUpdateReqBean.setBankCardOwnerName(name);
        withdrawAndUpdateReqBean.setTelephone(phone);
        withdrawAndUpdateReqBean.setWithdrawType("1");
        withdrawAndUpdateReqBean.setIdCardNo(idCardNo);
        mPresenter.withdrawAndUpdate(withdrawAndUpdateReqBean);
    }

    @Override
    public void flushData(GetUserBankRespBean getUserBankRespBean) {
        // A null response or a null body leaves the form empty and shows no message.
        if(getUserBankRespBean == null){
            return;
        }
        if(getUserBankRespBean.getBody() == null){
            return;
        }

        // Server values overwrite the fields; null or empty strings are shown as empty.
        bankId =getUserBankRespBean.getBody().getBankNo();
        balance = getUserBankRespBean.getBody().getBalance();
        percent = getUserBankRespBean.getBody().getTaxPercent();
        String  bank = getUserBankRespBean.getBody().getBankName();
        String  bankItem = getUserBankRespBean.getBody().getSubBankName();
        String  name = getUserBankRespBean.getBody().getBankCardOwnerName();
        String  bankCard = getUserBankRespBean.getBody().getBankCardNo();
        String  idCard = getUserBankRespBean.getBody().getIdCardNo();
        String  phone = getUserBankRespBean.getBody().getTelephone();
        tvBank.setText(TextUtils.isEmpty(bank) ? "" : bank);
        tvBankItem.setText(TextUtils.isEmpty(bankItem) ? "" : bankItem);
        tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        tvBankCard.setText(TextUtils.isEmpty(bankCard) ? "" : bankCard);
        tvUserCard.setText(TextUtils.isEmpty(idCard) ? "" : idCard);
        tvPhone.setText(TextUtils.isEmpty(phone) ? "" : phone);

        // The balance is shown with one decimal place, while the after-tax preview uses two.
        tvMoneyWithdraw.setText("￥"+DecimalFormatUtil.getInstance().formatHalf("0.0",balance));
    }


    @Override
    public void withDrawFinish(WithDrawAndUpdateRespBean withDrawAndUpdateRespBean) {
        // A null reply is ignored. On success, a success event tagged with this class's simple
        // name is broadcast and the screen closes. On failure, the server's message is shown and
        // the form stays open so the user can try again.
        if(withDrawAndUpdateRespBean == null){
            return;
        }
         if(withDrawAndUpdateRespBean.getCode() == Constants.SUCCESS){
             ToastUtils.showToast("提现成功");
             QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(EventType.TYPE_WITHDRAW_SUCCESS, EventType.TYPE_WITHDRAW_SUCCESS_CODE_DEFAULT, this.getClass().getSimpleName(),"提现成功"));
             finish();
         }else{
             ToastUtils.showToast(withDrawAndUpdateRespBean.getMsg());
         }
    }
}

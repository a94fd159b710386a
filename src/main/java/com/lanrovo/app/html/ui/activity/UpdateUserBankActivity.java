/*
 * Shows and edits the user's withdrawal bank details. initData asks the presenter for the stored
 * record, flushData copies its fields into the bank label and five edit boxes, and save reads them
 * back, validates them and hands an UpdateUserBankReqBean to the presenter. The bank is not typed
 * in: tapping the bank row opens BankListActivity, and the choice comes back as a QmsBus event
 * that sets both the label and bankId. bankId is the state shared by the loaded record, the bank
 * picker and the save request, so the bank number that is sent is whichever of these wrote it
 * last. saveFinish closes the screen only on a success code.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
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
import com.lanrovo.app.html.entity.req.UpdateUserBankReqBean;
import com.lanrovo.app.html.entity.resp.BankListRespBean;
import com.lanrovo.app.html.entity.resp.GetUserBankRespBean;
import com.lanrovo.app.html.entity.resp.UpdateUserBankRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.UpdateUserBankPresenter;
import com.lanrovo.app.html.ui.view.IUpdateUserBankView;
import com.lanrovo.app.html.util.PhoneNumUtil;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;

/**
 * The activity is the presenter's view, and results come back through the IUpdateUserBankView
 * callbacks flushData and saveFinish.
 */
public class UpdateUserBankActivity extends BaseActivity<UpdateUserBankPresenter> implements IUpdateUserBankView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.cl_bank)
    ConstraintLayout clBank;
    @BindView(R.id.tv_bank_item)
    EditText tvBankItem;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_bank_card)
    EditText tvBankCard;
    @BindView(R.id.tv_user_card)
    EditText tvUserCard;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * 传递过来的bankId
     */
    private String bankId;

    @Override
    protected int initLayout() {
        return R.layout.activity_update_user_bank;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // This activity is passed as both constructor arguments, since it implements
        // IUpdateUserBankView as well as being the context.
        this.mPresenter = new UpdateUserBankPresenter(this, this);
    }

    @Override
    protected void initView() {
        //初始化事务总线
        initBus();
        tvTitle.setText("提现信息");
    }

    /**
     * 初始化事务总线
     */
    private void initBus() {
        // Registers this activity on the default bus, and the receiver below ignores every event
        // type except the bank selection.
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                // 9: 选择银行的事件
                if (event.getType() == EventType.TYPE_SELECT_BANK) {
                    // The cast assumes the select-bank event carries a BankListRespBean.BodyBean,
                    // and any other payload would throw ClassCastException here.
                    BankListRespBean.BodyBean bodyBean = (BankListRespBean.BodyBean) event.getEvent();
                    // Overwrites bankId with the picked bank number so that a later save sends the
                    // new bank instead of the one loaded by flushData.
                    bankId = bodyBean.getBankNo();
                    String bankName = bodyBean.getBankName();
                    // A null or empty bank name is shown as blank, which makes save reject the
                    // form.
                    tvBank.setText(TextUtils.isEmpty(bankName) ? "" : bankName);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Starts loading the stored record, and the fields stay as laid out until flushData
        // receives the result.
        mPresenter.getUserBank(1);
    }

    @Override
    public void flushData(GetUserBankRespBean getUserBankRespBean) {
        // A null response or a null body leaves every field untouched, including bankId.
        if (getUserBankRespBean == null) {
            return;
        }
        if (getUserBankRespBean.getBody() == null) {
            return;
        }
        // bankId is taken from the loaded record so that saving without picking a new bank resends
        // the stored bank number.
        bankId = getUserBankRespBean.getBody().getBankNo();
        String bank = getUserBankRespBean.getBody().getBankName();
        String bankItem = getUserBankRespBean.getBody().getSubBankName();
        String name = getUserBankRespBean.getBody().getBankCardOwnerName();
        String bankCard = getUserBankRespBean.getBody().getBankCardNo();
        String idCard = getUserBankRespBean.getBody().getIdCardNo();
        String phone = getUserBankRespBean.getBody().getTelephone();
        // Each null or empty value becomes an empty string, so a field missing from the record
        // shows blank and then fails the matching check in save.
        tvBank.setText(TextUtils.isEmpty(bank) ? "" : bank);
        tvBankItem.setText(TextUtils.isEmpty(bankItem) ? "" : bankItem);
        tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        tvBankCard.setText(TextUtils.isEmpty(bankCard) ? "" : bankCard);
        tvUserCard.setText(TextUtils.isEmpty(idCard) ? "" : idCard);
        tvPhone.setText(TextUtils.isEmpty(phone) ? "" : phone);
    }

    @Override
    public void saveFinish(UpdateUserBankRespBean updateUserBankRespBean) {
        if (updateUserBankRespBean == null) {
            return;
        }
        // Only a code equal to Constants.SUCCESS closes the screen. Any other code shows the
        // response body as the toast text and keeps the user on the form.
        if (updateUserBankRespBean.getCode() == Constants.SUCCESS) {
            ToastUtils.showToast("修改信息成功");
            finish();
        } else {
            ToastUtils.showToast(updateUserBankRespBean.getBody());
        }
    }

    /**
     * Single handler for the three clickable views, dispatched on the view id.
     */
    @OnClick({R.id.cl_bank, R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_bank:
                // Opens the bank list, and the picked bank returns as a bus event handled in
                // initBus, not as an activity result.
                UIHelper.toActivity(this, BankListActivity.class);
                break;
            case R.id.tv_save:
                save();
                break;

            default:
                break;
        }
    }

    /**
     * 保存
     */
    private void save() {
        // Values are read exactly as shown with no trimming, so a field holding only spaces passes
        // the empty checks below.
        String bank = tvBank.getText().toString();
        String bankItem = tvBankItem.getText().toString();
        String name = tvName.getText().toString();
        String bankCardNo = tvBankCard.getText().toString();
        String idCardNo = tvUserCard.getText().toString();
        String phone = tvPhone.getText().toString();
        // Checks run in a fixed order (bank, branch, name, ID card, bank card, phone) and stop at
        // the first failure, so each tap shows one toast. For example, with the name and phone
        // both empty, only the name message appears.
        if (TextUtils.isEmpty(bank)) {
            ToastUtils.showToast("银行不能为空");
            return;
        }
        if (TextUtils.isEmpty(bankItem)) {
            ToastUtils.showToast("支行不能为空");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(idCardNo)) {
            ToastUtils.showToast("身份证号不能为空");
            return;
        }
        if (TextUtils.isEmpty(bankCardNo)) {
            ToastUtils.showToast("银行卡号不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("电话号码不能为空");
            return;
        }
        // The format rule lives in PhoneNumUtil and is applied only after the phone is known to be
        // non-empty.
        if (!PhoneNumUtil.getInstance().isMobileNO(phone)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        UpdateUserBankReqBean reqBean = new UpdateUserBankReqBean();
        // The bank number comes from bankId, not from the label text, which is only used to
        // confirm that a bank is present.
        reqBean.setBankNo(bankId);
        reqBean.setBankCardNo(bankCardNo);
        reqBean.setIdCardNo(idCardNo);
        reqBean.setBankCardOwnerName(name);
        reqBean.setSubBankName(bankItem);
        reqBean.setTelephone(phone);
        mPresenter.updateUserBank(reqBean);
    }
}

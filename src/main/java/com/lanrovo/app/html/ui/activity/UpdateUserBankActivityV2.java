/*
 * Collects bank and identity details for verification: the stored record is loaded into the form,
 * the bank is picked on BankListActivity and returned by a bus event, and save sends an
 * UpdateUserBankReqBean through the presenter. Each row has two resting looks, back_input_grey
 * when empty and back_input_grey_already when filled, set by flushData on load and by
 * onFocusChange whenever an edit box gains focus, and the focused box switches to a white
 * highlight. onTextChange runs for every edit box and for the bank-select event, and it gives the
 * confirm button the back_btn_theme look only when all six values are non-empty. After saving, a
 * screen opened with fromType "mine" also opens WithDrawActivityV2.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrovo.app.html.R;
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
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.EditView;
import com.lanrovo.app.html.widgets.FilterChineseView;
import com.lanrovo.app.html.widgets.click.CheckDoubleClickUtil;

/**
 * 修改银行卡
 */

public class UpdateUserBankActivityV2 extends BaseActivity<UpdateUserBankPresenter> implements IUpdateUserBankView, EditView.OnTextChangeListener, View.OnFocusChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.cl_bank)
    ConstraintLayout clBank;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.cl_bank_item)
    ConstraintLayout clBankItem;
    @BindView(R.id.cl_bank_card_no)
    ConstraintLayout clBankCardNo;
    @BindView(R.id.cl_name)
    ConstraintLayout clName;
    @BindView(R.id.cl_person_card_no)
    ConstraintLayout clPersonCardNo;
    @BindView(R.id.cl_phone)
    ConstraintLayout clPhone;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * 传递过来的bankId
     */
    private String bankId;

    /**
     * 从哪里过来的
     */
    private String fromType;
    @BindView(R.id.edt_bank_item)
    EditView edtBankItem;
    @BindView(R.id.edt_bank_card_no)
    FilterChineseView edtBankCardNo;
    @BindView(R.id.edt_name)
    EditView edtName;
    @BindView(R.id.edt_person_card_no)
    FilterChineseView edtPersonCardNo;
    @BindView(R.id.edt_phone)
    FilterChineseView edtPhone;

    @Override
    protected int initLayout() {
        return R.layout.activity_update_user_bank_v2;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // fromType is read here, and only saveFinish uses it. A missing extra leaves it null,
        // which skips the extra navigation.
        fromType = intent.getStringExtra("fromType");
        this.mPresenter = new UpdateUserBankPresenter(this, this);
    }

    @Override
    protected void initView() {
        //初始化事务总线
        initBus();
        tvTitle.setText("填写认证信息");

        // All five edit boxes report to onTextChange so the confirm button's look follows each
        // edit, while the bank row is updated from the bus receiver instead.
        edtBankItem.setOnTextChangeListener(this);
        edtBankCardNo.setOnTextChangeListener(this);
        edtName.setOnTextChangeListener(this);
        edtPersonCardNo.setOnTextChangeListener(this);
        edtPhone.setOnTextChangeListener(this);

        // Each edit box that gains focus makes onFocusChange restyle the whole form.
        edtBankItem.setOnFocusChangeListener(this);
        edtBankCardNo.setOnFocusChangeListener(this);
        edtName.setOnFocusChangeListener(this);
        edtPersonCardNo.setOnFocusChangeListener(this);
        edtPhone.setOnFocusChangeListener(this);
    }

    /**
     * 初始化事务总线
     */
    private void initBus() {
        // Type 9 is the bank-select event and carries a BankListRespBean.BodyBean. The bank row is
        // not an EditView, so this update calls onTextChange itself.
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                // 9: 选择银行的事件
                if (event.getType() == EventType.TYPE_SELECT_BANK) {
                    BankListRespBean.BodyBean bodyBean = (BankListRespBean.BodyBean) event.getEvent();
                    bankId = bodyBean.getBankNo();
                    String bankName = bodyBean.getBankName();
                    tvBank.setText(TextUtils.isEmpty(bankName) ? "" : bankName);
                    // A picked bank marks its row as filled right away, because onFocusChange only
                    // repaints when an edit box gains focus.
                    clBank.setBackgroundResource(R.drawable.back_input_grey_already);
                    // The label text is passed as the argument, but onTextChange ignores it and
                    // rereads all six views.
                    onTextChange(tvBank.getText());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Requests the stored record, and the result arrives in flushData.
        mPresenter.getUserBank(1);
    }

    @Override
    public void flushData(GetUserBankRespBean getUserBankRespBean) {
        if (getUserBankRespBean.getBody() == null) {
            return;
        }
        // bankId is taken from the record so that a save without a new pick keeps the stored bank.
        bankId = getUserBankRespBean.getBody().getBankNo();
        String bank = getUserBankRespBean.getBody().getBankName();
        String bankItem = getUserBankRespBean.getBody().getSubBankName();
        String name = getUserBankRespBean.getBody().getBankCardOwnerName();
        String bankCard = getUserBankRespBean.getBody().getBankCardNo();
        String idCard = getUserBankRespBean.getBody().getIdCardNo();
        String phone = getUserBankRespBean.getBody().getTelephone();
        // An empty value keeps the row grey and does not call setText, so any text already in the
        // view stays. A present value is written in and gives the row the filled style.
        if (TextUtils.isEmpty(bank)) {
            clBank.setBackgroundResource(R.drawable.back_input_grey);
        } else {
            tvBank.setText(bank);
            clBank.setBackgroundResource(R.drawable.back_input_grey_already);
        }
        // For the edit rows, both the container and the edit box take the same background so their
        // two drawables stay in step, whereas the bank row has only its container.
        if (TextUtils.isEmpty(bankItem)) {
            clBankItem.setBackgroundResource(R.drawable.back_input_grey);
            edtBankItem.setBackgroundResource(R.drawable.back_input_grey);
        } else {
            edtBankItem.setText(bankItem);
            clBankItem.setBackgroundResource(R.drawable.back_input_grey_already);
            edtBankItem.setBackgroundResource(R.drawable.back_input_grey_already);
        }
        if (TextUtils.isEmpty(bankCard)) {
            clBankCardNo.setBackgroundResource(R.drawable.back_input_grey);
            edtBankCardNo.setBackgroundResource(R.drawable.back_input_grey);
        } else {
            edtBankCardNo.setText(bankCard);
            clBankCardNo.setBackgroundResource(R.drawable.back_input_grey_already);
            edtBankCardNo.setBackgroundResource(R.drawable.back_input_grey_already);
        }
        if (TextUtils.isEmpty(name)) {
            clName.setBackgroundResource(R.drawable.back_input_grey);
            edtName.setBackgroundResource(R.drawable.back_input_grey);
        } else {
            edtName.setText(name);
            clName.setBackgroundResource(R.drawable.back_input_grey_already);
            edtName.setBackgroundResource(R.drawable.back_input_grey_already);
        }
        if (TextUtils.isEmpty(idCard)) {
            clPersonCardNo.setBackgroundResource(R.drawable.back_input_grey);
            edtPersonCardNo.setBackgroundResource(R.drawable.back_input_grey);
        } else {
            edtPersonCardNo.setText(idCard);
            clPersonCardNo.setBackgroundResource(R.drawable.back_input_grey_already);
            edtPersonCardNo.setBackgroundResource(R.drawable.back_input_grey_already);
        }
        if (TextUtils.isEmpty(phone)) {
            clPhone.setBackgroundResource(R.drawable.back_input_grey);
            edtPhone.setBackgroundResource(R.drawable.back_input_grey);
        } else {
            edtPhone.setText(phone);
            clPhone.setBackgroundResource(R.drawable.back_input_grey_already);
            edtPhone.setBackgroundResource(R.drawable.back_input_grey_already);
        }
    }

    @Override
    public void saveFinish(UpdateUserBankRespBean updateUserBankRespBean) {
        ToastUtils.showToast("修改信息成功");
        // Opened with fromType "mine", the withdraw screen is started before this one finishes,
        // while any other or missing fromType just closes the form.
        if (!TextUtils.isEmpty(fromType) && TextUtils.equals("mine", fromType)) {
            UIHelper.toActivity(this, WithDrawActivityV2.class);
        }
        finish();
    }

    /**
     * Single handler for back, bank selection and confirm, dispatched on the view id.
     */
    @OnClick({R.id.cl_bank, R.id.iv_back, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_bank:
                toSelectBank();
                break;
            case R.id.tv_ok:
                // Taps that CheckDoubleClickUtil flags as a double click for this id are dropped
                // before save runs.
                if (CheckDoubleClickUtil.getInstance().checkIsDoubleClick(R.id.tv_ok)) return;
                save();
                break;

            default:
                break;
        }
    }

    /**
     * 去选择银行
     */
    private void toSelectBank() {
        // The chosen bank returns through the bus receiver registered in initBus, not as an
        // activity result.
        UIHelper.toActivity(this, BankListActivity.class);
    }

    /**
     * 保存信息
     */
    private void save() {
        String bank = tvBank.getText().toString();
        String bankItem = edtBankItem.getText().toString();
        String bankCardNo = edtBankCardNo.getText().toString();
        String name = edtName.getText().toString();
        String idCardNo = edtPersonCardNo.getText().toString();
        String phone = edtPhone.getText().toString();
        // The six checks are joined with ||, so any empty value gives the same single toast
        // whichever field is missing.
        if (TextUtils.isEmpty(bank) || TextUtils.isEmpty(bankItem) || TextUtils.isEmpty(bankCardNo) || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(idCardNo) || TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请补全信息后操作");
            return;
        }
        UpdateUserBankReqBean reqBean = new UpdateUserBankReqBean();
        // bankId, not the bank label, supplies the bank number, and the label only shows that a
        // bank was loaded or chosen.
        reqBean.setBankNo(bankId);
        reqBean.setBankCardNo(bankCardNo);
        reqBean.setIdCardNo(idCardNo);
        reqBean.setBankCardOwnerName(name);
        reqBean.setSubBankName(bankItem);
        reqBean.setTelephone(phone);
        mPresenter.updateUserBank(reqBean);
    }

    @Override
    public void onTextChange(CharSequence s) {
        String bank = tvBank.getText().toString();
        String bankItem = edtBankItem.getText().toString();
        String bankCardNo = edtBankCardNo.getText().toString();
        String name = edtName.getText().toString();
        String idCardNo = edtPersonCardNo.getText().toString();
        String phone = edtPhone.getText().toString();
        if (!TextUtils.isEmpty(bank) && !TextUtils.isEmpty(bankItem) &&
                !TextUtils.isEmpty(bankCardNo) && !TextUtils.isEmpty(name) &&
                !TextUtils.isEmpty(idCardNo) && !TextUtils.isEmpty(phone)) {
            // Only the background changes, because tv_ok stays clickable either way and save
            // repeats the emptiness check.
            tvOk.setBackgroundResource(R.drawable.back_btn_theme);
        } else {
            tvOk.setBackgroundResource(R.drawable.back_btn_theme_default);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing here, since the next box to gain focus repaints every row,
        // including the one just left.
        if (!hasFocus) {
            return;
        }
        String bank = tvBank.getText().toString();
        String bankItem = edtBankItem.getText().toString();
        String bankCardNo = edtBankCardNo.getText().toString();
        String name = edtName.getText().toString();
        String idCardNo = edtPersonCardNo.getText().toString();
        String phone = edtPhone.getText().toString();
        // Every row is first reset to grey or filled according to its current content, which
        // removes the white highlight from the box that lost focus.
        if (TextUtils.isEmpty(bank)) {
            clBank.setBackgroundResource(R.drawable.back_input_grey);
        } else {
            clBank.setBackgroundResource(R.drawable.back_input_grey_already);
        }
        if (TextUtils.isEmpty(bankItem)) {
            clBankItem.setBackgroundResource(R.drawable.back_input_grey);
            edtBankItem.setBackgroundResource(R.drawable.back_input_grey);
        } else {
            clBankItem.setBackgroundResource(R.drawable.back_input_grey_already);
            edtBankItem.setBackgroundResource(R.drawable.back_input_grey_already);
        }
        if (TextUtils.isEmpty(bankCardNo)) {
            clBankCardNo.setBackgroundResource(R.drawable.back_input_grey);
            edtBankCardNo.setBackgroundResource(R.drawable.back_input_grey);
        } else {
            clBankCardNo.setBackgroundResource(R.drawable.back_input_grey_already);
            edtBankCardNo.setBackgroundResource(R.drawable.back_input_grey_already);
        }
        if (TextUtils.isEmpty(name)) {
            clName.setBackgroundResource(R.drawable.back_input_grey);
            edtName.setBackgroundResource(R.drawable.back_input_grey);
        } else {
            clName.setBackgroundResource(R.drawable.back_input_grey_already);
            edtName.setBackgroundResource(R.drawable.back_input_grey_already);
        }
        if (TextUtils.isEmpty(idCardNo)) {
            clPersonCardNo.setBackgroundResource(R.drawable.back_input_grey);
            edtPersonCardNo.setBackgroundResource(R.drawable.back_input_grey);
        } else {
            clPersonCardNo.setBackgroundResource(R.drawable.back_input_grey_already);
            edtPersonCardNo.setBackgroundResource(R.drawable.back_input_grey_already);
        }
        if (TextUtils.isEmpty(phone)) {
            clPhone.setBackgroundResource(R.drawable.back_input_grey);
            edtPhone.setBackgroundResource(R.drawable.back_input_grey);
        } else {
            clPhone.setBackgroundResource(R.drawable.back_input_grey_already);
            edtPhone.setBackgroundResource(R.drawable.back_input_grey_already);
        }
        // The focused box then gets the white highlight over that reset. The bank row never
        // appears here because it is not registered as a focus listener.
        switch (v.getId()) {
            case R.id.edt_bank_item:
                clBankItem.setBackgroundResource(R.drawable.back_input_white_shadow);
                edtBankItem.setBackgroundResource(R.drawable.back_input_white);
                break;
            case R.id.edt_bank_card_no:
                clBankCardNo.setBackgroundResource(R.drawable.back_input_white_shadow);
                edtBankCardNo.setBackgroundResource(R.drawable.back_input_white);
                break;
            case R.id.edt_name:
                clName.setBackgroundResource(R.drawable.back_input_white_shadow);
                edtName.setBackgroundResource(R.drawable.back_input_white);
                break;
            case R.id.edt_person_card_no:
                clPersonCardNo.setBackgroundResource(R.drawable.back_input_white_shadow);
                edtPersonCardNo.setBackgroundResource(R.drawable.back_input_white);
                break;
            case R.id.edt_phone:
                clPhone.setBackgroundResource(R.drawable.back_input_white_shadow);
                edtPhone.setBackgroundResource(R.drawable.back_input_white);
                break;
            default:
                break;
        }
    }
}

/*
 * Edits the user's nickname. The current nick arrives as an intent extra and prefills the field,
 * and typing switches the OK button's background. Tapping OK validates the text and calls
 * EditNickPresenter.updateUserInfo. On success, editNickFinish posts an EventType.TYPE_EDIT_NICK
 * event on QmsBus with the submitted nick and closes the screen.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.resp.UpdateInfoRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.EditNickPresenter;
import com.lanrovo.app.html.ui.view.IEditNickView;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.widgets.EditView;

public class EditNickActivity extends BaseActivity<EditNickPresenter> implements IEditNickView {

    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.edt_nick)
    EditView edtNick;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private String nick;

    @Override
    protected int initLayout() {
        return R.layout.activity_edit_nick;
    }

    @Override
    protected void initPresenter(Intent intent) {
        nick = intent.getStringExtra("nick");
        mPresenter = new EditNickPresenter(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("修改昵称");
        if (!TextUtils.isEmpty(nick)) {
            edtNick.setText(nick);
            // Places the cursor after the prefilled nick so the user can type at its end.
            edtNick.setSelection(nick.length());
        }
    }

    @Override
    protected void initData() {
        edtNick.setOnTextChangeListener(new EditView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {
                // Empty text gets the default button background, and any non-empty text gets the
                // theme background.
                if (!TextUtils.isEmpty(s)) {
                    if (TextUtils.isEmpty(nick)) {
                        tvOk.setBackgroundResource(R.drawable.back_btn_theme);
                        return;
                    }
                    if (!TextUtils.equals(s, nick))
                        tvOk.setBackgroundResource(R.drawable.back_btn_theme);
                    else
                        tvOk.setBackgroundResource(R.drawable.back_btn_theme);
                } else {
                    tvOk.setBackgroundResource(R.drawable.back_btn_theme_default);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                editNick();
                break;
        }
    }

    /**
     * Keeps the exact value that was submitted, so editNickFinish broadcasts what the server
     * received even if the field changed afterwards.
     */
    private String nickLocal;

    private void editNick() {
        nickLocal = edtNick.getText().toString();
        if (TextUtils.isEmpty(nickLocal)) {
            ToastUtils.showToast("请输入昵称");
            return;
        }
        // The length check runs before the blank check, so "   " (3 characters) passes here and is
        // then rejected as all spaces. "a" and any 21-character input are rejected here.
        if (nickLocal.length() < 2 || nickLocal.length() > 20) {
            ToastUtils.showToast("请输入2-20位昵称");
            return;
        }
        if (TextUtils.isEmpty(nickLocal.trim())) {
            ToastUtils.showToast("昵称不能为全空格");
            return;
        }
        mPresenter.updateUserInfo(nickLocal);
    }

    @Override
    public void editNickFinish(UpdateInfoRespBean updateInfoRespBean) {
        ToastUtils.showToast("修改昵称成功");
        // The event carries this class's simple name as the sender and nickLocal as the payload,
        // delivered through the main-thread send method.
        QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<String>(EventType.TYPE_EDIT_NICK, EventType.TYPE_EDIT_NICK_CODE_DEFAULT, getClass().getSimpleName(), nickLocal));
        finish();
    }
}

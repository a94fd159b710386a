/*
 * Lets the user type a new password twice, show or hide each entry, and send a valid password to
 * the presenter. Both text listeners restyle the OK button from the state of the two fields, and
 * the focus listener restyles the two input boxes. Tapping OK runs settingPassword, which checks
 * in a fixed order: neither field empty, both entries equal, length of at least 8, then the
 * pattern. Only a password that passes every check reaches the presenter. The presenter answers
 * through settingPasswordFinish, which closes the screen when the response is not null.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.SettingPasswordRespBean;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.SettingPasswordPresenter;
import com.lanrovo.app.html.ui.view.ISettingPasswordView;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.widgets.EditView;

/**
 * Registers itself as the focus listener of both password fields, so onFocusChange tells them
 * apart by view id.
 */
public class SettingPasswordActivity extends BaseActivity<SettingPasswordPresenter> implements ISettingPasswordView, View.OnFocusChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edt_password)
    EditView edtPassword;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.edt_password_again)
    EditView edtPasswordAgain;
    @BindView(R.id.iv_password_again)
    ImageView ivPasswordAgain;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * 密码是否可视。默认是不可视
     */
    private boolean passwordIsVisible;
    /**
     * 密码2是否可视。默认是不可视
     */
    private boolean passwordAgainIsVisible;

    @BindView(R.id.ly_password)
    LinearLayout lyPassword;
    @BindView(R.id.ly_password_again)
    LinearLayout lyPasswordAgain;


    @Override
    protected int initLayout() {
        return R.layout.activity_setting_password;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter=new SettingPasswordPresenter(this,this);
    }

    @Override
    protected void initView() {


        // Each listener receives only its own field's text, so it reads the other field itself.
        // The button's background changes here and nothing else does; settingPassword still checks
        // every case on its own.
        edtPassword.setOnTextChangeListener(new EditView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {
                String passwordAgain=edtPasswordAgain.getText().toString();
                if (TextUtils.isEmpty(s)||TextUtils.isEmpty(passwordAgain)){          //如果密码是空的，或者重复密码是空的
                    tvOk.setBackgroundResource(R.drawable.back_btn_theme_default);

                }else {
                    tvOk.setBackgroundResource(R.drawable.back_btn_theme);

                }
            }
        });

        // Mirrors the first listener: the active style is used only when both fields hold text.
        edtPasswordAgain.setOnTextChangeListener(new EditView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {
                String password=edtPassword.getText().toString();
                if (TextUtils.isEmpty(s)||TextUtils.isEmpty(password)){          //如果密码是空的，或者重复密码是空的
                    tvOk.setBackgroundResource(R.drawable.back_btn_theme_default);

                }else {
                    tvOk.setBackgroundResource(R.drawable.back_btn_theme);

                }
            }
        });
    }

    @Override
    protected void initData() {
        // One listener serves both fields; onFocusChange picks the styling by the id of the view
        // that gained focus.
        edtPassword.setOnFocusChangeListener(this);
        edtPasswordAgain.setOnFocusChangeListener(this);
    }


    @OnClick({R.id.iv_back, R.id.iv_password, R.id.iv_password_again, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:                            //返回
                finish();
                break;
            case R.id.iv_password:                        //密码可视相关
                setPasswordVisible();
                break;
            case R.id.iv_password_again:                  //重复密码可视相关
                setPasswordAgainVisible();
                break;
            case R.id.tv_ok:                              //确定
                settingPassword();                         //设置密码
                break;
        }
    }

    private void setPasswordAgainVisible() {
        if (!passwordAgainIsVisible) {                                               //如果不可视。
            // HideReturnsTransformationMethod shows the characters as typed, and
            // PasswordTransformationMethod masks them again.
            edtPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());          //设置可视
            passwordAgainIsVisible = true;
            ivPasswordAgain.setImageResource(R.mipmap.password_visible);
        } else {                                                                      //如果是可视   设置不可视
            edtPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordAgainIsVisible = false;
            ivPasswordAgain.setImageResource(R.mipmap.password_hidden);
        }
        Editable editable = edtPasswordAgain.getText();                                //获取密码文字
        if (!TextUtils.isEmpty(editable)) {                                                 //如果密码不是空的
            // Puts the cursor after the last character, so typing goes on at the end after a
            // toggle.
            Selection.setSelection(editable, editable.length());                     //在文字后面加入光标
        }


    }

    private void setPasswordVisible() {

        if (!passwordIsVisible) {                                               //如果不可视。
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());          //设置可视
            passwordIsVisible = true;
            ivPassword.setImageResource(R.mipmap.password_visible);
        } else {                                                                      //如果是可视   设置不可视
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordIsVisible = false;
            ivPassword.setImageResource(R.mipmap.password_hidden);
        }
        // Same cursor handling as in setPasswordAgainVisible; an empty field is skipped.
        Editable editable = edtPassword.getText();                                //获取密码文字
        if (!TextUtils.isEmpty(editable)) {                                                 //如果密码不是空的
            Selection.setSelection(editable, editable.length());                     //在文字后面加入光标
        }
    }


    private void settingPassword() {
        String password = edtPassword.getText().toString();                          //第一次输入密码
        String passwordAgain = edtPasswordAgain.getText().toString();                //第二次输入密码
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(passwordAgain)) {     //如果两次密码都不能为空

            if (TextUtils.equals(password, passwordAgain)) {
                // Only the lower bound is checked here; a longer entry fails the pattern below and
                // gets its message. For example, a 21-character password passes this check but
                // fails the {8,20} range.
                if (password.length() < 8) {
                    ToastUtils.showToast("请输入8-20位密码");
                } else {
                    // The three lookaheads reject input made only of digits, only of letters, or
                    // only of other characters. The tail then allows 8 to 20 characters of any
                    // kind. For example, "12345678" and "abcdefgh" fail, and "abc12345" passes.
                    String regex = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{8,20}$";
                    if (!password.matches(regex)) {
                        ToastUtils.showToast("密码为8-20位，至少包含字母/数字/符号2种组合");
                    } else {
                        mPresenter.settingPassword(password);
                    }
                }
            } else {
                ToastUtils.showToast("两次输入的密码不一致");
            }
        } else {
            ToastUtils.showToast("密码不能为空");
        }
    }

    @Override
    public void settingPasswordFinish(SettingPasswordRespBean settingPasswordRespBean) {

        // A null response returns without a message, so the screen stays open for another try.
        if (settingPasswordRespBean == null) {
            return;
        }

        ToastUtils.showToast("设置密码成功");
        finish();


    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Losing focus is ignored; the field that gains focus fires its own event and restyles
        // both pairs in one pass.
        if (!hasFocus) {
            return;
        }

        int id=v.getId();

        switch (id){
            // The focused field turns white and its layout gets the shadow, while the other field
            // and its layout turn grey.
            case R.id.edt_password:
                edtPassword.setBackgroundResource(R.drawable.back_input_white);
                lyPassword.setBackgroundResource(R.drawable.back_input_white_shadow);
                edtPasswordAgain.setBackgroundResource(R.drawable.back_input_grey);
                lyPasswordAgain.setBackgroundResource(R.drawable.back_input_grey);
                break;
            case R.id.edt_password_again:
                edtPassword.setBackgroundResource(R.drawable.back_input_grey);
                lyPassword.setBackgroundResource(R.drawable.back_input_grey);
                edtPasswordAgain.setBackgroundResource(R.drawable.back_input_white);
                lyPasswordAgain.setBackgroundResource(R.drawable.back_input_white_shadow);
                break;
        }



    }
}

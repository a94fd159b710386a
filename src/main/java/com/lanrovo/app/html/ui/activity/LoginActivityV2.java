/*
 * Runs a login screen with two modes, phone plus SMS code or phone plus password, and hands
 * checked input to LoginPresenterV2, which reports back through genCodeFinish, loginFinish and
 * userNotExist. Text watchers and the focus listener restyle the fields and the confirm button as
 * the user types, with loginType deciding which second field counts. A code request goes through
 * genCode, and on success genCodeFinish starts timeDownRunnable on a pool thread, which posts one
 * message per second to mHandler. During a countdown only the handler changes timeDownCount. The
 * flags isSendingCode and isTimeDown, together with timeDownCount, decide whether another code
 * request may go out.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.resp.GenCodeRespBeanV2;
import com.lanrovo.app.html.entity.resp.LoginRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.LoginPresenterV2;
import com.lanrovo.app.html.ui.view.ILoginViewV2;
import com.lanrovo.app.html.util.ThreadManager;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.FilterChineseView;

/**
 * Implements the focus listener itself, so one onFocusChange serves all three input fields.
 */
public class LoginActivityV2 extends BaseActivity<LoginPresenterV2> implements ILoginViewV2, View.OnFocusChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_phone)
    FilterChineseView edtPhone;
    @BindView(R.id.ly_code)
    LinearLayout lyCode;
    @BindView(R.id.edt_code)
    FilterChineseView edtCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.v_01)
    TextView v01;
    @BindView(R.id.ly_phone)
    LinearLayout lyPhone;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.edt_password)
    FilterChineseView edtPassword;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.ly_password)
    LinearLayout lyPassword;
    @BindView(R.id.ly_root)
    LinearLayout lyRoot;
    @BindView(R.id.tv_login_type_btn)
    TextView tvLoginTypeBtn;


    public static final int LOGIN_TYPE_CODE = 0;    // 验证码登录
    public static final int LOGIN_TYPE_PASSWORD = 1;// 账号密码登录
    /**
     * Read by the phone watcher, login and changeLoginType; only the two constants above are ever
     * assigned to it.
     */
    private int loginType = LOGIN_TYPE_CODE;    // 默认 验证码 登录

    private boolean passwordIsVisible;          // 密码是否可见

    private boolean isSendingCode;  // 正在发送验证码
    private boolean isTimeDown;     // 正在倒计时（从发送成功到倒计时结束，期间计数也可能是 60）
    /**
     * A value of 60 means idle with no countdown running, except in a countdown's first second,
     * which isTimeDown marks. genCode refuses while it differs from 60 or the flag is set, and the
     * handler sets it back to 60 and clears the flag once it reaches 0.
     */
    private int timeDownCount;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor("#FFF7F8FA").init();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login_v2;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new LoginPresenterV2(this, this);
    }

    @Override
    protected void initView() {

        // Only these three fields report focus, so no view registered here reaches the default
        // branch of onFocusChange.
        edtPhone.setOnFocusChangeListener(this);
        edtPassword.setOnFocusChangeListener(this);
        edtCode.setOnFocusChangeListener(this);

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The code button's text colour only follows whether a phone number has been
                // typed; genCode still checks the number itself on click.
                if (TextUtils.isEmpty(s)) {
                    tvCode.setTextColor(Color.parseColor("#FFC0C0C0"));
                } else {
                    tvCode.setTextColor(Color.parseColor("#FFFF6C00"));
                }

                // The confirm button gets the active background only while both phone and the
                // field of the current mode (code or password) are non-empty. Either watcher can
                // turn it off.
                String psw = (loginType == LOGIN_TYPE_CODE ? edtCode : edtPassword).getText().toString();
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(psw)) {
                    tvOk.setBackgroundResource(R.drawable.back_btn_theme);
                } else {
                    tvOk.setBackgroundResource(R.drawable.back_btn_theme_default);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The code and password watchers apply the same button rule from their own side, each
        // testing its own text against the phone field. Neither reads loginType, but every mode
        // switch clears the hidden field.
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = edtPhone.getText().toString();
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(phone)) {
                    tvOk.setBackgroundResource(R.drawable.back_btn_theme);
                } else {
                    tvOk.setBackgroundResource(R.drawable.back_btn_theme_default);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = edtPhone.getText().toString();
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(phone)) {
                    tvOk.setBackgroundResource(R.drawable.back_btn_theme);
                } else {
                    tvOk.setBackgroundResource(R.drawable.back_btn_theme_default);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // Starting at the constant lets genCode's countdown check pass, provided isTimeDown is
        // still false.
        timeDownCount = Constants.TIME_DOWN_COUNT;
    }

    @OnClick({R.id.iv_back, R.id.ly_phone, R.id.tv_code, R.id.ly_code, R.id.iv_password, R.id.ly_password, R.id.tv_ok, R.id.tv_login_type_btn,
            R.id.tv_service_middle, R.id.tv_service, R.id.tv_service1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_password:
                changePasswordMode();
                break;
            case R.id.tv_code:
                genCode();
                break;
            case R.id.tv_login_type_btn:
                changeLoginType();
                break;
            case R.id.tv_ok:
                login();
                break;
            case R.id.tv_service:
            // Both agreement entries open ProtocolActivity with type 1; tv_service1 below opens
            // its own page with type 2.
            case R.id.tv_service_middle: {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.vendor.example/wechatbusiness-c/?from=wechatbusiness#/wbuseragreement");
                bundle.putInt("type", 1);
                UIHelper.toActivity(LoginActivityV2.this, ProtocolActivity.class, bundle);
            }
            break;
            case R.id.tv_service1: {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app-dev.vendor.example/wechatbusiness-c/static/private.html");
                bundle.putInt("type", 2);
                UIHelper.toActivity(LoginActivityV2.this, ProtocolActivity.class, bundle);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 改变 密码 了类 可见／不可见
     */
    private void changePasswordMode() {
        // HideReturnsTransformationMethod shows the text as typed and PasswordTransformationMethod
        // masks it; the eye icon is swapped to match the new state.
        if (!passwordIsVisible) {
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordIsVisible = true;
            ivPassword.setImageResource(R.mipmap.password_visible);
        } else {
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordIsVisible = false;
            ivPassword.setImageResource(R.mipmap.password_hidden);
        }

        // Puts the cursor after the last character so typing continues at the end after the
        // switch; skipped when the field is empty.
        Editable etext = edtPassword.getText();
        if (!TextUtils.isEmpty(etext)) {
            Selection.setSelection(etext, etext.length());
        }

    }

    /**
     * 登录
     */
    private void login() {

        // All three fields are read in either mode, but only the pair for the current loginType is
        // checked and sent. These checks only reject empty input, unlike the format checks in
        // genCode.
        String phone = edtPhone.getText().toString();
        String code = edtCode.getText().toString();
        String password = edtPassword.getText().toString();

        if (loginType == LOGIN_TYPE_CODE) {

            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast("请输入验证码");
                return;
            }

            mPresenter.loginByCode(phone, code);

        } else if (loginType == LOGIN_TYPE_PASSWORD) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast("请输入密码");
                return;
            }

            mPresenter.loginByPassword(phone, password);

        }
    }

    /**
     * 获取 验证码
     */
    private void genCode() {

        // A pending request comes before every other check. The user gets a toast, and no second
        // request goes out until genCodeFinish clears the flag.
        if (isSendingCode) {
            ToastUtils.showToast("验证码发送中...");
            return;
        }

        // This blocks a new request while the countdown is still running, including its first
        // second, when the count still reads 60.
        if (timeDownCount != Constants.TIME_DOWN_COUNT || isTimeDown) {
            return;
        }

        String phone = edtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }

        // With the next check, the number must start with 1 and be exactly 11 characters long. For
        // example, a 10-character number starting with 1 passes this check and fails the length
        // check. Both failures show the same toast.
        if (!phone.startsWith("1")) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }

        if (phone.length() != 11) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }

        mPresenter.genCodeV2(phone);
        // Set after the request is handed off; genCodeFinish clears it whatever the outcome.
        isSendingCode = true;
    }

    /**
     * 改变 登录 方式
     */
    private void changeLoginType() {

        // 防止 获取焦点
        lyRoot.requestFocus();

        // Both branches grey every field and clear all three inputs. Clearing fires the watchers,
        // which leaves the confirm button in its default state. INVISIBLE rather than GONE keeps
        // the hidden row's space in the layout.
        if (loginType == LOGIN_TYPE_CODE) {
            edtPhone.setBackgroundResource(R.drawable.back_input_grey);
            lyPhone.setBackgroundResource(R.drawable.back_input_grey);
            edtPassword.setBackgroundResource(R.drawable.back_input_grey);
            lyPassword.setBackgroundResource(R.drawable.back_input_grey);
            edtCode.setBackgroundResource(R.drawable.back_input_grey);
            lyCode.setBackgroundResource(R.drawable.back_input_grey);

            loginType = LOGIN_TYPE_PASSWORD;
            tvLoginType.setText("账号密码登录");
            tvLoginTypeBtn.setText("手机号快捷登录");
            edtPhone.setText("");
            edtCode.setText("");
            edtPassword.setText("");

            lyPassword.setVisibility(View.VISIBLE);
            lyCode.setVisibility(View.INVISIBLE);
            tvCode.setTextColor(Color.parseColor("#FFC0C0C0"));
            tvOk.setBackgroundResource(R.drawable.back_btn_theme_default);

        } else if (loginType == LOGIN_TYPE_PASSWORD) {
            edtPhone.setBackgroundResource(R.drawable.back_input_grey);
            lyPhone.setBackgroundResource(R.drawable.back_input_grey);
            edtPassword.setBackgroundResource(R.drawable.back_input_grey);
            lyPassword.setBackgroundResource(R.drawable.back_input_grey);
            edtCode.setBackgroundResource(R.drawable.back_input_grey);
            lyCode.setBackgroundResource(R.drawable.back_input_grey);

            loginType = LOGIN_TYPE_CODE;
            tvLoginType.setText("手机号快捷登录");
            tvLoginTypeBtn.setText("账号密码登录");
            edtPhone.setText("");
            edtCode.setText("");
            edtPassword.setText("");

            lyCode.setVisibility(View.VISIBLE);
            lyPassword.setVisibility(View.INVISIBLE);
            tvCode.setTextColor(Color.parseColor("#FFC0C0C0"));
            tvOk.setBackgroundResource(R.drawable.back_btn_theme_default);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus is ignored because the view gaining focus gets its own call, and that call
        // repaints all six backgrounds.
        if (!hasFocus) {
            return;
        }

        // Each case paints the focused field white and its wrapper with a shadow, and greys the
        // other two pairs.
        switch (v.getId()) {
            case R.id.edt_code:
                edtPhone.setBackgroundResource(R.drawable.back_input_grey);
                lyPhone.setBackgroundResource(R.drawable.back_input_grey);
                edtPassword.setBackgroundResource(R.drawable.back_input_grey);
                lyPassword.setBackgroundResource(R.drawable.back_input_grey);
                edtCode.setBackgroundResource(R.drawable.back_input_white);
                lyCode.setBackgroundResource(R.drawable.back_input_white_shadow);
                break;
            case R.id.edt_password:
                edtPhone.setBackgroundResource(R.drawable.back_input_grey);
                lyPhone.setBackgroundResource(R.drawable.back_input_grey);
                edtPassword.setBackgroundResource(R.drawable.back_input_white);
                lyPassword.setBackgroundResource(R.drawable.back_input_white_shadow);
                edtCode.setBackgroundResource(R.drawable.back_input_grey);
                lyCode.setBackgroundResource(R.drawable.back_input_grey);
                break;
            case R.id.edt_phone:
                edtPhone.setBackgroundResource(R.drawable.back_input_white);
                lyPhone.setBackgroundResource(R.drawable.back_input_white_shadow);
                edtPassword.setBackgroundResource(R.drawable.back_input_grey);
                lyPassword.setBackgroundResource(R.drawable.back_input_grey);
                edtCode.setBackgroundResource(R.drawable.back_input_grey);
                lyCode.setBackgroundResource(R.drawable.back_input_grey);
                break;
            default:
                edtPhone.setBackgroundResource(R.drawable.back_input_grey);
                lyPhone.setBackgroundResource(R.drawable.back_input_grey);
                edtPassword.setBackgroundResource(R.drawable.back_input_grey);
                lyPassword.setBackgroundResource(R.drawable.back_input_grey);
                edtCode.setBackgroundResource(R.drawable.back_input_grey);
                lyCode.setBackgroundResource(R.drawable.back_input_grey);
                break;
        }

    }

    /**
     * Built as a field with the no-argument constructor, so it binds to the looper of the thread
     * that constructs the activity. The message's what value is never read.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Worked example with TIME_DOWN_COUNT of 3: the first three messages take the count
            // from 3 to 2, 2 to 1 and 1 to 0. The fourth finds 0, restores 3, clears isTimeDown
            // and puts the button text back.
            if (timeDownCount > 0) {
                timeDownCount--;
                tvCode.setText("" + timeDownCount);
            } else {
                timeDownCount = Constants.TIME_DOWN_COUNT;
                isTimeDown = false;
                tvCode.setText("获取验证码");
            }
        }
    };


    // 倒计时
    Runnable timeDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, i runs 60 down to 0, which is 61 iterations at one per second.
            // That gives 60 decrements to 0 and then one reset message. It stops early once the
            // screen is destroyed.
            for (int i = timeDownCount; i >= 0 && !isDestroyed(); i--) {
                // Each iteration sleeps before sending, so the first change on screen comes one
                // second after genCodeFinish shows the starting count.
                try {
                    Thread.sleep(1000);
                    mHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void genCodeFinish(GenCodeRespBeanV2 genCodeRespBeanV2) {
        // Cleared first on every result, so after a failed response the user can ask again at
        // once. A non-null response whose code isn't SUCCESS ends with no toast and no countdown.
        isSendingCode = false;
        if (genCodeRespBeanV2 == null) {
            ToastUtils.showToast("发送验证码失败");
        } else {
            if (genCodeRespBeanV2.getCode() == Constants.SUCCESS) {
                ToastUtils.showToast("验证码发送成功");
                // The count is reset and isTimeDown set before the thread starts, so genCode
                // refuses while the count still shows its starting value. The runnable reads
                // timeDownCount as the start of its loop.
                timeDownCount = Constants.TIME_DOWN_COUNT;
                isTimeDown = true;
                tvCode.setText(timeDownCount + "");
                ThreadManager.getThreadPollProxy().execute(timeDownRunnable);
            }
        }
    }

    @Override
    public void loginFinish(LoginRespBean loginRespBean) {
        // Closes this screen, then posts a TYPE_LOGIN_OR_UPDATE event with this class's simple
        // name as its source.
        finish();
        QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(
                EventType.TYPE_LOGIN_OR_UPDATE,
                EventType.TYPE_LOGIN_OR_UPDATE_CODE_LOGIN,
                this.getClass().getSimpleName(),
                "登录成功"));
    }

    @Override
    public void userNotExist() {
        // userNotExist 之后 切换 登录模式
        changeLoginType();
    }
}

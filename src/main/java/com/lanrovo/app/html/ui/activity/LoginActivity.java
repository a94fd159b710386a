/*
 * Drives a phone-number and SMS-code login screen. The two input fields each watch the other, so
 * the go button turns highlighted only while both hold text. Tapping the resend label asks the
 * presenter for a code and starts a pool thread that posts one message a second to a main-thread
 * handler, which counts the label down and then restores it. Tapping go checks the inputs and
 * calls the presenter. Results come back through getCodeFinish and loginFinish, which either opens
 * a profile-completion screen or closes every tracked screen and broadcasts a login event.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.resp.LoginRespBean;
import com.lanrovo.app.html.entity.resp.SMSCodeRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.LoginPresenter;
import com.lanrovo.app.html.ui.view.ILoginView;
import com.lanrovo.app.html.util.ActivityHelper;
import com.lanrovo.app.html.util.ThreadManager;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.EditView;

public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.img_top_back)
    ImageView imgTopBack;
    @BindView(R.id.c_content)
    ConstraintLayout cContent;
    @BindView(R.id.ly_phone)
    LinearLayout lyPhone;
    @BindView(R.id.ly_code)
    LinearLayout lyCode;
    @BindView(R.id.img_go)
    ImageView imgGo;
    @BindView(R.id.edt_phone)
    EditView edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_gen_code)
    TextView tvGenCode;

    /**
     * Seconds left on the resend label. It is seeded from Constants.TIME_DOWN_COUNT and changed
     * only by genCode and the handler. Together with isTimeDown, a value equal to that constant
     * means no countdown is running.
     */
    private int timeDownCount;
    private boolean isTimeDown;//正在倒计时（第一秒内计数仍是 60）

    /**
     * Set only when loginFinish gets a SUCCESS code. The back button reads it to repeat the login
     * broadcast.
     */
    private boolean isLoginSuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the finishAll call in loginFinish close this screen along with the
        // others, and onDestroy unregisters it.
        ActivityHelper.getInstance().addActivity(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // The presenter gets this activity as both context and view, and its replies arrive
        // through the ILoginView callbacks below.
        mPresenter = new LoginPresenter(this, this);
    }

    @Override
    protected void initView() {
        isLoginSuccess=false;
        tvTitle.setText("分享美食，共享未来");
        // Each listener sees only its own field's text, so it reads the other field itself. Both
        // apply the same rule: highlighted go button when neither is empty, gray otherwise.
        edtPhone.setOnTextChangeListener(new EditView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {
                String code=edtCode.getText().toString();
                if (!TextUtils.isEmpty(code)&&!TextUtils.isEmpty(s)) {
                    imgGo.setImageResource(R.mipmap.update_info_go_white);
                    imgGo.setBackgroundResource(R.drawable.update_info_go_back_check);
                }else{
                    imgGo.setBackgroundResource(R.drawable.back_gray_circle);
                    imgGo.setImageResource(R.mipmap.update_info_go);
                }
            }
        });
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the phone listener: it pairs the new code text with the current phone
                // text.
                String phone=edtPhone.getText().toString();
                if (!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(s)) {
                    imgGo.setImageResource(R.mipmap.update_info_go_white);
                    imgGo.setBackgroundResource(R.drawable.update_info_go_back_check);
                }else{
                    imgGo.setBackgroundResource(R.drawable.back_gray_circle);
                    imgGo.setImageResource(R.mipmap.update_info_go);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // Seeding the count here makes the first genCode tap pass its guard.
        timeDownCount = Constants.TIME_DOWN_COUNT;
    }


    @Override
    public void getCodeFinish(SMSCodeRespBean bean) {
        // A missing bean or header gets the same generic error toast.
        if (bean==null){
            ToastUtils.showToast("验证码发送出错");
            return;
        }
        if (bean.getHeader()==null){
            ToastUtils.showToast("验证码发送出错");
            return;
        }
        // Status "0" shows the server's error description and "1" confirms sending. Any other
        // status shows nothing.
        if ("0".equals(bean.getHeader().getStatusCode())){
            ToastUtils.showToast(bean.getHeader().getErrorMsg().getErrorDesc());
        }else if ("1".equals(bean.getHeader().getStatusCode())){
            ToastUtils.showToast("验证码发送成功");
        }
    }

    @Override
    public void loginFinish(LoginRespBean bean) {
        // On any other code only the server message is toasted, and isLoginSuccess stays false.
        if(bean.getCode()==Constants.SUCCESS){
            isLoginSuccess=true;

            // If either the avatar or the nickname is empty, the body goes to UpdateInfoActivity
            // under the key "data". Otherwise every tracked screen is closed and the login event
            // is posted with this class's simple name as its source.
            if (TextUtils.isEmpty(bean.getBody().getAvatar())||TextUtils.isEmpty(bean.getBody().getNickName())){
                Bundle bundle=new Bundle();
                bundle.putSerializable("data",bean.getBody());
                UIHelper.toActivity(this, UpdateInfoActivity.class,bundle);
            }else{
                ActivityHelper.getInstance().finishAll();
                QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(EventType.TYPE_LOGIN_OR_UPDATE, EventType.TYPE_LOGIN_OR_UPDATE_CODE_LOGIN, this.getClass().getSimpleName(), "登录成功"));
            }
            // Reached on both success branches, so this screen closes either way.
            finish();
        }else{
            ToastUtils.showToast(bean.getMsg());
        }
    }



    @OnClick({R.id.img_go, R.id.iv_back,R.id.tv_gen_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Reposts the same event that loginFinish sends when the profile is already
                // complete.
                if(isLoginSuccess){
                    QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(EventType.TYPE_LOGIN_OR_UPDATE, EventType.TYPE_LOGIN_OR_UPDATE_CODE_LOGIN, this.getClass().getSimpleName(), "登录成功"));
                }
                finish();
                break;
            case R.id.img_go:
                login();
                break;
            case R.id.tv_gen_code:
                genCode();
                break;
        }
    }


    private void login() {
        String phone=edtPhone.getText().toString();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showToast("手机号不能为空");
            return;
        }
        // Only a lower bound is checked: an 11-character or longer phone passes, as does a code of
        // 4 or more characters. The raw text goes to the presenter.
        if (phone.length()<11){
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        String code=edtCode.getText().toString();
        if(TextUtils.isEmpty(code)){
            ToastUtils.showToast("验证码不能为空");
            return;
        }
        if (code.length()<4){
            ToastUtils.showToast("请输入正确的验证码");
            return;
        }
        mPresenter.login(phone,code);
    }

    private void genCode() {
        // A count of exactly 60 with isTimeDown unset means no countdown is running. Any other
        // value, or the flag during the first second, when the count still reads 60, means a
        // countdown is in progress, so extra taps on the resend label do nothing until the handler
        // puts the count back to 60.
        if (timeDownCount != Constants.TIME_DOWN_COUNT || isTimeDown) {
            return;
        }
        String phone = edtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("手机号码不能为空");
            return;
        }
        if (phone.length() < 11) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        // The countdown starts right after the request, whatever the server answers, because
        // getCodeFinish never touches the timer state.
        mPresenter.genCode(phone);
        timeDownCount = Constants.TIME_DOWN_COUNT;
        Runnable timeDownRunnable = new Runnable() {
            @Override
            public void run() {
                // The loop bound is read once, when it starts at 60. That gives 61 one-second
                // ticks: 60 of them count the label down to 0, and the 61st resets it to 60 and
                // restores the original text. It stops early once the screen is destroyed.
                for (int i = timeDownCount; i >= 0 && !isDestroyed(); i--) {
                    try {
                        // Sleeping before sending puts the first decrement one second after the
                        // tap. The message goes to mHandler because views may only change on the
                        // main thread.
                        Thread.sleep(1000);
                        mHandler.sendEmptyMessage(1);
                    } catch (InterruptedException e) {
                        // An interrupted sleep skips that tick's message, and the loop moves on to
                        // the next one.
                        e.printStackTrace();
                    }
                }
            }
        };
        // The label changes and isTimeDown is raised before the thread starts. A second tap
        // arriving while the count still equals the constant is therefore already blocked.
        tvGenCode.setText("重新发送(" + timeDownCount + "s)");
        isTimeDown = true;
        ThreadManager.getThreadPollProxy().execute(timeDownRunnable);
    }

    // Ticks the resend countdown once per message and resets it when it reaches zero
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For example, with the count at 2 the next three messages show 1, then 0, and then
            // reset to the constant, clear isTimeDown and restore the label, which lets genCode
            // run again.
            if (timeDownCount > 0) {
                timeDownCount--;
                tvGenCode.setText("重新发送(" + timeDownCount + "s)");
            } else {
                timeDownCount = Constants.TIME_DOWN_COUNT;
                isTimeDown = false;
                tvGenCode.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed here so the helper no longer tracks a destroyed screen. Once isDestroyed is
        // true, the countdown loop also stops.
        ActivityHelper.getInstance().removeActivity(this);
    }
}

/*
 * Lets the user look up a recommender by mobile number and then continue to the VIP purchase
 * screen with that recommender attached. A button tap checks the number and passes it to the
 * presenter, which answers through flushData. flushData reveals the recommender card and stores
 * the id, nickname and avatar URL in fields. The go button reads those fields, so purchase is
 * reachable only after a lookup has succeeded. The activity adds itself to ActivityHelper's shop
 * list on create and removes itself on destroy.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.GetInviteInfoRespBean;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.UpgradePresenter;
import com.lanrovo.app.html.ui.view.IUpgradeVIP;
import com.lanrovo.app.html.util.ActivityHelper;
import com.lanrovo.app.html.util.PhoneNumUtil;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.CircleImageView;

public class UpgradeVIPActivity extends BaseActivity<UpgradePresenter> implements IUpgradeVIP {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_pic)
    CircleImageView ivPic;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;

    /**
     * These stay null until flushData accepts a successful response; toMemberBuyActivity checks
     * only recommendId to decide whether a recommender is confirmed.
     */
    private String recommendId;
    private String recommendName;
    private String recommendAvator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so the activity stays in ActivityHelper's shop
        // list only while it exists.
        ActivityHelper.getInstance().addShopActivity(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_upgrade_vip;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new UpgradePresenter(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("升级VIP");
        // The recommender card stays hidden until a lookup succeeds.
        clContent.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.iv_back, R.id.tv_go, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_go:
                toMemberBuyActivity();
                break;
            case R.id.tv_ok:
                search();
                break;
        }
    }

    private void toMemberBuyActivity() {
        // Without a successful search there is no recommender to pass on, so navigation stops here
        // with a toast.
        if (TextUtils.isEmpty(recommendId)) {
            ToastUtils.showToast("请先确认推荐人");
            return;
        }
        Bundle bundle = new Bundle();
        // MemberBuyActivity receives the three values under these exact keys, so any rename must
        // change both sides.
        bundle.putString("recommendId", recommendId);
        bundle.putString("recommendName", recommendName);
        bundle.putString("recommendAvator", recommendAvator);
        UIHelper.toActivity(this, MemberBuyActivity.class, bundle);
    }

    private void search() {
        String phone = edtPhone.getText().toString();
        // An empty number and a malformed number show the same toast; only a number that passes
        // isMobileNO reaches the presenter.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        if (!PhoneNumUtil.getInstance().isMobileNO(phone)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        mPresenter.getInviteInfo(phone);
    }

    @Override
    public void flushData(GetInviteInfoRespBean getInviteInfoRespBean) {
        // A null response or a null body is ignored with no message, and the screen keeps its
        // earlier state.
        if (getInviteInfoRespBean == null) {
            return;
        }
        if (getInviteInfoRespBean.getBody() == null) {
            return;
        }

        // A failed code shows the server's message and leaves any earlier recommender in place.
        if (getInviteInfoRespBean.getCode() != Constants.SUCCESS) {
            ToastUtils.showToast(getInviteInfoRespBean.getMsg());
            return;
        }

        clContent.setVisibility(View.VISIBLE);

        String nick = getInviteInfoRespBean.getBody().getNickname();
        String pic = getInviteInfoRespBean.getBody().getPicUrl();

        tvNick.setText(TextUtils.isEmpty(nick) ? "" : nick);
        // With an empty URL no load is started, so ivPic keeps whatever image it already had,
        // which may be from an earlier search.
        if (!TextUtils.isEmpty(pic)) {
            GlideApp.with(this).load(pic).into(ivPic);
        }

        // The fields are overwritten only on success, so a later failed search keeps the last
        // confirmed recommender.
        recommendId = getInviteInfoRespBean.getBody().getUserId();
        recommendName = getInviteInfoRespBean.getBody().getNickname();
        recommendAvator = getInviteInfoRespBean.getBody().getPicUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityHelper.getInstance().removeShopActivity(this);
    }
}

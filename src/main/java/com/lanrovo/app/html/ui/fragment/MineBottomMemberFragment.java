/*
 * Shows the member profile page. It reads the stored userType, asks MinePresenter for member and
 * normal user info, and fills the header, balance and bean count from the replies. pullData runs
 * on every onResume and whenever the bus delivers a login/update, withdraw-success or pay-success
 * event. An exit event instead resets the fields to placeholders locally. flushNormalData only
 * records productId, which the activity-rights and code entries later pass on, so those taps rely
 * on a normal-info reply having arrived first.
 */
package com.lanrovo.app.html.ui.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.CheckUserTypeIsChangeRespBean;
import com.lanrovo.app.html.entity.resp.TeamMemberCountRespBean;
import com.lanrovo.app.html.entity.resp.UserInfoMemberRespBean;
import com.lanrovo.app.html.entity.resp.UserInfoNormalRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.activity.CodeActivity;
import com.lanrovo.app.html.ui.activity.IncomeActivity;
import com.lanrovo.app.html.ui.activity.MemberInterestsActivity;
import com.lanrovo.app.html.ui.activity.MyOrderActivity;
import com.lanrovo.app.html.ui.activity.MyTeamActivity;
import com.lanrovo.app.html.ui.activity.SettingActivity;
import com.lanrovo.app.html.ui.activity.WithDrawActivity;
import com.lanrovo.app.html.ui.activity.WithDrawRecordActivity;
import com.lanrovo.app.html.ui.base.BaseFragment;
import com.lanrovo.app.html.ui.presenter.MinePresenter;
import com.lanrovo.app.html.ui.view.IMineView;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.CircleImageView;

public class MineBottomMemberFragment extends BaseFragment<MinePresenter> implements IMineView {

    @BindView(R.id.iv_head_pic)
    CircleImageView ivHeadPic;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_01)
    TextView tv01;
    @BindView(R.id.tv_money_cost)
    TextView tvMoneyCost;
    @BindView(R.id.tv_money_two)
    TextView tvMoneyTwo;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_baidou)
    TextView tvBaidou;
    @BindView(R.id.cl_activity)
    ConstraintLayout clActivity;
    @BindView(R.id.cl_code)
    ConstraintLayout clCode;
    @BindView(R.id.cl_team)
    ConstraintLayout clTeam;
    @BindView(R.id.cl_baidou)
    ConstraintLayout clBaidou;
    @BindView(R.id.cl_invite)
    ConstraintLayout clInvite;
    @BindView(R.id.cl_order)
    ConstraintLayout clOrder;
    @BindView(R.id.cl_setting)
    ConstraintLayout clSetting;

    /**
     * Filled only by flushNormalData and null until a normal-info reply with a body arrives. It
     * then guards toActivityRightsActivity and is copied into the code bundle.
     */
    private String productId;

    @Override
    protected int initLayout() {
        return R.layout.fragment_mine_bottom_member;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MinePresenter(this, this);
    }

    @Override
    protected void pullData() {
        // -1 is the default when no userType is stored, so a missing type skips both requests and
        // leaves the views as they are.
        int type = (int) SpUtils.getParam(App.getContext(), "userType", -1);
        if (type == -1) {
            Logger.e("用户类型异常：" + type);
            return;
        }
        // Both requests are issued together and each reply is handled on its own, by
        // flushMemberData and flushNormalData, so neither handler assumes the other has run.
        mPresenter.getUserInfoMember();
        mPresenter.getUserInfoNormal();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every return to the fragment, so data changed in the screens it opens shows
        // up here.
        pullData();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // setUserType reads only stored preferences, so the header reflects the cached type before
        // any network reply.
        initBus();
        setUserType();
    }

    //根据userType设置状态
    private void setUserType() {
        // Maps the stored type to header state. Type 1 shows the hot-item icon and label, and type
        // 2 shows the master icon with an empty label. 0, -1 or any other value hides icon, label
        // and recommender line with INVISIBLE, so the layout keeps their space.
        int type = (int) SpUtils.getParam(App.getContext(), "userType", -1);
        switch (type) {
            case 1:
                //爆品
                ivType.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.VISIBLE);
                tvRecommend.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.mine_type_hot);
                tvType.setText("爆品");
                break;
            case 2:
                //分销大师
                ivType.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.VISIBLE);
                tvRecommend.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.mine_type_master);
                tvType.setText("");
                break;
            case 0:
            default:
                //普通用户
                ivType.setVisibility(View.INVISIBLE);
                tvType.setVisibility(View.INVISIBLE);
                tvRecommend.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void initBus() {
        // The receiver is registered against this fragment. Each of the three refresh events
        // reruns pullData, which checks the stored type again first.
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                if (event.getType() == EventType.TYPE_LOGIN_OR_UPDATE) {
                    pullData();
                }
                if (event.getType() == EventType.TYPE_WITHDRAW_SUCCESS) {
                    pullData();
                }
                if (event.getType() == EventType.TYPE_PAY_SUCCESS) {
                    pullData();
                }
                // On exit the views are reset to placeholders directly rather than refetched;
                // productId keeps its last value.
                if (event.getType() == EventType.TYPE_EXIT) {
                    //刷新界面
                    tvNick.setText("");
                    tvId.setText("会员ID：");
                    // Shows the launcher icon as the logged-out picture in place of the avatar.
                    GlideApp
                            .with(getActivity())
                            .load(R.mipmap.ic_launcher)
                            .into(ivHeadPic);
                    tvMoney.setText("0.00");
                    tvMoneyCost.setText("0.00");
                    tvMoneyTwo.setText("0.00");
                    // The count label keeps only its unit suffix, the same suffix
                    // flushTeamMemberCount appends to the number.
                    tvCount.setText("人");
                    tvBaidou.setText("0");
                }
            }
        });
    }

    @OnClick({R.id.iv_income, R.id.cl_activity, R.id.cl_code, R.id.cl_team, R.id.cl_invite, R.id.cl_baidou,
            R.id.cl_order, R.id.cl_setting, R.id.tv_income, R.id.iv_withdraw,R.id.tv_withdraw_money,R.id.tv_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Icon and text of each entry share one case, so either target opens the same screen.
            case R.id.iv_income:
            case R.id.tv_income:
                //收益
                UIHelper.toActivity(getActivity(), IncomeActivity.class);
                break;
            case R.id.iv_withdraw:
            case R.id.tv_withdraw_money:
                //提现记录
                UIHelper.toActivity(getActivity(), WithDrawRecordActivity.class);
                break;
            case R.id.tv_withdraw:
                //提现
                UIHelper.toActivity(getActivity(), WithDrawActivity.class);
                break;
            case R.id.cl_activity:
                //活动权益
                toActivityRightsActivity();
                break;
            case R.id.cl_code:
                // The code and invite entries open the same CodeActivity, told apart by the type
                // string; only code also carries productId.
                toCodeActivity("code");
                break;
            case R.id.cl_team:
                //团队
                UIHelper.toActivity(getActivity(), MyTeamActivity.class);
                break;
            case R.id.cl_invite:
                //邀请码
                toCodeActivity("invite");
                break;
            case R.id.cl_order:
                //我的订单
                toOrderActivity(0);
                break;
            case R.id.cl_setting:
                //设置
                toSettingActivity();
                break;
        }
    }

    private void toActivityRightsActivity() {
        // Opens member interests only once productId is known; before the first normal-info reply
        // the tap is only logged. The id is parsed to an int here, while toCodeActivity passes it
        // on as a string.
        if (TextUtils.isEmpty(productId)) {
            Logger.e("productId异常");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("productId", Integer.parseInt(productId));
        // The normal page sets the same isMember key to false for its settings entry, so the flag
        // separates the two callers.
        bundle.putBoolean("isMember", true);
        UIHelper.toActivity(getActivity(), MemberInterestsActivity.class, bundle);
    }

    private void toSettingActivity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMember", true);
        UIHelper.toActivity(getActivity(), SettingActivity.class, bundle);
    }

    private void toCodeActivity(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // productId may still be null here and is put into the bundle as it is.
        if (TextUtils.equals("code", type)){
            bundle.putString("productId", productId);
        }
        UIHelper.toActivity(getActivity(), CodeActivity.class, bundle);
    }


    private void toOrderActivity(int type) {
        Bundle bundle = new Bundle();
        // This page always passes 0; the normal page also uses 1 and 2 for its paid and unpaid
        // entries.
        bundle.putInt("type", type);
        UIHelper.toActivity(getActivity(), MyOrderActivity.class, bundle);
    }

    @Override
    public void flushNormalData(UserInfoNormalRespBean userInfoNormalRespBean) {
        // A null reply or body leaves productId unchanged, so a failed refresh keeps the last
        // known value.
        if (userInfoNormalRespBean == null) {
            return;
        }

        if (userInfoNormalRespBean.getBody() == null) {
            return;
        }

        productId = userInfoNormalRespBean.getBody().getProductId();
    }

    @Override
    public void flushMemberData(UserInfoMemberRespBean userInfoMemberRespBean) {
        if (userInfoMemberRespBean == null) {
            return;
        }

        if (userInfoMemberRespBean.getBody() == null) {
            return;
        }

        // setUserType reapplies visibility from the stored type first. The label it sets is then
        // overwritten by userLevel, so for type 2 the empty label is replaced by the level text.
        setUserType();

        //等级
        String userLevel = userInfoMemberRespBean.getBody().getUserLevel();
        userLevel = TextUtils.isEmpty(userLevel) ? "" : userLevel;
        tvType.setText(userLevel);

        //昵称
        String nick = userInfoMemberRespBean.getBody().getUserNick();
        nick = TextUtils.isEmpty(nick) ? "" : nick;
        tvNick.setText(nick);

        //id
        String id = userInfoMemberRespBean.getBody().getPhone();
        // The phone number is shown as the member ID after the prefix; an empty phone leaves just
        // the prefix.
        id = TextUtils.isEmpty(id) ? "会员ID：" : "会员ID：" + id;
        tvId.setText(id);

        //推荐人
        String recommend = userInfoMemberRespBean.getBody().getUserPNick();
        // The recommender nickname fills the service line. For type 0 tvRecommend is hidden, so
        // the text is set but not seen.
        recommend = TextUtils.isEmpty(recommend) ? "专属客服：" : "专属客服：" + recommend;
        tvRecommend.setText(recommend);

        //头像
        String avator = userInfoMemberRespBean.getBody().getPicUrl();
        // An empty URL skips loading and leaves whatever picture is already shown, such as the
        // launcher icon set on exit.
        if (!TextUtils.isEmpty(avator)) {
            GlideApp
                    .with(App.getContext())
                    .load(avator)
                    .placeholder(R.mipmap.avator_default)
                    .error(R.mipmap.avator_default)
                    .into(ivHeadPic);
        }

        //可提现
        double balance = userInfoMemberRespBean.getBody().getBalance();
        // Formats balance with the two-decimal pattern through formatHalf. tvMoneyCost and
        // tvMoneyTwo are not written here, so they keep their layout text or the exit reset.
        tvMoney.setText(DecimalFormatUtil.getInstance().formatHalf("0.00", balance) + "");

        //百豆
        int pointCount = userInfoMemberRespBean.getBody().getPointCount();
        tvBaidou.setText(pointCount + "");
    }

    @Override
    public void flushTeamMemberCount(TeamMemberCountRespBean teamMemberCountRespBean) {
        if (teamMemberCountRespBean == null){
            return;
        }

        if (teamMemberCountRespBean.getBody() == null){
            return;
        }
        // Appends the unit to the total, so 12 becomes 12 followed by the people suffix.
        int count = teamMemberCountRespBean.getBody().getTotalCount();
        tvCount.setText(count + "人");

    }

    @Override
    public void checkUserTypeIsChangeFinish(CheckUserTypeIsChangeRespBean checkUserTypeIsChangeRespBean) {

    }
}

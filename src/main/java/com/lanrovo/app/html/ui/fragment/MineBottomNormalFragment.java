/*
 * Shows the profile page for non-member users. It reads the stored userType, asks MinePresenter
 * for normal user info, and fills nickname, ID, recommender line and avatar from the reply.
 * pullData reruns on a login/update event, while an exit event hides the type views and resets the
 * header locally. Most entries first check CheckLoginUtil.isLogin and send logged-out users to the
 * login screen. The recommender id, name and picture saved by flushNormalData are handed to the
 * purchase screen when a type 1 user taps upgrade.
 */
package com.lanrovo.app.html.ui.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.lanrovo.app.html.ui.activity.LoginActivityV2;
import com.lanrovo.app.html.ui.activity.MemberBuyActivity;
import com.lanrovo.app.html.ui.activity.MyOrderActivity;
import com.lanrovo.app.html.ui.activity.SettingActivity;
import com.lanrovo.app.html.ui.activity.UpgradeVIPActivity;
import com.lanrovo.app.html.ui.base.BaseFragment;
import com.lanrovo.app.html.ui.presenter.MinePresenter;
import com.lanrovo.app.html.ui.view.IMineView;
import com.lanrovo.app.html.util.CheckLoginUtil;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.CircleImageView;

public class MineBottomNormalFragment extends BaseFragment<MinePresenter> implements IMineView {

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
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.ll_unpay)
    LinearLayout llUnpay;
    @BindView(R.id.ll_payed)
    LinearLayout llPayed;
    @BindView(R.id.ll_upgrade_vip)
    LinearLayout llUpgradeVip;
    @BindView(R.id.cl_setting)
    ConstraintLayout clSetting;
    Unbinder unbinder;

    //推荐人信息
    private String recommendId;
    /**
     * These are set together by flushNormalData on each reply with a body and read only by
     * upGradeVip. Each stays null until then, and null values go into the bundle as they are.
     */
    private String recommendName;
    private String recommendAvator;

    @Override
    protected int initLayout() {
        return R.layout.fragment_mine_bottom_normal;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MinePresenter(this, this);
    }

    @Override
    protected void pullData() {
        // Without a stored type the request is skipped and the header is left as it is.
        int type = (int) SpUtils.getParam(App.getContext(), "userType", -1);
        if (type == -1) {
            Logger.e("用户类型异常：" + type);
            return;
        }
        // Only normal info is requested here; the reply arrives in flushNormalData.
        mPresenter.getUserInfoNormal();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initBus();
        setUserType();
    }

    //根据userType设置状态
    private void setUserType() {
        // Same mapping as the member page. Types 1 and 2 show icon, label and recommender line; 0,
        // -1 or anything else hides them with INVISIBLE.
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
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                // Only login/update triggers a refetch here; withdraw and pay events are ignored
                // by this receiver.
                if (event.getType() == EventType.TYPE_LOGIN_OR_UPDATE) {
                    pullData();
                }
                // Unlike the member page, exit also hides the type views directly and shows the
                // default avatar. The recommender fields stay set until the next reply.
                if (event.getType() == EventType.TYPE_EXIT) {
                    //刷新界面
                    tvNick.setText("");
                    tvId.setText("会员ID：");
                    ivType.setVisibility(View.INVISIBLE);
                    tvType.setVisibility(View.INVISIBLE);
                    tvRecommend.setVisibility(View.INVISIBLE);
                    GlideApp
                            .with(getActivity())
                            .load(R.mipmap.avator_default)
                            .into(ivHeadPic);
                }
            }
        });
    }

    @OnClick({R.id.tv_nick, R.id.iv_head_pic, R.id.tv_all, R.id.ll_payed, R.id.ll_unpay,
            R.id.ll_upgrade_vip, R.id.cl_setting, R.id.v_02})
    public void onViewClicked(View view) {
        // Head picture and nickname act only when logged out; a logged-in tap does nothing. v_02
        // shares the all-orders case.
        switch (view.getId()) {
            case R.id.iv_head_pic:
            case R.id.tv_nick:
                //如果不是登录账户，到登陆界面
                if (!CheckLoginUtil.isLogin()) {
                    toLoginActivity();
                }
                break;
            case R.id.tv_all:
            case R.id.v_02:
                //全部订单
                if (CheckLoginUtil.isLogin()) {
                    // Order type 0 is all orders, 1 the paid list and 2 the unpaid list, passed to
                    // MyOrderActivity under the type key.
                    toOrderActivity(0);
                } else {
                    toLoginActivity();
                }
                break;
            case R.id.ll_payed:
                //已支付
                if (CheckLoginUtil.isLogin()) {
                    toOrderActivity(1);
                } else {
                    toLoginActivity();
                }
                break;

            case R.id.ll_unpay:
                //未支付
                if (CheckLoginUtil.isLogin()) {
                    toOrderActivity(2);
                } else {
                    toLoginActivity();
                }
                break;
            //升级会员
            case R.id.ll_upgrade_vip:
                upGradeVip();
                break;
            case R.id.cl_setting:
                //设置
                if (CheckLoginUtil.isLogin()) {
                    toSettingActivity();
                } else {
                    toLoginActivity();
                }
                break;
        }
    }

    private void upGradeVip() {
        // Login is checked first, so logged-out users reach the login screen before any request is
        // sent.
        if (!CheckLoginUtil.isLogin()) {
            toLoginActivity();
            return;
        }
        //查看是否可以进入
        checkUserTypeIsChange();
        int type = (int) SpUtils.getParam(App.getContext(), "userType", -1);
        if (type == -1) {
            Logger.e("用户信息异常");
            ToastUtils.showToast("用户信息异常");
            return;
        }

        //普通用户
        if (type == 0){
            UIHelper.toActivity(getActivity(), UpgradeVIPActivity.class);
        }

        //爆品用户
        if (type == 1) {
            // The recommender values come from the last flushNormalData and are null before any
            // reply.
            Bundle bundle = new Bundle();
            bundle.putString("recommendId", recommendId);
            bundle.putString("recommendName", recommendName);
            bundle.putString("recommendAvator", recommendAvator);
            UIHelper.toActivity(getActivity(), MemberBuyActivity.class, bundle);
        }
    }

    private void checkUserTypeIsChange() {
        mPresenter.checkUserTypeIsChange();
    }


    private void toSettingActivity() {
        Bundle bundle = new Bundle();
        // isMember false marks this caller; the member page passes true to the same screen.
        bundle.putBoolean("isMember", false);
        UIHelper.toActivity(getActivity(), SettingActivity.class, bundle);
    }

    private void toLoginActivity() {
        UIHelper.toActivity(getActivity(), LoginActivityV2.class);
    }

    private void toOrderActivity(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        UIHelper.toActivity(getActivity(), MyOrderActivity.class, bundle);
    }

    @Override
    public void flushNormalData(UserInfoNormalRespBean userInfoNormalRespBean) {
        if (userInfoNormalRespBean == null) {
            return;
        }

        if (userInfoNormalRespBean.getBody() == null) {
            return;
        }

        // Reapplies header visibility from the stored type before the text is filled.
        setUserType();

        // The recommender name is read twice: once into the field for upGradeVip and once for the
        // display line below.
        recommendId = userInfoNormalRespBean.getBody().getRecommendId();
        recommendName = userInfoNormalRespBean.getBody().getRecommendName();
        recommendAvator = userInfoNormalRespBean.getBody().getRecommendPic();

        //昵称
        String nick = userInfoNormalRespBean.getBody().getNickname();
        nick = TextUtils.isEmpty(nick) ? "" : nick;
        tvNick.setText(nick);

        //id
        String id = userInfoNormalRespBean.getBody().getLoginId();
        // Unlike the member page, the ID shown is the login id, with the bare prefix when it is
        // empty.
        id = TextUtils.isEmpty(id) ? "会员ID：" : "会员ID：" + id;
        tvId.setText(id);

        //推荐人
        String recommend = userInfoNormalRespBean.getBody().getRecommendName();
        recommend = TextUtils.isEmpty(recommend) ? "专属客服：" : "专属客服：" + recommend;
        tvRecommend.setText(recommend);

        //头像
        String avator = userInfoNormalRespBean.getBody().getPicUrl();
        // An empty URL keeps the current picture, for example the default avatar set on exit.
        if (!TextUtils.isEmpty(avator)) {
            GlideApp
                    .with(App.getContext())
                    .load(avator)
                    .placeholder(R.mipmap.avator_default)
                    .error(R.mipmap.avator_default)
                    .into(ivHeadPic);
        }
    }

    @Override
    public void flushMemberData(UserInfoMemberRespBean userInfoMemberRespBean) {

    }

    @Override
    public void flushTeamMemberCount(TeamMemberCountRespBean teamMemberCountRespBean) {

    }

    @Override
    public void checkUserTypeIsChangeFinish(CheckUserTypeIsChangeRespBean checkUserTypeIsChangeRespBean) {

    }
}

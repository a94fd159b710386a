/*
 * Shows the user's profile as one of three scroll layouts, chosen by the user type in the server's
 * profile response, and routes taps to the related screens. refreshData starts four presenter
 * requests when the page becomes visible, or resumes while visible. The results come back through
 * flushData, flushPointCount, flushBankBalance and flushOptionInfo, which fill all three layouts
 * and cache the profile and bank responses. The upgrade, withdraw and code handlers read those
 * cached responses, so before results arrive they fall back to logging, a confirmation dialog or
 * fewer extras. A flag shared by setUserVisibleHint and onResume keeps one appearance from loading
 * twice.
 */
package com.lanrovo.app.html.ui.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.GetOptionsInfoRespBean;
import com.lanrovo.app.html.entity.resp.GetUserBankRespBean;
import com.lanrovo.app.html.entity.resp.MyInfoRespBean;
import com.lanrovo.app.html.entity.resp.MyPointCountRespBean;
import com.lanrovo.app.html.ui.activity.CodeActivity;
import com.lanrovo.app.html.ui.activity.CustomerActivity;
import com.lanrovo.app.html.ui.activity.IncomeActivity;
import com.lanrovo.app.html.ui.activity.LoginActivityV2;
import com.lanrovo.app.html.ui.activity.MemberBuyActivity;
import com.lanrovo.app.html.ui.activity.MyInfoActivity;
import com.lanrovo.app.html.ui.activity.MyOrderActivity;
import com.lanrovo.app.html.ui.activity.MyTeamActivity;
import com.lanrovo.app.html.ui.activity.OptionsActivity;
import com.lanrovo.app.html.ui.activity.SettingActivity;
import com.lanrovo.app.html.ui.activity.UpgradeVIPActivity;
import com.lanrovo.app.html.ui.activity.WithDrawActivityV2;
import com.lanrovo.app.html.ui.activity.WithDrawRecordActivity;
import com.lanrovo.app.html.ui.base.BaseFragment;
import com.lanrovo.app.html.ui.dialog.OptionsDialog;
import com.lanrovo.app.html.ui.dialog.WithDrawEnsureDialog;
import com.lanrovo.app.html.ui.presenter.MinePresenterV2;
import com.lanrovo.app.html.ui.view.IMineViewV2;
import com.lanrovo.app.html.util.CheckLoginUtil;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.TextTypeLoadUtil;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.CircleImageView;
import com.lanrovo.app.html.widgets.GradientColorTextView;
import com.lanrovo.app.html.widgets.click.CheckDoubleClickUtil;

public class MineFragmentV2 extends BaseFragment<MinePresenterV2> implements IMineViewV2 {
    /**
     * Views named normal, hot and vip belong to svNormal, svHot and svVip respectively; each
     * layout has its own avatar, nick, phone and options count, so updates write to every copy.
     */
    @BindView(R.id.iv_normal_avator)
    CircleImageView ivNormalAvator;
    @BindView(R.id.tv_normal_nick)
    TextView tvNormalNick;
    @BindView(R.id.tv_normal_phone)
    TextView tvNormalPhone;
    @BindView(R.id.tv_normal_options)
    TextView tvNormalOptions;
    @BindView(R.id.cl_normal_options)
    ConstraintLayout clNormalOptions;
    @BindView(R.id.iv_normal_upgrade_vip)
    ImageView ivNormalUpgradeVip;
    @BindView(R.id.cl_normal_order_all)
    ConstraintLayout clNormalOrderAll;
    @BindView(R.id.cl_normal_order_unpay)
    ConstraintLayout clNormalOrderUnpay;
    @BindView(R.id.cl_normal_order_payed)
    ConstraintLayout clNormalOrderPayed;
    @BindView(R.id.cl_normal_customer)
    ConstraintLayout clNormalCustomer;
    @BindView(R.id.cl_vip_withdraw)
    ConstraintLayout clVipWithdraw;
    @BindView(R.id.tv_vip_options)
    TextView tvVipOptions;
    @BindView(R.id.cl_vip_options)
    ConstraintLayout clVipOptions;
    @BindView(R.id.cl_vip_friend)
    ConstraintLayout clVipFriend;
    @BindView(R.id.cl_vip_order)
    ConstraintLayout clVipOrder;
    @BindView(R.id.cl_vip_input_record)
    ConstraintLayout clVipInputRecord;
    @BindView(R.id.cl_vip_withdraw_record)
    ConstraintLayout clVipWithdrawRecord;
    @BindView(R.id.cl_vip_customer)
    ConstraintLayout clVipCustomer;
    @BindView(R.id.sv_normal)
    ScrollView svNormal;
    @BindView(R.id.iv_hot_avator)
    CircleImageView ivHotAvator;
    @BindView(R.id.tv_hot_nick)
    TextView tvHotNick;
    @BindView(R.id.tv_hot_phone)
    TextView tvHotPhone;
    @BindView(R.id.tv_hot_recommend)
    TextView tvHotRecommend;
    @BindView(R.id.cl_hot_options)
    ConstraintLayout clHotOptions;
    @BindView(R.id.tv_hot_options)
    TextView tvHotOptions;
    @BindView(R.id.iv_hot_upgrade_vip)
    ImageView ivHotUpgradeVip;
    @BindView(R.id.cl_hot_order_all)
    ConstraintLayout clHotOrderAll;
    @BindView(R.id.cl_hot_order_unpay)
    ConstraintLayout clHotOrderUnpay;
    @BindView(R.id.cl_hot_order_payed)
    ConstraintLayout clHotOrderPayed;
    @BindView(R.id.cl_hot_customer)
    ConstraintLayout clHotCustomer;
    @BindView(R.id.sv_hot)
    ScrollView svHot;
    @BindView(R.id.iv_vip_avator)
    CircleImageView ivVipAvator;
    @BindView(R.id.tv_vip_nick)
    TextView tvVipNick;
    @BindView(R.id.tv_vip_phone)
    TextView tvVipPhone;
    @BindView(R.id.tv_vip_bd)
    TextView tvVipBd;
    @BindView(R.id.cl_vip_code_my)
    ConstraintLayout clVipCodeMy;
    @BindView(R.id.cl_vip_code_free)
    ConstraintLayout clVipCodeFree;
    @BindView(R.id.tv_vip_recommend)
    TextView tvVipRecommend;
    @BindView(R.id.tv_vip_level)
    GradientColorTextView tvVipLevel;
    @BindView(R.id.sv_vip)
    ScrollView svVip;
    @BindView(R.id.tv_vip_withdraw)
    TextView tvVipWithdraw;
    /**
     * Last value passed to setUserVisibleHint; onResume refreshes only while it is true, so a
     * resumed but hidden page sends no requests.
     */
    private boolean isVisibleToUser;
    /**
     * Cached by flushData and read by upGradeVip and toCodeActivity; stays null until a profile
     * response with a body arrives.
     */
    private MyInfoRespBean myInfoRespBean;
    /**
     * Cached by flushBankBalance and handed whole to the withdraw screen; null until a bank
     * response with a body arrives.
     */
    private GetUserBankRespBean getUserBankRespBean;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Only becoming visible triggers a load; becoming hidden just records the state.
        if (this.isVisibleToUser) {
            refreshData();
            // Marks that data was just loaded here, so the onResume that follows does not send the
            // same requests again. Already resumed, no such onResume follows, so nothing is marked.
            isLoadDataInsetUserVisibleHint = !isResumed();
        }
    }

    @Override
    protected void initPresenter() {
        // Keeps a presenter that refreshData may already have created when the page was shown
        // early, instead of replacing it.
        if (mPresenter == null) {
            mPresenter = new MinePresenterV2(this, this);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_mine_v2;
    }

    /**
     * Empty: loading is driven by visibility through refreshData instead.
     */
    @Override
    protected void pullData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
            // Trace: page shown before resume, so setUserVisibleHint loads and sets the flag; this
            // onResume skips and clears it. Coming back later from another screen, the flag is
            // false and data reloads.
            if (!isLoadDataInsetUserVisibleHint) {
                refreshData();
            }
        }
        // Cleared on every resume, so only the resume right after a hint-time load is skipped.
        isLoadDataInsetUserVisibleHint = false;
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // setUserVisibleHint may call this before initPresenter has run, so the presenter is made
        // on demand.
        if (mPresenter == null) {
            mPresenter = new MinePresenterV2(this, this);
        }
        // Each request is handled by its own flush callback, and none of these calls depends on
        // another's result.
        mPresenter.getMyInfo();
        mPresenter.getPointCount();
        mPresenter.getUserBank(1);
        mPresenter.getOptionsInfo();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Applies the helper's text style to the points, withdrawable balance and vip options
        // count.
        TextTypeLoadUtil.getInstance().setTextType(tvVipBd, tvVipWithdraw, tvVipOptions);

    }

    @OnClick({R.id.iv_normal_setting, R.id.cl_normal_info, R.id.cl_normal_options, R.id.iv_normal_upgrade_vip,
            R.id.cl_normal_order_all, R.id.cl_normal_order_unpay, R.id.cl_normal_order_payed, R.id.cl_normal_customer, R.id.iv_vip_setting, R.id.cl_vip_info,
            R.id.cl_vip_options, R.id.cl_vip_friend, R.id.cl_vip_input_record, R.id.cl_vip_withdraw_record, R.id.cl_vip_customer, R.id.cl_vip_code_my, R.id.cl_vip_code_free,
            R.id.iv_hot_setting, R.id.cl_hot_info, R.id.cl_hot_options, R.id.iv_hot_upgrade_vip, R.id.cl_hot_order_all, R.id.cl_hot_order_unpay, R.id.cl_hot_order_payed, R.id.cl_hot_customer,
            R.id.cl_vip_order, R.id.cl_vip_withdraw
    })
    public void onClick(View v) {
        // The three layouts share most actions, so their ids fall through to one case. Order taps
        // pass 0 for all orders, 2 for unpaid and 1 for paid.
        switch (v.getId()) {
            case R.id.cl_normal_info://个人信息
            case R.id.cl_vip_info://个人信息
            case R.id.cl_hot_info://个人信息
                UIHelper.toActivity(getActivity(), MyInfoActivity.class);
                break;
            case R.id.iv_normal_setting://设置
            case R.id.iv_vip_setting://设置
            case R.id.iv_hot_setting://设置
                toSettingActivity();
                break;
            case R.id.cl_normal_customer://联系客服
            case R.id.cl_vip_customer://联系客服
            case R.id.cl_hot_customer://联系客服
                UIHelper.toActivity(getActivity(), CustomerActivity.class);
                break;
            case R.id.cl_normal_options://股权
            case R.id.cl_vip_options://股权
            case R.id.cl_hot_options://股权
                UIHelper.toActivity(getActivity(), OptionsActivity.class);
                break;
            // Only the plain and hot layouts have an upgrade button.
            case R.id.iv_normal_upgrade_vip://升级会员
            case R.id.iv_hot_upgrade_vip://升级会员
                upGradeVip();
                break;
            case R.id.cl_normal_order_all://全部订单
            case R.id.cl_vip_order://我的下单
            case R.id.cl_hot_order_all:
                toOrderActivity(0);
                break;
            case R.id.cl_normal_order_unpay://待付款
            case R.id.cl_hot_order_unpay:
                toOrderActivity(2);
                break;
            case R.id.cl_normal_order_payed://已付款
            case R.id.cl_hot_order_payed:
                toOrderActivity(1);
                break;
            case R.id.cl_vip_friend://我的朋友们
                UIHelper.toActivity(getActivity(), MyTeamActivity.class);
                break;
            case R.id.cl_vip_input_record://收入记录
                UIHelper.toActivity(getActivity(), IncomeActivity.class);
                break;
            case R.id.cl_vip_withdraw_record://提现记录
                UIHelper.toActivity(getActivity(), WithDrawRecordActivity.class);
                break;
            case R.id.cl_vip_code_my://我的福利码
                toCodeActivity("code");
                break;
            case R.id.cl_vip_code_free://免费福利码
                toCodeActivity("free");
                break;
            case R.id.cl_vip_withdraw://提现
                // Taps the helper counts as a double click are dropped, so a quick double tap
                // opens one dialog or screen, not two.
                if (!CheckDoubleClickUtil.getInstance().checkIsDoubleClick(R.id.cl_vip_withdraw)) {
                    withdraw();
                }
                break;
        }
    }

    /**
     * Passes the given count to the dialog in its arguments and reports the new ids through the
     * presenter before showing the dialog under the tag "options".
     */
    private void showOptionsDialog(String ids, int givenOptins) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", givenOptins);
        OptionsDialog dialog = new OptionsDialog();
        dialog.setArguments(bundle);
        mPresenter.getOptionsKnown(ids);
        dialog.show(getChildFragmentManager(), "options");
    }

    /**
     * 升级VIP
     */
    private void upGradeVip() {
        // Not logged in leads to the login screen. Logged in without a cached profile only logs,
        // since the user type is unknown.
        if (CheckLoginUtil.isLogin()) {
            if (myInfoRespBean == null) {
                Logger.e("数据异常：可能未拉取到个人中心信息");
                return;
            }
            if (myInfoRespBean.getBody() == null) {
                Logger.e("数据异常：可能未拉取到个人中心信息");
                return;
            }
            int userType = myInfoRespBean.getBody().getUserType();
            // Type 0 goes to the upgrade screen, and type 1 to member purchase with the
            // recommender's id, name and picture. Any other type, such as 2, does nothing.
            if (userType == 0) {//新用户
                UIHelper.toActivity(getActivity(), UpgradeVIPActivity.class);
            } else if (userType == 1) {//普通用户
                Bundle bundle = new Bundle();
                bundle.putString("recommendId", myInfoRespBean.getBody().getRecommendId());
                bundle.putString("recommendName", myInfoRespBean.getBody().getRecommendName());
                bundle.putString("recommendAvator", myInfoRespBean.getBody().getRecommendPic());
                UIHelper.toActivity(getActivity(), MemberBuyActivity.class, bundle);
            }
        } else {
            toLoginActivity();
        }
    }

    /**
     * 去登录界面
     */
    private void toLoginActivity() {
        UIHelper.toActivity(getActivity(), LoginActivityV2.class);
    }

    /**
     * 去订单界面
     */
    private void toOrderActivity(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        UIHelper.toActivity(getActivity(), MyOrderActivity.class, bundle);
    }

    /**
     * 提现
     */
    private void withdraw() {
        // Three cases show the confirmation dialog instead of the withdraw screen: no bank
        // response yet, no body, or an empty card number.
        if (getUserBankRespBean == null) {
            WithDrawEnsureDialog dialog = new WithDrawEnsureDialog();
            dialog.show(getChildFragmentManager(), "ensure");
            return;
        }
        if (getUserBankRespBean.getBody() == null) {
            WithDrawEnsureDialog dialog = new WithDrawEnsureDialog();
            dialog.show(getChildFragmentManager(), "ensure");
            return;
        }
        if (TextUtils.isEmpty(getUserBankRespBean.getBody().getBankCardNo())) {
            WithDrawEnsureDialog dialog = new WithDrawEnsureDialog();
            dialog.show(getChildFragmentManager(), "ensure");
            return;
        }
        Bundle bundle = new Bundle();
        // The whole response is passed, not just the card number.
        bundle.putSerializable("bankInfo", getUserBankRespBean);
        UIHelper.toActivity(getActivity(), WithDrawActivityV2.class, bundle);
    }

    /**
     * 福利码
     */
    private void toCodeActivity(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // Without a cached profile the code screen still opens, with only the type in its extras.
        if (myInfoRespBean != null) {
            if (myInfoRespBean.getBody() != null) {
                bundle.putString("avator", myInfoRespBean.getBody().getAvatar());
                bundle.putString("nick", myInfoRespBean.getBody().getNickName());
            }
        }
        UIHelper.toActivity(getActivity(), CodeActivity.class, bundle);
    }

    /**
     * 转到设置页
     */
    private void toSettingActivity() {
        UIHelper.toActivity(getActivity(), SettingActivity.class);
    }

    @Override
    public void flushData(MyInfoRespBean bean) {
        // A null response or body returns early, leaving the cached profile and the current layout
        // as they were.
        if (bean == null) {
            return;
        }
        if (bean.getBody() == null) {
            return;
        }
        this.myInfoRespBean = bean;
        // Types 0, 1 and 2 each make exactly one layout visible. Any other type leaves visibility
        // unchanged but still updates the cache and texts.
        switch (bean.getBody().getUserType()) {
            case 0://新用户
                svNormal.setVisibility(View.VISIBLE);
                svHot.setVisibility(View.GONE);
                svVip.setVisibility(View.GONE);
                break;
            case 1://普通用户
                svNormal.setVisibility(View.GONE);
                svHot.setVisibility(View.VISIBLE);
                svVip.setVisibility(View.GONE);
                break;
            case 2://会员
                svNormal.setVisibility(View.GONE);
                svHot.setVisibility(View.GONE);
                svVip.setVisibility(View.VISIBLE);
                break;
        }
        setUserInfo(bean);

    }

    @Override
    public void flushPointCount(MyPointCountRespBean bean) {
        if (bean == null) {
            return;
        }
        // The body is turned into text by string concatenation and shown only in the vip layout.
        tvVipBd.setText(bean.getBody() + "");
    }

    @Override
    public void flushBankBalance(GetUserBankRespBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getBody() == null) {
            return;
        }
        // Cached only with a non-null body, so withdraw sees either a full response or null.
        this.getUserBankRespBean = bean;
        double balance = bean.getBody().getBalance();//可提现余额
        // Formatted by the helper with the two-decimal pattern "0.00".
        tvVipWithdraw.setText(DecimalFormatUtil.getInstance().formatHalf("0.00", balance));
    }

    @Override
    public void flushOptionInfo(GetOptionsInfoRespBean bean) {
        // A missing body keeps the previous counts and unread markers.
        if (bean.getBody() == null) {
            return;
        }
        String ids = bean.getBody().getIds();
        int givenOptins = bean.getBody().getGivenStocks();
        // Non-null ids mean newly given options. The unread flag is stored as false before the
        // dialog opens, so the markers below turn visible in this same call.
        if (ids != null) {
            //有新选股，重设未读信息状态
            SpUtils.setParam(App.getContext(), "msg_options_is_read", false);
            showOptionsDialog(ids, givenOptins);
        }
        int sumOptins = bean.getBody().getTotalStocks();
        tvNormalOptions.setText(sumOptins + "");
        tvHotOptions.setText(sumOptins + "");
        tvVipOptions.setText(sumOptins + "");
        // Reading with a default of true keeps the markers hidden until new options have stored
        // false; all three layouts always show the same marker state.
        if ((boolean) SpUtils.getParam(App.getContext(), "msg_options_is_read", true)) {
            vVipMsgOptions.setVisibility(View.GONE);
            vHotMsgOptions.setVisibility(View.GONE);
            vNormalMsgOptions.setVisibility(View.GONE);
        } else {
            vVipMsgOptions.setVisibility(View.VISIBLE);
            vHotMsgOptions.setVisibility(View.VISIBLE);
            vNormalMsgOptions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unread markers beside the options entry of each layout, toggled together by flushOptionInfo.
     */
    @BindView(R.id.v_normal_msg_options)
    View vNormalMsgOptions;
    @BindView(R.id.v_normal_options)
    View vNormalOptions;
    @BindView(R.id.v_vip_msg_options)
    View vVipMsgOptions;
    @BindView(R.id.v_vip_options)
    View vVipOptions;
    @BindView(R.id.v_hot_msg_options)
    View vHotMsgOptions;
    @BindView(R.id.v_hot_options)
    View vHotOptions;

    /**
     * Fills the views of all three layouts, as flushData may show any of them. A null or empty
     * nickname, phone, recommender or level shows as empty text, and an empty avatar loads the
     * default image, cropped to a circle like a loaded one.
     */
    private void setUserInfo(MyInfoRespBean bean) {
        String avator = bean.getBody().getAvatar();
        String nick = bean.getBody().getNickName();
        String phone = bean.getBody().getPhone();
        String recommendNick = bean.getBody().getRecommendName();
        String userLevelName = bean.getBody().getUserLevelName();

        // Null and empty values both become empty text.
        if (TextUtils.isEmpty(nick)) {
            nick = "";
        }
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        if (TextUtils.isEmpty(recommendNick)) {
            recommendNick = "";
        }
        if (TextUtils.isEmpty(userLevelName)) {
            userLevelName = "";
        }
        // The plain layout's avatar is loaded here; the loop below makes the same choice for the
        // hot and vip avatars.
        if (TextUtils.isEmpty(avator)) {
            GlideApp.with(this).load(R.mipmap.avator_default).circleCrop().into(ivNormalAvator);
        } else {
            GlideApp.with(this).load(avator).circleCrop().into(ivNormalAvator);
        }
        tvNormalNick.setText(nick);
        tvNormalPhone.setText(phone);
        for (ImageView avatorView : new ImageView[]{ivHotAvator, ivVipAvator}) {
            // The cast makes the conditional an Object, so one load call takes either the resource
            // id or the URL string.
            GlideApp.with(this).load(TextUtils.isEmpty(avator) ? (Object) R.mipmap.avator_default : avator).circleCrop().into(avatorView);
        }
        tvHotNick.setText(nick);
        tvHotPhone.setText(phone);
        // The hot and vip layouts prefix the recommender name with a fixed label; the plain layout
        // shows no recommender.
        tvHotRecommend.setText("专属客服：" + recommendNick);
        tvVipNick.setText(nick);
        tvVipPhone.setText(phone);
        tvVipRecommend.setText("专属客服：" + recommendNick);
        // The level name appears only in the vip layout.
        tvVipLevel.setText(userLevelName);

    }

    /**
     * Set by setUserVisibleHint when data loaded before resume, and cleared in onResume. It is
     * declared last, but like any field it is initialized at construction.
     */
    private boolean isLoadDataInsetUserVisibleHint = false;
}

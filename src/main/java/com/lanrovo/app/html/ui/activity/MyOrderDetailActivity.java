/*
 * Loads one order by its id, fills the detail screen, and lets the user call a phone number or
 * mark the order as used. initPresenter reads the "orderId" extra and creates the presenter, and
 * initData asks the presenter for the detail. The presenter answers through flushData, which sets
 * the status header, the goods info and the bottom fields, and keeps the phone number for later.
 * The use button asks for confirmation in a dialog before calling the presenter, whose result
 * arrives in useOrderFinish. orderId and phone are the state that the loading code and the click
 * handlers share.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.MyOrderDetailRespBean;
import com.lanrovo.app.html.entity.resp.UseOrderRespBean;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.dialog.EnsureDialogV2;
import com.lanrovo.app.html.ui.dialog.PhoneDialog;
import com.lanrovo.app.html.ui.presenter.MyOrderDetailPresenter;
import com.lanrovo.app.html.ui.view.IMyOrderDetailView;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.ToastUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 订单详情页面
 *
 */
public class MyOrderDetailActivity extends BaseActivity<MyOrderDetailPresenter> implements IMyOrderDetailView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    /**
     * 未付款，已付款，已取消，已退款
     */
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.cl_use)
    ConstraintLayout clUse;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_order_content)
    TextView tvOrderContent;
    @BindView(R.id.img_order_pic)
    ImageView imgOrderPic;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_time_bottom)
    TextView tvTimeBottom;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_status_bottom)
    TextView tvStatusBottom;
    @BindView(R.id.tv_use)
    TextView tvUse;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    /**
     * Set once from the intent. It is empty when the extra is missing, which stops both the
     * loading and the use action.
     */
    private String orderId;
    /**
     * Filled by flushData and null until a detail response with a body arrives, so the phone
     * button does nothing before then.
     */
    private String phone;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_order_deatil_v2;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // A missing "orderId" falls back to an empty string rather than null.
        orderId = intent.getExtras().getString("orderId", "");
        mPresenter = new MyOrderDetailPresenter(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("订单详情");
    }

    @Override
    protected void initData() {
        // An empty id is logged and no request is made, so the screen keeps its layout defaults.
        if (TextUtils.isEmpty(orderId)) {
            Logger.e("订单号异常：空");
            return;
        }
        mPresenter.getOrderDetail(orderId);
    }

    @Override
    public void flushData(MyOrderDetailRespBean myOrderDetailRespBean) {
        // A null response or a null body leaves the screen as it is.
        if (myOrderDetailRespBean == null) {
            return;
        }
        if (myOrderDetailRespBean.getBody() == null) {
            return;
        }
        phone = myOrderDetailRespBean.getBody().getPhone();

        // A write-off status of 1 overrides the payment status in the header: the order shows as
        // used and the use panel is hidden, whatever getStatus returns.
        if (myOrderDetailRespBean.getBody().getWriteOffStatus() == 1) {//已核销
            tvStatus.setText("已使用");
            clUse.setVisibility(View.GONE);
            ivStatus.setImageResource(R.mipmap.my_order_detail_use_already);
        } else {
            ivStatus.setImageResource(R.mipmap.my_order_detail_use_no);
            // Only status 1 (paid) shows the use panel; every other status hides it.
            switch (myOrderDetailRespBean.getBody().getStatus()) {
                case 0:
                    tvStatus.setText("未付款");
                    clUse.setVisibility(View.GONE);
                    break;
                case 1:
                    String spanStr = "付款成功（订单待使用）";
                    Spannable span = new SpannableString(spanStr);
                    // The span starts at character 4, so "付款成功" stays at full size and the
                    // bracketed rest is drawn at 75% size.
                    span.setSpan(new RelativeSizeSpan(0.75f), 4, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvStatus.setText(span);
                    clUse.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvStatus.setText("已取消");
                    clUse.setVisibility(View.GONE);
                    break;
                case 3:
                    tvStatus.setText("已退款");
                    clUse.setVisibility(View.GONE);
                    break;
                default:
                    tvStatus.setText("其他");
                    clUse.setVisibility(View.GONE);
                    break;
            }
        }

        String useTime = myOrderDetailRespBean.getBody().getUseTime();
        // Empty or null text fields are shown as blank rather than as the word "null".
        tvTime.setText(TextUtils.isEmpty(useTime) ? "" :
                "有效期：" + useTime);

        String orderContent = myOrderDetailRespBean.getBody().getGoodsName();
        tvOrderContent.setText(TextUtils.isEmpty(orderContent) ? "" : orderContent);

        String url = myOrderDetailRespBean.getBody().getGoodsPicUrl();
        // With no picture URL, the launcher icon is loaded instead, with the same 24-pixel rounded
        // corners and no margin.
        if (!TextUtils.isEmpty(url)) {
            GlideApp.with(this).load(url)
                    .transform(new RoundedCornersTransformation(24, 0))
                    .into(imgOrderPic);
        } else {
            GlideApp.with(this).load(R.mipmap.ic_launcher)
                    .transform(new RoundedCornersTransformation(24, 0))
                    .into(imgOrderPic);
        }

        double price = myOrderDetailRespBean.getBody().getPrice();
        // The price is formatted with the pattern "0.00" and shown after a yuan sign.
        tvOrderPrice.setText("￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", price));

        String address = myOrderDetailRespBean.getBody().getAddress();
        tvAddress.setText(TextUtils.isEmpty(address) ? "" : address);

        String orderNo = myOrderDetailRespBean.getBody().getOrderNo();
        tvOrderNo.setText(TextUtils.isEmpty(orderNo) ? "" : orderNo);

        String name = myOrderDetailRespBean.getBody().getUserName();
        tvNick.setText(TextUtils.isEmpty(name) ? "" : name);

        String payedTime = myOrderDetailRespBean.getBody().getPayedTime();
        tvTimeBottom.setText(TextUtils.isEmpty(payedTime) ? "" : payedTime);

        String phoneStr = myOrderDetailRespBean.getBody().getUserTel();
        tvPhone.setText(TextUtils.isEmpty(phoneStr) ? "" : phoneStr);

        String wxStr = myOrderDetailRespBean.getBody().getWxOrderId();
        tvWx.setText(TextUtils.isEmpty(wxStr) ? "" : wxStr);

        // The bottom status comes only from getStatus, so an order that has been used still shows
        // its payment state here, such as "已付款".
        tvStatusBottom.setText(genStatus(myOrderDetailRespBean.getBody().getStatus()));
    }

    @Override
    public void useOrderFinish(UseOrderRespBean useOrderRespBean) {
        // A null result is ignored, and a code other than success changes nothing and shows no
        // message.
        if (useOrderRespBean == null) {
            return;
        }

        if (useOrderRespBean.getCode() == Constants.SUCCESS) {
            ToastUtils.showToast("使用成功");

            // The header is switched to the used state on the spot, matching what flushData shows
            // for a write-off status of 1, without loading the detail again.
            tvStatus.setText("已使用");
            clUse.setVisibility(View.GONE);
            ivStatus.setImageResource(R.mipmap.my_order_detail_use_already);
        }
    }

    /**
     * 0未支付，1已支付，2已取消，3已退款
     */
    private String genStatus(int status) {
        // Maps the payment status code to its label, using the same codes and texts as the header
        // switch in flushData; any unknown code gives "其他".
        switch (status) {
            case 0:
                return "未付款";
            case 1:
                return "已付款";
            case 2:
                return "已取消";
            case 3:
                return "已退款";
            default:
                return "其他";
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_phone, R.id.tv_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_phone:
                phone();
                break;
            case R.id.tv_use:
                use();
                break;
        }
    }

    /**
     * 电话
     */
    private void phone() {
        // The number comes from the last detail response; without it, the dialog is not opened.
        if (TextUtils.isEmpty(phone)) {
            Logger.e("手机号码异常：空");
            return;
        }
        PhoneDialog dialog = new PhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        dialog.setArguments(bundle);
        // PhoneDialog receives the number under the "phone" argument key.
        dialog.show(getSupportFragmentManager(), "phone");
    }

    private void use() {
        // With an empty id, no confirmation dialog is shown.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        EnsureDialogV2 dialog = new EnsureDialogV2();
        Bundle bundle = new Bundle();
        bundle.putString("info", "是否使用该订单？");
        bundle.putString("title", "确认使用");
        bundle.putString("ok", "使用");
        bundle.putString("cancel", "取消");
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "ensure");

        // The order is sent for use only when the user confirms, and the result comes back through
        // useOrderFinish.
        dialog.setOnEnsureLinster(new EnsureDialogV2.OnEnsureLinster() {
            @Override
            public void onEnsure() {
                mPresenter.useOrder(orderId);
            }
        });
    }
}

/*
 * Shows the detail of one membership order. initPresenter reads the order id and builds the
 * presenter. initData asks the presenter for the detail when the id is non-empty. The presenter
 * answers through flushData, which fills the shipping status, consignee, product and order fields.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.GetMemberOrderDetailRespBean;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.MemberOrderDetailPresenter;
import com.lanrovo.app.html.ui.view.IMemberOrderDetailView;
import com.lanrovo.app.html.util.DecimalFormatUtil;

public class MemberOrderDetailActivity extends BaseActivity<MemberOrderDetailPresenter> implements IMemberOrderDetailView {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_box)
    ImageView ivBox;
    @BindView(R.id.tv_express)
    TextView tvExpress;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.tv_contact_address)
    TextView tvContactAddress;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_product_count)
    TextView tvProductCount;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;

    /**
     * Empty when the extra is missing; initData then logs and sends no request, so the layout's
     * default texts remain.
     */
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_member_order_detail;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // getExtras() must be non-null; a missing key yields an empty string.
        orderId = intent.getExtras().getString("orderId", "");
        mPresenter = new MemberOrderDetailPresenter(this, this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(orderId)) {
            Logger.e("订单信息异常：orderId 为空");
            return;
        }

        mPresenter.getVipOrderDetail(orderId);
    }

    /**
     * Only iv_back is bound to a click; the other header images have no handler in this class.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void flushData(GetMemberOrderDetailRespBean getMemberOrderDetailRespBean) {
        // A null response or body leaves every field as it was.
        if (getMemberOrderDetailRespBean == null) {
            return;
        }

        if (getMemberOrderDetailRespBean.getBody() == null) {
            return;
        }

        String trackingNo = getMemberOrderDetailRespBean.getBody().getTrackingNo();
        String deliveryCode = getMemberOrderDetailRespBean.getBody().getDeliveryCode();
        String deliveryCorp = getMemberOrderDetailRespBean.getBody().getDeliveryCorp();
        // Shipping state depends only on the tracking number: null or empty means not shipped;
        // otherwise the carrier and number are joined, so carrier X and number 123 show "X：123".
        if (TextUtils.isEmpty(trackingNo)) {
            tvStatus.setText("商家未发货");
            tvExpress.setText("请耐心等待哦---");
        } else {
            tvStatus.setText("商家已发货");
            tvExpress.setText(deliveryCorp + "：" + trackingNo);
        }

        String consignee = getMemberOrderDetailRespBean.getBody().getConsignee();
        String consigneePhone = getMemberOrderDetailRespBean.getBody().getConsigneePhone();
        String address = getMemberOrderDetailRespBean.getBody().getAddress();
        // Null or empty values become "", so setText never shows "null".
        tvContactName.setText(TextUtils.isEmpty(consignee) ? "" : consignee);
        tvContactPhone.setText(TextUtils.isEmpty(consigneePhone) ? "" : consigneePhone);
        tvContactAddress.setText(TextUtils.isEmpty(address) ? "" : address);

        String picUrl = getMemberOrderDetailRespBean.getBody().getPicUrl();
        String productName = getMemberOrderDetailRespBean.getBody().getProductName();
        double price = getMemberOrderDetailRespBean.getBody().getPrice();
        if (!TextUtils.isEmpty(picUrl)) {
            // The image loads only for a non-empty URL; otherwise the layout's image remains.
            GlideApp.with(this).load(picUrl).into(ivProduct);
        }
        tvProductName.setText(TextUtils.isEmpty(productName) ? "" : productName);
        // The price uses the "0.00" pattern, so 20 shows as ￥20.00.
        tvProductPrice.setText("￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", price));


        String orderNo = getMemberOrderDetailRespBean.getBody().getOrderNo();
        String payTime = getMemberOrderDetailRespBean.getBody().getPayTime();
        tvOrderNo.setText(TextUtils.isEmpty(orderNo) ? "" : orderNo);
        tvOrderTime.setText(TextUtils.isEmpty(payTime) ? "" : payTime);
    }
}

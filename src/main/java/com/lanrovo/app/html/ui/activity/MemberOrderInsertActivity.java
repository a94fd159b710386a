/*
 * Shows a membership product's confirmation page, lets the user choose a delivery address and pay,
 * then opens a pay-code or payment-result screen. initPresenter reads the intent extras for
 * product id, price, area, activity id and referrer id. initData asks the presenter for product
 * detail, which comes back through flushData. Address choice, payment method and payment outcome
 * all arrive as QmsBus events handled by one receiver. Paying takes two steps: pay() sends the
 * order through the presenter, then insertOrderFinish stores the returned order id and opens the
 * method dialog, and the chosen method's event starts the payment that uses that id.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.other.Address;
import com.lanrovo.app.html.entity.req.BuyMemberReqBean;
import com.lanrovo.app.html.entity.resp.BuyMemberRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityProductDetailRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.dialog.PayVipMethodSelectDialog;
import com.lanrovo.app.html.ui.presenter.MemberOrderInsertPresenter;
import com.lanrovo.app.html.ui.view.IMemberOrderInsertView;
import com.lanrovo.app.html.util.ActivityHelper;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;

public class MemberOrderInsertActivity extends BaseActivity<MemberOrderInsertPresenter> implements IMemberOrderInsertView {


    /**
     * 1-返回
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.cl_top)
    ConstraintLayout clTop;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_count)
    TextView tvProductCount;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;

    /**
     * 1-添加地址文本
     * 2-显示地址布局
     */
    @BindView(R.id.tv_address_add)
    TextView tvAddressAdd;
    @BindView(R.id.iv_address)
    ImageView ivAddress;

    /**
     * Kept as the raw extra string; the result screens convert it with Integer.parseInt, which
     * throws NumberFormatException unless it holds a decimal integer.
     */
    private String productId;
    //产品价格
    private double price;
    /**
     * Null until insertOrderFinish reads it from the order response.
     */
    private String orderId;
    //            区域码
    private String areaCode;
    //            区域名称
    private String areaName;
    //            活动id
    private String actId;
    //            推荐人id
    private String recommendId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed again in onDestroy, so the helper's shop list holds this
        // screen only while it exists.
        ActivityHelper.getInstance().addShopActivity(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_member_order_insert;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // Each extra falls back to an empty string or 0 when its key is absent, but getExtras()
        // itself must be non-null, so the starting intent has to carry a bundle.
        productId = intent.getExtras().getString("productId", "");
        price = intent.getExtras().getDouble("price", 0);
        areaCode = intent.getExtras().getString("areaCode", "");
        areaName = intent.getExtras().getString("areaName", "");
        actId = intent.getExtras().getString("actId", "");
        recommendId = intent.getExtras().getString("recommendId", "");

        mPresenter = new MemberOrderInsertPresenter(this, this);
    }

    @Override
    protected void initView() {
//        注册订阅
        initBus();
        // The address block stays hidden until an address event arrives; INVISIBLE keeps its space
        // in the layout while clTop shows in its place.
        clTopAddress.setVisibility(View.INVISIBLE);
        clTop.setVisibility(View.VISIBLE);
        // Unit price and total show the same formatted value of the price extra, using the "0.00"
        // pattern; no quantity enters the total.
        tvProductPrice.setText("￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", price));
        tvTotalPrice.setText("合计：￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", price));
    }

    private void initBus() {
        // One receiver handles every event type; the if-blocks are independent checks of the event
        // type, so each event runs only the branch matching its type.
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
//                        选择地址返回
                if (event.getType() == EventType.TYPE_ORDER_SAVE_ADDRESS) {
                    // Swaps the header to the address block and fills it with prefixed labels,
                    // which pay() later strips back off to build the request.
                    Address address = (Address) event.getEvent();
                    clTop.setVisibility(View.INVISIBLE);
                    clTopAddress.setVisibility(View.VISIBLE);
                    tvAddressName.setText("收件人：" + address.getName());
                    tvAddressAddress.setText("收货地址：" + address.getAddArea() + "," + address.getAddress());
                    tvPhone.setText(address.getPhone());
                }
//                        支付方式
                if (event.getType() == EventType.TYPE_SELECT_PAY_METHOD) {
                    if (event.getCode() == EventType.TYPE_SELECT_PAY_METHOD_CODE_WX) {
//                                微信支付
                        mPresenter.payByWx();
                    } else if (event.getCode() == EventType.TYPE_SELECT_PAY_METHOD_CODE_ALI) {
//                                支付宝支付
                        mPresenter.payByAli();
                    } else if (event.getCode() == EventType.TYPE_SELECT_PAY_METHOD_CODE_OTHER) {
//                        付款码支付
                        Bundle bundle = new Bundle();
                        // Pay-code route: it passes the order id, the numeric product id, the
                        // fixed type "398" and the formatted money to ZFBPayCodeActivity instead
                        // of calling the presenter.
                        bundle.putString("orderId", orderId);
                        bundle.putInt("productId", Integer.parseInt(productId));
                        bundle.putString("type", "398");
                        bundle.putString("money", "￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", price));
                        UIHelper.toActivity(MemberOrderInsertActivity.this, ZFBPayCodeActivity.class, bundle);
                    }
                }
//               微信支付返回
                if (event.getType() == EventType.TYPE_WX_PAY_RESULT) {
                    // Only the success and cancel codes act; any other WeChat result code passes
                    // through the switch with no feedback.
                    switch (event.getCode()) {
                        case EventType.TYPE_WX_PAY_RESULT_CODE_SUCCESS:
//                                    支付成功
                            toPaySuccessActivity();
                            break;
                        case EventType.TYPE_WX_PAY_RESULT_CODE_CANCEL:
//                                    支付取消
                            ToastUtils.showToast("支付取消");
                            break;
                    }
                }
//              支付宝支付返回
                if (event.getType() == EventType.TYPE_ALI_PAY_RESULT) {
                    // Only success and fail act here; any other Alipay result code is ignored.
                    switch (event.getCode()) {
                        case EventType.TYPE_ALI_PAY_RESULT_CODE_SUCCESS:
//                                    支付成功
                            toPaySuccessActivity();
                            break;
                        case EventType.TYPE_ALI_PAY_RESULT_CODE_FAIL:
//                                    支付失败
                            ToastUtils.showToast("支付失败");
                            break;
                    }

                }
            }
        });
    }

    /**
     * Builds the same bundle as the pay-code route, including type "398", and opens
     * PayResultActivityV2; both wallet success branches end here.
     */
    private void toPaySuccessActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "398");
        bundle.putString("orderId", orderId);
        bundle.putInt("productId", Integer.parseInt(productId));
        bundle.putString("money", "￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", price));
        UIHelper.toActivity(MemberOrderInsertActivity.this, PayResultActivityV2.class, bundle);
    }

    @Override
    protected void initData() {
        // Without a product id no detail request is made, and the page shows only the price set in
        // initView.
        if (TextUtils.isEmpty(productId)) {
            Logger.e("productId异常");
            return;
        }
        mPresenter.getActivityProductDetail(productId);
    }

    /**
     * 1-返回
     * 2-收件人
     * 3-收货地址
     * 4-电话
     * 5-支付
     */
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.cl_top_address)
    ConstraintLayout clTopAddress;
    @BindView(R.id.iv_back_address)
    ImageView ivBackAddress;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_address)
    TextView tvAddressAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    /**
     * The back icons close the screen; the add-address text, its icon and the shown address all
     * open AddAddressActivity, whose choice returns through the address bus event.
     */
    @OnClick({R.id.iv_back, R.id.tv_pay, R.id.tv_address_add, R.id.iv_back_address, R.id.iv_address, R.id.tv_address_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
//            返回
            case R.id.iv_back:
            case R.id.iv_back_address:
                finish();
                break;
//            添加地址
            case R.id.tv_address_add:
            case R.id.iv_address:
            case R.id.tv_address_address:
                addAddress();
                break;
//           支付
            case R.id.tv_pay:
                pay();
                break;
        }
    }

    private void addAddress() {
        UIHelper.toActivity(this, AddAddressActivity.class);
    }

    private void pay() {
        // The address is read back from the on-screen labels rather than from stored fields, so
        // the view text becomes the request content.
        String addName = tvAddressName.getText().toString();
        String addPhone = tvPhone.getText().toString();
        String addAddress = tvAddressAddress.getText().toString();
        // In this class only the address event fills the name label, so an empty name means no
        // address has been chosen yet.
        if (TextUtils.isEmpty(addName)) {
            ToastUtils.showToast("请先添加地址");
            return;
        }
        // Removes the display prefixes added in the address event; for example "收件人：X" becomes
        // "X".
        addName = addName.replace("收件人：", "");
        addAddress = addAddress.replace("收货地址：", "");
        BuyMemberReqBean buyMemberReqBean = new BuyMemberReqBean();
// 收货姓名
        buyMemberReqBean.setConsignee(addName);
//               收货电话
        buyMemberReqBean.setConsigneePhone(addPhone);
//                收货地址
        buyMemberReqBean.setAddress(addAddress);
//             推荐人id
        buyMemberReqBean.setUserPId(recommendId);
//            区域码
        buyMemberReqBean.setAreaCode(areaCode);
//            区域名称
        buyMemberReqBean.setAreaName(areaName);
        buyMemberReqBean.setProductId(productId + "");
//            活动id
        buyMemberReqBean.setActId(actId);
        // The presenter answers through insertOrderFinish, which opens the payment-method dialog.
        mPresenter.buyMember(buyMemberReqBean);
    }

    @Override
    public void flushData(GetActivityProductDetailRespBean getActivityProductDetailRespBean) {
        // A null response or a null body leaves the page unchanged; the image loads only for a
        // non-empty URL, and a missing title clears the name.
        if (getActivityProductDetailRespBean == null) {
            return;
        }
        if (getActivityProductDetailRespBean.getBody() == null) {
            return;
        }
        String pic = getActivityProductDetailRespBean.getBody().getPicUrl();
        String title = getActivityProductDetailRespBean.getBody().getProductName();
        if (!TextUtils.isEmpty(pic)) {
            GlideApp.with(this).load(pic).into(ivProduct);

        }
        tvProductName.setText(TextUtils.isEmpty(title) ? "" : title);

    }

    @Override
    public void insertOrderFinish(BuyMemberRespBean buyMemberRespBean) {
        // A null response or body stops here, so no order id is stored and no payment dialog
        // appears.
        if (buyMemberRespBean == null) {
            return;
        }
        if (buyMemberRespBean.getBody() == null) {
            return;
        }
        orderId = buyMemberRespBean.getBody().getOrderId();
        // orderId is stored before the dialog opens, so the payment-method branches in initBus can
        // put it into their bundles.
        PayVipMethodSelectDialog dialog = new PayVipMethodSelectDialog();
        dialog.show(getSupportFragmentManager(), "payMethod");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        ActivityHelper.getInstance().removeShopActivity(this);
    }
}

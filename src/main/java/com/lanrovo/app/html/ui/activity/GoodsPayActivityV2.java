/*
 * Shows an order-confirmation screen for one item and drives its payment through the presenter.
 * The item details and a pre-created order arrive as serializable intent extras. Pressing pay
 * sends an order update with the stored nickname, phone, quantity and remark, and a successful
 * update opens a pay-method dialog. Bus events then start WeChat or Alipay payment, and result
 * events either open the success screen or query the order's remaining time. That reply decides
 * between a retry dialog and a timeout toast. payType is shared between the bus handler and the
 * remaining-time callback so the retry dialog gets the last chosen method.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.req.UpdateOrderReqBean;
import com.lanrovo.app.html.entity.resp.CreatePreOrderRespBean;
import com.lanrovo.app.html.entity.resp.GetOrderResidueTimeRespBean;
import com.lanrovo.app.html.entity.resp.GoodsDetailRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.dialog.PayMethodSelectDialog;
import com.lanrovo.app.html.ui.dialog.PayReturnMethodSelectDialog;
import com.lanrovo.app.html.ui.presenter.GoodsPayPresenterV2;
import com.lanrovo.app.html.ui.view.IGoodsPayViewV2;
import com.lanrovo.app.html.util.ActivityHelper;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.TextTypeLoadUtil;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 商品支付
 */

public class GoodsPayActivityV2 extends BaseActivity<GoodsPayPresenterV2> implements IGoodsPayViewV2 {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_count_del)
    ImageView ivCountDel;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_count_add)
    ImageView ivCountAdd;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.edt_extras)
    EditText edtExtras;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    private GoodsDetailRespBean goodsDetailRespBean;
    private CreatePreOrderRespBean createPreOrderRespBean;

    /**
     * Stays Alipay until a method-selection event sets it; getResidueTimeFinish forwards it to the
     * retry dialog.
     */
    private int payType = PayReturnMethodSelectDialog.PAY_TYPE_ZFB;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeShopActivity in onDestroy, so the activity is listed only while it is
        // alive.
        ActivityHelper.getInstance().addShopActivity(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_goods_pay_v2;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // Both extras are read from getExtras() without a check; initView dereferences
        // goodsDetailRespBean directly, so the "goods" extra must be present before the view is
        // built.
        goodsDetailRespBean = (GoodsDetailRespBean) intent.getExtras().getSerializable("goods");
        createPreOrderRespBean = (CreatePreOrderRespBean) intent.getExtras().getSerializable("preOrder");
        mPresenter = new GoodsPayPresenterV2(this, this);
    }

    @Override
    protected void initView() {
        // Registers the receiver that turns pay-method choices and payment results into presenter
        // calls or screen changes.
        initBus();
        tvTitle.setText("确认订单");
        // Quantity starts at 1 and both stepper buttons are disabled below, so the count stays 1
        // and the total equals the unit price.
        tvCount.setText("1");

        ivCountDel.setEnabled(false);
        ivCountAdd.setEnabled(false);

        String pic = goodsDetailRespBean.getBody().getPicture();
        if (!TextUtils.isEmpty(pic)) {
            // Corner radius 24 with margin 0; an empty picture URL falls back to the launcher icon
            // with the same rounding.
            GlideApp.with(this).load(pic).transform(new RoundedCornersTransformation(24, 0)).into(ivPic);
        } else {
            GlideApp.with(this).load(R.mipmap.ic_launcher).transform(new RoundedCornersTransformation(24, 0)).into(ivPic);
        }

        String name = goodsDetailRespBean.getBody().getTitle();
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        } else {
            tvName.setText("");
        }

        // The typeface is applied before the texts are set; both views then show the unit price
        // with two decimals and no currency sign.
        TextTypeLoadUtil.getInstance().setTextType(tvPrice, tvTotalPrice);

        tvPrice.setText(DecimalFormatUtil.getInstance().formatHalf("0.00", goodsDetailRespBean.getBody().getPrice()));
        tvTotalPrice.setText(DecimalFormatUtil.getInstance().formatHalf("0.00", goodsDetailRespBean.getBody().getPrice()));
    }

    @Override
    protected void initData() {

    }

    private void initBus() {
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                // 选择支付方式
                if (event.getType() == EventType.TYPE_SELECT_PAY_METHOD) {
                    // Codes other than WX and ALI leave payType unchanged and start no payment.
                    switch (event.getCode()) {
                        case EventType.TYPE_SELECT_PAY_METHOD_CODE_WX:
                            payType = PayReturnMethodSelectDialog.PAY_TYPE_WX;
                            payByWx();
                            break;
                        case EventType.TYPE_SELECT_PAY_METHOD_CODE_ALI:
                            payType = PayReturnMethodSelectDialog.PAY_TYPE_ZFB;
                            payByAli();
                            break;
                    }
                }

                // Cancellation and any unlisted WeChat code are handled alike: the remaining order
                // time is queried so the user can retry while the order is still open.
                if (event.getType() == EventType.TYPE_WX_PAY_RESULT) {
                    switch (event.getCode()) {
                        case EventType.TYPE_WX_PAY_RESULT_CODE_SUCCESS:
                            toPaySuccessActivity();
                            break;
                        case EventType.TYPE_WX_PAY_RESULT_CODE_CANCEL:
                            toGetResidueTime();
                            break;
                        default:
                            toGetResidueTime();
                            break;
                    }
                }
                // Alipay failure and any unlisted code also fall back to the remaining-time query;
                // only the success code opens the result screen.
                if (event.getType() == EventType.TYPE_ALI_PAY_RESULT) {
                    switch (event.getCode()) {
                        case EventType.TYPE_ALI_PAY_RESULT_CODE_SUCCESS:
                            toPaySuccessActivity();
                            break;
                        case EventType.TYPE_ALI_PAY_RESULT_CODE_FAIL:
                            toGetResidueTime();
                            break;
                        default:
                            toGetResidueTime();
                            break;
                    }
                }
            }
        });
    }

    /**
     * 获取订单剩余时间
     */
    private void toGetResidueTime() {
        // The order id is turned into a string by concatenation; the answer comes back through
        // getResidueTimeFinish.
        mPresenter.getOrderResidueTime(createPreOrderRespBean.getBody().getOrderId() + "");
    }

    /**
     * 跳转到支付成功界面
     */
    private void toPaySuccessActivity() {
        // The amount passed on is the text currently in the total view, prefixed with the yuan
        // sign, rather than a recomputed value.
        String money = this.tvTotalPrice.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("money", "￥" + money);
        bundle.putString("orderId", createPreOrderRespBean.getBody().getOrderId() + "");
        UIHelper.toActivity(this, PayResultActivityV2.class, bundle);
    }

    /**
     * 支付宝
     */
    private void payByAli() {
        // Without a pre-order the attempt is only logged and no payment request is sent.
        if (createPreOrderRespBean == null) {
            Logger.e("预订单信息错误");
            return;
        }
        // Payment is keyed by the order number, while the success screen and remaining-time query
        // use the order id.
        mPresenter.payByAli("" + createPreOrderRespBean.getBody().getOrderNo());
    }

    /**
     * 微信支付
     */
    private void payByWx() {
        if (createPreOrderRespBean == null) {
            Logger.e("预订单信息错误");
            return;
        }
        mPresenter.payByWx("" + createPreOrderRespBean.getBody().getOrderNo());
    }

    /**
     * Four views are bound, but only back and pay have cases, so taps on the count buttons do
     * nothing here.
     */
    @OnClick({R.id.iv_back, R.id.tv_pay, R.id.iv_count_del, R.id.iv_count_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                updateOrder();
                break;
        }
    }

    private void updateOrder() {
        // The remark is read before the pre-order check, and an empty remark is sent as an empty
        // string.
        String extras = edtExtras.getText().toString();
        if (createPreOrderRespBean == null) {
            Logger.e("预订单信息错误");
            return;
        }
        // Nickname and phone come from SpUtils under "userNick" and "userPhone", each defaulting
        // to an empty string when absent.
        String name = (String) SpUtils.getParam(App.getContext(), "userNick", "");
        String phone = (String) SpUtils.getParam(App.getContext(), "userPhone", "");
        // The count text holds only digits because it is set solely from integers, starting with
        // "1" in initView.
        int num = Integer.parseInt(tvCount.getText().toString());
        UpdateOrderReqBean updateOrderReqBean = new UpdateOrderReqBean();
        updateOrderReqBean.setUserName(name);
        updateOrderReqBean.setUserTel(phone);
        updateOrderReqBean.setOrderNo(createPreOrderRespBean.getBody().getOrderNo());
        updateOrderReqBean.setBuyNum(num);
        updateOrderReqBean.setRemark(extras);
        // updateOrderSuccess is the view callback that opens the pay-method dialog.
        mPresenter.updateOrder(updateOrderReqBean);
    }

    /**
     * Decrements only while the count is above 1; for example count 3 at price 9.5 becomes 2 with
     * total "￥19.00", and count 1 shows a toast instead.
     */
    private void del() {
        String countStr = tvCount.getText().toString();
        int count = Integer.parseInt(countStr);
        if (count > 1) {
            count--;
            tvCount.setText(count + "");
            double totalPrice = goodsDetailRespBean.getBody().getPrice() * count;
            tvTotalPrice.setText("￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", totalPrice));
        } else {
            ToastUtils.showToast("不能再少啦");
        }
    }

    /**
     * No upper limit; for example count 2 at price 9.5 becomes 3 and the total is set to 9.5 × 3 =
     * "￥28.50".
     */
    private void add() {
        String countStr = tvCount.getText().toString();
        int count = Integer.parseInt(countStr);
        count++;
        tvCount.setText(count + "");
        double totalPrice = goodsDetailRespBean.getBody().getPrice() * count;
        tvTotalPrice.setText("￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", totalPrice));
    }


    @Override
    public void updateOrderSuccess() {
        // The dialog is shown under the tag "payMethod"; initBus handles the
        // TYPE_SELECT_PAY_METHOD event that carries a chosen method.
        new PayMethodSelectDialog().show(getSupportFragmentManager(), "payMethod");
    }

    /**
     * Both payment-data callbacks are empty; the outcome is taken from the bus result events
     * handled in initBus.
     */
    @Override
    public void getWxPayDataSuccess() {

    }

    @Override
    public void getAliPaySuccess() {

    }

    @Override
    public void getResidueTimeFinish(GetOrderResidueTimeRespBean getOrderResidueTimeRespBean) {
        // A missing body is logged and nothing is shown, neither dialog nor toast.
        if (getOrderResidueTimeRespBean.getBody() == null) {
            Logger.e("订单剩余时间信息异常");
            return;
        }
        long residueTime = getOrderResidueTimeRespBean.getBody().getSurplusTime();
        // A positive remaining time opens the retry dialog with the countdown, payType and total;
        // for example count 2 at price 9.5 passes money 19.0 as a double. Zero or negative shows
        // the timeout toast.
        if (residueTime > 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("timeDownCount", residueTime);
            bundle.putInt("payType", payType);
            String countStr = tvCount.getText().toString();
            int count = Integer.parseInt(countStr);
            double totalPrice = goodsDetailRespBean.getBody().getPrice() * count;
            bundle.putDouble("money", totalPrice);
            PayReturnMethodSelectDialog payReturnMethodSelectDialog = new PayReturnMethodSelectDialog();
            payReturnMethodSelectDialog.setArguments(bundle);
            payReturnMethodSelectDialog.show(getSupportFragmentManager(), "payReturn");
        } else {
            ToastUtils.showToast("订单已超时");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate.
        ActivityHelper.getInstance().removeShopActivity(this);
    }
}

/*
 * Order form for one product, filled from the "goods" detail and the "preOrder" pre-order that
 * arrive serialized in its intent. The user sets a quantity of at least 1 and enters a name, a
 * phone number and a remark. The pay button sends these with the pre-order number through
 * GoodsPayPresenter, and updateOrderSuccess then opens PayMethodSelectDialog. The chosen pay
 * method and the payment outcome both come back as QmsBus events handled in initBus: these start
 * payByWx or payByAli and, on success, open PayResultActivity with the displayed total. The
 * activity stays in ActivityHelper's shop list from onCreate until onDestroy.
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
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.req.UpdateOrderReqBean;
import com.lanrovo.app.html.entity.resp.CreatePreOrderRespBean;
import com.lanrovo.app.html.entity.resp.GoodsDetailRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.dialog.PayMethodSelectDialog;
import com.lanrovo.app.html.ui.presenter.GoodsPayPresenter;
import com.lanrovo.app.html.ui.view.IGoodPayView;
import com.lanrovo.app.html.util.ActivityHelper;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.PhoneNumUtil;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;

public class GoodsPayActivity extends BaseActivity<GoodsPayPresenter> implements IGoodPayView {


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
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_count_del)
    ImageView ivCountDel;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_count_add)
    ImageView ivCountAdd;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_extras)
    EditText edtExtras;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Product detail from the "goods" extra; its body supplies the picture, the title and the unit
     * price used for every total.
     */
    private GoodsDetailRespBean goodsDetailRespBean;
    /**
     * Pre-order from the "preOrder" extra; its order number identifies the order in the update and
     * in both payment requests.
     */
    private CreatePreOrderRespBean createPreOrderRespBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeShopActivity in onDestroy, so the helper holds this activity only
        // while it exists.
        ActivityHelper.getInstance().addShopActivity(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_goods_pay;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // Both extras are read before the presenter is built; initView uses the goods body without
        // a null check, so the goods extra must carry a non-null body.
        goodsDetailRespBean = (GoodsDetailRespBean) intent.getExtras().getSerializable("goods");
        createPreOrderRespBean = (CreatePreOrderRespBean) intent.getExtras().getSerializable("preOrder");
        mPresenter = new GoodsPayPresenter(this, this);
    }

    @Override
    protected void initView() {
        initBus();
        tvTitle.setText("订单描述");
        // The quantity starts at 1, so unit price and total start out equal; tvCount's text is the
        // only place the quantity is kept, and del, add and updateOrder all parse it back.
        tvCount.setText("1");
        String pic = goodsDetailRespBean.getBody().getPicture();
        if (!TextUtils.isEmpty(pic)) {
            GlideApp.with(this).load(pic).into(ivPic);
        }
        String name = goodsDetailRespBean.getBody().getTitle();
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }
        tvPrice.setText("￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", goodsDetailRespBean.getBody().getPrice()));
        tvTotalPrice.setText("￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", goodsDetailRespBean.getBody().getPrice()));
    }

    private void initBus() {
        // The pay-method choice and both payment outcomes arrive as events through this receiver,
        // which is registered against this activity.
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                // type 4: payment method chosen
                if (event.getType() == EventType.TYPE_SELECT_PAY_METHOD) {
                    // A code that matches neither pay method is ignored.
                    switch (event.getCode()) {
                        case EventType.TYPE_SELECT_PAY_METHOD_CODE_WX:
                            payByWx();
                            break;
                        case EventType.TYPE_SELECT_PAY_METHOD_CODE_ALI:
                            payByAli();
                            break;
                    }
                }
                if (event.getType() == EventType.TYPE_WX_PAY_RESULT) {
                    // Only the success code moves on to the result page; the cancel code gets its
                    // own toast and any other code a generic error toast.
                    switch (event.getCode()) {
                        case EventType.TYPE_WX_PAY_RESULT_CODE_SUCCESS:
                            toPaySuccessActivity();
                            break;
                        case EventType.TYPE_WX_PAY_RESULT_CODE_CANCEL:
                            ToastUtils.showToast("支付取消");
                            break;
                        default:
                            ToastUtils.showToast("支付出错");
                            break;
                    }
                }
                if (event.getType() == EventType.TYPE_ALI_PAY_RESULT) {
                    // Same pattern for the other result type: success moves on, while the fail
                    // code and any unknown code each show a toast.
                    switch (event.getCode()) {
                        case EventType.TYPE_ALI_PAY_RESULT_CODE_SUCCESS:
                            toPaySuccessActivity();
                            break;
                        case EventType.TYPE_ALI_PAY_RESULT_CODE_FAIL:
                            ToastUtils.showToast("支付失败");
                            break;
                        default:
                            ToastUtils.showToast("支付出错");
                            break;
                    }
                }
            }
        });
    }

    private void toPaySuccessActivity() {
        // The total is taken exactly as displayed, currency sign included, e.g. "￥37.50", and is
        // not recomputed.
        String money = tvTotalPrice.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("money", money);
        UIHelper.toActivity(this, PayResultActivity.class,bundle);
    }

    private void payByAli() {
        // Only the pre-order object is checked here; its body must be present to supply the order
        // number.
        if (createPreOrderRespBean == null) {
            Logger.e("预订单信息错误");
            return;
        }
        // Concatenating with "" passes the order number as a String.
        mPresenter.payByAli("" + createPreOrderRespBean.getBody().getOrderNo());
    }

    private void payByWx() {
        if (createPreOrderRespBean == null) {
            Logger.e("预订单信息错误");
            return;
        }
        mPresenter.payByWx("" + createPreOrderRespBean.getBody().getOrderNo());
    }

    @Override
    protected void initData() {

    }


    @Override
    public void updateOrderSuccess() {
        // This dialog is the step between updateOrder and the pay-method event handled in initBus.
        PayMethodSelectDialog dialog = new PayMethodSelectDialog();
        dialog.show(getSupportFragmentManager(), "payMethod");
    }

    @Override
    public void getWxPayDataSuccess() {

    }

    @Override
    public void getAliPaySuccess() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityHelper.getInstance().removeShopActivity(this);
    }

    @OnClick({R.id.iv_count_del, R.id.iv_count_add, R.id.iv_back, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                updateOrder();
                break;
            case R.id.iv_count_del:
                del();
                break;
            case R.id.iv_count_add:
                add();
                break;
        }
    }

    private void updateOrder() {

        //name phone extras tvCount
        String name = edtName.getText().toString();
        // The checks run in order: name, phone, phone format, then pre-order. Each stops at its
        // first failure with a toast or a log entry; the remark may be empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入姓名");
            return;
        }

        String phone = edtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        // isMobileNO decides the format, and a number that is entered but rejected gets a
        // different toast from an empty one.
        if (!PhoneNumUtil.getInstance().isMobileNO(phone)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }

        String extras = edtExtras.getText().toString();


        if (createPreOrderRespBean == null) {
            Logger.e("预订单信息错误");
            return;
        }
        // The quantity comes from the displayed count, which is always a whole number of at least
        // 1 as kept by del and add.
        int num = Integer.parseInt(tvCount.getText().toString());

        UpdateOrderReqBean bean = new UpdateOrderReqBean();
        bean.setUserName(name);
        bean.setUserTel(phone);
        bean.setOrderNo(createPreOrderRespBean.getBody().getOrderNo());
        bean.setBuyNum(num);
        bean.setRemark(extras);
        mPresenter.updateOrder(bean);
    }

    private void del() {
        String countStr = tvCount.getText().toString();
        int count = Integer.parseInt(countStr);
        // The count never drops below 1: from 2 it becomes 1, and at 1 only a toast appears.
        if (count > 1) {
            count--;
            tvCount.setText(count + "");
            // The total is recomputed from the unit price times the new count, not adjusted from
            // the old total.
            double totalPrice = goodsDetailRespBean.getBody().getPrice() * count;
            tvTotalPrice.setText("￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", totalPrice));
        } else {
            ToastUtils.showToast("不能再少啦");

        }
    }

    private void add() {
        String countStr = tvCount.getText().toString();
        int count = Integer.parseInt(countStr);
        // Each tap adds one; e.g. a unit price of 12.5 at count 3 gives 37.5, which is formatted
        // with the 0.00 pattern after the ￥ sign.
        count++;
        tvCount.setText(count + "");
        double totalPrice = goodsDetailRespBean.getBody().getPrice() * count;
        tvTotalPrice.setText("￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", totalPrice));
    }
}

/*
 * Shows sales totals and cash totals for one time range, each split into a total and several
 * categories, as money strings prefixed with ¥. initView reads the range from the fragment
 * arguments, and pullData and the bus receiver use it to ask MySalesPresenter for both figures.
 * The answers arrive in flushSalesInfo, which fills the upper views, and in flushCrashInfo, which
 * fills tvCrash and the views ending in Bottom. A TYPE_EXIT event resets every amount to ¥0.00,
 * and TYPE_LOGIN_OR_UPDATE requests both again.
 */
package com.lanrovo.app.html.ui.fragment;

import android.os.Bundle;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.resp.GetMyCrashInfoRespBean;
import com.lanrovo.app.html.entity.resp.GetMySalesInfoRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.base.BaseFragment;
import com.lanrovo.app.html.ui.presenter.MySalesPresenter;
import com.lanrovo.app.html.ui.view.IMySalesView;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.TextTypeLoadUtil;

public class MySalesFragment extends BaseFragment<MySalesPresenter> implements IMySalesView {

    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_sale_title)
    TextView tvSaleTitle;
    @BindView(R.id.tv_crash)
    TextView tvCrash;
    @BindView(R.id.tv_crash_title)
    TextView tvCrashTitle;
    @BindView(R.id.tv_eat_name)
    TextView tvEatName;
    @BindView(R.id.tv_eat_money)
    TextView tvEatMoney;
    @BindView(R.id.iv_eat)
    ImageView ivEat;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.tv_gift_money)
    TextView tvGiftMoney;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.tv_hot_name)
    TextView tvHotName;
    @BindView(R.id.tv_hot_money)
    TextView tvHotMoney;
    @BindView(R.id.iv_hot)
    ImageView ivHot;
    @BindView(R.id.tv_eat_name_bottom)
    TextView tvEatNameBottom;
    @BindView(R.id.tv_eat_money_bottom)
    TextView tvEatMoneyBottom;
    @BindView(R.id.iv_eat_bottom)
    ImageView ivEatBottom;
    @BindView(R.id.tv_gift_name_bottom)
    TextView tvGiftNameBottom;
    @BindView(R.id.tv_gift_money_bottom)
    TextView tvGiftMoneyBottom;
    @BindView(R.id.iv_gift_bottom)
    ImageView ivGiftBottom;
    @BindView(R.id.tv_hot_name_bottom)
    TextView tvHotNameBottom;
    @BindView(R.id.tv_hot_money_bottom)
    TextView tvHotMoneyBottom;
    @BindView(R.id.iv_hot_bottom)
    ImageView ivHotBottom;
    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.guideline_bottom)
    Guideline guidelineBottom;
    @BindView(R.id.tv_shop_money)
    TextView tvShopMoney;
    @BindView(R.id.tv_shop_name_bottom)
    TextView tvShopNameBottom;
    @BindView(R.id.tv_shop_money_bottom)
    TextView tvShopMoneyBottom;
    @BindView(R.id.iv_shop_bottom)
    ImageView ivShopBottom;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_shop)
    ImageView ivShop;

    public static final int TYPE_ALL = 0;
    public static final int TYPE_TODAY = 1;
    public static final int TYPE_MONTH = 2;

    Unbinder unbinder;

    /**
     * Range sent to both presenter requests. It is read from the timeType argument with -1 as
     * default; if there are no arguments at all it keeps its field default 0, because initView
     * returns before assigning it.
     */
    private int timeType;

    @Override
    protected int initLayout() {
        return R.layout.fragment_my_sales_info;

    }

    @Override
    protected void initPresenter() {
        mPresenter = new MySalesPresenter(this, this);
    }

    @Override
    protected void pullData() {
        // -1 means the bundle exists but lacks timeType; in that case nothing is requested.
        if (timeType == -1) {
            Logger.e("类型异常");
            return;
        }
        // Two separate requests, each filling its own set of views, so the answers may arrive in
        // either order.
        mPresenter.getMySalesInfo(timeType);
        mPresenter.getMyCashInfo(timeType);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initBus();
        if (getArguments() == null) {
            Logger.e("类型数据包异常");
            return;
        }
        timeType = getArguments().getInt("timeType", -1);
        // Styles the two totals and three category amounts in each row; the shop amounts are not
        // passed. Skipped when the arguments are null.
        TextTypeLoadUtil.getInstance().setTextType(tvSale, tvCrash,
                tvEatMoney, tvEatMoneyBottom,
                tvGiftMoney, tvGiftMoneyBottom,
                tvHotMoney, tvHotMoneyBottom);
    }

    private void initBus() {
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                switch (event.getType()) {
                    // Clears all ten amount views, shop ones included, to the same two-decimal
                    // shape the formatting below produces.
                    case EventType.TYPE_EXIT:
                        tvSale.setText("¥0.00");
                        tvEatMoney.setText("¥0.00");
                        tvGiftMoney.setText("¥0.00");
                        tvHotMoney.setText("¥0.00");
                        tvCrash.setText("¥0.00");
                        tvEatMoneyBottom.setText("¥0.00");
                        tvGiftMoneyBottom.setText("¥0.00");
                        tvHotMoneyBottom.setText("¥0.00");
                        tvShopMoney.setText("¥0.00");
                        tvShopMoneyBottom.setText("¥0.00");
                        break;
                    case EventType.TYPE_LOGIN_OR_UPDATE:
                        // Reuses the stored timeType; unlike pullData, there is no -1 check here.
                        mPresenter.getMySalesInfo(timeType);
                        mPresenter.getMyCashInfo(timeType);
                        break;
                }
            }
        });
    }

    @Override
    public void flushSalesInfo(GetMySalesInfoRespBean getMySalesInfoRespBean) {
        // A null response or body leaves the previous amounts on screen.
        if (getMySalesInfoRespBean == null) {
            return;
        }

        if (getMySalesInfoRespBean.getBody() == null) {
            return;
        }

        // Each amount goes through Double.valueOf and DecimalFormatUtil with the pattern 0.00,
        // which asks for two decimal places, matching the ¥0.00 reset text.
        tvSale.setText("¥" + DecimalFormatUtil.getInstance().formatHalf("0.00", Double.valueOf(getMySalesInfoRespBean.getBody().getTotalMoney())));
        tvEatMoney.setText("¥" + DecimalFormatUtil.getInstance().formatHalf("0.00", Double.valueOf(getMySalesInfoRespBean.getBody().getQmsMoney())));
        tvGiftMoney.setText("¥" + DecimalFormatUtil.getInstance().formatHalf("0.00", Double.valueOf(getMySalesInfoRespBean.getBody().getGiftMoney())));
        tvHotMoney.setText("¥" + DecimalFormatUtil.getInstance().formatHalf("0.00", Double.valueOf(getMySalesInfoRespBean.getBody().getBpMoney())));
        tvShopMoney.setText("¥" + DecimalFormatUtil.getInstance().formatHalf("0.00", Double.valueOf(getMySalesInfoRespBean.getBody().getMarketMoney())));
    }


    @Override
    public void flushCrashInfo(GetMyCrashInfoRespBean getMyCrashInfoRespBean) {
        if (getMyCrashInfoRespBean == null) {
            return;
        }

        if (getMyCrashInfoRespBean.getBody() == null) {
            return;
        }

        // Cash figures fill tvCrash and the Bottom views in the same category order as
        // flushSalesInfo; a null response or body leaves them unchanged.
        tvCrash.setText("¥" + DecimalFormatUtil.getInstance().formatHalf("0.00", Double.valueOf(getMyCrashInfoRespBean.getBody().getTotalCashMoney())));
        tvEatMoneyBottom.setText("¥" + DecimalFormatUtil.getInstance().formatHalf("0.00", Double.valueOf(getMyCrashInfoRespBean.getBody().getQmsCashMoney())));
        tvGiftMoneyBottom.setText("¥" + DecimalFormatUtil.getInstance().formatHalf("0.00", Double.valueOf(getMyCrashInfoRespBean.getBody().getGiftCashMoney())));
        tvHotMoneyBottom.setText("¥" + DecimalFormatUtil.getInstance().formatHalf("0.00", Double.valueOf(getMyCrashInfoRespBean.getBody().getBpCashMoney())));
        tvShopMoneyBottom.setText("¥" + DecimalFormatUtil.getInstance().formatHalf("0.00", Double.valueOf(getMyCrashInfoRespBean.getBody().getMarketCashMoney())));
    }
}

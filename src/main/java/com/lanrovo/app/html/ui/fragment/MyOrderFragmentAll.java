/*
 * Shows the user's orders in a refreshable, paged RecyclerView and turns row taps and row buttons
 * into presenter requests. pullData and onRefresh request page 1, onLoadMore requests the next
 * page, and the presenter answers through flushData, which replaces the rows, or addData, which
 * appends them. The pay button records the row in payPosition and opens the pay screen; the
 * payment result later arrives as a bus event that marks that row paid. Cancel and delete go
 * through a confirm dialog and return to cancelOrderData or delOrderData with the row position.
 * productId and orderId hold the last tapped row for the asynchronous check in
 * checkActivityHasBshGoodsResult.
 */
package com.lanrovo.app.html.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coder.zzq.smartshow.toast.SmartToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.resp.CancelOrderRespBean;
import com.lanrovo.app.html.entity.resp.CheckActivityHasBshGoodsRespBean;
import com.lanrovo.app.html.entity.resp.CreatePreOrderRespBean;
import com.lanrovo.app.html.entity.resp.DelOrderRespBean;
import com.lanrovo.app.html.entity.resp.GoodsDetailRespBean;
import com.lanrovo.app.html.entity.resp.MyOrderListRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.activity.GoodsPayActivityV2;
import com.lanrovo.app.html.ui.activity.MemberOrderDetailActivity;
import com.lanrovo.app.html.ui.activity.MyOrderDetailActivity;
import com.lanrovo.app.html.ui.adapter.MyOrderAdapter;
import com.lanrovo.app.html.ui.base.BaseFragment;
import com.lanrovo.app.html.ui.dialog.EnsureDialogV2;
import com.lanrovo.app.html.ui.presenter.MyOrderPresenter;
import com.lanrovo.app.html.ui.view.IMyOrderView;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.SpaceItemDecoration;

import java.util.ArrayList;

/**
 * @Details: 全部订单列表页
 */
public class MyOrderFragmentAll extends BaseFragment<MyOrderPresenter> implements IMyOrderView, OnRefreshLoadMoreListener {

    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private MyOrderAdapter adapter;
    /**
     * Page number sent to the presenter: set to 1 by pullData and onRefresh, and raised by one on
     * each load-more.
     */
    private int currentPageIndex;
    /**
     * Adapter position of the row whose payment is under way, or -1 when there is none; pay sets
     * it and paySuccess clears it.
     */
    private int payPosition = -1;
    /**
     * productId and orderId are copied from the last tapped row because
     * checkActivityHasBshGoodsResult receives only the server response.
     */
    private int productId;
    private String orderId;

    @Override
    protected int initLayout() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void initPresenter() {
        this.mPresenter = new MyOrderPresenter(this, this);
    }

    @Override
    protected void pullData() {
        // Resetting to 1 makes the next load-more ask for page 2.
        currentPageIndex = 1;
        mPresenter.getOrderList(null, currentPageIndex);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initBus();
        // Both gestures are enabled, and this fragment is the listener, so onRefresh and
        // onLoadMore below handle them.
        srlContent.setEnableRefresh(true);
        srlContent.setEnableLoadMore(true);
        srlContent.setOnRefreshLoadMoreListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(App.getContext(), LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new SpaceItemDecoration(0, 10));
        // The adapter starts with no rows, so the empty view set below is shown until the first
        // page arrives.
        adapter = new MyOrderAdapter(new ArrayList<>());
        rvContent.setAdapter(adapter);
        View emptyView = LayoutInflater.from(App.getContext()).inflate(R.layout.order_empty, null);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions outside the current list, for example a tap that lands while
                // the rows are being replaced.
                if (position < 0 || position >= adapter.getItemCount()) {
                    return;
                }
                // The cast is needed because the callback receives the adapter as a raw
                // BaseQuickAdapter.
                MyOrderListRespBean.BodyBean.RowsBean rowsBean = (MyOrderListRespBean.BodyBean.RowsBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", rowsBean.getOrderId());
                int isXH = rowsBean.getIsXH();
                // Stored before the asynchronous check so its result can still open the right
                // order.
                productId = rowsBean.getProductId();
                orderId = rowsBean.getOrderId();

                // Only rows with status 1 react to a tap. With isXH 1 the presenter checks the
                // product first; any other isXH opens MyOrderDetailActivity with the orderId.
                if (rowsBean.getStatus() == 1) {
                    if (isXH == 1) {
                        toCheckOrderIn();
                    } else {
                        UIHelper.toActivity(getActivity(), MyOrderDetailActivity.class, bundle);
                    }
                }

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on any other child id are ignored.
                switch (view.getId()) {
                    case R.id.tv_order_express_btn://查看物流
                        ToastUtils.showToast("暂未开通，敬请期待");
                        break;
                    case R.id.tv_order_cancel_del://取消或删除订单
                        cancelOrDel(adapter, view, position);
                        break;
                    case R.id.tv_order_pay://支付
                        pay(adapter, view, position);
                        break;
                }
            }
        });
    }

    private void toCheckOrderIn() {
        // The answer comes back in checkActivityHasBshGoodsResult.
        mPresenter.checkActivityHasBshGoods(productId);
    }

    //订阅消息
    private void initBus() {
        // A success code for either WeChat or Alipay calls paySuccess. WeChat cancel and Alipay
        // failure only show a toast, and other codes are ignored.
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                if (event.getType() == EventType.TYPE_WX_PAY_RESULT) {
                    switch (event.getCode()) {
                        case EventType.TYPE_WX_PAY_RESULT_CODE_SUCCESS://成功
                            paySuccess();
                            break;
                        case EventType.TYPE_WX_PAY_RESULT_CODE_CANCEL://取消支付
                            ToastUtils.showToast("支付取消");
                            break;
                    }
                }
                if (event.getType() == EventType.TYPE_ALI_PAY_RESULT) {
                    switch (event.getCode()) {
                        case EventType.TYPE_ALI_PAY_RESULT_CODE_SUCCESS://成功
                            paySuccess();
                            break;
                        case EventType.TYPE_ALI_PAY_RESULT_CODE_FAIL://支付失败
                            ToastUtils.showToast("支付失败");
                            break;
                    }
                }
            }
        });
    }

    //回调处理支付成功
    private void paySuccess() {
        // Without a recorded row, such as a result for a payment not started from this list, no
        // row is changed.
        if (payPosition == -1) {
            return;
        }
        // The row is marked with status 1 in place, without reloading the list.
        adapter.getItem(payPosition).setStatus(1);
        adapter.notifyItemChanged(payPosition);
        // A later result belongs to another payment, so the row is forgotten.
        payPosition = -1;
    }

    /**
     * 支付宝支付
     */
    private void payByAli() {
        // payByAli and payByWx pass the order number of the row at payPosition to the presenter,
        // and do nothing when no row is recorded.
        if (payPosition == -1) {
            return;
        }
        MyOrderListRespBean.BodyBean.RowsBean rowsBean = adapter.getItem(payPosition);
        mPresenter.payByAli(rowsBean.getOrderNo());
    }

    /**
     * 微信支付
     */
    private void payByWx() {
        if (payPosition == -1) {
            return;
        }
        MyOrderListRespBean.BodyBean.RowsBean rowsBean = adapter.getItem(payPosition);
        mPresenter.payByWx(rowsBean.getOrderNo());
    }

    private void pay(BaseQuickAdapter adapter, View view, int position) {
        // Recorded before leaving this screen so the later bus event can find the row.
        payPosition = position;
        MyOrderListRespBean.BodyBean.RowsBean rowsBean = this.adapter.getItem(position);
        Bundle bundle = new Bundle();
        // The pay screen gets two serialized beans, under the keys preOrder and goods, filled only
        // with the fields this row carries.
        CreatePreOrderRespBean createPreOrderRespBean = new CreatePreOrderRespBean();
        CreatePreOrderRespBean.BodyBean cbodyBean = new CreatePreOrderRespBean.BodyBean();
        cbodyBean.setOrderNo(rowsBean.getOrderNo());
        // Integer.parseInt throws NumberFormatException when the row's orderId is not a decimal
        // int.
        cbodyBean.setOrderId(Integer.parseInt(rowsBean.getOrderId()));
        createPreOrderRespBean.setBody(cbodyBean);
        bundle.putSerializable("preOrder", createPreOrderRespBean);

        GoodsDetailRespBean goodsDetailRespBean = new GoodsDetailRespBean();
        GoodsDetailRespBean.BodyBean gbodyBean = new GoodsDetailRespBean.BodyBean();
        gbodyBean.setPicture(rowsBean.getPicUrl());
        gbodyBean.setPrice(rowsBean.getPrice());
        gbodyBean.setTitle(rowsBean.getGoodsName());
        goodsDetailRespBean.setBody(gbodyBean);
        bundle.putSerializable("goods", goodsDetailRespBean);
        UIHelper.toActivity(getActivity(), GoodsPayActivityV2.class, bundle);
    }

    private void cancelOrDel(BaseQuickAdapter adapter, View view, int position) {
        final MyOrderListRespBean.BodyBean.RowsBean rowsBean = (MyOrderListRespBean.BodyBean.RowsBean) adapter.getItem(position);
        // Status 1 or 2 offers delete, keyed by orderId, and status 0 offers cancel, keyed by
        // orderNo. Any other status opens no dialog.
        int status = rowsBean.getStatus();
        if (status == 1 || status == 2) {//删除
            EnsureDialogV2 ensureDialog = new EnsureDialogV2();
            Bundle bundle = new Bundle();
            bundle.putString("title", "删除订单");
            bundle.putString("info", "是否删除该订单？");
            ensureDialog.setArguments(bundle);
            ensureDialog.setOnEnsureLinster(new EnsureDialogV2.OnEnsureLinster() {
                @Override
                public void onEnsure() {
                    // The position captured at click time comes back in delOrderData, which
                    // removes the row at that index.
                    mPresenter.delOrder(rowsBean.getOrderId(), position);
                }
            });
            ensureDialog.show(getChildFragmentManager(), "ensure");
        } else if (status == 0) {//取消
            EnsureDialogV2 ensureDialog = new EnsureDialogV2();
            Bundle bundle = new Bundle();
            bundle.putString("title", "取消订单");
            bundle.putString("info", "是否取消该订单？");
            ensureDialog.setArguments(bundle);
            ensureDialog.setOnEnsureLinster(new EnsureDialogV2.OnEnsureLinster() {
                @Override
                public void onEnsure() {
                    // Cancel sends the order number, not the id, and the position returns in
                    // cancelOrderData.
                    mPresenter.cancelOrder(rowsBean.getOrderNo(), position);
                }
            });
            ensureDialog.show(getChildFragmentManager(), "ensure");
        }
    }

    @Override
    public void flushData(MyOrderListRespBean myOrderListRespBean) {
        // A missing response, body or row list leaves the current rows untouched.
        if (myOrderListRespBean == null) {
            return;
        }
        if (myOrderListRespBean.getBody() == null) {
            return;
        }
        if (myOrderListRespBean.getBody().getRows() == null) {
            return;
        }
        // replaceData discards every row shown so far, which suits page 1.
        adapter.replaceData(myOrderListRespBean.getBody().getRows());
        // flushData also serves the first pull, when no refresh is running, so finishRefresh is
        // only called while one is.
        if (srlContent.isRefreshing()) {
            srlContent.finishRefresh();
        }
    }

    @Override
    public void addData(MyOrderListRespBean myOrderListRespBean) {
        if (myOrderListRespBean == null) {
            return;
        }
        if (myOrderListRespBean.getBody() == null) {
            return;
        }
        if (myOrderListRespBean.getBody().getRows() == null) {
            return;
        }
        // New rows are appended after the existing ones, and finishLoadMore then ends the footer
        // animation.
        adapter.addData(myOrderListRespBean.getBody().getRows());
        srlContent.finishLoadMore();
    }

    @Override
    public void cancelOrderData(CancelOrderRespBean cancelOrderRespBean, int position) {
        // The row is set to status 2 locally, so its button now offers delete. The response body
        // is not inspected.
        adapter.getItem(position).setStatus(2);
        adapter.notifyItemChanged(position);
        SmartToast.success("订单已取消！");
    }

    @Override
    public void delOrderData(DelOrderRespBean delOrderRespBean, int position) {
        if (delOrderRespBean == null) {
            return;
        }
        // Only a code equal to Constants.SUCCESS removes the row. Otherwise the server's msg is
        // shown and the list stays as it is.
        if (delOrderRespBean.getCode() == Constants.SUCCESS) {
            adapter.remove(position);
            SmartToast.success("订单删除成功");
        } else {
            SmartToast.fail(delOrderRespBean.getMsg());
        }
    }

    @Override
    public void checkActivityHasBshGoodsResult(CheckActivityHasBshGoodsRespBean data) {
        if (data == null) {
            return;
        }
        // A body of 1 opens the member order detail for the orderId saved at the last tap. Any
        // other value does nothing.
        if (data.getBody() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            UIHelper.toActivity(getActivity(), MemberOrderDetailActivity.class, bundle);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The index is raised before the request. For example, after pages 1 and 2 have loaded it
        // becomes 3.
        currentPageIndex++;
        mPresenter.getOrderList(null, currentPageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same request as pullData, so a pull-to-refresh starts the paging again from page 1.
        currentPageIndex = 1;
        mPresenter.getOrderList(null, currentPageIndex);
    }
}

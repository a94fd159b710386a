/*
 * Shows a paged, pull-to-refresh list of orders and lets the user open, pay, cancel or delete
 * them. Taps on rows and their buttons call MyOrderPresenter, whose answers come back through the
 * IMyOrderView callbacks (flushData, addData, cancelOrderData, delOrderData,
 * checkActivityHasBshGoodsResult), which update the adapter in place. Payment leaves this screen
 * for GoodsPayActivityV2, and its outcome returns as a QmsBus event. For that reason pay() must
 * record payPosition before paySuccess() can mark a row. The orderId and productId fields carry
 * the last tapped row into the asynchronous activity check.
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

public class MyOrderFragmentUnPay extends BaseFragment<MyOrderPresenter> implements IMyOrderView, OnRefreshLoadMoreListener {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;

    /**
     * Holds the rows on screen; the positions handed back in presenter callbacks index into it, so
     * they only point at the intended row while the list has not been replaced or shortened since
     * the request.
     */
    private MyOrderAdapter adapter;
    /**
     * Page last requested: pullData and onRefresh reset it to 1, and onLoadMore increments it, so
     * after the first load and two pull-ups it is 3.
     */
    private int currentPageIndex;
    //正在支付的订单位置
    private int payPosition = -1;
    //最近点击的订单，用于活动校验
    private String orderId;
    /**
     * Product of the last tapped row, sent by toCheckOrderIn to the activity check.
     */
    private int productId;


    @Override
    protected int initLayout() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MyOrderPresenter(this, this);
    }

    @Override
    protected void pullData() {
        currentPageIndex = 1;
        // Starts paging over from the first page.
        mPresenter.getOrderList("0", currentPageIndex);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initBus();
        srlContent.setEnableRefresh(true);
        srlContent.setEnableLoadMore(true);
        srlContent.setOnRefreshLoadMoreListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(App.getContext(), LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new SpaceItemDecoration(0, 10));
        adapter = new MyOrderAdapter(new ArrayList<>());
        rvContent.setAdapter(adapter);
        // Inflated with no parent; the adapter shows it in place of rows while the list is empty.
        View emptyView = LayoutInflater.from(App.getContext()).inflate(R.layout.order_empty, null);
        adapter.setEmptyView(emptyView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position outside the adapter, such as a tap delivered after the
                // list shrank.
                if (position < 0 || position >= adapter.getItemCount()) {
                    return;
                }
                MyOrderListRespBean.BodyBean.RowsBean rowsBean = (MyOrderListRespBean.BodyBean.RowsBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", rowsBean.getOrderId());
                int isXH = rowsBean.getIsXH();
                // Kept in fields because the activity check answers later, in
                // checkActivityHasBshGoodsResult, which needs the order id again.
                productId = rowsBean.getProductId();
                orderId = rowsBean.getOrderId();
                // Only rows with status 1 react to a tap; a tap on any other status does nothing.
                if (rowsBean.getStatus() == 1) {
                    // With isXH 1, navigation waits for the presenter check; otherwise the plain
                    // detail screen opens at once with the order id.
                    if (isXH == 1) {
                        //活动订单需先校验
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
                // Only these three child ids are handled; the express button just shows a toast.
                switch (view.getId()) {
                    case R.id.tv_order_pay:
                        pay(adapter, view, position);
                        break;
                    case R.id.tv_order_cancel_del:
                        cancelOrDel(adapter, view, position);
                        break;
                    case R.id.tv_order_express_btn:
                        ToastUtils.showToast("暂未开通，敬请期待");
                        break;
                }
            }
        });
    }

    private void toCheckOrderIn() {
        // The answer arrives in checkActivityHasBshGoodsResult, which reads the orderId stored at
        // the tap.
        mPresenter.checkActivityHasBshGoods(productId);
    }

    private void initBus() {
        // Registers a receiver bound to this fragment for results from both payment channels. The
        // two type checks are independent, and result codes other than the listed ones fall
        // through without any message.
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                if (event.getType() == EventType.TYPE_WX_PAY_RESULT) {
                    switch (event.getCode()) {
                        case EventType.TYPE_WX_PAY_RESULT_CODE_SUCCESS:
                            paySuccess();
                            break;
                        case EventType.TYPE_WX_PAY_RESULT_CODE_CANCEL:
                            ToastUtils.showToast("支付取消");
                            break;
                        default:
                            break;
                    }
                }

                if (event.getType() == EventType.TYPE_ALI_PAY_RESULT) {
                    switch (event.getCode()) {
                        case EventType.TYPE_ALI_PAY_RESULT_CODE_SUCCESS:
                            paySuccess();
                            break;
                        case EventType.TYPE_ALI_PAY_RESULT_CODE_FAIL:
                            ToastUtils.showToast("支付失败");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Marks the row recorded in pay() as status 1 and redraws it, then forgets it, as a later
     * result belongs to another payment. -1 means no payment was started from this screen, so
     * nothing changes.
     */
    private void paySuccess() {

        if (payPosition == -1) {
            return;
        }

        adapter.getItem(payPosition).setStatus(1);
        adapter.notifyItemChanged(payPosition);
        payPosition = -1;
    }

    /**
     * Sends the order number of the row recorded by pay() to the presenter, and does nothing if no
     * row is recorded.
     */
    private void payByAli() {
        if (payPosition == -1) {
            return;
        }
        MyOrderListRespBean.BodyBean.RowsBean rowsBean = adapter.getItem(payPosition);
        mPresenter.payByAli(rowsBean.getOrderNo());
    }

    /**
     * Same as payByAli for the WX channel, but it reads payPosition without the -1 check, so pay()
     * must have run first.
     */
    private void payByWx() {
        MyOrderListRespBean.BodyBean.RowsBean rowsBean = adapter.getItem(payPosition);
        mPresenter.payByWx(rowsBean.getOrderNo());
    }

    /**
     * Records the tapped position for paySuccess, then rebuilds just enough of a pre-order and a
     * goods detail from the row to open GoodsPayActivityV2 under the keys preOrder and goods; the
     * result comes back through the receiver set up in initBus.
     */
    private void pay(BaseQuickAdapter adapter, View view, int position) {
        payPosition = position;
        MyOrderListRespBean.BodyBean.RowsBean rowsBean = this.adapter.getItem(position);
        Bundle bundle = new Bundle();

        //包装订单
        CreatePreOrderRespBean createPreOrderRespBean = new CreatePreOrderRespBean();
        CreatePreOrderRespBean.BodyBean cbodyBean = new CreatePreOrderRespBean.BodyBean();
        cbodyBean.setOrderNo(rowsBean.getOrderNo());
        // The row stores the id as a String. It must parse as an int, or Integer.parseInt throws
        // NumberFormatException before the pay screen opens.
        cbodyBean.setOrderId(Integer.parseInt(rowsBean.getOrderId()));
        createPreOrderRespBean.setBody(cbodyBean);
        bundle.putSerializable("preOrder", createPreOrderRespBean);

        //包装商品数据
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
        MyOrderListRespBean.BodyBean.RowsBean rowsBean = (MyOrderListRespBean.BodyBean.RowsBean) adapter.getItem(position);
        // Status chooses the dialog: 1 or 2 asks to delete (delOrder with the id), 0 asks to
        // cancel (cancelOrder with the order number), and any other status does nothing. For
        // example, cancelling a status 0 row sets it to 2 in cancelOrderData, so the same button
        // then offers delete.
        int status = rowsBean.getStatus();
        if (status == 1 || status == 2) {
            EnsureDialogV2 ensureDialog = new EnsureDialogV2();
            Bundle bundle = new Bundle();
            bundle.putString("title", "删除订单");
            bundle.putString("info", "是否删除该订单？");
            ensureDialog.setArguments(bundle);
            ensureDialog.setOnEnsureLinster(new EnsureDialogV2.OnEnsureLinster() {
                @Override
                public void onEnsure() {
                    // The position is captured at tap time and passed back in delOrderData to
                    // choose the row to remove.
                    mPresenter.delOrder(rowsBean.getOrderId(), position);
                }
            });
            ensureDialog.show(getChildFragmentManager(), "ensure");
        } else if (status == 0) {
            EnsureDialogV2 ensureDialog = new EnsureDialogV2();
            Bundle bundle = new Bundle();
            bundle.putString("title", "取消订单");
            bundle.putString("info", "是否取消该订单？");
            ensureDialog.setArguments(bundle);
            ensureDialog.setOnEnsureLinster(new EnsureDialogV2.OnEnsureLinster() {
                @Override
                public void onEnsure() {
                    mPresenter.cancelOrder(rowsBean.getOrderNo(), position);
                }
            });
            ensureDialog.show(getChildFragmentManager(), "ensure");
        }
    }

    @Override
    public void flushData(MyOrderListRespBean myOrderListRespBean) {

        // Replaces the whole list with the received rows; a null response, body or rows list
        // leaves the list as it was.
        if (myOrderListRespBean == null) {
            return;
        }

        if (myOrderListRespBean.getBody() == null) {
            return;
        }

        if (myOrderListRespBean.getBody().getRows() == null) {
            return;
        }

        adapter.replaceData(myOrderListRespBean.getBody().getRows());
        // Ends the refresh animation only if one is running.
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

        // Appends the rows after those already shown, then ends the load-more animation; the early
        // returns above skip that call.
        adapter.addData(myOrderListRespBean.getBody().getRows());

        srlContent.finishLoadMore();
    }

    @Override
    public void cancelOrderData(CancelOrderRespBean cancelOrderRespBean, int position) {
        // Sets the row's status to 2 and redraws only that row, after which cancelOrDel offers
        // delete for it.
        adapter.getItem(position).setStatus(2);
        adapter.notifyItemChanged(position);
        SmartToast.success("订单已取消！");
    }

    @Override
    public void delOrderData(DelOrderRespBean delOrderRespBean, int position) {
        if (delOrderRespBean == null) {
            return;
        }

        // Removes the row only when the code equals Constants.SUCCESS; otherwise it shows the
        // server message and leaves the list unchanged.
        if (delOrderRespBean.getCode() == Constants.SUCCESS) {
            adapter.remove(position);
            SmartToast.success("订单删除成功");
        } else {
            ToastUtils.showToast(delOrderRespBean.getMsg());
        }
    }

    @Override
    public void checkActivityHasBshGoodsResult(CheckActivityHasBshGoodsRespBean data) {
        if (data == null) {
            return;
        }

        // A body of 1 opens the member order detail for the orderId stored at the tap; any other
        // value leaves the user on the list.
        if (data.getBody() == 1) {
            //跳转会员订单详情
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            UIHelper.toActivity(getActivity(), MemberOrderDetailActivity.class, bundle);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before the request, so each pull-up asks for the page after the last
        // one requested.
        currentPageIndex++;
        mPresenter.getOrderList("0", currentPageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Goes back to page 1, so later load-more pulls count up from there.
        currentPageIndex = 1;
        mPresenter.getOrderList("0", currentPageIndex);
    }
}

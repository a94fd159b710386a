/*
 * Shows one page-by-page list of the user's orders and lets each row be opened, paid, cancelled or
 * deleted. List loads go through the presenter, which calls back into flushData for the first page
 * and addData for later pages; order actions come back through the other IMyOrderView callbacks. A
 * payment spans several steps: pay records the row index in payPosition and opens the pay screen,
 * then bus events pick the pay method and report the result, and each step reads the same
 * payPosition. Row clicks likewise store productId and orderId in fields so that the later
 * activity-check result can use them.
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

public class MyOrderFragmentPayed extends BaseFragment<MyOrderPresenter> implements  IMyOrderView, OnRefreshLoadMoreListener {


  @BindView(R.id.srl_content)
  SmartRefreshLayout srlContent;
  @BindView(R.id.rv_content)
  RecyclerView rvContent;

  /**
   * Page number for the next list request. pullData and onRefresh reset it to 1, and onLoadMore
   * raises it before asking. After a refresh and two load-mores, page 3 has been requested.
   */
  private int currentPageIndex;

  private MyOrderAdapter adapter;


  /**
   * Index of the row whose payment is in progress, or -1 when there is none. pay sets it, payByWx,
   * payByAli and paySuccess read it, and only paySuccess clears it.
   */
  private int payPosition = -1;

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

    // Every list request here passes the same first argument, "1", and only the page number
    // varies.
    mPresenter.getOrderList("1", currentPageIndex);
  }


  @Override
  protected void initView(View view, Bundle savedInstanceState) {

    // The bus receiver is registered before the list exists, so any pay event handled before setup
    // finishes would still see payPosition at -1 and be ignored.
    initBus();
    srlContent.setEnableRefresh(true);
    srlContent.setEnableLoadMore(true);
    srlContent.setOnRefreshLoadMoreListener(this);

    rvContent.setLayoutManager(new LinearLayoutManager(App.getContext(), LinearLayoutManager.VERTICAL, false));
    rvContent.addItemDecoration(new SpaceItemDecoration(0, 10));
    adapter = new MyOrderAdapter(new ArrayList<>());
    rvContent.setAdapter(adapter);


    // The adapter shows this view in place of rows whenever its data list is empty, including
    // before the first page arrives.
    View emptyView = LayoutInflater.from(App.getContext()).inflate(R.layout.order_empty,null);
    adapter.setEmptyView(emptyView);


    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores stale positions, for example a click that lands while the list is being
        // replaced.
        if (position < 0 || position >= adapter.getItemCount()){
          return;
        }
        MyOrderListRespBean.BodyBean.RowsBean rowsBean = (MyOrderListRespBean.BodyBean.RowsBean) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("orderId",rowsBean.getOrderId());

        int isXH = rowsBean.getIsXH();  //是否是特权活动商品,1-是；0-不是


        // Kept in fields because checkActivityHasBshGoodsResult arrives later with no row attached
        // and reads orderId from here. Rows whose status is not 1 set these fields but open
        // nothing.
        productId = rowsBean.getProductId();
        orderId = rowsBean.getOrderId();
        // 已完成
        if (rowsBean.getStatus() == 1){
          if (isXH == 1){  // 如果是，检查数据

            toCheckOrderIn();

          }else {
            UIHelper.toActivity(getActivity(), MyOrderDetailActivity.class, bundle);
          }



        }
      }
    });

    // Dispatches on the id of the tapped child view, so one listener serves every row's buttons.
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
          case R.id.tv_order_pay:
            pay(adapter,view,position);
            break;
          case R.id.tv_order_cancel_del:
            // 0待付款，1已完成，2已取消
            cancelOrDel(adapter,view,position);

            break;
          case R.id.tv_order_express_btn:

            ToastUtils.showToast("暂未开通，敬请期待");
            break;
          default:
            break;
        }
      }
    });

  }


  /**
   * Both values are overwritten on each row click, so a check result always refers to the most
   * recently clicked row.
   */
  private int productId;
  private String orderId;

  /**
   * 校验是否已加入活动，
   * 如果加入，跳转到会员订单详情页
   */
  private void toCheckOrderIn() {
    // The presenter answers through checkActivityHasBshGoodsResult, which decides whether to
    // navigate.
    mPresenter.checkActivityHasBshGoods(productId);
  }

  private void initBus() {
    // The three type checks are independent ifs, so one event is tested against all of them. Codes
    // not listed in a switch are ignored.
    QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
      @Override
      public void onReceive(QmsEvent event) {
        if (event.getType() == EventType.TYPE_SELECT_PAY_METHOD) {
          switch (event.getCode()) {
            case EventType.TYPE_SELECT_PAY_METHOD_CODE_WX: // 用户选择了 微信
              payByWx();

              break;
            case EventType.TYPE_SELECT_PAY_METHOD_CODE_ALI: // 用户选择了支付宝
              payByAli();
              break;
          }
        }

        if (event.getType() == EventType.TYPE_WX_PAY_RESULT) {
          switch (event.getCode()) {
            case EventType.TYPE_WX_PAY_RESULT_CODE_SUCCESS:
              paySuccess();
              break;
            case EventType.TYPE_WX_PAY_RESULT_CODE_CANCEL:
              ToastUtils.showToast("支付取消");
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
          }
        }

      }
    });
  }
  //支付完成后，更新原来列表的订单状态
  private void paySuccess() {
    // Marks the row finished locally without reloading the list. The position is cleared
    // afterwards, as a later success event belongs to another payment.
    if (payPosition == -1) {
      return;
    }
    MyOrderListRespBean.BodyBean.RowsBean rowsBean = adapter.getItem(payPosition);
    rowsBean.setStatus(1);
    adapter.notifyItemChanged(payPosition);
    payPosition = -1;
  }

  /**
   * Starts an Alipay payment through the presenter for the order number of the pending row. The
   * result returns later as a TYPE_ALI_PAY_RESULT bus event.
   */
  private void payByAli() {
    if (payPosition == -1) {
      return;
    }
    MyOrderListRespBean.BodyBean.RowsBean rowsBean = adapter.getItem(payPosition);

    mPresenter.payByAli(rowsBean.getOrderNo());
  }

  /**
   * Counterpart of payByAli for the WeChat choice. Its result returns as a TYPE_WX_PAY_RESULT
   * event.
   */
  private void payByWx() {

    if (payPosition == -1) {
      return;
    }
    MyOrderListRespBean.BodyBean.RowsBean rowsBean = adapter.getItem(payPosition);

    mPresenter.payByWx(rowsBean.getOrderNo());


  }

  /**
   * Builds the two Serializable beans the pay screen reads, under "preOrder" and "goods". Only the
   * order number and id, the picture, the price and the title are filled in. The pay-method choice
   * comes back to this fragment as a bus event, which is why the position is stored first.
   */
  private void pay(BaseQuickAdapter adapter, View view, int position) {
    // 待付款
    this.payPosition = position;
    MyOrderListRespBean.BodyBean.RowsBean rowsBean = this.adapter.getItem(position);
    Bundle bundle = new Bundle();
    // 预定订单参数、订单详情参数（展示图、标题、价格）--直接传
    CreatePreOrderRespBean respBean = new CreatePreOrderRespBean();
    CreatePreOrderRespBean.BodyBean body = new CreatePreOrderRespBean.BodyBean();
    body.setOrderNo(rowsBean.getOrderNo());
    // The row's orderId must be a decimal integer string here, because Integer.parseInt throws
    // NumberFormatException on anything else.
    body.setOrderId(Integer.parseInt(rowsBean.getOrderId()));
    respBean.setBody(body);
    bundle.putSerializable("preOrder",respBean);


    GoodsDetailRespBean detailRespBean = new GoodsDetailRespBean();
    GoodsDetailRespBean.BodyBean bodyBean = new GoodsDetailRespBean.BodyBean();
    bodyBean.setPicture(rowsBean.getPicUrl());
    bodyBean.setPrice(rowsBean.getPrice());
    bodyBean.setTitle(rowsBean.getGoodsName());
    detailRespBean.setBody(bodyBean);
    bundle.putSerializable("goods",detailRespBean);


    UIHelper.toActivity(getActivity(),  GoodsPayActivityV2.class,bundle);
  }



  /**
   * Status 1 or 2 offers deletion and status 0 offers cancellation. Any other status shows
   * nothing. The listener captures the row and position at the time of the tap and uses them when
   * the user confirms.
   */
  private void cancelOrDel(BaseQuickAdapter adapter, View view, int position) {
    MyOrderListRespBean.BodyBean.RowsBean rowsBean = (MyOrderListRespBean.BodyBean.RowsBean) adapter.getItem(position);
    int status = rowsBean.getStatus();
    // 已完成或者已取消 ---删除
    if (status == 1 || status == 2){
      // 删除操作
      EnsureDialogV2 dialog = new EnsureDialogV2();
      Bundle data = new Bundle();
      data.putString("title","删除订单");
      data.putString("info","是否删除该订单？");
      dialog.setArguments(data);
      dialog.setOnEnsureLinster(new EnsureDialogV2.OnEnsureLinster() {
        @Override
        public void onEnsure() {
          // Deletion is keyed by orderId, while cancellation below is keyed by orderNo.
          mPresenter.delOrder(rowsBean.getOrderId(),position);

        }
      });
      dialog.show(getChildFragmentManager(),"ensure");

    }else if (status == 0){
      EnsureDialogV2 dialog = new EnsureDialogV2();
      Bundle data = new Bundle();
      data.putString("title","取消订单");
      data.putString("info","是否取消该订单？");
      dialog.setArguments(data);
      dialog.setOnEnsureLinster(new EnsureDialogV2.OnEnsureLinster() {
        @Override
        public void onEnsure() {
          mPresenter.cancelOrder(rowsBean.getOrderNo(),position);

        }
      });
      dialog.show(getChildFragmentManager(),"ensure");
    }
  }


  @Override
  public void flushData(MyOrderListRespBean listRespBean) {
    if (listRespBean == null){
      return;
    }
    if (listRespBean.getBody() == null){
      return;
    }
    if (listRespBean.getBody().getRows() == null){
      return;
    }
    adapter.replaceData(listRespBean.getBody().getRows());

    if (srlContent.isRefreshing()){
      srlContent.finishRefresh();
    }

  }

  @Override
  public void addData(MyOrderListRespBean listRespBean) {
    if (listRespBean == null){
      return;
    }
    if (listRespBean.getBody() == null){
      return;
    }
    if (listRespBean.getBody().getRows() == null){
      return;
    }
    adapter.addData(listRespBean.getBody().getRows());

    srlContent.finishLoadMore();
  }

  @Override
  public void cancelOrderData(CancelOrderRespBean respBean, int position) {

    MyOrderListRespBean.BodyBean.RowsBean rowsBean = adapter.getItem(position);
    rowsBean.setStatus(2);
    adapter.notifyItemChanged(position);
    SmartToast.success("订单已取消！");
  }

  @Override
  public void delOrderData(DelOrderRespBean delOrderRespBean, int position) {
    if (delOrderRespBean == null){
      return;
    }

    if (delOrderRespBean.getCode() == Constants.SUCCESS){
      adapter.remove(position);

      SmartToast.success("订单删除成功");
    } else {
      SmartToast.fail(delOrderRespBean.getMsg());
    }

  }

  @Override
  public void checkActivityHasBshGoodsResult(CheckActivityHasBshGoodsRespBean data) {
    if (data==null){
      return;
    }
    if (data.getBody() == 1){

      // 跳转会员订单详情
      Bundle bundle = new Bundle();
      bundle.putString("orderId",orderId);

      UIHelper.toActivity(getActivity(), MemberOrderDetailActivity.class, bundle);
    }

  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    currentPageIndex ++;

    mPresenter.getOrderList("1", currentPageIndex);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    currentPageIndex = 1;

    mPresenter.getOrderList("1", currentPageIndex);
  }



}

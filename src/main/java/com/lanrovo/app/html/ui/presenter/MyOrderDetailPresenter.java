/*
 * Presenter for an order detail activity. It forwards an order id to OrderMoudle either to load
 * the detail or to mark the order used, and passes each successful response to IMyOrderDetailView.
 * No loading state is shown, and the id is not checked before the request.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.entity.resp.MyOrderDetailRespBean;
import com.lanrovo.app.html.entity.resp.UseOrderRespBean;
import com.lanrovo.app.html.moudle.OrderMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IMyOrderDetailView;

public class MyOrderDetailPresenter extends BasePresenter<IMyOrderDetailView> {

	/**
	 * Bound to the activity's lifecycle through the LifecycleProvider cast in the constructor.
	 */
	private OrderMoudle orderMoudle;

	public MyOrderDetailPresenter(Activity mContext, IMyOrderDetailView mView) {
		super(mContext, mView);
		orderMoudle = new OrderMoudle((LifecycleProvider) mContext);
	}

	public void getOrderDetail(String orderId) {
		orderMoudle.getOrderDetail(orderId, new BaseNetObserverImp<MyOrderDetailRespBean>() {

			@Override
			public void onNetSuccess(MyOrderDetailRespBean data) {
				mView.flushData(data);
			}
		});

	}

	/**
	 * @description 订单核销
	 */
	public void useOrder(String orderId) {
		orderMoudle.useOrder(orderId, new BaseNetObserverImp<UseOrderRespBean>() {

			@Override
			public void onNetSuccess(UseOrderRespBean data) {
				mView.useOrderFinish(data);
			}
		});

	}
}

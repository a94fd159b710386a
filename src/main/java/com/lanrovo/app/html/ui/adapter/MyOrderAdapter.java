/*
 * Binds order rows to one of two layouts picked by each item's type: type 0 is an ordinary order
 * with cancel/delete and pay buttons, type 1 a member order with a shipping line and an express
 * button. Both branches fill the order number, a status label from genStatus, the goods name, the
 * quantity, a two-decimal price and a rounded picture, using the launcher icon when there is no
 * picture URL. Button clicks registered here reach the host screen through the base adapter's
 * child-click listener, so this class only decides which buttons show and with what text. For
 * ordinary orders the write-off flag wins over the order status when choosing the buttons.
 */
package com.lanrovo.app.html.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.MyOrderListRespBean;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.TextTypeLoadUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyOrderAdapter extends BaseMultiItemQuickAdapter<MyOrderListRespBean.BodyBean.RowsBean, BaseViewHolder> {
    public MyOrderAdapter(List<MyOrderListRespBean.BodyBean.RowsBean> data) {
        super(data);
        // Each row's item type must be 0 or 1 for it to get one of these two layouts; convert then
        // branches on the same value.
        addItemType(0, R.layout.item_my_order_normal);
        addItemType(1, R.layout.item_my_order_vip);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderListRespBean.BodyBean.RowsBean item) {
        TextView tvPrice = helper.getView(R.id.tv_order_price);
        // The price view gets its typeface here, before either branch writes the formatted amount
        // into it.
        TextTypeLoadUtil.getInstance().setTextType(tvPrice);
        if (helper.getItemViewType() == 0) {
            // Only registers the views; what a tap does is handled by the host's
            // OnItemChildClickListener, which learns the tapped view by its id.
            helper.addOnClickListener(R.id.tv_order_cancel_del).
                    addOnClickListener(R.id.tv_order_pay);

            String orderNo = item.getOrderNo();
            if (TextUtils.isEmpty(orderNo)) {
                // An empty order number still writes the bare label, so a reused view never keeps
                // another order's number.
                helper.setText(R.id.tv_order_no, "订单编号：");
            } else {
                helper.setText(R.id.tv_order_no, "订单编号：" + orderNo);
            }
            String status = genStatus(item.getStatus());
            helper.setText(R.id.tv_order_status, status);
            String name = item.getGoodsName();
            if (TextUtils.isEmpty(name)) {
                helper.setText(R.id.tv_order_content, name);
            } else {
                helper.setText(R.id.tv_order_content, name);
            }
            int count = item.getBuyNum();
            helper.setText(R.id.tv_order_count, "x" + count);
            double price = item.getPrice();
            // The "0.00" pattern keeps two decimal places, so a price of 12.5 is shown as "12.50".
            helper.setText(R.id.tv_order_price, DecimalFormatUtil.getInstance().formatHalf("0.00", price));
            String pic = item.getPicUrl();
            if (!TextUtils.isEmpty(pic)) {
                // RoundedCornersTransformation(24, 0) rounds the corners with a radius of 24 and
                // no margin around the image.
                GlideApp.with(helper.getView(R.id.img_order_pic)).
                        load(pic).
                        transform(new RoundedCornersTransformation(24, 0)).
                        into(((ImageView) helper.getView(R.id.img_order_pic)));
            } else {
                GlideApp.with(helper.getView(R.id.img_order_pic)).
                        load(R.mipmap.ic_launcher).
                        transform(new RoundedCornersTransformation(24, 0)).
                        into(((ImageView) helper.getView(R.id.img_order_pic)));
            }

            // Every path below sets the pay button, the delete button and iv_status explicitly,
            // because view holders are reused and a path that skipped one would keep the previous
            // row's state.
            int statusInt = item.getStatus();
            // A write-off value of 1 shows the iv_status mark, hides pay and offers only delete,
            // whatever the order status is.
            if (item.getWriteOffStatus()==1){
                helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_order_pay).setVisibility(View.GONE);
                helper.getView(R.id.tv_order_cancel_del).setVisibility(View.VISIBLE);
                ((TextView)helper.getView(R.id.tv_order_cancel_del)).setText("删除订单");
            }else {
                helper.getView(R.id.iv_status).setVisibility(View.GONE);
                helper.getView(R.id.tv_order_pay).setVisibility(View.VISIBLE);
                TextView tvDel = helper.getView(R.id.tv_order_cancel_del);


                // Status 0 (unpaid) offers pay and cancel; 1 (paid) and 2 (cancelled) offer only
                // delete; 3 (refunded) and any other code offer no action.
                switch (statusInt) {
                    case 0:
                        helper.getView(R.id.tv_order_pay).setVisibility(View.VISIBLE);
                        tvDel.setVisibility(View.VISIBLE);
                        tvDel.setText("取消订单");
                        break;
                    case 1:
                        helper.getView(R.id.tv_order_pay).setVisibility(View.GONE);
                        tvDel.setVisibility(View.VISIBLE);
                        tvDel.setText("删除订单");
                        break;
                    case 2:
                        helper.getView(R.id.tv_order_pay).setVisibility(View.GONE);
                        tvDel.setVisibility(View.VISIBLE);
                        tvDel.setText("删除订单");
                        break;

                    case 3:
                        helper.getView(R.id.tv_order_pay).setVisibility(View.GONE);
                        // INVISIBLE rather than GONE keeps the button's space, so the row layout
                        // does not shift when it has no action.
                        tvDel.setVisibility( View.INVISIBLE);
                        tvDel.setText("");
                        break;

                    default:
                        helper.getView(R.id.tv_order_pay).setVisibility(View.GONE);
                        tvDel.setVisibility(View.INVISIBLE);
                        tvDel.setText("");
                }

            }
        } else if (helper.getItemViewType() == 1) {

            // Member rows register only the express button; the host gets no clicks from the
            // cancel or pay ids in this layout.
            helper.addOnClickListener(R.id.tv_order_express_btn);
            String orderNo = item.getOrderNo();
            if (TextUtils.isEmpty(orderNo)) {
                helper.setText(R.id.tv_order_no, "订单编号：");
            } else {
                helper.setText(R.id.tv_order_no, "订单编号：" + orderNo);
            }
            String status = genStatus(item.getStatus());
            helper.setText(R.id.tv_order_status, status);
            String name = item.getGoodsName();
            if (TextUtils.isEmpty(name)) {
                helper.setText(R.id.tv_order_content, name);
            } else {
                helper.setText(R.id.tv_order_content, name);
            }
            int count = item.getBuyNum();
            helper.setText(R.id.tv_order_count, "x" + count);
            double price = item.getPrice();
            helper.setText(R.id.tv_order_price, DecimalFormatUtil.getInstance().formatHalf("0.00", price));
            String transactionId = item.getTransactionId();
            // With no transaction id the row reads "not shipped"; otherwise it shows the tracking
            // number after its label.
            if (TextUtils.isEmpty(transactionId)) {
                helper.setText(R.id.tv_order_express, "未发货");
            } else {
                helper.setText(R.id.tv_order_express, "物流单号：" + transactionId);
            }
            String pic = item.getPicUrl();
            if (!TextUtils.isEmpty(pic)) {
                GlideApp.with(helper.getView(R.id.img_order_pic)).
                        load(pic).
                        transform(new RoundedCornersTransformation(24, 0)).
                        into(((ImageView) helper.getView(R.id.img_order_pic)));
            } else {
                GlideApp.with(helper.getView(R.id.img_order_pic)).
                        load(R.mipmap.ic_launcher).
                        transform(new RoundedCornersTransformation(24, 0)).
                        into(((ImageView) helper.getView(R.id.img_order_pic)));
            }
        }
    }

    /**
     * Turns the numeric status into its label: 0 unpaid, 1 paid, 2 cancelled, 3 refunded, and any
     * other value "other".
     */
    private String genStatus(int status) {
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
}

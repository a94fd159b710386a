package com.lanrovo.app.html;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrovo.app.html.entity.resp.CreatePreOrderRespBean;
import com.lanrovo.app.html.entity.resp.GoodsListRespBean;
import com.lanrovo.app.html.entity.resp.MyOrderListRespBean;
import com.lanrovo.app.html.moudle.OrderMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.server.StandInServer;
import com.lanrovo.app.html.ui.activity.GoodsDetailActivityV2;
import com.lanrovo.app.html.ui.activity.GoodsPayActivity;
import com.lanrovo.app.html.ui.activity.GoodsPayActivityV2;
import com.lanrovo.app.html.ui.activity.LoginActivityV2;
import com.lanrovo.app.html.ui.activity.MainActivity;
import com.lanrovo.app.html.ui.activity.MyOrderActivity;
import com.lanrovo.app.html.ui.activity.MyOrderDetailActivity;
import com.lanrovo.app.html.ui.activity.PayResultActivityV2;
import com.lanrovo.app.html.util.ScheduledThreadManager;
import com.lanrovo.app.html.util.SpUtils;
import com.privezo.xzh.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of buying goods (issue 8, J6–J11): detail, share poster, order and pay, pay result, my
 * orders and order detail, started from MainActivity against the stand-in server. WeChat is absent
 * (sendReq answers false); its answer is given as WeChat gives it, by starting WXPayEntryActivity
 * with a PayResp; a paid answer only after the stand-in's markPaid.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyJobsTest {
    private static final String PHONE = "13800138000";
    private StandInServer server;
    /** The screens opened, bottom first, as the system stacks them. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** What the app handed to the WeChat SDK's sendReq, and what the SDK answered. */
    private final List<PayReq> wxSent = new ArrayList<>();
    private final List<Object> wxAnswers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // AMap answers "no location" only once the device has been up for some 16 s; each test's clock starts at 0.1 s
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        Field field = App.class.getDeclaredField("iwxapi");
        field.setAccessible(true);
        final IWXAPI real = (IWXAPI) field.get(null);
        field.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (p, m, args) -> {
            Object answer = m.invoke(real, args);
            if (m.getName().equals("sendReq")) {
                wxSent.add((PayReq) args[0]);
                wxAnswers.add(answer);
            }
            return answer;
        }));
    }

    @After
    public void tearDown() {
        server.setPayWindowSeconds(15 * 60);
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isDestroyed()) stack.get(i).destroy();
        }
        TestSupport.settleLocation();
    }

    /** J6: a Home row opens the detail with picture, title, price, sold, stock, countdown and the two tabs. */
    @Test
    public void homeRowOpensTheGoodsDetail() {
        GoodsDetailActivityV2 detail = goods(main(), 101);
        assertEquals("北京烤鸭双人套餐", text(detail, R.id.tv_name));
        assertEquals("168.00", text(detail, R.id.tv_price));
        assertTrue(Integer.parseInt(text(detail, R.id.tv_count_sales)) >= 320);
        assertTrue(Integer.parseInt(text(detail, R.id.tv_count_residue)) <= 80);
        View countdown = detail.findViewById(R.id.tdv_time);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals("距结束", ((TextView) countdown.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("01", ((TextView) countdown.findViewById(R.id.tv_day)).getText().toString());
        ImageView picture = detail.findViewById(R.id.iv_pic);
        TestSupport.idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable);

        WebView web = detail.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<p>北京烤鸭双人套餐：到店出示券码即可使用。"));
        clickTab(detail.findViewById(R.id.tab), 1);
        assertEquals("<p>使用说明：每单限一人使用，请提前一天预约。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals(1, ((TabLayout) detail.findViewById(R.id.tab_title)).getSelectedTabPosition());
        clickTab(detail.findViewById(R.id.tab_title), 0);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<p>北京烤鸭双人套餐"));

        // the countdown's ticker stops with the screen, and the Home rows bound again keep one ticker each
        long ticking = liveTicks();
        back();
        RecyclerView list = stack.get(0).get().findViewById(R.id.rv_content);
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ticking - 1, liveTicks());
    }

    /** J7: ll_share asks makeGoodsQr and shows the poster from the stand-in in GoodsShareDialog. */
    @Test
    public void shareShowsThePosterWithItsCode() {
        TestSupport.login(PHONE);
        GoodsDetailActivityV2 detail = goods(main(), 103);
        click(detail.findViewById(R.id.ll_share));
        DialogFragment share = dialog(detail, "share");
        String url = share.getArguments().getString("url");
        assertTrue(url, url.startsWith(server.baseUrl() + "/files/qr_goods_103_" + server.userId(PHONE)));
        ImageView poster = share.getView().findViewById(R.id.iv_pic);
        TestSupport.idleUntil(() -> poster.getDrawable() instanceof BitmapDrawable);
    }

    /** Logged out, sharing and buying both lead to the login screen instead. */
    @Test
    public void shareAndBuyNeedALogin() {
        GoodsDetailActivityV2 detail = goods(main(), 103);
        click(detail.findViewById(R.id.ll_share));
        assertEquals(LoginActivityV2.class.getName(), nextStarted().getComponent().getClassName());
        click(detail.findViewById(R.id.tv_pay));
        assertEquals(LoginActivityV2.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(null, detail.getSupportFragmentManager().findFragmentByTag("share"));
    }

    /**
     * J8: pre-order, confirm with a remark, WeChat sign data and a PayReq to
     * the real SDK; WeChat's "cancelled" answer shows the time left counting down; its button pays
     * again, with Alipay this time: the order string goes to the real PayTask, whose answer here is
     * not 9000, so the time left is offered again.
     */
    @Test
    public void buyingUnpaidOffersThePaymentAgain() {
        TestSupport.login(PHONE);
        GoodsDetailActivityV2 detail = goods(main(), 102);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tdv_time).getVisibility());
        click(detail.findViewById(R.id.tv_pay));
        GoodsPayActivityV2 pay = open(GoodsPayActivityV2.class);
        assertEquals("确认订单", text(pay, R.id.tv_title));
        assertEquals("故宫文创礼盒", text(pay, R.id.tv_name));
        assertEquals("99.00", text(pay, R.id.tv_total_price));
        CreatePreOrderRespBean.BodyBean order = ((CreatePreOrderRespBean) pay.getIntent().getSerializableExtra("preOrder")).getBody();
        ((EditText) pay.findViewById(R.id.edt_extras)).setText("周末到店");

        choosePay(pay, R.id.iv_wx);
        TestSupport.idleUntil(() -> !wxSent.isEmpty());
        PayReq req = wxSent.get(0);
        assertEquals("YOUR_WX_APP_ID", req.appId);
        assertTrue(req.prepayId.startsWith("wx"));
        assertEquals("Sign=WXPay", req.packageValue);
        assertTrue(req.sign.matches("[0-9A-F]{32}"));
        assertEquals(false, wxAnswers.get(0));                      // no WeChat here: nothing is paid

        weChatAnswers(-2);
        DialogFragment again = dialog(pay, "payReturn");
        assertEquals("99.00", text(again, R.id.tv_money));
        String left = text(again, R.id.tv_time);
        assertTrue(left, left.matches("00：1[34]：\\d\\d"));
        assertEquals(1f, again.getView().findViewById(R.id.iv_wx).getAlpha(), 0f);
        TestSupport.idleUntil(() -> !text(again, R.id.tv_time).equals(left));

        click(again.getView().findViewById(R.id.cl_zfb));
        click(again.getView().findViewById(R.id.tv_ok));
        assertTrue(again.isRemoving() || !again.isAdded());
        TestSupport.idleUntil(() -> server.lastRequestHeaders("/wechatbusiness/pay/createAndGetAliPayData") != null
                && SpUtils.getParam(App.getContext(), "token", "").equals(
                server.lastRequestHeaders("/wechatbusiness/pay/createAndGetAliPayData").get("x-with-token")));
        TestSupport.idleUntil(() -> pay.getSupportFragmentManager().findFragmentByTag("payReturn") != again
                && pay.getSupportFragmentManager().findFragmentByTag("payReturn") != null);
        DialogFragment third = dialog(pay, "payReturn");
        assertEquals(1f, third.getView().findViewById(R.id.iv_zfb).getAlpha(), 0f);
        assertTrue(server.markPaid(order.getOrderNo()));          // the stand-in still holds it unpaid
    }

    /** J8b: the first order form's quantity buttons change the count and the total (unit price × count). */
    @Test
    public void firstOrderFormCountsTheQuantity() {
        TestSupport.login(PHONE);
        click(goods(main(), 102).findViewById(R.id.tv_pay));
        TestSupport.idleUntil(() -> peekStarted() != null);
        GoodsPayActivity pay = start(GoodsPayActivity.class, nextStarted().setClass(RuntimeEnvironment.getApplication(), GoodsPayActivity.class));
        click(pay.findViewById(R.id.iv_count_add));
        click(pay.findViewById(R.id.iv_count_add));
        assertEquals("3", text(pay, R.id.tv_count));
        assertEquals("￥297.00", text(pay, R.id.tv_total_price));
        click(pay.findViewById(R.id.iv_count_del));
        assertEquals("2", text(pay, R.id.tv_count));
        assertEquals("￥198.00", text(pay, R.id.tv_total_price));
    }

    /** An order past its pay window (server setPayWindowSeconds) toasts "订单已超时" instead of the countdown. */
    @Test
    public void anOrderPastItsTimeIsNotOfferedAgain() throws Exception {
        TestSupport.login(PHONE);
        GoodsDetailActivityV2 detail = goods(main(), 104);
        server.setPayWindowSeconds(5);
        long deadline = System.currentTimeMillis() + 5000;
        click(detail.findViewById(R.id.tv_pay));
        GoodsPayActivityV2 pay = open(GoodsPayActivityV2.class);
        choosePay(pay, R.id.iv_wx);
        TestSupport.idleUntil(() -> !wxSent.isEmpty());
        Thread.sleep(Math.max(0, deadline - System.currentTimeMillis() + 1100));
        weChatAnswers(-2);
        TestSupport.idleUntil(() -> "订单已超时".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, pay.getSupportFragmentManager().findFragmentByTag("payReturn"));
    }

    /**
     * J9: the paid answer (markPaid, then WeChat's errCode 0) opens the pay result with the amount;
     * tv_order opens that order's detail (with the session's name and phone that the confirm sent) and
     * closes the purchase screens.
     */
    @Test
    public void paidAnswerShowsTheResultAndTheOrder() {
        TestSupport.login(PHONE);
        SpUtils.setParam(App.getContext(), "userNick", "小兴");
        GoodsDetailActivityV2 detail = goods(main(), 105);
        click(detail.findViewById(R.id.tv_pay));
        GoodsPayActivityV2 pay = open(GoodsPayActivityV2.class);
        CreatePreOrderRespBean.BodyBean order = ((CreatePreOrderRespBean) pay.getIntent().getSerializableExtra("preOrder")).getBody();
        choosePay(pay, R.id.iv_wx);
        TestSupport.idleUntil(() -> !wxSent.isEmpty());
        assertTrue(server.markPaid(order.getOrderNo()));
        weChatAnswers(0);
        PayResultActivityV2 result = open(PayResultActivityV2.class);
        assertEquals("￥299.00", text(result, R.id.tv_money));

        click(result.findViewById(R.id.tv_order));
        assertTrue(pay.isFinishing() && result.isFinishing());
        assertFalse(detail.isFinishing());
        MyOrderDetailActivity shown = open(MyOrderDetailActivity.class);
        assertEquals(String.valueOf(order.getOrderId()), shown.getIntent().getStringExtra("orderId"));
        TestSupport.idleUntil(() -> text(shown, R.id.tv_order_no).equals(order.getOrderNo()));
        assertEquals("付款成功（订单待使用）", text(shown, R.id.tv_status));
        assertEquals("亲子乐园年卡", text(shown, R.id.tv_order_content));
        assertEquals("￥299.00", text(shown, R.id.tv_order_price));
        assertEquals("小兴", text(shown, R.id.tv_nick));
        assertEquals(PHONE, text(shown, R.id.tv_phone));
    }

    /**
     * J10: the Mine page's order buttons open the tab asked for; an unpaid order is cancelled (the row
     * turns cancelled) and then deleted (the row goes); another is paid again from its row (back on the
     * result closes the purchase screens and the row turns paid); a paid one opens its detail.
     */
    @Test
    public void myOrdersCancelDeletePayAndOpen() {
        TestSupport.login(PHONE);
        String paid = newOrder(106);
        assertTrue(server.markPaid(paid));
        String toCancel = newOrder(107);
        String other = newOrder(105);
        String toPay = newOrder(108);
        MainActivity main = mine();

        MyOrderActivity all = ordersFrom(main, R.id.cl_normal_order_all, 0);
        assertEquals("已付款", text(row(all, paid), R.id.tv_order_status));
        assertEquals("未付款", text(row(all, toPay), R.id.tv_order_status));
        back();

        MyOrderActivity payed = ordersFrom(main, R.id.cl_normal_order_payed, 1);
        for (MyOrderListRespBean.BodyBean.RowsBean row : rows(payed)) assertEquals(1, row.getStatus());
        click(row(payed, paid));
        MyOrderDetailActivity detail = open(MyOrderDetailActivity.class);
        TestSupport.idleUntil(() -> text(detail, R.id.tv_order_no).equals(paid));
        back();
        back();

        MyOrderActivity unpaid = ordersFrom(main, R.id.cl_normal_order_unpay, 2);
        for (MyOrderListRespBean.BodyBean.RowsBean row : rows(unpaid)) assertEquals(0, row.getStatus());
        click(row(unpaid, toCancel).findViewById(R.id.tv_order_cancel_del));
        ensure(unpaid, "取消订单", R.id.tv_ok);
        TestSupport.idleUntil(() -> "已取消".equals(text(row(unpaid, toCancel), R.id.tv_order_status)));
        assertEquals("删除订单", text(row(unpaid, toCancel), R.id.tv_order_cancel_del));
        click(row(unpaid, toCancel).findViewById(R.id.tv_order_cancel_del));
        ensure(unpaid, "删除订单", R.id.tv_ok);
        TestSupport.idleUntil(() -> position(unpaid, toCancel) < 0);

        click(row(unpaid, toPay).findViewById(R.id.tv_order_pay));
        GoodsPayActivityV2 pay = open(GoodsPayActivityV2.class);
        assertEquals("兵马俑一日游", text(pay, R.id.tv_name));
        assertEquals("268.00", text(pay, R.id.tv_total_price));
        choosePay(pay, R.id.iv_wx);
        TestSupport.idleUntil(() -> !wxSent.isEmpty());
        assertTrue(server.markPaid(toPay));
        weChatAnswers(0);
        PayResultActivityV2 result = open(PayResultActivityV2.class);
        assertEquals("￥268.00", text(result, R.id.tv_money));
        back();
        assertTrue(pay.isFinishing());
        assertTrue(stack.get(stack.size() - 1).get() == unpaid);
        TestSupport.idleUntil(() -> "已付款".equals(text(row(unpaid, toPay), R.id.tv_order_status)));

        // refreshed, the list holds the unpaid orders; a later paid answer (another purchase) marks none of them
        pullDown(unpaid.getSupportFragmentManager().findFragmentById(R.id.f_content).getView().findViewById(R.id.srl_content));
        TestSupport.idleUntil(() -> position(unpaid, toPay) < 0 && position(unpaid, other) >= 0);
        weChatAnswers(0);
        for (MyOrderListRespBean.BodyBean.RowsBean row : rows(unpaid)) assertEquals(0, row.getStatus());
    }

    /** A reused row of the order list: a refunded order's view, bound to a used order, shows that order's delete button. */
    @Test
    public void aReusedOrderRowShowsTheUsedOrdersButtons() {
        TestSupport.login(PHONE);
        MyOrderActivity all = ordersFrom(mine(), R.id.cl_normal_order_all, 0);
        List<MyOrderListRespBean.BodyBean.RowsBean> rows = rows(all);
        rows.get(0).setStatus(3);                                   // as the server lists a refunded order
        rows.get(0).setWriteOffStatus(0);
        rows.get(1).setStatus(1);
        rows.get(1).setWriteOffStatus(1);                           // and a used one
        list(all).getAdapter().notifyItemChanged(0);
        View refunded = shown(list(all), 0);
        assertEquals(View.INVISIBLE, refunded.findViewById(R.id.tv_order_cancel_del).getVisibility());
        list(all).getAdapter().bindViewHolder(list(all).getChildViewHolder(refunded), 1);
        assertEquals(View.VISIBLE, refunded.findViewById(R.id.tv_order_cancel_del).getVisibility());
        assertEquals("删除订单", text(refunded, R.id.tv_order_cancel_del));
    }

    /** The mistake: cancelling at the ensure dialog sends nothing; the order stays unpaid. Recreated, the list shows once. */
    @Test
    public void cancellingAtTheDialogKeepsTheOrder() {
        TestSupport.login(PHONE);
        String order = newOrder(109);
        MyOrderActivity unpaid = ordersFrom(mine(), R.id.cl_normal_order_unpay, 2);
        click(row(unpaid, order).findViewById(R.id.tv_order_cancel_del));
        ensure(unpaid, "取消订单", R.id.tv_cancel);
        assertEquals("未付款", text(row(unpaid, order), R.id.tv_order_status));
        // recreated (a rotation), the screen shows one list, not the restored one under a new one
        MyOrderActivity again = (MyOrderActivity) stack.get(stack.size() - 1).recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.f_content && !f.isHidden()) shown++;
        assertEquals(1, shown);
        assertTrue(server.markPaid(order));                         // the stand-in still holds it unpaid
    }

    /** J11: a paid order's detail; tv_use after the dialog writes it off ("已使用"); iv_phone dials the merchant. */
    @Test
    public void orderDetailUsesTheVoucherAndCallsTheMerchant() {
        TestSupport.login(PHONE);
        String paid = newOrder(110);
        assertTrue(server.markPaid(paid));
        MyOrderActivity payed = ordersFrom(mine(), R.id.cl_normal_order_payed, 1);
        click(row(payed, paid));
        MyOrderDetailActivity detail = open(MyOrderDetailActivity.class);
        TestSupport.idleUntil(() -> text(detail, R.id.tv_order_no).equals(paid));
        assertEquals("付款成功（订单待使用）", text(detail, R.id.tv_status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cl_use).getVisibility());
        assertTrue(text(detail, R.id.tv_time).startsWith("有效期："));
        assertEquals("外滩游船票", text(detail, R.id.tv_order_content));
        assertEquals("￥150.00", text(detail, R.id.tv_order_price));
        assertEquals("上海市示范路110号", text(detail, R.id.tv_address));
        assertEquals(PHONE, text(detail, R.id.tv_phone));
        assertTrue(text(detail, R.id.tv_wx).startsWith("4200"));
        assertEquals("已付款", text(detail, R.id.tv_status_bottom));

        click(detail.findViewById(R.id.tv_use));
        ensure(detail, "确认使用", R.id.tv_ok);
        TestSupport.idleUntil(() -> "已使用".equals(text(detail, R.id.tv_status)));
        assertEquals("使用成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.cl_use).getVisibility());

        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02988000110"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "DialtactsActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(dial, dialer);
        click(detail.findViewById(R.id.iv_phone));
        DialogFragment phone = dialog(detail, "phone");
        assertEquals("02988000110", ((TextView) phone.getDialog().findViewById(R.id.tv_content)).getText().toString());
        click(phone.getDialog().findViewById(R.id.tv_sure));
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:02988000110", started.getDataString());
    }

    // ------------------------------------------------------------------------------------------

    private MainActivity main() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** MainActivity with the Mine tab tapped, once the page has loaded. */
    private MainActivity mine() {
        MainActivity main = main();
        click(main.findViewById(R.id.mine_tab));
        TestSupport.idleUntil(() -> text(main, R.id.tv_normal_nick).length() > 0);
        return main;
    }

    /** Taps the Home row of the goods and returns its detail screen once loaded. */
    private GoodsDetailActivityV2 goods(MainActivity main, int goodsId) {
        RecyclerView list = main.findViewById(R.id.rv_content);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 2);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int position = 0;
        while (((GoodsListRespBean.BodyBean.RowsBean) data.get(position)).getGoodsId() != goodsId) position++;
        click(shown(list, position + 1));
        GoodsDetailActivityV2 detail = open(GoodsDetailActivityV2.class);
        TestSupport.idleUntil(() -> text(detail, R.id.tv_price).length() > 0);
        return detail;
    }

    /** tv_pay on the confirm screen, then the row of PayMethodSelectDialog. */
    private void choosePay(GoodsPayActivityV2 pay, int rowId) {
        click(pay.findViewById(R.id.tv_pay));
        click(dialog(pay, "payMethod").getView().findViewById(rowId));
    }

    /** Starts WXPayEntryActivity as WeChat would, with a PayResp of the given code, and lets its answer arrive. */
    private void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Intent intent = TestSupport.weChatAnswer(resp).setClass(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        top.pause();
        ActivityController<WXPayEntryActivity> wx = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        assertTrue(wx.get().isFinishing());
        wx.pause().stop().destroy();
        top.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The Mine page's order button opens MyOrderActivity on the tab asked for, with its list loaded. */
    private MyOrderActivity ordersFrom(MainActivity main, int buttonId, int tab) {
        click(main.findViewById(buttonId));
        MyOrderActivity orders = open(MyOrderActivity.class);
        assertEquals(tab, orders.getIntent().getIntExtra("type", -1));
        assertEquals(tab, ((TabLayout) orders.findViewById(R.id.tab)).getSelectedTabPosition());
        TestSupport.idleUntil(() -> !rows(orders).isEmpty() && list(orders).getChildCount() > 0);
        return orders;
    }

    private static RecyclerView list(MyOrderActivity orders) {
        return orders.getSupportFragmentManager().findFragmentById(R.id.f_content).getView().findViewById(R.id.rv_content);
    }

    @SuppressWarnings("unchecked")
    private static List<MyOrderListRespBean.BodyBean.RowsBean> rows(MyOrderActivity orders) {
        return ((BaseQuickAdapter<MyOrderListRespBean.BodyBean.RowsBean, ?>) list(orders).getAdapter()).getData();
    }

    private static int position(MyOrderActivity orders, String orderNo) {
        List<MyOrderListRespBean.BodyBean.RowsBean> rows = rows(orders);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).getOrderNo().equals(orderNo)) return i;
        return -1;
    }

    /** The order's row, scrolled into view. */
    private static View row(MyOrderActivity orders, String orderNo) {
        int position = position(orders, orderNo);
        assertTrue(orderNo + " not listed", position >= 0);
        return shown(list(orders), position);
    }

    /** A finger pulls the refresh layout's content down and lets go. */
    private static void pullDown(View layout) {
        for (int y = 40; y <= 460; y += 20) {
            int action = y == 40 ? MotionEvent.ACTION_DOWN : y == 460 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(0, y, action, layout.getWidth() / 2f, y, 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View shown(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The EnsureDialogV2 of the order list or of the detail screen: checks its title, taps a button. */
    private static void ensure(FragmentActivity screen, String title, int buttonId) {
        Fragment list = screen.getSupportFragmentManager().findFragmentById(R.id.f_content);
        FragmentManager manager = list == null ? screen.getSupportFragmentManager() : list.getChildFragmentManager();
        TestSupport.idleUntil(() -> manager.findFragmentByTag("ensure") != null);
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag("ensure");
        assertEquals(title, text(dialog, R.id.tv_title));
        click(dialog.getView().findViewById(buttonId));
        TestSupport.idleUntil(() -> manager.findFragmentByTag("ensure") == null);
    }

    /** Creates an unpaid order of the goods for the logged-in user through the app's OrderMoudle; its orderNo. */
    private String newOrder(int goodsId) {
        final CreatePreOrderRespBean[] created = new CreatePreOrderRespBean[1];
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).create();
        new OrderMoudle(host.get()).createPreOrder(goodsId, "", server.userId(PHONE), new BaseNetObserverImp<CreatePreOrderRespBean>() {
            @Override
            public void onNetSuccess(CreatePreOrderRespBean bean) {
                created[0] = bean;
            }
        });
        TestSupport.idleUntil(() -> created[0] != null);
        host.destroy();
        return created[0].getBody().getOrderNo();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        stack.add(c);
        return c.get();
    }

    /** Opens the activity started last, on top of the current one. */
    private <T extends Activity> T open(Class<T> type) {
        TestSupport.idleUntil(() -> peekStarted() != null);
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Back on the top screen: the screens that finish go, and the one below comes back. */
    private void back() {
        stack.get(stack.size() - 1).get().onBackPressed();
        while (stack.get(stack.size() - 1).get().isFinishing()) stack.remove(stack.size() - 1).pause().stop().destroy();
        stack.get(stack.size() - 1).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** The countdown tickers still scheduled on the app's shared pool. */
    private static long liveTicks() {
        ScheduledThreadPoolExecutor pool = ReflectionHelpers.getField(ScheduledThreadManager.getThreadPollProxy(), "scheduledExecutorService");
        return pool.getQueue().stream().filter(task -> !((Future<?>) task).isCancelled()).count();
    }

    private static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void clickTab(TabLayout tabs, int index) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(DialogFragment dialog, int id) {
        return text(dialog.getView(), id);
    }
}

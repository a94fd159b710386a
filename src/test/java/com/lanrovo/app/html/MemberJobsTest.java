/*
 * Drives the membership purchase flows under Robolectric, starting from the Mine tab of
 * MainActivity. Each screen is built by open() from the intent the app last started, and its
 * controller is pushed onto stack. open() pauses and stops the screen below; back() destroys the
 * top and restarts the one beneath, and tearDown destroys what is left. Users, SMS codes and paid
 * orders are held by TestSupport.server(). Server answers arrive asynchronously on the main
 * looper, so checks wait through TestSupport.idleUntil. Every view helper reads from top() only.
 */
package com.lanrovo.app.html;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrovo.app.html.entity.resp.GetActivityRightsRespBeanV2;
import com.lanrovo.app.html.server.StandInServer;
import com.lanrovo.app.html.ui.activity.ActivityCardDetailActivityV2;
import com.lanrovo.app.html.ui.activity.ActivityCityListActivity;
import com.lanrovo.app.html.ui.activity.AddAddressActivity;
import com.lanrovo.app.html.ui.activity.MainActivity;
import com.lanrovo.app.html.ui.activity.MemberBuyActivity;
import com.lanrovo.app.html.ui.activity.MemberInterestsActivity;
import com.lanrovo.app.html.ui.activity.MemberOrderDetailActivity;
import com.lanrovo.app.html.ui.activity.MemberOrderInsertActivity;
import com.lanrovo.app.html.ui.activity.MyOrderActivity;
import com.lanrovo.app.html.ui.activity.PayResultActivityV2;
import com.lanrovo.app.html.ui.activity.UpgradeVIPActivity;
import com.lanrovo.app.html.ui.activity.WebActivity;
import com.lanrovo.app.html.ui.activity.ZFBPayCodeActivity;
import com.privezo.xzh.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Membership jobs J16–J21 from the Mine page against the stand-in: the recommender, the products, their rights and
 * city, the address and order, WeChat / Alipay / QR payment and the membership order detail. Screens are stacked as
 * Android stacks them: the one below is stopped while another is on top, and started again when that one finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
    /**
     * Phone of a user the server already knows as a member. It is typed as the recommender, and in
     * J21 it logs in itself.
     */
    private static final String RECOMMENDER = "13900139000";     // 李会员, a member
    /**
     * Controllers of the open screens, bottom first, so the last entry is top(). open, back and
     * weChatAnswers push and pop it. top() and back() need it to be non-empty.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @After
    public void tearDown() {
        // Walks from the top down, so each screen is destroyed before the one it covers. Screens
        // whose activity is already destroyed are skipped.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isDestroyed()) stack.get(i).destroy();
        }
    }

    // J16: a new user finds a recommender by phone and goes on to the products with them.
    @Test
    public void newUserFindsRecommenderByPhone() throws Exception {
        // Signs up over plain HTTP before the app logs in, so the server holds this phone as a new
        // userType 0 user.
        String phone = register("17700009001");
        mine(phone, "用户9001");
        click(R.id.iv_normal_upgrade_vip);
        UpgradeVIPActivity upgrade = open(UpgradeVIPActivity.class);
        // With no recommender confirmed yet, tv_go only toasts and starts nothing.
        click(R.id.tv_go);
        assertEquals("请先确认推荐人", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short of a phone number, so the format check rejects it before any
        // lookup.
        type(R.id.edt_phone, "1390013900");
        click(R.id.tv_ok);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        View card = upgrade.findViewById(R.id.cl_content);
        assertEquals(View.GONE, card.getVisibility());
        type(R.id.edt_phone, RECOMMENDER);
        click(R.id.tv_ok);
        // The recommender card becomes visible only once the lookup answer arrives, so the test
        // waits before reading its nick.
        TestSupport.idleUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("李会员", text(R.id.tv_nick));
        click(R.id.tv_go);
        // The recommender's id, nick and avatar URL travel as extras into MemberBuyActivity. The
        // avatar is matched by its suffix because the host comes from the server's baseUrl.
        Bundle extras = open(MemberBuyActivity.class).getIntent().getExtras();
        assertEquals(server().userId(RECOMMENDER), extras.getString("recommendId"));
        assertEquals("李会员", extras.getString("recommendName"));
        assertTrue(extras.getString("recommendAvator").endsWith("/files/avatar_" + server().userId(RECOMMENDER) + ".png"));
    }

    // J16: a userType 1 user goes straight to the products with the recommender from personalInfo.
    @Test
    public void normalUserGoesStraightToProductsWithItsRecommender() {
        // This user is already userType 1 and has a recommender in personalInfo, so no
        // UpgradeVIPActivity step comes first.
        mine("13700001002", "伙伴3");
        click(R.id.iv_normal_upgrade_vip);
        Bundle extras = open(MemberBuyActivity.class).getIntent().getExtras();
        assertEquals(server().userId("13800138000"), extras.getString("recommendId"));
        assertEquals("王小兴", extras.getString("recommendName"));
        RecyclerView products = top().findViewById(R.id.rv_content);
        // The server lists two products; row 0 has goods to ship and row 1 has none.
        TestSupport.idleUntil(() -> rows(products) == 2);
    }

    // J17: a product with goods to ship takes an address, is ordered and paid by WeChat (paid here by the test).
    @Test
    public void buyWithAddressAndPayByWeChat() throws Exception {
        toProducts(register("17700009002"));
        // Row 0 is the product with goods to ship, so ordering it needs an address.
        clickRow(R.id.rv_content, 0);
        interests();
        assertEquals("李会员", text(R.id.tv_nick));
        assertEquals("￥398.00立即购买", text(R.id.tv_pay));
        click(R.id.tv_pay);
        MemberOrderInsertActivity insert = open(MemberOrderInsertActivity.class);
        assertEquals("000000", insert.getIntent().getStringExtra("areaCode"));   // no location here: the fallback area
        assertEquals("全国", insert.getIntent().getStringExtra("areaName"));
        TestSupport.idleUntil(() -> "兴众汇会员礼包".equals(text(R.id.tv_product_name)));
        assertEquals("合计：￥398.00", text(R.id.tv_total_price));
        // No address has been added yet, so pay only toasts.
        click(R.id.tv_pay);
        assertEquals("请先添加地址", ShadowToast.getTextOfLatestToast());

        click(R.id.tv_address_add);
        open(AddAddressActivity.class);
        type(R.id.edt_name, "张三");
        type(R.id.edt_address, "科技路1号");
        click(R.id.cl_area);
        // The area picker is a plain Dialog. Its confirm button is found by its text, and its
        // default selection gives the area asserted next.
        Dialog picker = ShadowDialog.getLatestDialog();
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("陕西省,西安市,雁塔区", text(R.id.tv_add_area));
        click(R.id.tv_save);                                       // the mistake: no phone
        assertEquals("请输入收货人手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_phone, "1371234567");
        click(R.id.tv_save);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_phone, "13712345678");
        click(R.id.tv_save);
        // AddAddressActivity finishes itself once the save succeeds. back() drops it and restarts
        // the order screen, which then shows the new address.
        back();
        assertEquals("收件人：张三", text(R.id.tv_address_name));
        assertEquals("收货地址：陕西省,西安市,雁塔区,科技路1号", text(R.id.tv_address_address));

        click(R.id.tv_pay);
        choosePay(R.id.cl_wx);                                     // WeChat is absent: sendReq does nothing
        // The order id sits in the activity's private field. It is needed to mark the order paid
        // on the server.
        String orderId = ReflectionHelpers.getField(insert, "orderId");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The server must report the order as paid before the WeChat callback, because the result
        // screen reads its state from there.
        assertTrue(server().markPaid(orderId));
        // Plays WeChat's success callback; the app then starts PayResultActivityV2.
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        PayResultActivityV2 result = open(PayResultActivityV2.class);
        // The "type" extra carries the price as a bare string.
        assertEquals("398", result.getIntent().getStringExtra("type"));
        assertEquals("￥398.00", text(R.id.tv_money));

        click(R.id.tv_order);                                      // isExistBshGoods 1: the membership order detail
        open(MemberOrderDetailActivity.class);
        TestSupport.idleUntil(() -> "张三".equals(text(R.id.tv_contact_name)));
        assertEquals("商家未发货", text(R.id.tv_status));
        assertEquals("陕西省,西安市,雁塔区,科技路1号", text(R.id.tv_contact_address));
    }

    // J17: a product without goods to ship is ordered at once; Alipay here answers unpaid, WeChat cancelled.
    @Test
    public void buyWithoutAddressAndAlipayAnswersUnpaid() throws Exception {
        toProducts(register("17700009003"));
        // Row 1 has no goods to ship, so tv_pay on the order screen goes straight to the pay
        // method dialog.
        clickRow(R.id.rv_content, 1);
        interests();
        click(R.id.tv_pay);
        choosePay(R.id.cl_zfb);
        // The Alipay path starts no screen; the unpaid answer shows up only as a toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        TestSupport.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        click(R.id.tv_pay);
        choosePay(R.id.cl_wx);
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        TestSupport.idleUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the failed Alipay attempt nor the cancelled WeChat one started a result screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    // J18: a city from the product's city list replaces the rights of the fallback area.
    @Test
    public void rightsCityReloadsTheRights() {
        mine("13700001003", "伙伴4");
        click(R.id.iv_normal_upgrade_vip);
        open(MemberBuyActivity.class);
        clickRow(R.id.rv_content, 0);
        RecyclerView rights = interests();
        assertEquals(6, rows(rights));                             // 000000: every area's rights
        click(R.id.tv_city);
        open(ActivityCityListActivity.class);
        RecyclerView cities = top().findViewById(R.id.rv_content);
        // Seven rows: the location row at 0, then six cities from row 1.
        TestSupport.idleUntil(() -> rows(cities) == 7);
        // the letter bar's last letter X scrolls the 西安市 row (not the row above) into view
        View bar = top().findViewById(R.id.total_city_letters_lv);
        // The bar is split into seven equal letter bands, and y = height × 6.5 / 7 is the middle
        // of the last one. For a 700 px bar that is 650, inside the 600–700 band.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getHeight() * 6.5f / 7);
        touch(bar, MotionEvent.ACTION_UP, bar.getHeight() * 6.5f / 7);
        // Row positions are only final once the smooth scroll has stopped.
        TestSupport.idleUntil(() -> !cities.getLayoutManager().isSmoothScrolling());
        assertEquals(6, ((LinearLayoutManager) cities.getLayoutManager()).findLastCompletelyVisibleItemPosition());
        assertNotNull(row(cities, 0).findViewById(R.id.tv_location));       // the "定位" row first
        assertEquals("北京市", ((TextView) row(cities, 1).findViewById(R.id.tv_city)).getText().toString());
        // Picking a city finishes the city list. back() then returns to the rights screen, which
        // reloads for that city.
        clickRow(R.id.rv_content, 6);
        assertTrue(top().isFinishing());
        back();
        assertEquals("西安市", text(R.id.tv_city));
        // The chosen city has four rights, and row 2 must carry goodsId 2003.
        TestSupport.idleUntil(() -> rows(rights) == 4);
        assertEquals(2003, ((GetActivityRightsRespBeanV2.BodyBean.RowsBean) ((BaseQuickAdapter) rights.getAdapter()).getItem(2)).getGoodsId());
    }

    // J19: a rights item that needs a check opens the shop page; another shows its description.
    @Test
    public void rightsItemOpensWebPageOrDetail() {
        mine("13700001004", "伙伴5");
        click(R.id.iv_normal_upgrade_vip);
        open(MemberBuyActivity.class);
        clickRow(R.id.rv_content, 0);
        interests();
        clickRow(R.id.rv_content, 0);                              // 报社好积分商城: isNeedCheck 1
        assertEquals("https://shop.example/store/5", open(WebActivity.class).getIntent().getStringExtra("url"));
        // The test finishes WebActivity itself before back() pops it.
        top().finish();
        back();
        clickRow(R.id.rv_content, 1);
        ActivityCardDetailActivityV2 detail = open(ActivityCardDetailActivityV2.class);
        android.webkit.WebView web = detail.findViewById(R.id.wv_content);
        // The description reaches the WebView through loadDataWithBaseURL once the detail answer
        // arrives, so the test waits for that call.
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("全国影院观影券"));
    }

    // J20: the QR choice shows the pay code and, once the order is paid, opens the result once.
    @Test
    public void qrPayOpensResultOnceWhenPaid() throws Exception {
        toProducts(register("17700009004"));
        clickRow(R.id.rv_content, 1);
        interests();
        click(R.id.tv_pay);
        // cl_other is the QR choice. It starts ZFBPayCodeActivity with the order id as an extra.
        choosePay(R.id.cl_other);
        ZFBPayCodeActivity code = open(ZFBPayCodeActivity.class);
        String orderId = code.getIntent().getStringExtra("orderId");
        ImageView qr = code.findViewById(R.id.iv_content);                // the QR image from the stand-in
        // The QR image shows only after the server's bitmap has been fetched and decoded.
        TestSupport.idleUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        Thread.sleep(2500);                                        // a poll or two: unpaid, nothing opens
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(server().markPaid(orderId));
        // After markPaid, the screen's next poll sees the order paid and starts the result screen.
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, so the later null check can only
        // see a second start.
        Intent paid = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayResultActivityV2.class.getName(), paid.getComponent().getClassName());
        assertEquals("￥198.00", paid.getStringExtra("money"));
        Thread.sleep(2500);                                        // the next poll finds the pool shut down
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    // J21: a member's shipped membership order, opened from My orders.
    @Test
    public void shippedMemberOrderDetail() {
        mine(RECOMMENDER, "李会员");
        // A member's upgrade tap starts nothing, so there is nothing to open.
        click(R.id.iv_normal_upgrade_vip);                         // a member's upgrade tap does nothing
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        click(R.id.cl_normal_order_all);
        MyOrderActivity orders = open(MyOrderActivity.class);
        RecyclerView list = null;
        // the "all" tab's list
        for (View v : all(orders.getWindow().getDecorView())) {
            if (v instanceof RecyclerView && v.isShown()) list = (RecyclerView) v;
        }
        // Copied into a final local so the lambdas below can read it.
        final RecyclerView rows = list;
        TestSupport.idleUntil(() -> rows(rows) > 0);
        row(rows, 0).performClick();
        open(MemberOrderDetailActivity.class);
        TestSupport.idleUntil(() -> "李会员".equals(text(R.id.tv_contact_name)));
        assertEquals("商家已发货", text(R.id.tv_status));
        assertEquals("顺丰速运：SF1234567890", text(R.id.tv_express));
        assertEquals("兴众汇会员礼包", text(R.id.tv_product_name));
        assertEquals("￥398.00", text(R.id.tv_product_price));
        assertTrue(text(R.id.tv_order_no).startsWith("XZH"));
        // The order time must be a full date and time, as yyyy-MM-dd HH:mm:ss.
        assertTrue(text(R.id.tv_order_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    // ---------------------------------------------------------------------------------------------

    private static StandInServer server() {
        return TestSupport.server();
    }

    /** Signs a new phone up by SMS code (the stand-in makes a userType 0 user), and returns it. */
    private static String register(String phone) throws Exception {
        // Requests a code, then logs in with the code the server last sent to that phone; the
        // login creates the user.
        String base = server().baseUrl();
        call(new URL(base + "/wechatbusiness/common/sendAuthCode?phone=" + phone), null);
        call(new URL(base + "/wechatbusiness/user/login"), "{\"phone\":\"" + phone + "\",\"code\":\"" + server().lastCode(phone) + "\"}");
        return phone;
    }

    /**
     * Sends a GET when json is null. Otherwise setDoOutput turns the request into a POST with a
     * JSON body. An HTTP error status makes getInputStream throw, which fails the test.
     */
    private static void call(URL url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reads the whole body so the request completes before returning.
        try (InputStream in = c.getInputStream()) {
            while (in.read() >= 0) ;
        }
    }

    /** Logs in, starts MainActivity and opens the Mine tab until personalInfo has arrived. */
    private void mine(String phone, String nick) {
        TestSupport.login(phone);
        // MainActivity becomes the bottom of the stack.
        stack.add(Robolectric.buildActivity(MainActivity.class).setup());
        click(R.id.mine_tab);
        // The nick appears only once personalInfo has arrived. Until then, tabs and buttons on the
        // page may act on stale data.
        TestSupport.idleUntil(() -> nick.equals(text(R.id.tv_normal_nick)));
    }

    /** A new user: Mine → upgrade → the recommender 李会员 by phone → the products. */
    private void toProducts(String phone) {
        // The server's default nick is a fixed prefix plus the digits after the seventh. For
        // example, 17700009002 gives 9002.
        mine(phone, "用户" + phone.substring(7));
        click(R.id.iv_normal_upgrade_vip);
        UpgradeVIPActivity upgrade = open(UpgradeVIPActivity.class);
        type(R.id.edt_phone, RECOMMENDER);
        click(R.id.tv_ok);
        TestSupport.idleUntil(() -> upgrade.findViewById(R.id.cl_content).getVisibility() == View.VISIBLE);
        click(R.id.tv_go);
        open(MemberBuyActivity.class);
    }

    /** The rights screen just opened from a product: AMap finds nothing here, so the area falls back to 全国. */
    private RecyclerView interests() {
        open(MemberInterestsActivity.class);
        RecyclerView rights = top().findViewById(R.id.rv_content);
        // Waits for both the fallback city label and the first rights rows, since the two arrive
        // separately.
        TestSupport.idleUntil(() -> "全国".equals(text(R.id.tv_city)) && rows(rights) > 0);
        return rights;
    }

    /** In the PayVipMethodSelectDialog that the order opened: picks a row and confirms. */
    private void choosePay(int rowId) {
        // The pay method dialog is added only after the order answer, under the tag "payMethod".
        // The top screen must be a FragmentActivity.
        TestSupport.idleUntil(() -> ((FragmentActivity) top()).getSupportFragmentManager().findFragmentByTag("payMethod") != null);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) top()).getSupportFragmentManager().findFragmentByTag("payMethod");
        dialog.getDialog().findViewById(rowId).performClick();
        // Runs the looper between the row choice and the confirm, so the choice is applied first.
        idle();
        dialog.getDialog().findViewById(R.id.tv_ok).performClick();
        idle();
    }

    /** Starts WXPayEntryActivity as WeChat would, with a PayResp of the given code. */
    private void weChatAnswers(int errCode) {
        // Builds a PayResp with the given code, as WeChat would send back.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Intent intent = TestSupport.weChatAnswer(resp).setClass(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        // WXPayEntryActivity covers the top screen only briefly and is never put on stack. The top
        // is paused around it and resumed after, as if a screen had come and gone.
        stack.get(stack.size() - 1).pause();
        ActivityController<WXPayEntryActivity> wx = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        // The entry activity finishes itself while it handles the answer in its create steps.
        assertTrue(wx.get().isFinishing());
        wx.pause().stop().destroy();
        stack.get(stack.size() - 1).resume();
    }

    /** Opens the activity started next (waiting for the answer that starts it), on top of the current one. */
    private <T extends Activity> T open(Class<T> type) {
        // Activities are often started from network callbacks, so this waits until one has been
        // started.
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails if the app started some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Stops the covered screen, as Android does, so it goes through restart when it comes
        // back.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        stack.add(c);
        return c.get();
    }

    /** The top screen has finished: it goes, and the one below comes back. */
    private void back() {
        // Runs pending work first, so anything the finishing screen posted happens before it is
        // destroyed.
        idle();
        stack.remove(stack.size() - 1).pause().stop().destroy();
        // restart then resume runs onRestart, onStart and onResume on the screen below, as when
        // Android returns to a stopped activity.
        stack.get(stack.size() - 1).restart().resume();
        idle();
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void click(int id) {
        // Runs the main looper after the click, so handlers that post work have run before the
        // next step.
        top().findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the text only, without running the looper, so any watcher fires but nothing posted runs
     * yet.
     */
    private void type(int id, String text) {
        ((EditText) top().findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    private void clickRow(int listId, int position) {
        RecyclerView list = top().findViewById(listId);
        // Waits for enough data and for a bound holder at that position, since data can arrive
        // before layout.
        TestSupport.idleUntil(() -> rows(list) > position && list.findViewHolderForAdapterPosition(position) != null);
        row(list, position).performClick();
        idle();
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list at 1080 × 4000 px so its holders are bound. The row asked
        // for must fall within that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // One event at the horizontal centre, with the same time for down and event. It is
        // recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static int rows(RecyclerView list) {
        // Gives 0 while the adapter is not yet set, so idleUntil checks can run before the first
        // answer. Any adapter set must be a BaseQuickAdapter.
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    private static View findText(View root, String text) {
        for (View v : all(root)) {
            // contentEquals compares by characters, so styled or spanned text still matches.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        }
        // Fails the test when no view shows the text.
        throw new AssertionError("no view shows " + text);
    }

    private static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        // Breadth-first: the list grows as it is read. Indexing instead of an iterator lets
        // children be added during the loop.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) views.get(i);
                for (int k = 0; k < g.getChildCount(); k++) views.add(g.getChildAt(k));
            }
        }
        return views;
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

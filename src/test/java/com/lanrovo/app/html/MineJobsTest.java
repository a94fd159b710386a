/*
 * Tests the Mine page's other screens, starting from the Mine tab of MainActivity. Each later
 * screen is built by next() from the intent its source activity started last. Unlike a stack,
 * screens are only created and resumed here and are never stopped, so several stay resumed at
 * once. mainController keeps the last MainActivity built so a test can pause and resume it to make
 * it reload. Server answers arrive asynchronously, so reads wait through idleUntil, and settle()
 * waits out a short wall-clock delay. Some steps share persisted flags through SpUtils.
 */
package com.lanrovo.app.html;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.lanrovo.app.html.entity.resp.BankListRespBean;
import com.lanrovo.app.html.entity.resp.GetOptionsListRespBean;
import com.lanrovo.app.html.entity.resp.MyDownUserRespBean;
import com.lanrovo.app.html.entity.resp.WithDrawRecordRespBean;
import com.lanrovo.app.html.entity.resp.LoginRespBean;
import com.lanrovo.app.html.server.StandInServer;
import com.lanrovo.app.html.ui.activity.AboutActivity;
import com.lanrovo.app.html.ui.activity.ActivityCardDetailActivity;
import com.lanrovo.app.html.ui.activity.ActivityCardListActivity;
import com.lanrovo.app.html.ui.activity.BankListActivity;
import com.lanrovo.app.html.ui.activity.GoodsDetailActivity;
import com.lanrovo.app.html.ui.activity.GoodsPayActivity;
import com.lanrovo.app.html.ui.activity.LoginActivity;
import com.lanrovo.app.html.ui.activity.LoginSelectActivity;
import com.lanrovo.app.html.ui.activity.PayResultActivity;
import com.lanrovo.app.html.ui.activity.SalesRankingActivity;
import com.lanrovo.app.html.ui.activity.UpdateInfoActivity;
import com.lanrovo.app.html.ui.activity.UpdateUserBankActivity;
import com.lanrovo.app.html.ui.activity.WithDrawActivity;
import com.lanrovo.app.html.ui.activity.CodeActivity;
import com.lanrovo.app.html.ui.activity.IncomeActivity;
import com.lanrovo.app.html.ui.activity.MainActivity;
import com.lanrovo.app.html.ui.activity.MyTeamActivity;
import com.lanrovo.app.html.ui.activity.OptionsActivity;
import com.lanrovo.app.html.ui.activity.OptionsCertificateActivity;
import com.lanrovo.app.html.ui.activity.SettingActivity;
import com.lanrovo.app.html.ui.activity.UpdateUserBankActivityV2;
import com.lanrovo.app.html.ui.activity.WithDrawActivityV2;
import com.lanrovo.app.html.ui.activity.WithDrawRecordActivity;
import com.lanrovo.app.html.ui.activity.WithDrawSuccessActivity;
import com.lanrovo.app.html.ui.dialog.ShareDialog;
import com.lanrovo.app.html.ui.dialog.WithDrawEnsureDialog;
import com.lanrovo.app.html.ui.fragment.MineFragment;
import com.lanrovo.app.html.ui.fragment.MineFragmentV2;
import com.lanrovo.app.html.ui.fragment.MyTeamFragmentBp;
import com.lanrovo.app.html.ui.fragment.MyTeamFragmentOne;
import com.lanrovo.app.html.ui.fragment.MyTeamFragmentTwo;
import com.lanrovo.app.html.ui.fragment.SalesFragment;
import com.lanrovo.app.html.util.SpUtils;
import com.privezo.xzh.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static com.lanrovo.app.html.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10: the Mine page's other jobs, started from the Mine tab of MainActivity; the vip-layout jobs
 * (J25-J29) through the handlers MineFragmentV2_ViewBinding binds, though the vip layout stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Path of the withdraw request. The server keeps the headers of its last request per path, and
     * a later assertSame on them shows no new request was sent.
     */
    private static final String WITHDRAW = "/wechatbusiness/bankInfo/insertUserBankInfoAndRecord";
    /**
     * Static and overwritten by each mine() call, so it holds only the latest MainActivity's
     * controller.
     */
    private static ActivityController<MainActivity> mainController;

    @Before
    public void setUp() {
        // Gets TestSupport.server() before each test; the result is not kept.
        TestSupport.server();
    }

    /** J15: the options list (read flag set, paged), its certificate, saved to the album (not to a full one). */
    @Test
    public void optionsListOpensTheCertificateAndSavesIt() {
        MainActivity main = mine("13800138000");
        // Clears the read flag first, so the assertion after opening shows that the options screen
        // set it.
        SpUtils.setParam(App.getContext(), "msg_options_is_read", false);
        click(main.findViewById(R.id.cl_normal_options));
        OptionsActivity options = next(main, OptionsActivity.class);
        assertEquals(true, SpUtils.getParam(App.getContext(), "msg_options_is_read", false));
        RecyclerView list = options.findViewById(R.id.rv_content);
        idleUntil(() -> data(list).size() == 3);
        // The server has only three options, so pulling for a next page leaves the count at three.
        loadMore(options.findViewById(R.id.sl_content), list);
        assertEquals(3, data(list).size());

        click(row(list, 0).findViewById(R.id.tv_certificate));
        OptionsCertificateActivity certificate = next(options, OptionsCertificateActivity.class);
        // The certificate screen receives the id of the row it was opened from.
        assertEquals(((GetOptionsListRespBean.BodyBean.RowsBean) data(list).get(0)).getId(), certificate.getIntent().getIntExtra("id", -1));
        ImageView image = certificate.findViewById(R.id.iv_certificate);
        idleUntil(() -> image.getDrawable() != null);
        // The album: Robolectric's content resolver stands in for the device's media store.
        ShadowContentResolver album = shadowOf(App.getContext().getContentResolver());
        // Robolectric numbers media inserts after this value. The first save therefore gets id 1
        // and the second gets id 2, matching the two registered streams.
        album.setNextDatabaseIdForInserts(0);
        album.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream() {
            @Override
            public void close() throws IOException {
                throw new IOException("No space left on device");              // a full album takes no picture
            }
        });
        click(certificate.findViewById(R.id.ll_save));
        idleUntil(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The second save, with id 2, writes into this stream and succeeds.
        album.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"), saved);
        click(certificate.findViewById(R.id.ll_save));
        idleUntil(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Some image bytes reached the album stream.
        assertTrue(saved.size() > 0);
    }

    /** J24: Settings → bank card: six fields required, a bank picked from the list, saved, shown on the next visit. */
    @Test
    public void bankCardIsChosenFilledSavedAndShownOnTheNextVisit() {
        MainActivity main = mine("13700001001");
        click(main.findViewById(R.id.iv_normal_setting));
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting.findViewById(R.id.ll_card));
        UpdateUserBankActivityV2 form = next(setting, UpdateUserBankActivityV2.class);
        assertEquals("setting", form.getIntent().getStringExtra("fromType"));
        // With every field empty, saving only toasts.
        click(form.findViewById(R.id.tv_ok));
        assertEquals("请补全信息后操作", ShadowToast.getTextOfLatestToast());

        fillBankCard(form, "招商银行", "西安高新路支行", "6225880212345678", "伙伴二", "610113199202021234", "13700001001");
        click(form.findViewById(R.id.tv_ok));
        // The form finishes once the save answer arrives. Opened with fromType "setting", it
        // starts nothing after that.
        idleUntil(form::isFinishing);
        assertEquals("修改信息成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        click(setting.findViewById(R.id.ll_card));
        UpdateUserBankActivityV2 again = next(setting, UpdateUserBankActivityV2.class);
        // The reopened form fetches the saved card, so the test waits for the card number to be
        // filled.
        idleUntil(() -> text(again, R.id.edt_bank_card_no).length() > 0);
        assertEquals("6225880212345678", text(again, R.id.edt_bank_card_no));
        assertEquals("招商银行", text(again, R.id.tv_bank));
        assertEquals("西安高新路支行", text(again, R.id.edt_bank_item));
        assertEquals("伙伴二", text(again, R.id.edt_name));
        assertEquals("610113199202021234", text(again, R.id.edt_person_card_no));
        assertEquals("13700001001", text(again, R.id.edt_phone));
    }

    /** J25 without a card: the ensure dialog leads to the card form ("mine"); saving goes on to withdraw. */
    @Test
    public void withdrawWithoutACardAsksForOneAndThenOpensTheWithdrawScreen() {
        // This member has no card bound yet.
        MainActivity main = mine("13900139000");
        // a member's Mine page is the vip layout, with the member's profile
        assertEquals(View.GONE, main.findViewById(R.id.sv_normal).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.sv_vip).getVisibility());
        assertEquals("李会员", text(main, R.id.tv_vip_nick));
        assertEquals("会员", text(main, R.id.tv_vip_level));
        click(main.findViewById(R.id.cl_vip_withdraw));
        // The ensure dialog is shown in the Mine page fragment's child fragment manager, not in
        // MainActivity's own.
        Fragment page = main.getSupportFragmentManager().getFragments().stream().filter(MineFragmentV2.class::isInstance).findFirst().get();
        DialogFragment ensure = dialog(page.getChildFragmentManager(), "ensure");
        assertTrue(ensure instanceof WithDrawEnsureDialog);
        click(ensure.getView().findViewById(R.id.tv_ok));
        // The dialog's confirm opens the card form with fromType "mine".
        UpdateUserBankActivityV2 form = next(main, UpdateUserBankActivityV2.class);
        assertEquals("mine", form.getIntent().getStringExtra("fromType"));
        fillBankCard(form, "中国银行", "北京西单支行", "6013820800123456789", "李会员", "110101198001011234", "13900139000");
        click(form.findViewById(R.id.tv_ok));
        idleUntil(form::isFinishing);
        // With fromType "mine", saving finishes the form and starts WithDrawActivityV2 from it.
        WithDrawActivityV2 withdraw = next(form, WithDrawActivityV2.class);
        idleUntil(() -> text(withdraw, R.id.tv_card_no).length() > 0);
        // The masked number keeps the first six and last three digits. Here 19 digits leave 10
        // asterisks: 601382, ten asterisks, 789. The holder's name is masked to all but its last
        // character.
        assertEquals("601382**********789", text(withdraw, R.id.tv_card_no));
        assertEquals("中国银行", text(withdraw, R.id.tv_bank_name));
        assertEquals("持卡人：**员", text(withdraw, R.id.tv_name));
        assertEquals("可提现金额￥5200.00元", text(withdraw, R.id.tv_balance));
    }

    /** J25 with a card: masked card, 全部提现, the ensure dialog with the tax, the withdrawal; the balance falls. */
    @Test
    public void withdrawWithACardShowsTheTaxAndLowersTheBalance() {
        MainActivity main = mine("13800138000");
        assertEquals(View.VISIBLE, main.findViewById(R.id.sv_hot).getVisibility());     // a hot user's layout
        assertEquals("专属客服：李会员", text(main, R.id.tv_hot_recommend));
        // The balance the Mine page shows, used to check both the withdraw screen and the later
        // fall.
        BigDecimal before = new BigDecimal(text(main, R.id.tv_vip_withdraw));
        WithDrawActivityV2 withdraw = openWithdraw(main);
        assertEquals("622202**********445", text(withdraw, R.id.tv_card_no));
        assertEquals("持卡人：**兴", text(withdraw, R.id.tv_name));
        assertEquals("中国工商银行", text(withdraw, R.id.tv_bank_name));
        assertEquals("可提现金额￥" + before + "元", text(withdraw, R.id.tv_balance));
        assertEquals("（按6%税率扣除）", text(withdraw, R.id.tv_rate));
        click(withdraw.findViewById(R.id.tv_withdraw_all));
        // BigDecimal.equals counts scale, so the typed amount is brought to two places first.
        // setScale(2) without rounding throws if the field has more than two decimals.
        assertEquals(before, new BigDecimal(text(withdraw, R.id.edt_withdraw)).setScale(2));

        type(withdraw, R.id.edt_withdraw, "300.50");
        click(withdraw.findViewById(R.id.tv_withdraw));
        View ensure = dialog(withdraw.getSupportFragmentManager(), "ensure").getView();
        assertEquals("提现金额：￥300.50", text(ensure, R.id.tv_money));
        assertEquals("扣税（6%）：￥18.03", text(ensure, R.id.tv_tax));        // 300.50 × 6% = 18.03
        // Net amount: 300.50 − 18.03 = 282.47.
        assertEquals("实际到账：￥282.47", text(ensure, R.id.tv_money_after));
        click(ensure.findViewById(R.id.tv_ok));
        idleUntil(withdraw::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // The success screen is started by the withdraw screen.
        next(withdraw, WithDrawSuccessActivity.class);

        // Pausing and resuming MainActivity makes the Mine page load the balance again.
        mainController.pause().resume();
        // subtract keeps scale 2; for example, 5200.00 − 300.50 = 4899.50. The label must equal
        // that toString.
        String after = before.subtract(new BigDecimal("300.50")).toString();
        idleUntil(() -> after.equals(text(main, R.id.tv_vip_withdraw)));
    }

    /** J25, the mistake: an amount above the balance is refused on the screen, and nothing is sent. */
    @Test
    public void withdrawingMoreThanTheBalanceIsRefused() {
        MainActivity main = mine("13800138000");
        String balance = text(main, R.id.tv_vip_withdraw);
        // The headers map of the last withdraw request before this test, possibly null. The same
        // object afterwards means no new withdraw request arrived.
        Map<String, String> sent = TestSupport.server().lastRequestHeaders(WITHDRAW);
        WithDrawActivityV2 withdraw = openWithdraw(main);
        // One cent above the balance.
        type(withdraw, R.id.edt_withdraw, new BigDecimal(balance).add(new BigDecimal("0.01")).toString());
        click(withdraw.findViewById(R.id.tv_withdraw));
        assertEquals("提现余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(withdraw.getSupportFragmentManager(), "ensure"));
        // Lets delayed work run, so a send queued after the refusal would have happened by the
        // checks below.
        settle();
        assertFalse(withdraw.isFinishing());
        assertSame(sent, TestSupport.server().lastRequestHeaders(WITHDRAW));
    }

    /** J26: withdrawal records, newest first, a second page on pulling up. */
    @Test
    @SuppressWarnings("unchecked")
    public void withdrawRecordsArePagedNewestFirst() {
        MainActivity main = mine("13800138000");
        click(main.findViewById(R.id.cl_vip_withdraw_record));
        WithDrawRecordActivity records = next(main, WithDrawRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_content);
        // The first page holds ten records.
        idleUntil(() -> data(list).size() == 10);
        loadMore(records.findViewById(R.id.srl_content), list);
        assertTrue(data(list).size() >= 12);
        List<WithDrawRecordRespBean.BodyBean.RowsBean> rows = (List<WithDrawRecordRespBean.BodyBean.RowsBean>) data(list);
        // Compares the time strings, which orders them correctly only while every record uses the
        // same fixed-width format. Each record must not be newer than the one before it.
        for (int i = 1; i < rows.size(); i++) assertTrue(rows.get(i - 1).getWithdrawTime().compareTo(rows.get(i).getWithdrawTime()) >= 0);
        WithDrawRecordRespBean.BodyBean.RowsBean top = rows.get(0);
        assertEquals(top.getWithdrawTime(), text(row(list, 0), R.id.tv_time));
        // The amount is shown with a plus sign and two decimals, rounded half up.
        assertEquals("+" + new BigDecimal(top.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP), text(row(list, 0), R.id.tv_money));
    }

    /** J27: this month's income (sum and rows, paged); the month picker moves to last month and reloads. */
    @Test
    public void incomeShowsTheMonthAndThePickerChangesIt() {
        MainActivity main = mine("13800138000");
        click(main.findViewById(R.id.cl_vip_input_record));
        IncomeActivity income = next(main, IncomeActivity.class);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1 for the label.
        assertEquals((now.get(Calendar.MONTH) + 1) + "月/" + now.get(Calendar.YEAR), text(income, R.id.tv_date));
        RecyclerView list = income.findViewById(R.id.rv_content);
        idleUntil(() -> data(list).size() == 10);
        assertEquals("325.00", text(income, R.id.tv_money));
        loadMore(income.findViewById(R.id.srl_content), list);
        // Ten rows on the first page plus three on the second.
        assertEquals(13, data(list).size());

        click(income.findViewById(R.id.cl_date));
        List<WheelView> wheels = new ArrayList<>();
        // Walks the content view for the picker's wheels and its confirm text.
        TextView submit = picker(income.findViewById(android.R.id.content), wheels);
        assertEquals(2, wheels.size());
        Calendar last = (Calendar) now.clone();
        last.add(Calendar.MONTH, -1);
        // In January, last month lies in the previous year: the year wheel moves up one, and steps
        // = 11 − 0 = 11 month taps downward. In any other month, steps = −1 gives one tap upward.
        if (last.get(Calendar.YEAR) != now.get(Calendar.YEAR)) tap(wheels.get(0), -1);
        int steps = last.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        for (int i = 0; i < Math.abs(steps); i++) tap(wheels.get(1), Integer.signum(steps));
        click(submit);
        assertEquals((last.get(Calendar.MONTH) + 1) + "月/" + last.get(Calendar.YEAR), text(income, R.id.tv_date));
        // Last month has three income rows, with their own sum.
        idleUntil(() -> data(list).size() == 3);
        assertEquals("120.00", text(income, R.id.tv_money));
        assertEquals("50.00", text(row(list, 0), R.id.tv_money));
    }

    /** J28: my team, three tabs, each its own list; the fans' list has a second page. */
    @Test
    public void teamTabsShowFriendsFansAndHotUsers() {
        MainActivity main = mine("13800138000");
        click(main.findViewById(R.id.cl_vip_friend));
        MyTeamActivity team = next(main, MyTeamActivity.class);
        TabLayout tabs = team.findViewById(R.id.tab);
        assertEquals(3, tabs.getTabCount());
        // The friends fragment must be the visible one while tab 0 is selected.
        RecyclerView friends = teamList(team, MyTeamFragmentOne.class);
        idleUntil(() -> data(friends).size() >= 2);
        assertTrue(nicks(friends).containsAll(Arrays.asList("伙伴1", "伙伴2")));
        assertEquals(nicks(friends).get(0), text(row(friends, 0), R.id.tv_nick));

        tabs.getTabAt(1).select();
        RecyclerView fans = teamList(team, MyTeamFragmentTwo.class);
        idleUntil(() -> data(fans).size() == 10);
        assertTrue(nicks(fans).contains("粉丝1"));
        // The fans list's parent is its pull-to-load layout.
        loadMore((ViewGroup) fans.getParent(), fans);
        assertTrue(nicks(fans).containsAll(Arrays.asList("粉丝1", "粉丝12")));

        tabs.getTabAt(2).select();
        RecyclerView hot = teamList(team, MyTeamFragmentBp.class);
        idleUntil(() -> data(hot).size() >= 3);
        assertTrue(nicks(hot).containsAll(Arrays.asList("伙伴3", "伙伴4", "伙伴5")));
        // The hot tab lists neither friends nor fans.
        assertFalse(nicks(hot).contains("伙伴1") || nicks(hot).contains("粉丝1"));
    }

    /** J29: my code and the free code; both share choices hand the image to WeChat (absent); its answer toasts. */
    @Test
    public void codesShowTheirImagesAndSharingGoesToWeChat() {
        MainActivity main = mine("13800138000");
        click(main.findViewById(R.id.cl_vip_code_my));
        CodeActivity code = next(main, CodeActivity.class);
        assertEquals("王小兴", code.getIntent().getStringExtra("nick"));
        assertEquals("我的二维码", text(code, R.id.tv_title));
        ImageView image = code.findViewById(R.id.iv_content);
        idleUntil(() -> image.getDrawable() != null);
        // Each pair holds a share button id and the scene the intent to WeChat must carry.
        int[][] choices = {{R.id.tv_share_wx, SendMessageToWX.Req.WXSceneSession}, {R.id.tv_share_timeline, SendMessageToWX.Req.WXSceneTimeline}};
        for (int[] choice : choices) {
            // The dialog closes after each choice, so every round opens it again.
            click(code.findViewById(R.id.tv_share_code));
            DialogFragment share = dialog(code.getSupportFragmentManager(), "share");
            assertTrue(share instanceof ShareDialog);
            click(share.getView().findViewById(choice[0]));
            assertNull(dialog(code.getSupportFragmentManager(), "share"));
            // The SDK hands the image to WeChat's own screen; WeChat is not installed, so nothing takes it.
            Intent[] toWeChat = new Intent[1];
            // A one-slot array lets the lambda store the intent. getNextStartedActivity removes it
            // from the queue.
            idleUntil(() -> (toWeChat[0] = shadowOf(code).getNextStartedActivity()) != null);
            assertEquals("com.tencent.mm", toWeChat[0].getComponent().getPackageName());
            assertEquals(choice[1], toWeChat[0].getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
            // Nothing in Robolectric's package manager handles the intent, since WeChat is not
            // installed.
            assertNull(code.getPackageManager().resolveActivity(toWeChat[0], 0));
        }

        // MainActivity is still resumed, so its free code entry can be tapped while the first code
        // screen is open.
        click(main.findViewById(R.id.cl_vip_code_free));
        CodeActivity free = next(main, CodeActivity.class);
        assertEquals("免费码", text(free, R.id.tv_title));
        assertEquals(View.VISIBLE, free.findViewById(R.id.tv_share_free).getVisibility());
        ImageView freeImage = free.findViewById(R.id.iv_content);
        idleUntil(() -> freeImage.getDrawable() != null);

        // Each share answer code maps to its own toast.
        assertEquals("分享完成", wechatAnswers(BaseResp.ErrCode.ERR_OK));
        assertEquals("分享失败", wechatAnswers(BaseResp.ErrCode.ERR_SENT_FAILED));
    }

    /** The screens no live screen starts: each opens with the extras its code reads and shows the stand-in's data. */
    @Test
    public void screensNoLiveScreenStartsOpenWithTheirData() {
        StandInServer server = TestSupport.server();
        TestSupport.login("13800138000");
        String userId = server.userId("13800138000");

        // The login path runs from the selection screen, so the userId is stored by the app
        // itself.
        LoginSelectActivity select = Robolectric.buildActivity(LoginSelectActivity.class).setup().get();
        click(select.findViewById(R.id.tv_login));
        LoginActivity login = next(select, LoginActivity.class);
        type(login, R.id.edt_phone, "13800138000");
        // Keeps the previous code so the wait can tell when a new one has been sent.
        String oldCode = server.lastCode("13800138000");
        click(login.findViewById(R.id.tv_gen_code));
        // The countdown label is set as soon as the button is tapped, before the server answers.
        assertEquals("重新发送(60s)", text(login, R.id.tv_gen_code));
        idleUntil(() -> server.lastCode("13800138000") != null && !server.lastCode("13800138000").equals(oldCode));
        type(login, R.id.edt_code, server.lastCode("13800138000"));
        click(login.findViewById(R.id.img_go));
        idleUntil(login::isFinishing);
        // A successful login stores the server's userId in SpUtils.
        assertEquals(userId, SpUtils.getParam(App.getContext(), "userId", ""));

        // The profile goes to UpdateInfoActivity as the "data" extra.
        LoginRespBean.BodyBean profile = new LoginRespBean.BodyBean();
        profile.setNickName("王小兴");
        profile.setAvatar(server.baseUrl() + "/files/avatar_" + userId + ".png");
        UpdateInfoActivity update = open(UpdateInfoActivity.class, new Intent().putExtra("data", profile));
        assertEquals("王小兴", text(update, R.id.edt_nick));
        ImageView avatar = update.findViewById(R.id.img_avator);
        idleUntil(() -> avatar.getDrawable() != null);

        GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("goodsId", 106));
        idleUntil(() -> text(detail, R.id.tv_name).length() > 0);
        assertEquals("大唐不夜城夜游", text(detail, R.id.tv_name));
        assertEquals("￥128.00", text(detail, R.id.tv_price));
        click(detail.findViewById(R.id.tv_pay));
        Intent[] order = new Intent[1];
        idleUntil(() -> (order[0] = shadowOf(detail).getNextStartedActivity()) != null);
        // Builds the pay screen from the intent the detail screen started.
        GoodsPayActivity pay = open(GoodsPayActivity.class, order[0]);
        assertEquals("大唐不夜城夜游", text(pay, R.id.tv_name));
        assertEquals("￥128.00", text(pay, R.id.tv_total_price));
        PayResultActivity result = open(PayResultActivity.class, new Intent().putExtra("money", "￥128.00"));
        assertEquals("￥128.00", text(result, R.id.tv_money));

        // These screens need no extras; they load the current user's card from the server.
        WithDrawActivity withdraw = open(WithDrawActivity.class, new Intent());
        idleUntil(() -> text(withdraw, R.id.tv_bank_card).length() > 0);
        assertEquals("6222020200112233445", text(withdraw, R.id.tv_bank_card));
        assertEquals("中国工商银行", text(withdraw, R.id.tv_bank));
        UpdateUserBankActivity bank = open(UpdateUserBankActivity.class, new Intent());
        idleUntil(() -> text(bank, R.id.tv_bank_item).length() > 0);
        assertEquals("西安雁塔路支行", text(bank, R.id.tv_bank_item));

        Intent cards = new Intent().putExtra("productId", 1001).putExtra("rightsId", "2002");
        ActivityCardListActivity cardList = open(ActivityCardListActivity.class, cards);
        RecyclerView cardRows = cardList.findViewById(R.id.rv_content);
        idleUntil(() -> data(cardRows).size() == 1);
        assertEquals("全国影院观影券", text(row(cardRows, 0), R.id.tv_card_name));
        click(row(cardRows, 0));
        ActivityCardDetailActivity card = next(cardList, ActivityCardDetailActivity.class);
        idleUntil(() -> text(card, R.id.tv_name).length() > 0);
        assertEquals("全国影院观影券", text(card, R.id.tv_name));
        RecyclerView stores = card.findViewById(R.id.rv_content);
        idleUntil(() -> stores.getAdapter() != null && data(stores).size() == 2);

        SalesRankingActivity ranking = open(SalesRankingActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment of the ranking screen holds the ranking list.
        RecyclerView ranks = ranking.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_content);
        idleUntil(() -> data(ranks).size() == 10);
        assertTrue(text(row(ranks, 0), R.id.tv_nick).length() > 0);

        // The dead fragments, each hosted in a plain screen of the app.
        SpUtils.setParam(App.getContext(), "userType", 1);
        AboutActivity host = open(AboutActivity.class, new Intent());
        // commitNow attaches the fragment at once, so its views exist before the waits below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        idleUntil(() -> host.findViewById(R.id.tv_nick) != null && text(host, R.id.tv_nick).equals("王小兴"));
        SalesFragment sales = new SalesFragment();
        open(AboutActivity.class, new Intent()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, sales).commitNow();
        ((TabLayout) sales.getView().findViewById(R.id.tab)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Looks for the child page whose timeType is 0. The test ends with return as soon as that
        // page shows its total, and fails if no such page exists.
        for (Fragment f : sales.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("timeType") == 0) {
                idleUntil(() -> "¥5782.00".equals(text(f.getView(), R.id.tv_sale)));
                return;
            }
        }
        throw new AssertionError("no 全部 page");
    }

    // ------------------------------------------------------------------------------------------

    /** Logs the phone in, opens MainActivity and taps the Mine tab; returns once the page has loaded. */
    private static MainActivity mine(String phone) {
        TestSupport.login(phone);
        // Replaces mainController with the new MainActivity.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        click(main.findViewById(R.id.mine_tab));
        // Both the nick and the withdraw balance are filled by separate answers, so the test waits
        // for both.
        idleUntil(() -> text(main, R.id.tv_normal_nick).length() > 0 && text(main, R.id.tv_vip_withdraw).length() > 0);
        // Waits past the tap guard, so the first click of the test is not ignored.
        settle();
        return main;
    }

    private static void click(View view) {
        view.performClick();
        // Runs the main looper, so anything the click posted has happened before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper a little over the half second of the app's double-tap guard. */
    private static void settle() {
        // Uses wall-clock time, not the looper clock: the wait loops idleUntil until 600 ms have
        // passed.
        long end = System.currentTimeMillis() + 600;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Sets the class on the intent, so callers can pass an intent without a component. setup
        // runs create, start and resume.
        return Robolectric.buildActivity(type, intent.setClass(App.getContext(), type)).setup().get();
    }

    /** The activity that `from` started last, created and resumed. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the queue, so each started screen can be opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static DialogFragment dialog(FragmentManager manager, String tag) {
        // Runs pending transactions first, so a dialog that was just shown or dismissed is found
        // or absent. Returns null when there is no fragment with that tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) manager.findFragmentByTag(tag);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<?> data(RecyclerView list) {
        // The list must already have a BaseQuickAdapter; it throws while the adapter is null.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls the position into view, then waits for layout to bind its holder.
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to its end and pulls it up, as a person asks for the next page; waits for it. */
    private static void loadMore(ViewGroup refresh, RecyclerView list) {
        // Scrolls well past the end, so the list sits at its bottom and the upward pull asks for
        // the next page.
        list.scrollBy(0, 100000);
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        // Each move is 20 dp, so the ten moves pull 200 dp upward before release.
        float step = 20 * refresh.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * step, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 10 * step, 0));
        View content = refresh.getChildAt(0);
        // The refresh layout's first child is shifted up while loading and returns to 0 when the
        // page has arrived. A shift of zero means no load was started.
        assertTrue("no load-more started", content.getTranslationY() < 0);
        idleUntil(() -> content.getTranslationY() == 0);
    }

    /** Fills the card form: the bank picked in BankListActivity (event 9), the other five typed. */
    private static void fillBankCard(UpdateUserBankActivityV2 form, String bank, String branch, String cardNo,
                                     String owner, String idCardNo, String phone) {
        click(form.findViewById(R.id.cl_bank));
        BankListActivity banks = next(form, BankListActivity.class);
        RecyclerView list = banks.findViewById(R.id.rl_bank);
        idleUntil(() -> data(list).size() > 0);
        int position = 0;
        while (!bank.equals(((BankListRespBean.BodyBean) data(list).get(position)).getBankName())) position++;
        click(row(list, position));
        // Choosing a bank finishes the list and fills the form's bank field.
        assertTrue(banks.isFinishing());
        assertEquals(bank, text(form, R.id.tv_bank));
        type(form, R.id.edt_bank_item, branch);
        type(form, R.id.edt_bank_card_no, cardNo);
        type(form, R.id.edt_name, owner);
        type(form, R.id.edt_person_card_no, idCardNo);
        type(form, R.id.edt_phone, phone);
        // Waits past the tap guard, so the following tv_ok click is accepted.
        settle();
    }

    /** The vip layout's withdraw handler with a card bound: the withdraw screen, once the card arrived. */
    private static WithDrawActivityV2 openWithdraw(MainActivity main) {
        click(main.findViewById(R.id.cl_vip_withdraw));
        WithDrawActivityV2 withdraw = next(main, WithDrawActivityV2.class);
        idleUntil(() -> text(withdraw, R.id.tv_card_no).length() > 0);
        return withdraw;
    }

    private static List<String> nicks(RecyclerView list) {
        List<String> nicks = new ArrayList<>();
        // Every row must be a MyDownUserRespBean row.
        for (Object o : data(list)) nicks.add(((MyDownUserRespBean.BodyBean.RowsBean) o).getUserNick());
        return nicks;
    }

    private static RecyclerView teamList(MyTeamActivity team, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : team.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // The fragment for the selected tab must be visible.
                assertTrue(f.isVisible());
                return f.getView().findViewById(R.id.rv_content);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The month picker on the screen: its wheels (in order) and its 确定 button. */
    private static TextView picker(View view, List<WheelView> wheels) {
        TextView submit = null;
        // Depth-first in child order, so the wheels are collected left to right as laid out.
        if (view instanceof WheelView) wheels.add((WheelView) view);
        if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) submit = (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = picker(((ViewGroup) view).getChildAt(i), wheels);
            // If several views read 确定, the last one found wins.
            if (found != null) submit = found;
        }
        return submit;
    }

    /** Taps the item above (-1) or below (+1) the centre of a wheel (7 rows show), and lets it settle. */
    private static void tap(WheelView wheel, int direction) {
        // Seven rows share the wheel's height, so one row is height / 7. For a 700 px wheel, the
        // centre is 350 and the tap lands at 250 for -1 or 450 for +1.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f + direction * wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the looper clock 500 ms, so the wheel's scroll to the tapped item completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Starts WXEntryActivity as WeChat does after a share, with the answer's code; returns its toast. */
    private static String wechatAnswers(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Intent intent = TestSupport.weChatAnswer(resp);
        // Clears earlier toasts, so the one returned can only come from this answer.
        ShadowToast.reset();
        // WXEntryActivity handles the answer and finishes itself during setup.
        assertTrue(open(WXEntryActivity.class, intent).isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}

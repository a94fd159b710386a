/*
 * Robolectric tests that drive the app's screens end to end against the server that TestSupport
 * hands out: the start of MainActivity, the update check, paging of Home's goods, choosing a city,
 * the school tab and customer service. Each screen is opened through open(), which records its
 * controller in a static list. tearDown destroys those screens in reverse order and resets the
 * server's version, and setUp clears FileProvider's static root cache, so one test's state does
 * not leak into the next. The helpers click, find and pullDown run the main looper after acting,
 * so posted work and fragment commits land before a test asserts. The data helper reads a
 * BaseQuickAdapter's item list, which holds no header, so data index 0 is adapter position 1 on
 * lists that have a header.
 */
package com.lanrovo.app.html;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lanrovo.app.html.entity.resp.CityListRespBean;
import com.lanrovo.app.html.entity.resp.GetVersionRespBean;
import com.lanrovo.app.html.entity.resp.GoodsListRespBean;
import com.lanrovo.app.html.entity.resp.RecycleViewItemData;
import com.lanrovo.app.html.server.StandInServer;
import com.lanrovo.app.html.ui.activity.AboutActivity;
import com.lanrovo.app.html.ui.activity.CityListActivity;
import com.lanrovo.app.html.ui.activity.CustomerActivity;
import com.lanrovo.app.html.ui.activity.GoodsDetailActivityV2;
import com.lanrovo.app.html.ui.activity.MainActivity;
import com.lanrovo.app.html.ui.activity.SchoolListActivity;
import com.lanrovo.app.html.ui.activity.SchoolListDetailActivity;
import com.lanrovo.app.html.ui.dialog.PhoneDialog;
import com.lanrovo.app.html.ui.dialog.VersionDialog;
import com.lanrovo.app.html.ui.dialog.VersionProgressDialog;
import com.lanrovo.app.html.ui.fragment.HomeFragmentV2;
import com.lanrovo.app.html.ui.fragment.MineFragmentV2;
import com.lanrovo.app.html.ui.fragment.SchoolFragment;
import com.lanrovo.app.html.util.FileUtil;
import com.lanrovo.app.html.util.update.UpdateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs on the home and school tabs (issue 6), and the start of the app (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /** The screens a test opened; destroyed after it, so that none of them hears the next test's events. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set again for each test in setUp; tests change it through setVersion, and tearDown uses it
     * to put the version back.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // FileProvider keeps the roots it read in a static cache; each Robolectric test has another
        // external storage folder, so the roots of an earlier test in this sandbox are forgotten
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it must be made accessible and read with a null
        // receiver; if the support library has no field by this name, getDeclaredField throws and
        // every test fails in setUp.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        // the seeded version equals the app's versionName, so other tests' MainActivity offers no update
        server.setVersion("2.0.6", 0);
        // Walks newest first, so a screen is destroyed before the screen that started it, e.g.
        // CityListActivity before MainActivity; a controller the test already destroyed itself, as
        // the city test does, is skipped.
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).destroy();
        }
        // The list is static and outlives this instance, because JUnit makes a new instance per
        // test, so it must be emptied here.
        opened.clear();
    }

    // ---------------------------------------------------------------------------------------------
    // the start (issue 5)

    @Test
    public void mainActivityStartsAndItsHomeTabListsTheStandInsGoods() {
        // start() returns only once Home's fragment has a view and its list holds data, so the
        // lookups below cannot see a null fragment.
        MainActivity main = start();
        RecyclerView list = home(main).getView().findViewById(R.id.rv_content);
        // AMap gives no location here: the code's own fallback, the whole country
        assertEquals("全国", text(home(main).getView(), R.id.tv_city));
        // 10 is one page of goods; the paging test later sees 12 once page 2 is added.
        assertEquals(10, data(list).size());
        // Rows are bound only after layout passes, and position 1 is read next, so more than two
        // children means the header and the first goods rows exist.
        TestSupport.idleUntil(() -> list.getChildCount() > 2);
        // row 0 of the adapter is the header
        assertEquals("北京烤鸭双人套餐", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
        assertEquals("168.00", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_price));
        // the stand-in offers the app's own version: no update dialog
        assertNull(find(main, VersionDialog.class));
    }

    // ---------------------------------------------------------------------------------------------
    // J1 update check

    @Test
    public void newerVersionDownloadsWithProgressDialogAndAsksToInstall() throws Exception {
        // Status 1 takes the progress-dialog path; the next test uses status 0 to take the
        // notification path.
        server.setVersion("2.1.0", 1);
        MainActivity main = open(MainActivity.class, null);
        // The version answer arrives asynchronously, so the test polls until the dialog fragment
        // is committed.
        TestSupport.idleUntil(() -> find(main, VersionDialog.class) != null);
        VersionDialog dialog = find(main, VersionDialog.class);
        assertEquals("V2.1.0", text(dialog.getView(), R.id.tv_version));

        click(dialog.getView().findViewById(R.id.tv_ok));
        // The install intent is started only when the download ends; peek leaves it queued so
        // getNextStartedActivity can take it below.
        TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        VersionProgressDialog progress = find(main, VersionProgressDialog.class);
        assertNotNull(progress);
        assertTrue(text(progress.getView(), R.id.tv_progress).startsWith("100%"));

        File apk = new File(Environment.getExternalStorageDirectory(), "sdfiles/update.apk");
        // The test expects the whole 256 * 1024 = 262144-byte body written to sdfiles/update.apk
        // under external storage.
        assertEquals(256 * 1024, apk.length());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI must come from the FileProvider authority and point at the downloaded file, or
        // the installer could not open it.
        assertEquals("com.privezo.xzh.android7.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/sdfiles/update.apk"));
        // Without this flag the receiving package could not read the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the content URI reads back the downloaded package
        byte[] read = new byte[64];
        // Reads at most 64 bytes through the resolver, which shows that the authority and path map
        // back to the real file; the next line compares them to the file's first 64 bytes.
        RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData()).read(read);
        assertArrayEquals(Arrays.copyOf(Files.readAllBytes(apk.toPath()), 64), read);
    }

    @Test
    public void withoutStatusOneTheDownloadShowsInTheUpdateNotification() {
        // A higher version with status 0, so no progress dialog is expected.
        server.setVersion("3.0.0", 0);
        MainActivity main = open(MainActivity.class, null);
        TestSupport.idleUntil(() -> find(main, VersionDialog.class) != null);
        click(find(main, VersionDialog.class).getView().findViewById(R.id.tv_ok));
        TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        // With a status other than 1 the download reports only through the notification asserted
        // below.
        assertNull(find(main, VersionProgressDialog.class));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("update", n.getChannelId());
        assertEquals("兴众汇", n.extras.getString(Notification.EXTRA_TITLE));
        // Progress 100 shows that the notification was updated until the download finished.
        assertEquals(100, n.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void onlyAThreePartVersionAboveTheAppsIsOffered() {
        // the app is 2.0.6; parts compare as numbers, not as text
        assertTrue(offers("{\"code\":200,\"body\":{\"upgradeVersion\":\"2.0.10\",\"status\":0}}"));
        // 3.0.0 wins on its first part alone.
        assertTrue(offers("{\"code\":200,\"body\":{\"upgradeVersion\":\"3.0.0\",\"status\":0}}"));
        assertFalse(offers("{\"code\":200,\"body\":{\"upgradeVersion\":\"2.0.6\",\"status\":0}}"));
        assertFalse(offers("{\"code\":200,\"body\":{\"upgradeVersion\":\"1.9.9\",\"status\":0}}"));
        // Only two parts, so it is refused although 2.1 is above 2.0.6.
        assertFalse(offers("{\"code\":200,\"body\":{\"upgradeVersion\":\"2.1\",\"status\":0}}"));
        // A code other than 200 is refused whatever the version.
        assertFalse(offers("{\"code\":500,\"body\":{\"upgradeVersion\":\"9.9.9\",\"status\":0}}"));
        // With no body there is nothing to compare, and no dialog appears.
        assertFalse(offers("{\"code\":200}"));
    }

    private boolean offers(String json) {
        // Each call opens a fresh AboutActivity as host, and find searches only that activity's
        // fragments, so a dialog from an earlier call cannot count; all of them are destroyed in
        // tearDown.
        AboutActivity activity = open(AboutActivity.class, null);
        new UpdateUtils(activity).update(new Gson().fromJson(json, GetVersionRespBean.class), false);
        // Lets the dialog fragment's transaction commit before find looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return find(activity, VersionDialog.class) != null;
    }

    // ---------------------------------------------------------------------------------------------
    // J4 goods on Home by location

    @Test
    public void homeGoodsPageLoadMoreRefreshCountdownAndDetail() {
        MainActivity main = start();
        View page = home(main).getView();
        RecyclerView list = page.findViewById(R.id.rv_content);
        TestSupport.idleUntil(() -> list.getChildCount() > 2);

        // the timed item counts down; the others show no countdown
        View timed = list.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 is the first goods row, the timed one, so only it shows the countdown view and
        // status text.
        assertEquals(View.VISIBLE, timed.findViewById(R.id.tdv_time).getVisibility());
        assertEquals("距结束", text(timed, R.id.tv_status));
        // The day field of the countdown, checked as a two-digit string.
        assertEquals("01", text(timed, R.id.tv_day));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tdv_time).getVisibility());

        // scrolling to the end appends page 2 (12 goods in all)
        list.scrollBy(0, 100000);
        TestSupport.idleUntil(() -> data(list).size() == 12);
        // Data index 10 is the first goods of page 2, since the data list starts at 0 with no
        // header.
        assertEquals("本帮菜四人餐", ((GoodsListRespBean.BodyBean.RowsBean) data(list).get(10)).getTitle());

        // pulling down from the top reloads page 1
        list.scrollToPosition(0);
        // The refresh layout starts a pull only when the list cannot scroll further up, so the
        // test waits until it is at the top.
        TestSupport.idleUntil(() -> !list.canScrollVertically(-1));
        pullDown(page.findViewById(R.id.srl_content));
        // A refresh replaces the list with page 1, so 12 falls back to 10.
        TestSupport.idleUntil(() -> data(list).size() == 10);

        // a row opens the goods detail with its goodsId
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        click(list.findViewHolderForAdapterPosition(2).itemView);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivityV2.class.getName(), detail.getComponent().getClassName());
        // Adapter position 2 is data index 1, and the test expects goodsId 102 to be passed on.
        assertEquals(102, detail.getIntExtra("goodsId", -1));
    }

    @Test
    public void anAreaWithoutGoodsToastsNoData() {
        MainActivity main = start();
        View page = home(main).getView();
        // Tapping the city area queues the CityListActivity intent that openCityList consumes.
        click(page.findViewById(R.id.ll_city));
        CityListActivity cities = openCityList(main);
        // cityRow looks only at attached rows, so the chosen city must be on screen.
        click(cityRow(cities, "广州市"));

        RecyclerView list = page.findViewById(R.id.rv_content);
        // The chosen area yields an empty list rather than keeping the old goods.
        TestSupport.idleUntil(() -> data(list).isEmpty());
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // The city label still takes the new area even though it has no goods.
        assertEquals("广州市", text(page, R.id.tv_city));
    }

    // ---------------------------------------------------------------------------------------------
    // J5 choose a city

    @Test
    public void chosenCityShowsOnHomeAndMainAndReloadsItsGoods() throws Exception {
        MainActivity main = start();
        // The city label inside MainActivity's own location bar also leads to the city list.
        click(main.findViewById(R.id.ll_location).findViewById(R.id.tv_city));
        CityListActivity cities = openCityList(main);
        RecyclerView rows = cities.findViewById(R.id.rl_total_city);
        List<?> data = data(rows);
        // the "定位" row first, holding Home's area, then the cities by letter
        assertEquals("全国", ((RecycleViewItemData<CityListRespBean.BodyBean>) data.get(0)).getT().getAreaName());
        assertEquals("北京市", ((RecycleViewItemData<CityListRespBean.BodyBean>) data.get(1)).getT().getAreaName());
        assertEquals("西安市", ((RecycleViewItemData<CityListRespBean.BodyBean>) data.get(6)).getT().getAreaName());
        // RxCache stored the list in front of the request
        String cached = new String(Files.readAllBytes(new File(FileUtil.SDPATH, "cache_city").toPath()), StandardCharsets.UTF_8);
        assertTrue(cached.contains("西安市"));

        // the letter bar's last letter X scrolls the 西安市 row (not the row above) into view
        View bar = cities.findViewById(R.id.total_city_letters_lv);
        // 6.5 / 7 of the height is the middle of the last of seven equal slots: a height of 700
        // gives y = 650, inside 600 to 700.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getHeight() * 6.5f / 7);
        touch(bar, MotionEvent.ACTION_UP, bar.getHeight() * 6.5f / 7);
        // The letter bar scrolls smoothly, so the test waits until the scroll has ended before
        // reading positions.
        TestSupport.idleUntil(() -> !rows.getLayoutManager().isSmoothScrolling());
        // The last completely visible position being 6 means the target row is fully shown, not
        // the row above it.
        assertEquals(6, ((LinearLayoutManager) rows.getLayoutManager()).findLastCompletelyVisibleItemPosition());

        click(rows.findViewHolderForAdapterPosition(6).itemView);
        // Choosing a city finishes the list screen.
        assertTrue(cities.isFinishing());
        // Read before destroy, while the field still refers to the bubble's view.
        View bubble = ReflectionHelpers.getField(cities, "overlay");   // the letter bubble's window goes with the screen
        // The last recorded controller is the city list; tearDown later skips it because it is
        // already destroyed.
        opened.get(opened.size() - 1).pause().stop().destroy();
        assertFalse(bubble.isAttachedToWindow());
        View page = home(main).getView();
        RecyclerView list = page.findViewById(R.id.rv_content);
        // The chosen city's goods replace Home's list: 4 rows.
        TestSupport.idleUntil(() -> data(list).size() == 4);
        assertEquals("大唐不夜城夜游", ((GoodsListRespBean.BodyBean.RowsBean) data(list).get(0)).getTitle());
        assertEquals("西安市", text(page, R.id.tv_city));
        // Home's label and MainActivity's location bar both show the chosen city.
        assertEquals("西安市", text(main.findViewById(R.id.ll_location), R.id.tv_city));
    }

    // ---------------------------------------------------------------------------------------------
    // J12 business school

    @Test
    public void schoolTabListsCategoriesMorePagesAndItemDetail() {
        MainActivity main = start();
        // The study tab brings SchoolFragment in, which loads its sections.
        click(main.findViewById(R.id.study_tab));
        RecyclerView sections = fragment(main, SchoolFragment.class).getView().findViewById(R.id.rv_content);
        // Three sections, each a row that holds its own nested item list.
        TestSupport.idleUntil(() -> data(sections).size() == 3 && sections.getChildCount() > 0);
        View first = sections.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("营销技巧", text(first, R.id.tv_title));
        RecyclerView items = first.findViewById(R.id.rv_content);
        assertEquals(3, data(items).size());

        // an item of the tab opens its detail
        click(items.findViewHolderForAdapterPosition(1).itemView);
        Intent toDetail = shadowOf(main).getNextStartedActivity();
        assertEquals(SchoolListDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(2, toDetail.getIntExtra("id", -1));

        // "more" opens the category's paged list
        click(first.findViewById(R.id.tv_more));
        Intent toList = shadowOf(main).getNextStartedActivity();
        assertEquals(SchoolListActivity.class.getName(), toList.getComponent().getClassName());
        // Opens the screen from the exact intent the "more" tap produced, so its extras reach the
        // new activity.
        SchoolListActivity more = open(SchoolListActivity.class, toList);
        assertEquals("营销技巧", text(more.findViewById(R.id.ly_title), R.id.tv_title));
        RecyclerView rows = more.findViewById(R.id.rv_content);
        // The same paging as Home: 10, then 12 after scrolling to the end, then 10 again after a
        // pull at the top.
        TestSupport.idleUntil(() -> data(rows).size() == 10 && rows.getChildCount() > 0);
        rows.scrollBy(0, 100000);
        TestSupport.idleUntil(() -> data(rows).size() == 12);
        rows.scrollToPosition(0);
        TestSupport.idleUntil(() -> !rows.canScrollVertically(-1));
        pullDown(more.findViewById(R.id.srl_content));
        TestSupport.idleUntil(() -> data(rows).size() == 10);

        click(rows.findViewHolderForAdapterPosition(2).itemView);
        Intent toItem = shadowOf(more).getNextStartedActivity();
        SchoolListDetailActivity detail = open(SchoolListDetailActivity.class, toItem);
        // The detail loads asynchronously, so the test polls the whole window until the name
        // matches the tapped row.
        TestSupport.idleUntil(() -> "营销技巧第3课".equals(text(detail.getWindow().getDecorView(), R.id.tv_name)));
        WebView web = detail.findViewById(R.id.wv_content);
        // The body goes into the WebView through loadDataWithBaseURL, which the shadow records.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("营销技巧入门与实践，第3讲。"));
    }

    // ---------------------------------------------------------------------------------------------
    // J30 customer service

    @Test
    public void customerServiceFromGoodsDetailAndMineDialsTheServicePhone() {
        // goodsId 101 selects the goods whose phone is checked below.
        Intent toGoods = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivityV2.class).putExtra("goodsId", 101);
        GoodsDetailActivityV2 goods = open(GoodsDetailActivityV2.class, toGoods);
        // The detail has loaded once its name is not empty; only then is the phone entry tapped.
        TestSupport.idleUntil(() -> !text(goods.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        click(goods.findViewById(R.id.cl_phone));
        Intent toCustomer = shadowOf(goods).getNextStartedActivity();
        assertEquals(CustomerActivity.class.getName(), toCustomer.getComponent().getClassName());

        // the goods' own service phone (seeded as 0298 + (8000000 + goodsId)), not the layout's number
        CustomerActivity customer = open(CustomerActivity.class, toCustomer);
        String phone = text(customer.findViewById(R.id.ll_phone), R.id.tv_phone);
        // With goodsId 101: 8000000 + 101 = 8000101, and "0298" in front gives "02988000101".
        assertEquals("02988000101", phone);
        click(customer.findViewById(R.id.ll_phone));
        PhoneDialog dialog = find(customer, PhoneDialog.class);
        // The confirmation dialog repeats the same number.
        assertEquals(phone, ((TextView) dialog.getDialog().findViewById(R.id.tv_content)).getText().toString());
        // a dialer is there to take the number
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Robolectric's package manager resolves no intent by itself; this registers a default
        // dialer for exactly this tel: intent.
        ResolveInfo dialer = new ResolveInfo();
        dialer.isDefault = true;
        dialer.activityInfo = new android.content.pm.ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(dial, dialer);
        click(dialog.getDialog().findViewById(R.id.tv_sure));
        // Confirming starts ACTION_DIAL with the number as a tel: URI.
        Intent dialed = shadowOf(customer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialed.getAction());
        assertEquals("tel:" + phone, dialed.getDataString());
        click(customer.findViewById(R.id.iv_back));
        // The back button finishes the screen.
        assertTrue(customer.isFinishing());

        // the Mine page's customer entry opens the same screen
        TestSupport.login("13800138000");
        MainActivity main = start();
        click(main.findViewById(R.id.mine_tab));
        View mine = fragment(main, MineFragmentV2.class).getView();
        click(mine.findViewById(R.id.cl_normal_customer));
        Intent toService = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerActivity.class.getName(), toService.getComponent().getClassName());
        // with no goods phone handed on, the screen keeps its own number
        CustomerActivity service = open(CustomerActivity.class, toService);
        // No goods phone was passed in this intent, so the number set in the layout stays.
        assertEquals("400-000-0000", text(service.findViewById(R.id.ll_phone), R.id.tv_phone));
    }

    // ---------------------------------------------------------------------------------------------

    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out at once.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so that tearDown destroys it even if the test fails.
        opened.add(controller);
        return controller.get();
    }

    /** MainActivity started, with Home's first page shown. */
    private static MainActivity start() {
        MainActivity main = open(MainActivity.class, null);
        // All three checks are needed: the fragment may not be attached yet, its view may not be
        // created, and its first page may not have arrived.
        TestSupport.idleUntil(() -> home(main) != null && home(main).getView() != null
                && !data(home(main).getView().findViewById(R.id.rv_content)).isEmpty());
        return main;
    }

    private static CityListActivity openCityList(MainActivity main) {
        // getNextStartedActivity removes the intent from the queue, so a later call sees only
        // newer starts.
        Intent toList = shadowOf(main).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), toList.getComponent().getClassName());
        CityListActivity cities = open(CityListActivity.class, toList);
        RecyclerView rows = cities.findViewById(R.id.rl_total_city);
        // 7 rows means the location row plus six cities, and at least one child means they are
        // laid out.
        TestSupport.idleUntil(() -> data(rows).size() == 7 && rows.getChildCount() > 0);
        return cities;
    }

    private static View cityRow(CityListActivity cities, String name) {
        RecyclerView rows = cities.findViewById(R.id.rl_total_city);
        // Only attached children are searched; a row scrolled off screen is not found, and the
        // test fails with an AssertionError.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView city = row.findViewById(R.id.tv_city);
            if (city != null && name.contentEquals(city.getText())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private static HomeFragmentV2 home(MainActivity main) {
        return fragment(main, HomeFragmentV2.class);
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Returns the first fragment of the type, or null when none is added.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static <F extends Fragment> F find(FragmentActivity activity, Class<F> type) {
        // Runs pending work first, so a dialog whose show was posted is already in the manager.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return fragment(activity, type);
    }

    private static List<?> data(RecyclerView list) {
        // getData returns the adapter's item list without header views, which is why indexes
        // differ by one from adapter positions.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String text(View parent, int id) {
        // The id must name a TextView in the given view; otherwise this throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (ButterKnife ignores a second click until it does). */
    private static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are the same, and x is the view's horizontal centre, so only y
        // decides where the touch lands.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool and must not be used after this.
        event.recycle();
    }

    /** A finger pulls the refresh layout's content down from its top and lets go. */
    private static void pullDown(View layout) {
        touch(layout, MotionEvent.ACTION_DOWN, 40);
        // Twenty moves from 60 to 440 in steps of 20, a 400-pixel pull from the touch at 40.
        for (int y = 60; y <= 440; y += 20) touch(layout, MotionEvent.ACTION_MOVE, y);
        touch(layout, MotionEvent.ACTION_UP, 440);
        // Runs the refresh request the release started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

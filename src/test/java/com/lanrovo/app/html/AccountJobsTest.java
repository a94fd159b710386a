/*
 * Robolectric tests that drive the login and account screens through their real views against the
 * HTTP server from TestSupport. They check toasts, stored preferences, started intents and the
 * server's own records. Screens are chained by hand: follow builds the activity the previous one
 * started and stops the old one, while back asserts the top screen finished, destroys it and
 * resumes the one beneath. Every click idles the main looper, and asynchronous results are awaited
 * with TestSupport.idleUntil. Extra users are registered through the server's HTTP API before
 * their session is stored in preferences.
 */
package com.lanrovo.app.html;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.lanrovo.app.html.server.StandInServer;
import com.lanrovo.app.html.ui.activity.AboutActivity;
import com.lanrovo.app.html.ui.activity.AccountSafeActivity;
import com.lanrovo.app.html.ui.activity.EditNickActivity;
import com.lanrovo.app.html.ui.activity.LoginActivityV2;
import com.lanrovo.app.html.ui.activity.MainActivity;
import com.lanrovo.app.html.ui.activity.MyInfoActivity;
import com.lanrovo.app.html.ui.activity.ProtocolActivity;
import com.lanrovo.app.html.ui.activity.SettingActivity;
import com.lanrovo.app.html.ui.activity.SettingPasswordActivity;
import com.lanrovo.app.html.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and account jobs (issue 7: J2, J3, J13, J14, J22, J23), driven from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * A phone the server already knows, with password abc12345 and a stored nickname, as the
     * password-login test relies on.
     */
    private static final String SEED = "13800138000";
    private StandInServer server;

    @Before
    public void setUp() {
        // Taken from TestSupport before each test; the tests read codes, user ids and the base URL
        // through it.
        server = TestSupport.server();
    }

    // J2: Mine tab while logged out → code login (registers the phone) → back on MainActivity the Mine page shows.
    @Test
    public void codeLoginFromMineTabOpensMinePage() {
        String phone = "18500070002";
        // The phone must be unregistered, so the code login below also registers it.
        assertNull(server.userId(phone));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // While logged out, tapping Mine leaves the Home tab checked and starts the login screen
        // instead of switching pages.
        click(main.get().findViewById(R.id.mine_tab));
        assertTrue(((RadioButton) main.get().findViewById(R.id.home_tab)).isChecked());
        ActivityController<LoginActivityV2> login = follow(main, LoginActivityV2.class);
        LoginActivityV2 a = login.get();
        EditText edtPhone = a.findViewById(R.id.edt_phone);
        TextView tvCode = a.findViewById(R.id.tv_code);
        // A ten-digit number is rejected with a toast as soon as the click has been idled, with no
        // waiting.
        edtPhone.setText("2850007000");
        click(tvCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        edtPhone.setText(phone);
        click(tvCode);
        // Sending the code is asynchronous, so the test idles until the success toast instead of
        // asserting right after the click.
        TestSupport.idleUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.lastCode(phone);
        click(tvCode);                                // within the countdown's first second: no second code
        TestSupport.idleUntil(() -> "59".equals(tvCode.getText().toString()));   // the countdown runs on the button
        // The recorded code is unchanged, so the tap during the countdown sent nothing.
        assertEquals(code, server.lastCode(phone));
        ((EditText) a.findViewById(R.id.edt_code)).setText(server.lastCode(phone));
        click(a.findViewById(R.id.tv_ok));
        // A successful login finishes the screen; only then are the stored session fields checked.
        TestSupport.idleUntil(a::isFinishing);
        assertEquals(server.userId(phone), sp("userId"));
        assertFalse(sp("token").isEmpty());
        assertEquals(phone, sp("userPhone"));
        // The default nickname ends in the phone's last four digits.
        assertEquals("用户0002", sp("userNick"));

        back(login, main);
        // After MainActivity is resumed, the pager must be on page 2 with the Mine tab checked.
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(((RadioButton) main.get().findViewById(R.id.mine_tab)).isChecked());
        TextView nick = main.get().findViewById(R.id.tv_normal_nick);
        // The nickname is filled in later, so it is awaited rather than asserted.
        TestSupport.idleUntil(() -> "用户0002".equals(nick.getText().toString()));
    }

    // J2, the mistake: a wrong SMS code is refused and nothing is stored.
    @Test
    public void wrongSmsCodeIsRefused() {
        LoginActivityV2 a = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_phone)).setText(SEED);
        click(a.findViewById(R.id.tv_code));
        TestSupport.idleUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.lastCode(SEED);
        ((EditText) a.findViewById(R.id.edt_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(a.findViewById(R.id.tv_ok));
        TestSupport.idleUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // sp returns "" for a missing key, so this means no token was stored.
        assertEquals("", sp("token"));
    }

    // J3: the links, an unknown phone (20001 → code mode), then the seed user's password.
    @Test
    public void passwordLoginAndItsLinks() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.mine_tab));
        ActivityController<LoginActivityV2> login = follow(main, LoginActivityV2.class);
        LoginActivityV2 a = login.get();
        click(a.findViewById(R.id.tv_service));
        // getNextStartedActivity takes the intent off the queue, so each link is checked straight
        // after its own click.
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(1, agreement.getIntExtra("type", 0));
        assertTrue(agreement.getStringExtra("url").endsWith("#/wbuseragreement"));
        click(a.findViewById(R.id.tv_service1));
        Intent privacy = shadowOf(a).getNextStartedActivity();
        // The privacy intent is actually launched, to check the title and that the WebView loaded
        // exactly the intent's URL.
        ProtocolActivity p = Robolectric.buildActivity(ProtocolActivity.class, privacy).setup().get();
        assertEquals("隐私政策", ((TextView) p.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(privacy.getStringExtra("url").endsWith("/private.html"));
        assertEquals(privacy.getStringExtra("url"), shadowOf((WebView) p.findViewById(R.id.wv_content)).getLastLoadedUrl());

        EditText phone = a.findViewById(R.id.edt_phone);
        EditText password = a.findViewById(R.id.edt_password);
        TextView loginType = a.findViewById(R.id.tv_login_type);
        click(a.findViewById(R.id.tv_login_type_btn));
        // One tap on the type button puts the screen in password mode, whose label this is.
        assertEquals("账号密码登录", loginType.getText().toString());
        phone.setText("18500070099");
        password.setText("abc12345");
        // This phone is unknown: the server refuses it, and the screen falls back to code mode
        // with the code row visible.
        click(a.findViewById(R.id.tv_ok));
        TestSupport.idleUntil(() -> "手机号快捷登录".equals(loginType.getText().toString()));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ly_code).getVisibility());

        // Switches back to password mode before trying the known user.
        click(a.findViewById(R.id.tv_login_type_btn));
        phone.setText(SEED);
        password.setText("abc12345");
        click(a.findViewById(R.id.tv_ok));
        TestSupport.idleUntil(a::isFinishing);
        assertEquals(server.userId(SEED), sp("userId"));
        assertEquals(SEED, sp("userPhone"));
        assertEquals("王小兴", sp("userNick"));
        back(login, main);
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.vp_main)).getCurrentItem());
        // the seed user's options (500 + 300 + 200) show at once, with no reload of Mine
        TextView options = main.get().findViewById(R.id.tv_normal_options);
        // Awaited because the total arrives after the screen resumes.
        TestSupport.idleUntil(() -> "1000".equals(options.getText().toString()));
    }

    // J13: the Mine page shows avatar, nickname, phone, the options total, and a dialog with the newly given count.
    @Test
    public void minePageShowsProfileAndNewOptions() throws Exception {
        String phone = newUser("18500070013");
        // Two grants: 500 marked true and 80 marked false. The total below adds both, while the
        // dialog shows only the 80.
        server.giveOptions(phone, 500, true);
        server.giveOptions(phone, 80, false);
        MainActivity a = minePage().get();
        TextView options = a.findViewById(R.id.tv_normal_options);
        TestSupport.idleUntil(() -> "580".equals(options.getText().toString()));
        assertEquals("用户0013", ((TextView) a.findViewById(R.id.tv_normal_nick)).getText().toString());
        assertEquals(phone, ((TextView) a.findViewById(R.id.tv_normal_phone)).getText().toString());
        ImageView avatar = a.findViewById(R.id.iv_normal_avator);
        TestSupport.idleUntil(() -> glideDone(avatar));
        // The avatar URL is built from the server's base URL and the user's id.
        assertEquals(server.baseUrl() + "/files/avatar_" + server.userId(phone) + ".png", glideModel(avatar));

        // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and position,
        // so this finds page 2, the Mine page.
        Fragment mine = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":2");
        DialogFragment dialog = (DialogFragment) mine.getChildFragmentManager().findFragmentByTag("options");
        assertEquals("80", ((TextView) dialog.getView().findViewById(R.id.tv_count)).getText().toString());
        // the shown ids are reported known: the stand-in no longer counts them as new
        TestSupport.idleUntil(() -> http("GET", "stock/getStockInfo?userTel=" + phone, null).contains("\"givenStocks\":0"));
    }

    // J14: avatar (permissions, source dialog, picker, crop, token, OSS upload, updateUserBasic) and nickname.
    @Test
    public void editProfileAvatarAndNickname() throws Exception {
        String phone = newUser("18500070014");
        ActivityController<MainActivity> main = minePage();
        click(main.get().findViewById(R.id.cl_normal_info));
        ActivityController<MyInfoActivity> info = follow(main, MyInfoActivity.class);
        MyInfoActivity a = info.get();
        TextView nick = a.findViewById(R.id.tv_nick);
        TestSupport.idleUntil(() -> "用户0014".equals(nick.getText().toString()));
        // The phone is masked, keeping its first three and last four digits.
        assertEquals("185****0014", ((TextView) a.findViewById(R.id.tv_userId)).getText().toString());

        click(a.findViewById(R.id.cl_avator));
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
        // The permission request is answered by granting what was asked and calling the callback
        // directly. The all-zero result array equals PERMISSION_GRANTED for every entry.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        idle();
        // "pic" is the image-source dialog that the granted request opens.
        DialogFragment source = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("pic");
        click(source.getView().findViewById(R.id.tv_album));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the picker with a media content URI, which the screen must turn into a crop
        // request.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent names its output file through EXTRA_OUTPUT, where the test writes the
        // picture.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        byte[] png = png();
        Files.write(out.toPath(), png);                              // what the crop app writes
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        TestSupport.idleUntil(() -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));
        ImageView avatar = a.findViewById(R.id.iv_avator);
        TestSupport.idleUntil(() -> glideDone(avatar));
        // glideModel gives what Glide was asked to load, here the uploaded picture's URL.
        String url = (String) glideModel(avatar);
        assertTrue(url, url.startsWith("http://qms.oss-cn-beijing.aliyuncs.com/299_ANDROID/"));
        assertArrayEquals(png, get(url));                            // the object store holds the cropped picture

        click(a.findViewById(R.id.cl_nick));
        // EditNickActivity is started by the info screen, so follow is called on info, not main.
        ActivityController<EditNickActivity> edit = follow(info, EditNickActivity.class);
        EditText edtNick = edit.get().findViewById(R.id.edt_nick);
        assertEquals("用户0014", edtNick.getText().toString());
        edtNick.setText("小兴同学");
        click(edit.get().findViewById(R.id.tv_ok));
        TestSupport.idleUntil(edit.get()::isFinishing);
        back(edit, info);
        // No wait is needed: the new name must be on screen once back has idled.
        assertEquals("小兴同学", nick.getText().toString());

        click(a.findViewById(R.id.iv_back));
        back(info, main);                                            // Mine reloads both from the stand-in
        TextView mineNick = main.get().findViewById(R.id.tv_normal_nick);
        TestSupport.idleUntil(() -> "小兴同学".equals(mineNick.getText().toString()));
        // Mine must load the uploaded avatar URL as well as the new name.
        TestSupport.idleUntil(() -> url.equals(glideModel(main.get().findViewById(R.id.iv_normal_avator))));
    }

    // J14, the mistakes: a photo taken while the system recreated the screen is still cropped; a cancelled crop
    // uploads nothing; a refused upload token ends the loading with a toast.
    @Test
    public void avatarPhotoAfterRecreationCancelledCropAndRefusedToken() throws Exception {
        // The cache is a static map on FileProvider, so clearing it makes path roots be resolved
        // again for this test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");     // each test has another storage folder
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        newUser("18500070015");
        ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class).setup();
        MyInfoActivity a = info.get();
        click(a.findViewById(R.id.cl_avator));
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        idle();
        click(((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("pic")).getView().findViewById(R.id.tv_camera));
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Reads the screen's private tempFile field to learn where the camera should write the
        // photo.
        File photo = ReflectionHelpers.getField(a, "tempFile");
        Files.write(photo.toPath(), png());                          // what the camera app writes
        // The camera result goes to the recreated instance b, which must still start the crop for
        // the photo written before recreation.
        MyInfoActivity b = info.recreate().get();
        shadowOf(b).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(b).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Waits until the recreated screen has loaded the profile and closed its loading dialog,
        // so the next dialog check starts from a closed state.
        TestSupport.idleUntil(() -> "用户0015".equals(((TextView) b.findViewById(R.id.tv_nick)).getText().toString())
                && !ShadowDialog.getLatestDialog().isShowing());

        shadowOf(b).receiveResult(crop, Activity.RESULT_CANCELED, new Intent());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());     // no upload starts

        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(out.toPath(), png());
        // Stores a token the server rejects, so the request for an upload token fails.
        SpUtils.setParam(App.getContext(), "token", "expired");
        shadowOf(b).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        TestSupport.idleUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be closed after the failure, not left spinning.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // J14's nickname rule: fewer than 2, more than 20 characters, or only spaces are refused.
    @Test
    public void editNickRefusesBadNames() {
        TestSupport.login(SEED);
        EditNickActivity a = Robolectric.buildActivity(EditNickActivity.class,
                new Intent().putExtra("nick", "王小兴")).setup().get();
        EditText edt = a.findViewById(R.id.edt_nick);
        // One character, 21 characters and three spaces, each paired with its expected toast. The
        // input itself serves as the assertion message.
        String[][] cases = {{"王", "请输入2-20位昵称"}, {"一二三四五六七八九十一二三四五六七八九十一", "请输入2-20位昵称"},
                {"   ", "昵称不能为全空格"}};
        for (String[] c : cases) {
            edt.setText(c[0]);
            click(a.findViewById(R.id.tv_ok));
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(a.isFinishing());

        // the clear icon: a press on it that slides away keeps the name; a tap on it empties the field
        edt.requestFocus();
        edt.setText("王小兴");
        // Aims 5 px inside the right padding edge at mid height, where the clear icon is drawn.
        float x = edt.getWidth() - edt.getPaddingRight() - 5, y = edt.getHeight() / 2f;
        // DOWN then CANCEL must not clear, and a second DOWN alone must not either. Only the UP
        // that completes a tap empties the field, hence i < 3 below.
        int[] press = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < press.length; i++) {
            // Uses down time, event time and meta state 0; each event is recycled after dispatch.
            MotionEvent event = MotionEvent.obtain(0, 0, press[i], x, y, 0);
            edt.dispatchTouchEvent(event);
            event.recycle();
            assertEquals(i < 3 ? "王小兴" : "", edt.getText().toString());
        }
    }

    // J22: settings shows the version, About opens; logout clears the session, closes Settings, returns Home.
    @Test
    public void logoutFromSettings() {
        TestSupport.login(SEED);
        ActivityController<MainActivity> main = minePage();
        ViewPager pager = main.get().findViewById(R.id.vp_main);
        assertEquals(2, pager.getCurrentItem());
        click(main.get().findViewById(R.id.iv_normal_setting));
        ActivityController<SettingActivity> setting = follow(main, SettingActivity.class);
        SettingActivity s = setting.get();
        assertEquals("V2.0.6", ((TextView) s.findViewById(R.id.tv_version)).getText().toString());
        click(s.findViewById(R.id.ll_about));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        // About shows the same version string as Settings, with the app name in front.
        assertEquals("示例应用 V2.0.6", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        click(s.findViewById(R.id.ll_exit));
        // "ensure" is the logout confirmation. Its OK must clear token and user id by the time the
        // click has been idled.
        DialogFragment exit = (DialogFragment) s.getSupportFragmentManager().findFragmentByTag("ensure");
        click(exit.getView().findViewById(R.id.tv_ok));
        assertEquals("", sp("token"));
        assertEquals("", sp("userId"));
        back(setting, main);
        // Returning to MainActivity after logout resets the pager to the Home page.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((RadioButton) main.get().findViewById(R.id.home_tab)).isChecked());
        click(main.get().findViewById(R.id.mine_tab));
        // Logged out again, Mine opens login and the pager stays on page 0.
        assertEquals(LoginActivityV2.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
    }

    // J23: masked phone and password status; a new password is saved and password login works with it.
    @Test
    public void accountSafetySetsPasswordThatLogsIn() throws Exception {
        String phone = newUser("18500070023");
        ActivityController<MainActivity> main = minePage();
        click(main.get().findViewById(R.id.iv_normal_setting));
        ActivityController<SettingActivity> setting = follow(main, SettingActivity.class);
        click(setting.get().findViewById(R.id.ll_account));
        ActivityController<AccountSafeActivity> safe = follow(setting, AccountSafeActivity.class);
        TextView status = safe.get().findViewById(R.id.tv_status);
        assertEquals("185****0023", ((TextView) safe.get().findViewById(R.id.tv_account)).getText().toString());
        // A new user has no password yet. The status is fetched, so it is awaited.
        TestSupport.idleUntil(() -> "未设置".equals(status.getText().toString()));

        click(safe.get().findViewById(R.id.ll_password));
        ActivityController<SettingPasswordActivity> pw = follow(safe, SettingPasswordActivity.class);
        ((EditText) pw.get().findViewById(R.id.edt_password)).setText("qwer1234");
        ((EditText) pw.get().findViewById(R.id.edt_password_again)).setText("qwer1234");
        click(pw.get().findViewById(R.id.tv_ok));
        TestSupport.idleUntil(pw.get()::isFinishing);
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());
        back(pw, safe);
        // Back on the safety screen, the status must be refreshed to set.
        TestSupport.idleUntil(() -> "已设置".equals(status.getText().toString()));

        // Removing the token forces a fresh login, which must then succeed with the new password.
        SpUtils.clear(App.getContext(), "token");
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        click(login.findViewById(R.id.tv_login_type_btn));
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_password)).setText("qwer1234");
        click(login.findViewById(R.id.tv_ok));
        TestSupport.idleUntil(login::isFinishing);
        assertFalse(sp("token").isEmpty());
    }

    // J23's rule: entries that differ, too short, or of one kind of character are refused.
    @Test
    public void settingPasswordRefusesMismatchAndRuleBreakers() {
        TestSupport.login(SEED);
        SettingPasswordActivity a = Robolectric.buildActivity(SettingPasswordActivity.class).setup().get();
        // Different entries, seven characters, and digits only, each paired with its toast. The
        // first entry serves as the assertion message.
        String[][] cases = {{"abc12345", "abc12346", "两次输入的密码不一致"}, {"abc1234", "abc1234", "请输入8-20位密码"},
                {"12345678", "12345678", "密码为8-20位，至少包含字母/数字/符号2种组合"}};
        for (String[] c : cases) {
            ((EditText) a.findViewById(R.id.edt_password)).setText(c[0]);
            ((EditText) a.findViewById(R.id.edt_password_again)).setText(c[1]);
            click(a.findViewById(R.id.tv_ok));
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(a.isFinishing());
    }

    // ------------------------------------------------------------------------------------------

    private static void idle() {
        // Runs the tasks queued on the main looper, so work posted by a click happens before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        // performClick calls the listener directly; the idle afterwards runs what that listener
        // posted.
        v.performClick();
        idle();
    }

    private static String sp(String key) {
        // Casts to String, so it suits only keys stored as strings. A missing key gives "".
        return (String) SpUtils.getParam(App.getContext(), key, "");
    }

    /** MainActivity with the Mine tab tapped by the stored session's user. */
    private static ActivityController<MainActivity> minePage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.mine_tab));
        return main;
    }

    /** Shows the screen that `from` started; `from` goes to the background under it. */
    private static <T extends Activity> ActivityController<T> follow(ActivityController<?> from, Class<T> cls) {
        // Takes the next started intent off the shadow's queue, so one start cannot be followed
        // twice.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " not started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> next = Robolectric.buildActivity(cls, intent).setup();
        // Pause and stop mimic the old screen going under the new one. It is not destroyed, so
        // back can resume it.
        from.pause().stop();
        return next;
    }

    /** The top screen has closed itself: the one under it comes to the front again. */
    private static void back(ActivityController<?> top, ActivityController<?> under) {
        // Requires that the top screen finished itself, e.g. after a successful submit.
        assertTrue(top.get().isFinishing());
        top.pause().stop().destroy();
        // restart then resume replays onRestart, onStart and onResume on the screen underneath
        // before the looper idles.
        under.restart().resume();
        idle();
    }

    private static boolean glideDone(ImageView v) {
        // Glide keeps its Request in the view's tag; isComplete is true once that load has
        // finished.
        return v.getTag() instanceof Request && ((Request) v.getTag()).isComplete();
    }

    /** What Glide was asked to show in the view. */
    private static Object glideModel(ImageView v) throws Exception {
        // Reads the request's private model field by reflection, so it depends on the field name
        // in the Glide request class in use.
        Field model = v.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(v.getTag());
    }

    /** A phone registered with the stand-in through its code login (as from another device), its session stored. */
    private String newUser(String phone) throws Exception {
        // Registers through the API: sendAuthCode, then login with type register using the code
        // the server recorded for this phone.
        http("GET", "common/sendAuthCode?type=register&phone=" + phone, null);
        http("POST", "user/login", "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastCode(phone) + "\",\"type\":\"register\"}");
        // Only after registration is a session for this phone stored locally, so the screens act
        // as this user.
        TestSupport.login(phone);
        return phone;
    }

    /** A call to the stand-in's API with the stored session's token. */
    private String http(String method, String path, String json) throws Exception {
        // Every path is joined under /wechatbusiness/ at the server's base URL.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/wechatbusiness/" + path).openConnection();
        c.setRequestMethod(method);
        // Sends whatever token is stored at call time.
        c.setRequestProperty("X-With-Token", sp("token"));
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection.getInputStream throws on an error status, so a refused call fails the
        // test.
        return new String(read(c.getInputStream()), StandardCharsets.UTF_8);
    }

    /** A GET through the JVM's proxy (the fixed outside hosts answer there). */
    private static byte[] get(String url) throws Exception {
        return read(new URL(url).openConnection().getInputStream());
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when a read fails.
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = i.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        }
    }

    private static byte[] png() throws Exception {
        // A 150 by 150 RGB image with a 90 by 90 filled square, encoded as PNG bytes for the
        // camera and crop steps.
        BufferedImage img = new BufferedImage(150, 150, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillRect(30, 30, 90, 90);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

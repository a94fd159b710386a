/*
 * Checks which headers UserMoudle requests carry. The auth-code request must send a clientid
 * header and no token. After TestSupport.login, the personal-info request must send the session as
 * x-with-token and "android" as x-with-device, with no clientid. Each call gets a Result observer
 * whose await idles until a callback has fired, and only then are the server's recorded headers
 * for that path read.
 */
package com.lanrovo.app.html;

import com.lanrovo.app.html.entity.resp.GenCodeRespBeanV2;
import com.lanrovo.app.html.entity.resp.MyInfoRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.net.BaseResponseBean;
import com.lanrovo.app.html.server.StandInServer;
import com.lanrovo.app.html.ui.activity.AboutActivity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The moudles reach the stand-in over real HTTP, and its answers arrive in the app's observers. */
@RunWith(RobolectricTestRunner.class)
public class MoudleTest {
    private StandInServer server;
    private RxAppCompatActivity activity;

    /** Keeps what reached the observer: the bean on code 200, or the bean of another code. */
    static class Result<T extends BaseResponseBean> extends BaseNetObserverImp<T> {
        T ok;
        T other;

        @Override
        public void onNetSuccess(T t) {
            ok = t;
        }

        @Override
        public void onUnKnowStatusCode(T t) {
            other = t;
        }

        /**
         * Idles until either callback has stored a bean. A code-200 answer is returned ahead of
         * another code. How long a call that reaches neither callback is waited for is left to
         * TestSupport.idleUntil.
         */
        T await() {
            TestSupport.idleUntil(() -> ok != null || other != null);
            return ok != null ? ok : other;
        }
    }

    @Before
    public void setUp() {
        server = TestSupport.server();
        // UserMoudle is built on this activity, so it is fully set up before any test uses it.
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void interceptorSendsClientIdForTheCodeAndTheTokenElsewhere() {
        UserMoudle user = new UserMoudle(activity);
        Result<GenCodeRespBeanV2> sent = new Result<>();
        user.genCodeV2("13700137000", sent);
        // Waiting first ensures the server has already recorded this request when its headers are
        // read below.
        sent.await();
        Map<String, String> codeHeaders = server.lastRequestHeaders("/wechatbusiness/common/sendAuthCode");
        assertNotNull(codeHeaders.get("clientid"));
        assertNull(codeHeaders.get("x-with-token"));

        // Logging in here gives SystemUtils.getSession the session the token header is compared
        // against below.
        TestSupport.login("13800138000");
        Result<MyInfoRespBean> info = new Result<>();
        user.getMyInfo(server.userId("13800138000"), info);
        assertEquals(200, info.await().getCode());
        Map<String, String> headers = server.lastRequestHeaders("/wechatbusiness/user/personalInfo");
        assertEquals(com.lanrovo.app.html.util.SystemUtils.getSession(App.getContext()), headers.get("x-with-token"));
        assertEquals("android", headers.get("x-with-device"));
        assertNull(headers.get("clientid"));
    }
}

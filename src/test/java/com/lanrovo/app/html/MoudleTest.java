package com.lanrovo.app.html;

import com.lanrovo.app.html.entity.resp.CityListRespBean;
import com.lanrovo.app.html.entity.resp.CreatePreOrderRespBean;
import com.lanrovo.app.html.entity.resp.GenCodeRespBeanV2;
import com.lanrovo.app.html.entity.resp.GoodsListRespBean;
import com.lanrovo.app.html.entity.resp.LoginRespBean;
import com.lanrovo.app.html.entity.resp.MyInfoRespBean;
import com.lanrovo.app.html.moudle.IndexMoudle;
import com.lanrovo.app.html.moudle.OrderMoudle;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

        T await() {
            TestSupport.idleUntil(() -> ok != null || other != null);
            return ok != null ? ok : other;
        }
    }

    @Before
    public void setUp() {
        server = TestSupport.server();
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void goodsAndCitiesArriveByAreaAndPage() {
        IndexMoudle index = new IndexMoudle(activity);
        Result<GoodsListRespBean> page1 = new Result<>();
        index.getGoodsList("000000", 1, 10, page1);
        assertEquals(10, page1.await().getBody().getRows().size());
        Result<GoodsListRespBean> page2 = new Result<>();
        index.getGoodsList("000000", 2, 10, page2);
        assertTrue(page2.await().getBody().getRows().size() > 0);
        assertFalse(page2.ok.getBody().getRows().get(0).getGoodsId() == page1.ok.getBody().getRows().get(0).getGoodsId());

        Result<CityListRespBean> cities = new Result<>();
        index.getCityList(cities);
        CityListRespBean.BodyBean city = cities.await().getBody().get(0);
        assertNotNull(city.getAreaCode());
        Result<GoodsListRespBean> inCity = new Result<>();
        index.getGoodsList(city.getAreaCode(), 1, 10, inCity);
        assertTrue(inCity.await().getBody().getRows().size() < page1.ok.getBody().getRows().size() + page2.ok.getBody().getRows().size());
    }

    @Test
    public void interceptorSendsClientIdForTheCodeAndTheTokenElsewhere() {
        UserMoudle user = new UserMoudle(activity);
        Result<GenCodeRespBeanV2> sent = new Result<>();
        user.genCodeV2("13700137000", sent);
        sent.await();
        Map<String, String> codeHeaders = server.lastRequestHeaders("/wechatbusiness/common/sendAuthCode");
        assertNotNull(codeHeaders.get("clientid"));
        assertNull(codeHeaders.get("x-with-token"));

        TestSupport.login("13800138000");
        Result<MyInfoRespBean> info = new Result<>();
        user.getMyInfo(server.userId("13800138000"), info);
        assertEquals(200, info.await().getCode());
        Map<String, String> headers = server.lastRequestHeaders("/wechatbusiness/user/personalInfo");
        assertEquals(com.lanrovo.app.html.util.SystemUtils.getSession(App.getContext()), headers.get("x-with-token"));
        assertEquals("android", headers.get("x-with-device"));
        assertNull(headers.get("clientid"));
    }

    @Test
    public void codeLoginRegistersAndCarriesTheSessionAndAWrongCodeIsRefused() {
        UserMoudle user = new UserMoudle(activity);
        Result<GenCodeRespBeanV2> sent = new Result<>();
        user.genCodeV2("13600136000", sent);
        assertEquals(200, sent.await().getCode());

        Result<LoginRespBean> wrong = new Result<>();
        String code = server.lastCode("13600136000");
        user.login("13600136000", code.equals("000000") ? "111111" : "000000", wrong);
        assertNotEquals200(wrong.await());

        Result<LoginRespBean> login = new Result<>();
        user.login("13600136000", code, login);
        LoginRespBean.BodyBean body = login.await().getBody();
        assertNotNull(body.getToken());
        assertEquals(server.userId("13600136000"), body.getUserId());
        assertNotNull(body.getNickName());
    }

    @Test
    public void passwordLoginOfAnUnknownPhoneGets20001() {
        Result<LoginRespBean> login = new Result<>();
        new UserMoudle(activity).loginByPassword("13500135000", "abc12345", login);
        assertEquals(20001, login.await().getCode());
    }

    @Test
    public void aGoodsPreOrderCarriesItsIdAndNumber() {
        TestSupport.login("13800138000");
        Result<CreatePreOrderRespBean> order = new Result<>();
        new OrderMoudle(activity).createPreOrder(101, "", server.userId("13800138000"), order);
        CreatePreOrderRespBean.BodyBean body = order.await().getBody();
        assertTrue(body.getOrderId() > 0);
        assertNotNull(body.getOrderNo());
    }

    private static void assertNotEquals200(BaseResponseBean bean) {
        assertFalse(bean.getCode() == 200);
    }
}

/*
 * 应用服务端的替身（stand-in for the app's server）.
 * Answers the API of IIndexService, IOrderService and IUserService on 127.0.0.1 with a free port,
 * with the envelope {"code":200,"msg":"...","body":...}; a user-only endpoint without a known
 * X-With-Token header answers HTTP 200 with envelope code 401. It also serves the pictures and the
 * update package that it hands out under /files/, and, as an HTTP proxy target, the Aliyun OSS
 * object store (bucket "qms" of oss-cn-beijing.aliyuncs.com). SMS codes are printed to stdout, as a
 * gateway would send them. Payment never completes here: only a test may call markPaid.
 * Compiled with the tests, never with the app.
 */
package com.lanrovo.app.html.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrovo.app.html.server.StandInData.Goods;
import com.lanrovo.app.html.server.StandInData.Income;
import com.lanrovo.app.html.server.StandInData.OptionGrant;
import com.lanrovo.app.html.server.StandInData.Order;
import com.lanrovo.app.html.server.StandInData.Product;
import com.lanrovo.app.html.server.StandInData.Rights;
import com.lanrovo.app.html.server.StandInData.User;
import com.lanrovo.app.html.server.StandInData.Withdrawal;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Serves the app's API, the files it hands out and one OSS bucket from a single in-process HTTP
 * server. handle picks a branch by Host and path; api looks up the method-and-path table the
 * constructor fills, checks X-With-Token on user-only routes and runs each handler while holding
 * the lock on the shared StandInData. start must run before any request or test helper, because it
 * creates that data and the Alipay key pair.
 */
public class StandInServer {

    static final String OSS_HOST = "oss-cn-beijing.aliyuncs.com";
    static final String OSS_BUCKET = "qms";
    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    static final String WX_PARTNER_ID = "1900000109";
    static final String ALI_APP_ID = "2021000000000000";

    interface Handler {
        Object handle(Req r) throws ApiError;
    }

    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply written as it is, without the envelope (the V1 SMS endpoint). */
    static class Raw {
        final Object json;

        Raw(Object json) {
            this.json = json;
        }
    }

    /** A request: query parameters first, then the keys of the JSON body. */
    static class Req {
        Map<String, String> query = new HashMap<>();
        JsonObject json = new JsonObject();
        User user;

        String s(String... keys) {
            for (String k : keys) {
                String v = query.get(k);
                if (v != null) return v;
                JsonElement e = json.get(k);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        int i(String key, int def) throws ApiError {
            String v = s(key);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return new BigDecimal(v.trim()).intValue();
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数错误：" + key);
            }
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Object[]> routes = new HashMap<>();     // "GET /path" → {needsUser, handler}
    private final Map<String, Map<String, String>> lastHeaders = new ConcurrentHashMap<>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private String baseUrl;
    private StandInData data;
    private KeyPair aliKeys;
    private StandInTlsProxy tls;
    private int httpsProxyPort;

    public StandInServer() {
        indexRoutes();
        orderRoutes();
        userRoutes();
    }

    /** Starts on 127.0.0.1 with a free port and returns the base URL "http://127.0.0.1:port". */
    public synchronized String start() throws IOException {
        if (http != null) return baseUrl;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        data = new StandInData(baseUrl);
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            aliKeys = g.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
        http.createContext("/", this::handle);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        tls = new StandInTlsProxy(http.getAddress().getPort());
        httpsProxyPort = tls.start();
        return baseUrl;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The port of the HTTPS proxy for the fixed https hosts that the app names for files. */
    public int httpsProxyPort() {
        return httpsProxyPort;
    }

    /** Trusts the certificate that the HTTPS proxy answers with (for a test's HTTPS clients). */
    public javax.net.ssl.SSLContext clientTrust() {
        return tls.clientContext();
    }

    // ------------------------------------------------------------------------------------------
    // 测试专用（tests only）
    // ------------------------------------------------------------------------------------------

    /** The last SMS code sent to this phone (also printed to stdout), or null. */
    public String lastCode(String phone) {
        synchronized (data) {
            StandInData.SmsCode c = data.smsCodes.get(phone);
            return c == null ? null : c.code;
        }
    }

    /** Billing stand-in: marks an unpaid order (goods or membership, by orderId or orderNo) paid. */
    public boolean markPaid(String orderIdOrNo) {
        synchronized (data) {
            Order o = findOrder(orderIdOrNo);
            if (o == null || o.status != 0) return false;
            o.status = 1;
            o.payedTime = System.currentTimeMillis();
            o.transactionId = "4200" + Math.abs(random.nextLong() % 1000000000000L);
            User u = data.users.get(o.userId);
            u.points += (int) (o.price * o.buyNum);
            if (o.itemType == 0) {
                for (Goods g : data.goods) {
                    if (g.goodsId == o.productId) {
                        g.soldNum += o.buyNum;
                        g.stock -= o.buyNum;
                    }
                }
            } else {
                u.userType = 2;
            }
            return true;
        }
    }

    /** Gives options to the phone's user, as the back office would; not yet known ones count as newly given. */
    public void giveOptions(String phone, int givenStockNum, boolean known) {
        synchronized (data) {
            StandInData.OptionGrant o = new StandInData.OptionGrant();
            o.id = data.nextOptionId++;
            o.phone = phone;
            o.givenStockNum = givenStockNum;
            o.joinProject = "年度激励计划";
            o.known = known;
            o.createTime = System.currentTimeMillis();
            data.options.add(o);
        }
    }

    /** The version that I1 offers and its status (1 = progress dialog). Seeded "2.0.6", status 0. */
    public void setVersion(String version, int status) {
        synchronized (data) {
            data.upgradeVersion = version;
            data.upgradeStatus = status;
        }
    }

    /** Pay window of orders created from now on (seeded 15 minutes). */
    public void setPayWindowSeconds(long seconds) {
        synchronized (data) {
            data.payWindowMillis = seconds * 1000L;
        }
    }

    /** A fresh token for an existing user, as a login would give, or null. */
    public String loginToken(String phone) {
        synchronized (data) {
            User u = data.userByPhone(phone);
            return u == null ? null : newToken(u);
        }
    }

    public String userId(String phone) {
        synchronized (data) {
            User u = data.userByPhone(phone);
            return u == null ? null : u.userId;
        }
    }

    /** Headers (lower-case names) of the last request to this path. */
    public Map<String, String> lastRequestHeaders(String path) {
        return lastHeaders.get(path);
    }

    // ------------------------------------------------------------------------------------------
    // HTTP
    // ------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
                if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
            }
            String path = uri.getPath() == null ? "/" : uri.getPath();
            if (host != null && host.toLowerCase().endsWith("aliyuncs.com")) {
                oss(ex, host.toLowerCase(), path);
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if (path.equals("/wechatbusiness/pay/aliPayQr")) {
                String id = parseQuery(uri.getRawQuery()).get("orderId");
                boolean known;
                synchronized (data) {
                    known = findOrder(id) != null;
                }
                if (known) send(ex, 200, "image/png", picture("alipay_qr_" + id + ".png"));
                else send(ex, 404, "text/plain", "no such order".getBytes(StandardCharsets.UTF_8));
            } else {
                api(ex, path);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        lastHeaders.put(path, headers);
        byte[] in = readAll(ex.getRequestBody());
        Object[] route = routes.get(ex.getRequestMethod() + " " + path);
        Object out;
        if (route == null) {
            out = envelope(404, "接口不存在：" + path, null);
        } else {
            Req r = new Req();
            r.query = parseQuery(ex.getRequestURI().getRawQuery());
            String text = new String(in, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) r.json = JsonParser.parseString(text).getAsJsonObject();
            synchronized (data) {
                try {
                    if ((Boolean) route[0]) {
                        String userId = data.tokens.get(headers.get("x-with-token"));
                        if (userId == null) throw new ApiError(401, "登录已失效，请重新登录");
                        r.user = data.users.get(userId);
                    }
                    Object result = ((Handler) route[1]).handle(r);
                    out = result instanceof Raw ? ((Raw) result).json : envelope(200, "success", result);
                } catch (ApiError e) {
                    out = envelope(e.code, e.getMessage(), null);
                }
            }
        }
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject envelope(int code, String msg, Object body) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (body != null) o.add("body", gson.toJsonTree(body));
        return o;
    }

    private void route(String method, String path, boolean needsUser, Handler h) {
        routes.put(method + " " + path, new Object[]{needsUser, h});
    }

    // ------------------------------------------------------------------------------------------
    // IIndexService
    // ------------------------------------------------------------------------------------------
    private void indexRoutes() {
        route("GET", "/wechatbusiness/common/getAppUpgradeInfo", false, r -> map(
                "upgradeVersion", data.upgradeVersion,
                "upgradeUrl", data.file("update.apk"),
                "status", data.upgradeStatus));

        route("GET", "/wechatbusiness/bp/goods/areaList", false, r -> {
            List<Object> list = new ArrayList<>();
            for (StandInData.City c : data.cities) list.add(map("areaCode", c.areaCode, "areaName", c.areaName, "letter", c.letter));
            return list;
        });

        route("GET", "/wechatbusiness/bp/goods/list", false, r -> {
            String area = r.s("areaCode");
            List<Object> list = new ArrayList<>();
            for (Goods g : data.goods) {
                if (area == null || area.isEmpty() || "000000".equals(area) || area.equals(g.areaCode)) {
                    list.add(map("goodsId", g.goodsId, "cover", g.cover, "title", g.title, "price", g.price,
                            "soldNum", g.soldNum, "startBuyTime", g.startBuyTime, "endBuyTime", g.endBuyTime,
                            "isTimeBuy", g.isTimeBuy));
                }
            }
            return rows(list, r);
        });

        route("GET", "/wechatbusiness/bp/goods/detail", false, r -> {
            Goods g = goods(r.i("goodsId", -1));
            return map("goodsId", g.goodsId, "picture", g.picture, "title", g.title, "phone", g.phone, "price", g.price,
                    "soldNum", g.soldNum, "stock", g.stock, "startBuyTime", g.startBuyTime, "endBuyTime", g.endBuyTime,
                    "isTimeBuy", g.isTimeBuy, "detail", g.detail, "description", g.description, "poster", g.poster,
                    "userRules", g.userRules);
        });

        route("POST", "/wechatbusiness/qr/makeGoodsQr", true, r -> {
            Goods g = goods(r.i("goodsId", -1));
            return data.file("qr_goods_" + g.goodsId + "_" + r.user.userId + ".png");
        });

        route("GET", "/wechatbusiness/school/topList", false, r -> {
            List<Object> list = new ArrayList<>();
            for (StandInData.SchoolType t : data.schoolTypes) {
                List<Object> items = new ArrayList<>();
                for (StandInData.SchoolItem it : t.items.subList(0, Math.min(3, t.items.size()))) items.add(schoolRow(it));
                list.add(map("schoolTypeId", t.schoolTypeId, "typeName", t.typeName, "infoList", items));
            }
            return list;
        });

        route("GET", "/wechatbusiness/school/infoList", false, r -> {
            int type = r.i("schoolTypeId", -1);
            List<Object> list = new ArrayList<>();
            for (StandInData.SchoolType t : data.schoolTypes) {
                if (t.schoolTypeId == type) for (StandInData.SchoolItem it : t.items) list.add(schoolRow(it));
            }
            return rows(list, r);
        });

        route("GET", "/wechatbusiness/school/detail", false, r -> {
            int id = r.i("id", -1);
            for (StandInData.SchoolType t : data.schoolTypes) {
                for (StandInData.SchoolItem it : t.items) {
                    if (it.id == id) {
                        Map<String, Object> m = schoolRow(it);
                        m.put("schoolTypeId", it.schoolTypeId);
                        m.put("content", it.content);
                        m.put("createTime", fmt("yyyy-MM-dd HH:mm:ss", it.createTime));
                        return m;
                    }
                }
            }
            throw new ApiError(404, "内容不存在");
        });
    }

    private Map<String, Object> schoolRow(StandInData.SchoolItem it) {
        return map("id", it.id, "title", it.title, "picUrl", it.picUrl, "briefDescription", it.briefDescription);
    }

    private Goods goods(int goodsId) throws ApiError {
        for (Goods g : data.goods) if (g.goodsId == goodsId) return g;
        throw new ApiError(404, "商品不存在");
    }

    // ------------------------------------------------------------------------------------------
    // IOrderService
    // ------------------------------------------------------------------------------------------
    private void orderRoutes() {
        route("POST", "/wechatbusiness/bp/order/create", true, r -> {
            Goods g = goods(r.i("productId", -1));
            long now = System.currentTimeMillis();
            if (g.isTimeBuy == 1 && now < g.startBuyTime) throw new ApiError(400, "抢购尚未开始");
            if (g.isTimeBuy == 1 && now >= g.endBuyTime) throw new ApiError(400, "抢购已结束");
            if (g.stock <= 0) throw new ApiError(400, "库存不足");
            Order o = data.addGoodsOrder(r.user, g, now);
            return map("orderId", Integer.parseInt(o.orderId), "orderNo", o.orderNo);
        });

        route("GET", "/wechatbusiness/bp/order/list", true, r -> {
            String status = r.s("status");
            List<Order> mine = new ArrayList<>();
            for (Order o : data.orders.values()) {
                expire(o);
                if (o.userId.equals(r.user.userId) && (status == null || status.isEmpty() || status.equals(String.valueOf(o.status)))) mine.add(o);
            }
            Collections.sort(mine, new Comparator<Order>() {
                @Override
                public int compare(Order a, Order b) {
                    return Long.compare(b.createTime, a.createTime);
                }
            });
            List<Object> list = new ArrayList<>();
            for (Order o : mine) {
                list.add(map("orderId", o.orderId, "orderNo", o.orderNo, "productId", o.productId, "status", o.status,
                        "writeOffStatus", o.writeOffStatus, "isXH", o.itemType == 1 ? 1 : 0, "goodsName", o.goodsName,
                        "picUrl", o.picUrl, "price", o.price, "buyNum", o.buyNum, "transactionId", o.trackingNo,
                        "itemType", o.itemType));
            }
            return rows(list, r);
        });

        route("GET", "/wechatbusiness/bp/order/detail", true, r -> {
            Order o = order(r, "orderId");
            Goods g = o.itemType == 0 ? goods(o.productId) : null;
            return map("orderId", o.orderId, "phone", g != null ? g.phone : data.customerPhone, "writeOffStatus", o.writeOffStatus,
                    "status", o.status, "useTime", g != null ? g.useTime : null, "goodsName", o.goodsName,
                    "goodsPicUrl", o.picUrl, "price", o.price * o.buyNum, "address", g != null ? g.address : o.address,
                    "orderNo", o.orderNo, "userName", o.userName, "payedTime", time(o.payedTime), "userTel", o.userTel,
                    "wxOrderId", o.transactionId);
        });

        route("POST", "/wechatbusiness/bp/order/updateOrderInfo", true, r -> {
            Order o = order(r, "orderNo");
            if (o.status != 0) throw new ApiError(400, "订单状态不可修改");
            int buyNum = r.i("buyNum", 1);
            if (buyNum < 1) throw new ApiError(400, "购买数量错误");
            if (o.itemType == 0 && buyNum > goods(o.productId).stock) throw new ApiError(400, "库存不足");
            o.buyNum = buyNum;
            if (r.s("userName") != null) o.userName = r.s("userName");
            if (r.s("userTel") != null) o.userTel = r.s("userTel");
            return null;
        });

        route("GET", "/wechatbusiness/bp/order/getSurplusTime2Bp", true, r -> {
            Order o = order(r, "orderId");
            long left = o.status == 0 ? Math.max(0, (o.payDeadline - System.currentTimeMillis()) / 1000) : 0;
            return map("surplusTime", left);
        });

        route("POST", "/wechatbusiness/bp/order/cancel", true, r -> {
            Order o = order(r, "orderNo");
            if (o.status != 0) throw new ApiError(400, "只有未付款的订单可以取消");
            o.status = 2;
            return null;
        });

        route("POST", "/wechatbusiness/bp/order/writeOff", true, r -> {
            Order o = order(r, "orderNo");
            if (o.status != 1) throw new ApiError(400, "订单未付款，不能使用");
            if (o.writeOffStatus == 1) throw new ApiError(400, "该订单已使用");
            o.writeOffStatus = 1;
            return null;
        });

        route("POST", "/wechatbusiness/bp/order/delete", true, r -> {
            Order o = order(r, "orderNo");
            if (o.status != 1 && o.status != 2) throw new ApiError(400, "该订单不能删除");
            data.orders.remove(o.orderId);
            return null;
        });

        route("POST", "/wechatbusiness/pay/createAndGetWxAppPaySignData", true, r -> {
            Order o = payable(order(r, "orderNo"));
            if (o.prepayId == null) o.prepayId = "wx" + fmt("ddHHmmss", System.currentTimeMillis()) + Long.toHexString(random.nextLong());
            TreeMap<String, String> p = new TreeMap<>();
            p.put("appid", WX_APP_ID);
            p.put("partnerid", WX_PARTNER_ID);
            p.put("prepayid", o.prepayId);
            p.put("package", "Sign=WXPay");
            p.put("noncestr", Long.toHexString(random.nextLong()));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            String sign = md5Hex(sb + "key=stand-in-wx-api-key").toUpperCase();
            return map("appid", p.get("appid"), "partnerid", p.get("partnerid"), "prepayid", p.get("prepayid"),
                    "package", p.get("package"), "noncestr", p.get("noncestr"),
                    "timestamp", Long.parseLong(p.get("timestamp")), "sign", sign);
        });

        route("POST", "/wechatbusiness/pay/createAndGetAliPayData", true, r -> {
            Order o = payable(order(r, "orderNo"));
            long minutes = Math.max(1, (o.payDeadline - System.currentTimeMillis()) / 60000);
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", o.orderNo);
            biz.addProperty("total_amount", new BigDecimal(o.price * o.buyNum).setScale(2, RoundingMode.HALF_UP).toPlainString());
            biz.addProperty("subject", o.goodsName);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            biz.addProperty("timeout_express", minutes + "m");
            TreeMap<String, String> p = new TreeMap<>();
            p.put("app_id", ALI_APP_ID);
            p.put("biz_content", biz.toString());
            p.put("charset", "utf-8");
            p.put("format", "JSON");
            p.put("method", "alipay.trade.app.pay");
            p.put("notify_url", baseUrl + "/wechatbusiness/pay/aliNotify");
            p.put("sign_type", "RSA2");
            p.put("timestamp", fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            p.put("version", "1.0");
            StringBuilder plain = new StringBuilder(), encoded = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (plain.length() > 0) {
                    plain.append('&');
                    encoded.append('&');
                }
                plain.append(e.getKey()).append('=').append(e.getValue());
                encoded.append(e.getKey()).append('=').append(enc(e.getValue()));
            }
            encoded.append("&sign=").append(enc(rsaSign(plain.toString())));
            return map("orderInfo", encoded.toString());
        });
    }

    /** Unpaid orders past their deadline are cancelled. */
    private void expire(Order o) {
        if (o.status == 0 && System.currentTimeMillis() > o.payDeadline) o.status = 2;
    }

    private Order findOrder(String idOrNo) {
        if (idOrNo == null) return null;
        for (Order o : data.orders.values()) {
            if (idOrNo.equals(o.orderId) || idOrNo.equals(o.orderNo)) {
                expire(o);
                return o;
            }
        }
        return null;
    }

    /** The caller's order named by the value under key (orderId or orderNo: either is accepted). */
    private Order order(Req r, String key) throws ApiError {
        Order o = findOrder(r.s(key, "orderId", "orderNo"));
        if (o == null || !o.userId.equals(r.user.userId)) throw new ApiError(404, "订单不存在");
        return o;
    }

    private Order payable(Order o) throws ApiError {
        if (o.status == 1) throw new ApiError(400, "订单已支付");
        if (o.status != 0) throw new ApiError(400, "订单已超时或已取消");
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // IUserService
    // ------------------------------------------------------------------------------------------
    private void userRoutes() {
        route("GET", "/wechatbusiness/common/sendAuthCode", false, r -> {
            sendCode(r.s("phone"));
            return null;
        });

        route("POST", "/api-customer/user/sendAuthCode", false, r -> {
            try {
                sendCode(r.s("phoneNum"));
                return new Raw(map("code", 200, "msg", "success", "header", map("statusCode", "1")));
            } catch (ApiError e) {
                return new Raw(map("code", 200, "msg", "success",
                        "header", map("statusCode", "0", "errorMsg", map("errorDesc", e.getMessage()))));
            }
        });

        route("POST", "/wechatbusiness/user/login", false, r -> {
            String phone = r.s("phone");
            StandInData.SmsCode c = data.smsCodes.get(phone);
            if (c == null || System.currentTimeMillis() > c.expires || !c.code.equals(r.s("code"))) {
                throw new ApiError(400, "验证码错误或已过期");
            }
            data.smsCodes.remove(phone);
            User u = data.userByPhone(phone);
            if (u == null) u = data.addUser(phone, "用户" + phone.substring(phone.length() - 4), 0, null, System.currentTimeMillis());
            return loginBody(u);
        });

        route("POST", "/wechatbusiness/user/loginByPassword", false, r -> {
            User u = data.userByPhone(r.s("phone"));
            if (u == null) throw new ApiError(20001, "用户不存在");
            if (u.passwordHash == null) throw new ApiError(20002, "未设置密码，请使用验证码登录");
            if (!u.passwordHash.equals(hash(r.s("password")))) throw new ApiError(20003, "密码错误");
            return loginBody(u);
        });

        route("POST", "/wechatbusiness/user/setPassword", true, r -> {
            String pw = r.s("password");
            if (pw == null || pw.length() < 8 || pw.length() > 20) throw new ApiError(400, "密码须为8-20位");
            r.user.passwordHash = hash(pw);
            return null;
        });

        route("GET", "/wechatbusiness/user/getPasswordInfo", true, r -> map("setStatus", r.user.passwordHash == null ? 0 : 1));

        route("POST", "/wechatbusiness/user/updateUserBasic", true, r -> {
            String nick = r.s("userNick"), head = r.s("userHeadpic");
            if (nick != null) {
                if (nick.trim().isEmpty()) throw new ApiError(400, "昵称不能为空");
                r.user.nickName = nick;
            }
            if (head != null) r.user.avatar = head;
            return null;
        });

        route("GET", "/wechatbusiness/user/personalInfo", true, r -> {
            User u = r.user, p = data.users.get(String.valueOf(u.recommendId));
            return map("avatar", u.avatar, "nickName", u.nickName, "phone", u.phone, "userType", u.userType,
                    "userLevelName", levelName(u.userType), "recommendId", p == null ? null : p.userId,
                    "recommendName", p == null ? null : p.nickName, "recommendPic", p == null ? null : p.avatar);
        });

        route("POST", "/wechatbusiness/user/queryUserInfoById", true, r -> {
            User u = r.user, p = data.users.get(String.valueOf(u.recommendId));
            Integer productId = null;
            for (Order o : data.orders.values()) if (o.userId.equals(u.userId) && o.itemType == 1 && o.status == 1) productId = o.productId;
            return map("nickname", u.nickName, "loginId", u.phone, "recommendId", p == null ? null : p.userId,
                    "recommendName", p == null ? null : p.nickName, "recommendPic", p == null ? null : p.avatar,
                    "picUrl", u.avatar, "productId", productId);
        });

        route("POST", "/wechatbusiness/user/queryUserLevelInfoByUserId", true, r -> {
            User u = r.user, p = data.users.get(String.valueOf(u.recommendId));
            return map("userLevel", levelName(u.userType), "userNick", u.nickName, "phone", u.phone,
                    "userPNick", p == null ? null : p.nickName, "picUrl", u.avatar, "balance", u.balance, "pointCount", u.points);
        });

        route("GET", "/wechatbusiness/user/getPointCount", true, r -> r.user.points);

        route("GET", "/wechatbusiness/order/isBuy398", true, r -> r.user.userType == 2 ? 1 : 0);

        route("GET", "/wechatbusiness/user/isCommonUser", true, r -> {
            User u = data.userByPhone(r.s("phone"));
            return u != null && u.userType != 2 ? 1 : 0;
        });

        route("POST", "/wechatbusiness/user/queryUserInfoByLoginId", true, r -> {
            User u = data.userByPhone(r.s("loginId"));
            if (u == null) throw new ApiError(20001, "用户不存在");
            return map("userId", u.userId, "nickname", u.nickName, "picUrl", u.avatar);
        });

        route("POST", "/wechatbusiness/user/queryUploadToken", true, r -> {
            StandInData.StsToken t = new StandInData.StsToken();
            t.accessKeyId = "STS." + Long.toHexString(random.nextLong());
            t.accessKeySecret = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            t.securityToken = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            t.expires = System.currentTimeMillis() + 3600 * 1000L;
            data.stsTokens.put(t.accessKeyId, t);
            return map("accessKeyId", t.accessKeyId, "accessKeySecret", t.accessKeySecret, "securityToken", t.securityToken);
        });

        route("POST", "/wechatbusiness/qr/createImg", true, r -> data.file("qr_user_" + r.user.userId + ".png"));
        route("POST", "/wechatbusiness/qr/makeUserBindQr", true, r -> data.file("qr_bind_" + r.user.userId + ".png"));

        // 银行卡与提现
        route("POST", "/wechatbusiness/bankInfo/queryUserBankInfo", true, r -> {
            User u = r.user;
            Map<String, Object> m = map("balance", u.balance, "taxPercent", data.taxPercent);
            if (r.i("withdrawType", 1) == 1 && u.bankCardNo != null) {
                m.putAll(map("bankNo", u.bankNo, "bankName", u.bankName, "subBankName", u.subBankName,
                        "bankCardNo", u.bankCardNo, "bankCardOwnerName", u.bankCardOwnerName, "idCardNo", u.idCardNo,
                        "telephone", u.telephone, "bankIconPic", data.file("bank_icon_" + u.bankNo + ".png"),
                        "bankBackPic", data.file("bank_back_" + u.bankNo + ".png")));
            }
            return m;
        });

        route("POST", "/wechatbusiness/bankInfo/queryBankInfoList", true, r -> {
            List<Object> list = new ArrayList<>();
            for (StandInData.Bank b : data.banks) list.add(map("bankNo", b.bankNo, "bankName", b.bankName));
            return list;
        });

        route("POST", "/wechatbusiness/bankInfo/insertAndUpdateBankInfo", true, r -> {
            for (String k : new String[]{"telephone", "subBankName", "idCardNo", "bankNo", "bankCardOwnerName", "bankCardNo"}) {
                if (r.s(k) == null || r.s(k).trim().isEmpty()) throw new ApiError(400, "请填写完整的银行卡信息");
            }
            saveBank(r);
            return "保存成功";
        });

        route("POST", "/wechatbusiness/bankInfo/insertUserBankInfoAndRecord", true, r -> {
            User u = r.user;
            if (r.s("bankCardNo") != null && !r.s("bankCardNo").isEmpty()) saveBank(r);
            if (u.bankCardNo == null) throw new ApiError(400, "请先绑定银行卡");
            BigDecimal amount;
            try {
                amount = new BigDecimal(String.valueOf(r.s("amount")).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "提现金额格式不正确");
            }
            if (amount.signum() <= 0) throw new ApiError(400, "提现金额须大于0");
            if (amount.compareTo(BigDecimal.valueOf(u.balance)) > 0) throw new ApiError(400, "可提现余额不足");
            u.balance = round2(u.balance - amount.doubleValue());
            data.addWithdrawal(u.userId, amount.doubleValue(), "1", null, System.currentTimeMillis());
            return null;
        });

        route("POST", "/wechatbusiness/bankInfo/queryUserBankWithdrawRecordPage", true, r -> {
            List<Withdrawal> mine = new ArrayList<>();
            for (Withdrawal w : data.withdrawals) if (w.userId.equals(r.user.userId)) mine.add(w);
            Collections.sort(mine, new Comparator<Withdrawal>() {
                @Override
                public int compare(Withdrawal a, Withdrawal b) {
                    return Long.compare(b.withdrawTime, a.withdrawTime);
                }
            });
            List<Object> list = new ArrayList<>();
            for (Withdrawal w : mine) {
                list.add(map("amount", w.amount, "afterTaxAmount", w.afterTaxAmount, "taxAmount", w.taxAmount,
                        "status", w.status, "auditReason", w.auditReason, "balanceTypeName", w.balanceTypeName,
                        "balanceTypeDesc", w.balanceTypeDesc, "withdrawTime", time(w.withdrawTime)));
            }
            return rows(list, r);
        });

        route("POST", "/wechatbusiness/present/queryIncomeListPage", true, r -> {
            int year = r.i("year", 0), month = r.i("month", 0);
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, 1);
            long from = c.getTimeInMillis();
            c.add(java.util.Calendar.MONTH, 1);
            long to = c.getTimeInMillis();
            List<Income> mine = incomes(r.user.userId, from, to);
            double sum = 0;
            List<Object> list = new ArrayList<>();
            for (Income in : mine) {
                sum += in.money;
                list.add(map("money", in.money, "incomeType", in.incomeType, "createTime", time(in.createTime)));
            }
            Map<String, Object> m = rows(list, r);
            m.put("sumMonthAmount", round2(sum));
            return m;
        });

        // 期权
        route("GET", "/wechatbusiness/stock/getStockList", true, r -> {
            List<Object> list = new ArrayList<>();
            for (OptionGrant o : optionsOf(r.s("userTel"))) {
                list.add(map("id", o.id, "createTime", time(o.createTime), "givenStockNum", o.givenStockNum, "joinProject", o.joinProject));
            }
            return rows(list, r);
        });

        route("GET", "/wechatbusiness/stock/getStockInfo", true, r -> {
            StringBuilder ids = new StringBuilder();
            int given = 0, total = 0;
            for (OptionGrant o : optionsOf(r.s("userTel"))) {
                total += o.givenStockNum;
                if (!o.known) {
                    given += o.givenStockNum;
                    ids.append(ids.length() > 0 ? "," : "").append(o.id);
                }
            }
            return map("ids", ids.length() > 0 ? ids.toString() : null, "givenStocks", given, "totalStocks", total);
        });

        route("POST", "/wechatbusiness/stock/known", true, r -> {
            String ids = r.s("ids");
            List<String> list = ids == null ? Collections.<String>emptyList() : Arrays.asList(ids.replaceAll("[\\[\\]\" ]", "").split(","));
            for (OptionGrant o : data.options) {
                if (o.phone.equals(r.user.phone) && list.contains(String.valueOf(o.id))) o.known = true;
            }
            return null;
        });

        route("GET", "/wechatbusiness/stock/downloadOptionCredit", true, r -> {
            int id = r.i("id", -1);
            for (OptionGrant o : data.options) {
                if (o.id == id && o.phone.equals(r.user.phone)) return data.file("certificate_" + o.id + ".png");
            }
            throw new ApiError(404, "证书不存在");
        });

        // 团队与业绩
        route("GET", "/wechatbusiness/user/getMyTeamList", true, r -> {
            int isDirect = r.i("isDirect", 1);
            int type = isDirect == 1 ? 2 : isDirect == 2 ? 0 : 1;   // 1 好友（会员）/ 2 粉丝（新用户）/ 3 爆品用户
            List<User> list = new ArrayList<>();
            for (User u : children(r.user.userId)) if (u.userType == type) list.add(u);
            return teamRows(list, r);
        });

        route("POST", "/wechatbusiness/user/queryMyDownUserList", true, r ->
                teamRows(r.i("isDirect", 0) == 1 ? children(r.user.userId) : descendants(r.user.userId), r));

        route("POST", "/wechatbusiness/user/queryBpUserList", true, r -> {
            List<User> list = new ArrayList<>();
            for (User u : children(r.user.userId)) if (u.userType == 1) list.add(u);
            return teamRows(list, r);
        });

        route("POST", "/wechatbusiness/user/queryMyDownUserCount", true, r -> map("totalCount", descendants(r.user.userId).size()));

        route("GET", "/wechatbusiness/sales/getMySalesInfo", true, r -> salesInfo(r, false));
        route("GET", "/wechatbusiness/sales/getMyCashInfo", true, r -> salesInfo(r, true));

        route("GET", "/wechatbusiness/sales/getPerformanceList", true, r -> {
            final int type = r.i("type", 1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (User u : children(r.user.userId)) {
                if (type == 2 && u.userType != 1) continue;
                double money = 0;
                for (Income in : incomes(u.userId, 0, Long.MAX_VALUE)) money += in.saleAmount;
                list.add(map("userHeadpic", u.avatar, "userNick", u.nickName,
                        "phone", u.phone.substring(0, 3) + "****" + u.phone.substring(7),
                        "userCount", children(u.userId).size(), "money", round2(money)));
            }
            Collections.sort(list, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    String k = type == 1 ? "userCount" : "money";
                    return Double.compare(((Number) b.get(k)).doubleValue(), ((Number) a.get(k)).doubleValue());
                }
            });
            return rows(new ArrayList<Object>(list), r);
        });

        // 会员商品、权益与会员订单
        route("GET", "/wechatbusiness/order/getProductList", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Product p : data.products) {
                list.add(map("productId", p.productId, "productName", p.productName, "productDesc", p.productDesc,
                        "picUrl", p.picUrl, "price", p.price));
            }
            return rows(list, r);
        });

        route("POST", "/wechatbusiness/order/queryProductDetail", true, r -> {
            Product p = product(r.i("productId", -1));
            return map("productId", p.productId, "picUrl", p.picUrl, "productName", p.productName, "price", p.price);
        });

        route("GET", "/wechatbusiness/disgoods/isExistBshGoods", true, r -> product(r.i("productId", -1)).hasBshGoods ? 1 : 0);

        route("GET", "/wechatbusiness/disgoods/goodsCityList", true, r -> openCities(product(r.i("productId", -1)), null));

        route("POST", "/wechatbusiness/activity/queryOpenArea", true, r -> openCities(product(r.i("productId", -1)), r.s("areaCode")));

        route("GET", "/wechatbusiness/disgoods/goodsList", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Rights rt : rightsOf(product(r.i("productId", -1)), r.s("areaCode"))) {
                list.add(map("goodsId", rt.goodsId, "isNeedCheck", rt.isNeedCheck, "picUrl", rt.picUrl, "title", rt.title));
            }
            return rows(list, r);
        });

        route("GET", "/wechatbusiness/disgoods/goodsDetail", true, r -> map("goodsDesc", rights(r.i("goodsId", -1)).goodsDesc));

        route("POST", "/wechatbusiness/activity/queryActivityRights", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Rights rt : rightsOf(product(r.i("productId", -1)), null)) {
                list.add(map("goodsId", rt.goodsId, "isNeedCheck", rt.isNeedCheck, "picUrl", rt.picUrl, "title", rt.title));
            }
            return list;
        });

        route("POST", "/wechatbusiness/activity/queryActivityCardList", true, r -> {
            String rightsId = r.s("rightsId");
            List<Object> list = new ArrayList<>();
            for (Rights rt : rightsOf(product(r.i("productId", -1)), null)) {
                if (rightsId != null && !rightsId.isEmpty() && !rightsId.equals(String.valueOf(rt.goodsId))) continue;
                list.add(map("cardId", String.valueOf(rt.goodsId), "cover", rt.picUrl, "title", rt.title, "infoDesc", rt.goodsDesc));
            }
            return rows(list, r);
        });

        route("POST", "/wechatbusiness/activity/queryStoreListByCardId", true, r -> {
            List<Object> list = new ArrayList<>();
            for (String[] s : rights(r.i("cardId", -1)).stores) {
                list.add(map("province", s[0], "city", s[1], "district", s[2], "addr", s[3], "phone", s[4]));
            }
            return list;
        });

        route("POST", "/wechatbusiness/activity/queryActivityCardDetail", true, r -> {
            Rights rt = rights(r.i("cardId", -1));
            return map("picture", rt.picUrl, "title", rt.title, "infoDesc", rt.goodsDesc);
        });

        route("POST", "/wechatbusiness/order/insertAppOrder", true, r -> {
            Product p = product(r.i("productId", -1));
            String consignee = r.s("consignee"), consigneePhone = r.s("consigneePhone"), address = r.s("address");
            if (p.hasBshGoods && (empty(consignee) || empty(consigneePhone) || empty(address))) throw new ApiError(400, "请填写收货地址");
            User u = r.user;
            String pid = r.s("userPId");
            if (u.recommendId == null && !empty(pid) && !pid.equals(u.userId) && data.users.containsKey(pid)) u.recommendId = pid;
            Order o = data.addMemberOrder(u, p, System.currentTimeMillis());
            o.consignee = consignee;
            o.consigneePhone = consigneePhone;
            o.address = address;
            o.userName = u.nickName;
            o.userTel = u.phone;
            return map("orderId", o.orderId, "orderNo", o.orderNo);
        });

        route("GET", "/wechatbusiness/order/xzh/status", true, r -> map("status", order(r, "orderId").status));

        route("GET", "/wechatbusiness/order/getOrderDetail2398", true, r -> {
            Order o = order(r, "orderId");
            return map("trackingNo", o.trackingNo, "deliveryCode", o.deliveryCode, "deliveryCorp", o.deliveryCorp,
                    "consignee", o.consignee, "consigneePhone", o.consigneePhone, "address", o.address, "picUrl", o.picUrl,
                    "productName", o.goodsName, "price", o.price * o.buyNum, "orderNo", o.orderNo, "payTime", time(o.payedTime));
        });
    }

    private Map<String, Object> loginBody(User u) {
        return map("token", newToken(u), "userId", u.userId, "userType", u.userType, "phone", u.phone,
                "nickName", u.nickName, "avatar", u.avatar);
    }

    private String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        data.tokens.put(t, u.userId);
        return t;
    }

    private void sendCode(String phone) throws ApiError {
        if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        StandInData.SmsCode c = new StandInData.SmsCode();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + 5 * 60 * 1000L;
        data.smsCodes.put(phone, c);
        System.out.println("[短信网关] 发往 " + phone + "：您的验证码是 " + c.code + "，5分钟内有效。");
    }

    private static String levelName(int userType) {
        return userType == 2 ? "会员" : userType == 1 ? "爆品用户" : "普通用户";
    }

    private void saveBank(Req r) throws ApiError {
        StandInData.Bank bank = null;
        for (StandInData.Bank b : data.banks) if (b.bankNo.equals(r.s("bankNo"))) bank = b;
        if (bank == null) throw new ApiError(400, "请选择开户银行");
        User u = r.user;
        u.bankNo = bank.bankNo;
        u.bankName = bank.bankName;
        u.subBankName = r.s("subBankName");
        u.bankCardNo = r.s("bankCardNo");
        u.bankCardOwnerName = r.s("bankCardOwnerName");
        u.idCardNo = r.s("idCardNo");
        u.telephone = r.s("telephone");
    }

    private List<Income> incomes(String userId, long from, long to) {
        List<Income> list = new ArrayList<>();
        for (Income in : data.incomes) if (in.userId.equals(userId) && in.createTime >= from && in.createTime < to) list.add(in);
        Collections.sort(list, new Comparator<Income>() {
            @Override
            public int compare(Income a, Income b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        return list;
    }

    /** timeType 0 all / 1 today / 2 this month; sales count the sale amounts, cash the income itself. */
    private Map<String, Object> salesInfo(Req r, boolean cash) throws ApiError {
        int timeType = r.i("timeType", 0);
        long now = System.currentTimeMillis(), from = 0;
        if (timeType == 2) from = StandInData.monthStart(now, 0);
        if (timeType == 1) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.set(java.util.Calendar.HOUR_OF_DAY, 0);
            c.set(java.util.Calendar.MINUTE, 0);
            c.set(java.util.Calendar.SECOND, 0);
            c.set(java.util.Calendar.MILLISECOND, 0);
            from = c.getTimeInMillis();
        }
        Map<String, Double> sums = new HashMap<>();
        double total = 0;
        for (Income in : incomes(r.user.userId, from, Long.MAX_VALUE)) {
            double v = cash ? in.money : in.saleAmount;
            total += v;
            Double old = sums.get(in.category);
            sums.put(in.category, (old == null ? 0 : old) + v);
        }
        String suffix = cash ? "CashMoney" : "Money";
        Map<String, Object> m = map(cash ? "totalCashMoney" : "totalMoney", round2(total));
        for (String k : new String[]{"qms", "gift", "bp", "market"}) m.put(k + suffix, round2(sums.containsKey(k) ? sums.get(k) : 0));
        return m;
    }

    private List<OptionGrant> optionsOf(String phone) {
        List<OptionGrant> list = new ArrayList<>();
        for (OptionGrant o : data.options) if (o.phone.equals(phone)) list.add(o);
        Collections.sort(list, new Comparator<OptionGrant>() {
            @Override
            public int compare(OptionGrant a, OptionGrant b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        return list;
    }

    private List<User> children(String userId) {
        List<User> list = new ArrayList<>();
        for (User u : data.users.values()) if (userId.equals(u.recommendId)) list.add(u);
        Collections.sort(list, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        return list;
    }

    private List<User> descendants(String userId) {
        List<User> all = new ArrayList<>();
        for (User c : children(userId)) {
            all.add(c);
            all.addAll(descendants(c.userId));
        }
        return all;
    }

    private Map<String, Object> teamRows(List<User> users, Req r) throws ApiError {
        List<Object> list = new ArrayList<>();
        for (User u : users) list.add(map("userHeadpic", u.avatar, "userNick", u.nickName, "createTime", time(u.createTime)));
        return rows(list, r);
    }

    private Product product(int productId) throws ApiError {
        for (Product p : data.products) if (p.productId == productId) return p;
        throw new ApiError(404, "商品不存在");
    }

    private Rights rights(int goodsId) throws ApiError {
        for (Rights rt : data.rights) if (rt.goodsId == goodsId) return rt;
        throw new ApiError(404, "权益不存在");
    }

    /** Rights of a product in an area: the area's own and the nationwide ones (000000: all). */
    private List<Rights> rightsOf(Product p, String areaCode) {
        List<Rights> list = new ArrayList<>();
        for (Rights rt : data.rights) {
            if (rt.productId != p.productId) continue;
            if (empty(areaCode) || "000000".equals(areaCode) || "000000".equals(rt.areaCode) || rt.areaCode.equals(areaCode)) list.add(rt);
        }
        return list;
    }

    /** Cities where a product has rights: all cities when it has nationwide ones. */
    private List<Object> openCities(Product p, String areaCode) {
        boolean national = false;
        List<String> codes = new ArrayList<>();
        for (Rights rt : data.rights) {
            if (rt.productId != p.productId) continue;
            if ("000000".equals(rt.areaCode)) national = true;
            else codes.add(rt.areaCode);
        }
        List<Object> list = new ArrayList<>();
        for (StandInData.City c : data.cities) {
            if (!national && !codes.contains(c.areaCode)) continue;
            if (!empty(areaCode) && !"000000".equals(areaCode) && !areaCode.equals(c.areaCode)) continue;
            list.add(map("areaCode", c.areaCode, "areaName", c.areaName, "initial", c.letter));
        }
        return list;
    }

    // ------------------------------------------------------------------------------------------
    // 文件、图片与 OSS
    // ------------------------------------------------------------------------------------------

    /** Serves only the files the stand-in handed out (StandInData.file): the update package and pictures. */
    private void file(HttpExchange ex, String name) throws IOException {
        boolean known;
        synchronized (data) {
            known = data.files.contains(name);
        }
        if (!known) {
            send(ex, 404, "text/plain", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".apk")) {
            byte[] b = new byte[256 * 1024];
            new java.util.Random(name.hashCode()).nextBytes(b);
            send(ex, 200, "application/vnd.android.package-archive", b);
        } else {
            send(ex, 200, "image/png", picture(name));
        }
    }

    /** A small PNG drawn for a name: a solid colour from the name, with a block pattern for codes. */
    private byte[] picture(String name) throws IOException {
        byte[] cached = pictures.get(name);
        if (cached != null) return cached;
        boolean code = name.startsWith("qr_") || name.startsWith("alipay_qr_");
        int w = code ? 200 : name.startsWith("certificate_") ? 300 : name.startsWith("avatar_") || name.startsWith("bank_") ? 120 : 320;
        int h = code ? 200 : name.startsWith("certificate_") ? 420 : w == 120 ? 120 : 200;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        java.util.Random rnd = new java.util.Random(name.hashCode());
        g.setColor(code ? Color.WHITE : Color.getHSBColor(rnd.nextFloat(), 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.setColor(code ? Color.BLACK : Color.getHSBColor(rnd.nextFloat(), 0.6f, 0.5f));
        if (code) {
            for (int y = 10; y < h - 10; y += 10) for (int x = 10; x < w - 10; x += 10) if (rnd.nextBoolean()) g.fillRect(x, y, 10, 10);
        } else {
            g.fillRect(w / 4, h / 4, w / 2, h / 2);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        pictures.put(name, out.toByteArray());
        return out.toByteArray();
    }

    /** Aliyun OSS: bucket "qms" as virtual host (qms.oss-cn-beijing...) or path-style; PUT with STS, public GET. */
    private void oss(HttpExchange ex, String host, String path) throws IOException {
        String bucket, key;
        if (host.endsWith("." + OSS_HOST)) {
            bucket = host.substring(0, host.length() - OSS_HOST.length() - 1);
            key = path.startsWith("/") ? path.substring(1) : path;
        } else {
            String p = path.startsWith("/") ? path.substring(1) : path;
            int slash = p.indexOf('/');
            bucket = slash < 0 ? p : p.substring(0, slash);
            key = slash < 0 ? "" : p.substring(slash + 1);
        }
        if (!OSS_BUCKET.equals(bucket)) {
            ossError(ex, 404, "NoSuchBucket", "The specified bucket does not exist.", host);
            return;
        }
        String method = ex.getRequestMethod();
        if ("PUT".equals(method)) {
            byte[] body = readAll(ex.getRequestBody());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Only the access key id before the last colon is read. The signature after the colon
            // is never checked, whereas Aliyun OSS recomputes it and answers 403
            // SignatureDoesNotMatch when it differs.
            String keyId = auth != null && auth.startsWith("OSS ") && auth.contains(":") ? auth.substring(4, auth.lastIndexOf(':')) : null;
            String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
            String md5 = ex.getRequestHeaders().getFirst("Content-MD5");
            synchronized (data) {
                StandInData.StsToken sts = keyId == null ? null : data.stsTokens.get(keyId);
                if (sts == null) {
                    ossError(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.", host);
                    return;
                }
                if (!sts.securityToken.equals(token) || System.currentTimeMillis() > sts.expires) {
                    ossError(ex, 403, "InvalidSecurityToken", "The security token you provided is invalid or expired.", host);
                    return;
                }
                if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(digest("MD5", body)))) {
                    ossError(ex, 400, "InvalidDigest", "The Content-MD5 you specified is not valid.", host);
                    return;
                }
                if (key.isEmpty()) {
                    ossError(ex, 400, "InvalidObjectName", "The object name is empty.", host);
                    return;
                }
                data.ossObjects.put(bucket + "/" + key, body);
            }
            ex.getResponseHeaders().set("ETag", "\"" + hex(digest("MD5", body)).toUpperCase() + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", requestId());
            ex.sendResponseHeaders(200, -1);
        } else if ("GET".equals(method) || "HEAD".equals(method)) {
            // GET and HEAD need no credentials here and ignore any Range header. Aliyun OSS
            // requires a signed request unless the object or bucket is public-read, and it serves
            // byte ranges.
            byte[] obj;
            synchronized (data) {
                obj = data.ossObjects.get(bucket + "/" + key);
            }
            if (obj == null) {
                ossError(ex, 404, "NoSuchKey", "The specified key does not exist.", host);
                return;
            }
            String type = key.endsWith(".png") ? "image/png" : key.endsWith(".jpg") || key.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            ex.getResponseHeaders().set("ETag", "\"" + hex(digest("MD5", obj)).toUpperCase() + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", requestId());
            if ("HEAD".equals(method)) {
                ex.getResponseHeaders().set("Content-Type", type);
                ex.getResponseHeaders().set("Content-Length", String.valueOf(obj.length));
                ex.sendResponseHeaders(200, -1);
            } else {
                send(ex, 200, type, obj);
            }
        } else {
            // Aliyun OSS also accepts other object methods, such as DELETE and POST. Here every
            // method but PUT, GET and HEAD answers 405.
            ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", host);
        }
    }

    private void ossError(HttpExchange ex, int status, String code, String message, String host) throws IOException {
        String id = requestId();
        ex.getResponseHeaders().set("x-oss-request-id", id);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + message
                + "</Message>\n  <RequestId>" + id + "</RequestId>\n  <HostId>" + host + "</HostId>\n</Error>\n";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private String requestId() {
        return Long.toHexString(random.nextLong()).toUpperCase();
    }

    // ------------------------------------------------------------------------------------------
    // 工具
    // ------------------------------------------------------------------------------------------

    /** A page of rows: current is the 1-based page, offset the page size. */
    private static Map<String, Object> rows(List<Object> all, Req r) throws ApiError {
        int current = Math.max(1, r.i("current", 1));
        int size = r.i("offset", 10);
        if (size <= 0) size = 10;
        int from = Math.min(all.size(), (current - 1) * size);
        return map("rows", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(time);
    }

    private static String time(long t) {
        return t <= 0 ? null : fmt("yyyy-MM-dd HH:mm:ss", t);
    }

    static double round2(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String hash(String password) {
        return password == null ? null : hex(digest("SHA-256", ("stand-in:" + password).getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5Hex(String s) {
        return hex(digest("MD5", s.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] digest(String algorithm, byte[] b) {
        try {
            return MessageDigest.getInstance(algorithm).digest(b);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private String rsaSign(String content) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(aliKeys.getPrivate());
            s.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                m.put(k, v);
            } catch (IOException | IllegalArgumentException e) {
                // 忽略无法解码的参数
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
        }
    }
}

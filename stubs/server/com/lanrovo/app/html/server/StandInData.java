/*
 * 应用服务端的替身（stand-in for the app's server）：内存中的数据与种子数据。
 * Only StandInServer reads and changes this state, always while holding the lock on this object.
 * Every picture URL points at the stand-in itself (baseUrl + "/files/..."), which draws it.
 */
package com.lanrovo.app.html.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInData {

    public static class User {
        String userId, phone, nickName, avatar, passwordHash, recommendId;
        int userType;              // 0 新用户 / 1 爆品用户 / 2 会员
        double balance;
        int points;
        long createTime;
        String bankNo, bankName, subBankName, bankCardNo, bankCardOwnerName, idCardNo, telephone;
    }

    public static class City {
        String areaCode, areaName, letter;
    }

    public static class Goods {
        int goodsId, soldNum, stock, isTimeBuy;
        String areaCode, title, cover, picture, poster, phone, address, useTime, detail, description, userRules;
        double price;
        long startBuyTime, endBuyTime;
    }

    /** itemType 0: 爆品 goods order; 1: membership (会员) order. status 0 未付款 / 1 已付款 / 2 已取消 / 3 已退款. */
    public static class Order {
        String orderId, orderNo, userId, goodsName, picUrl;
        int itemType, productId, buyNum = 1, status, writeOffStatus;
        double price;
        long createTime, payDeadline, payedTime;
        String userName, userTel, transactionId, prepayId;
        String consignee, consigneePhone, address;
        String trackingNo, deliveryCode, deliveryCorp;
    }

    public static class SchoolItem {
        int id, schoolTypeId;
        String title, picUrl, briefDescription, content;
        long createTime;
    }

    public static class SchoolType {
        int schoolTypeId;
        String typeName;
        List<SchoolItem> items = new ArrayList<>();
    }

    public static class OptionGrant {
        int id, givenStockNum;
        String phone, joinProject;
        long createTime;
        boolean known;
    }

    /** category: qms 吃喝 / gift 礼包 / bp 爆品 / market 市场. */
    public static class Income {
        String userId, incomeType, category;
        double money, saleAmount;
        long createTime;
    }

    /** status "1" 申请中 / "2" 提现成功 / "3" 提现失败. */
    public static class Withdrawal {
        String userId, status, auditReason, balanceTypeName, balanceTypeDesc;
        double amount, taxAmount, afterTaxAmount;
        long withdrawTime;
    }

    public static class Product {
        int productId;
        String productName, productDesc, picUrl;
        double price;
        boolean hasBshGoods;
    }

    /** A rights item of a product, offered in one area (000000 = 全国). */
    public static class Rights {
        int goodsId, productId, isNeedCheck;
        String areaCode, title, picUrl, goodsDesc;
        List<String[]> stores = new ArrayList<>();   // {province, city, district, addr, phone}
    }

    public static class Bank {
        String bankNo, bankName;
    }

    public static class StsToken {
        String accessKeyId, accessKeySecret, securityToken;
        long expires;
    }

    public static class SmsCode {
        String code;
        long expires;
    }

    final String baseUrl;
    final Map<String, User> users = new LinkedHashMap<>();          // userId → user
    final Map<String, String> tokens = new HashMap<>();            // token → userId
    final Map<String, SmsCode> smsCodes = new HashMap<>();         // phone → latest code
    final List<City> cities = new ArrayList<>();
    final List<Goods> goods = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();       // orderId → order
    final List<SchoolType> schoolTypes = new ArrayList<>();
    final List<OptionGrant> options = new ArrayList<>();
    final List<Income> incomes = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<Product> products = new ArrayList<>();
    final List<Rights> rights = new ArrayList<>();
    final List<Bank> banks = new ArrayList<>();
    final Map<String, StsToken> stsTokens = new HashMap<>();        // accessKeyId → token
    final Map<String, byte[]> ossObjects = new HashMap<>();         // "bucket/key" → bytes
    final Set<String> files = new HashSet<>();                     // names handed out under /files/

    String upgradeVersion = "2.0.6";
    int upgradeStatus = 0;
    long payWindowMillis = 15 * 60 * 1000L;
    double taxPercent = 0.06;
    int nextUserId = 10001, nextOrderId = 5001, nextOptionId = 1;
    final String customerPhone = "4008001234";

    StandInData(String baseUrl) {
        this.baseUrl = baseUrl;
        seed();
    }

    String file(String name) {
        files.add(name);
        return baseUrl + "/files/" + name;
    }

    User addUser(String phone, String nick, int type, String recommendId, long createTime) {
        User u = new User();
        u.userId = String.valueOf(nextUserId++);
        u.phone = phone;
        u.nickName = nick;
        u.avatar = file("avatar_" + u.userId + ".png");
        u.userType = type;
        u.recommendId = recommendId;
        u.createTime = createTime;
        users.put(u.userId, u);
        return u;
    }

    User userByPhone(String phone) {
        if (phone == null) return null;
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // 种子数据
    // ------------------------------------------------------------------------------------------
    private void seed() {
        long now = System.currentTimeMillis();
        long day = 24 * 3600 * 1000L;

        String[][] cityRows = {
                {"110100", "北京市", "B"}, {"310100", "上海市", "S"}, {"610100", "西安市", "X"},
                {"440100", "广州市", "G"}, {"510100", "成都市", "C"}, {"330100", "杭州市", "H"}};
        for (String[] r : cityRows) {
            City c = new City();
            c.areaCode = r[0];
            c.areaName = r[1];
            c.letter = r[2];
            cities.add(c);
        }

        // 爆品：3 个地区共 12 件，第 1 件为限时抢购（已开抢，两天后结束）
        Object[][] goodsRows = {
                {"110100", "北京烤鸭双人套餐", 168.0, 320, 80},
                {"110100", "故宫文创礼盒", 99.0, 57, 40},
                {"110100", "温泉酒店一晚", 458.0, 12, 10},
                {"110100", "京味小吃体验券", 39.9, 401, 200},
                {"110100", "亲子乐园年卡", 299.0, 88, 30},
                {"610100", "大唐不夜城夜游", 128.0, 230, 60},
                {"610100", "肉夹馍十份券", 45.0, 612, 500},
                {"610100", "兵马俑一日游", 268.0, 75, 25},
                {"610100", "古城墙骑行", 60.0, 140, 100},
                {"310100", "外滩游船票", 150.0, 98, 50},
                {"310100", "本帮菜四人餐", 388.0, 33, 20},
                {"310100", "迪士尼快速通道", 520.0, 9, 0}};
        for (int i = 0; i < goodsRows.length; i++) {
            Object[] r = goodsRows[i];
            Goods g = new Goods();
            g.goodsId = 101 + i;
            g.areaCode = (String) r[0];
            g.title = (String) r[1];
            g.price = (Double) r[2];
            g.soldNum = (Integer) r[3];
            g.stock = (Integer) r[4];
            g.cover = file("goods_cover_" + g.goodsId + ".png");
            g.picture = file("goods_picture_" + g.goodsId + ".png");
            g.poster = file("goods_poster_" + g.goodsId + ".png");
            g.phone = "0298" + (8000000 + g.goodsId);
            g.address = cityName(g.areaCode) + "示范路" + g.goodsId + "号";
            g.useTime = StandInServer.fmt("yyyy-MM-dd", now) + "至" + StandInServer.fmt("yyyy-MM-dd", now + 180 * day);
            g.detail = "<p>" + g.title + "：到店出示券码即可使用。</p><img src=\"" + g.picture + "\"/>";
            g.description = "<p>使用说明：每单限一人使用，请提前一天预约。</p>";
            g.userRules = "购买后180天内有效，过期自动退款。";
            if (i == 0) {
                g.isTimeBuy = 1;
                g.startBuyTime = now - 3600 * 1000L;
                g.endBuyTime = now + 2 * day;
            }
            goods.add(g);
        }

        // 商学院
        String[][] schoolRows = {{"营销技巧", "12"}, {"产品知识", "5"}, {"创业故事", "3"}};
        int itemId = 1;
        for (int t = 0; t < schoolRows.length; t++) {
            SchoolType st = new SchoolType();
            st.schoolTypeId = t + 1;
            st.typeName = schoolRows[t][0];
            int n = Integer.parseInt(schoolRows[t][1]);
            for (int k = 0; k < n; k++) {
                SchoolItem it = new SchoolItem();
                it.id = itemId++;
                it.schoolTypeId = st.schoolTypeId;
                it.title = st.typeName + "第" + (k + 1) + "课";
                it.picUrl = file("school_" + it.id + ".png");
                it.briefDescription = st.typeName + "入门与实践，第" + (k + 1) + "讲。";
                it.content = "<h3>" + it.title + "</h3><p>" + it.briefDescription + "</p>";
                it.createTime = now - (k + 1) * day;
                st.items.add(it);
            }
            schoolTypes.add(st);
        }

        String[][] bankRows = {{"102", "中国工商银行"}, {"103", "中国农业银行"}, {"104", "中国银行"},
                {"105", "中国建设银行"}, {"301", "交通银行"}, {"308", "招商银行"}};
        for (String[] r : bankRows) {
            Bank b = new Bank();
            b.bankNo = r[0];
            b.bankName = r[1];
            banks.add(b);
        }

        // 用户：王小兴（10001，密码 abc12345，已绑卡）由会员李会员（10002，未设密码）推荐；王小兴 的直属：2 位会员（好友）、12 位新用户（粉丝）、3 位爆品用户
        User me = addUser("13800138000", "王小兴", 1, null, now - 200 * day);
        User member = addUser("13900139000", "李会员", 2, null, now - 400 * day);
        member.balance = 5200.00;
        member.points = 8800;
        me.recommendId = member.userId;
        me.passwordHash = StandInServer.hash("abc12345");
        me.balance = 1280.50;
        me.points = 1200;
        me.bankNo = "102";
        me.bankName = "中国工商银行";
        me.subBankName = "西安雁塔路支行";
        me.bankCardNo = "6222020200112233445";
        me.bankCardOwnerName = "王小兴";
        me.idCardNo = "610113199001011234";
        me.telephone = me.phone;
        int[] team = {2, 2, 1, 1, 1};
        for (int i = 0; i < team.length; i++) addUser("1370000" + (1000 + i), "伙伴" + (i + 1), team[i], me.userId, now - (30 + i) * day);
        for (int i = 0; i < 12; i++) addUser("1360000" + (1000 + i), "粉丝" + (i + 1), 0, me.userId, now - (i + 1) * day);
        addUser("1350000" + 1000, "二级粉丝", 0, String.valueOf(nextUserId - 1), now - day);

        // 期权：2 条已知，1 条新赠送（未知）
        Object[][] optionRows = {{500, "兴众汇合伙人计划", true, 90}, {300, "城市服务商计划", true, 40}, {200, "年度激励计划", false, 1}};
        for (Object[] r : optionRows) {
            OptionGrant o = new OptionGrant();
            o.id = nextOptionId++;
            o.phone = me.phone;
            o.givenStockNum = (Integer) r[0];
            o.joinProject = (String) r[1];
            o.known = (Boolean) r[2];
            o.createTime = now - (Integer) r[3] * day;
            options.add(o);
        }

        // 收益：本月 13 条（两页），上月 3 条，两个月前 2 条
        String[][] incomeTypes = {{"吃喝收益", "qms"}, {"礼包收益", "gift"}, {"爆品收益", "bp"}, {"市场收益", "market"}};
        long monthStart = monthStart(now, 0);
        for (int i = 0; i < 13; i++) addIncome(me.userId, incomeTypes[i % 4], 10 + i * 2.5, monthStart + (now - monthStart) * (i + 1) / 14);
        long lastMonth = monthStart(now, -1);
        for (int i = 0; i < 3; i++) addIncome(me.userId, incomeTypes[i], 30 + i * 10, lastMonth + (i + 2) * day);
        long twoMonths = monthStart(now, -2);
        for (int i = 0; i < 2; i++) addIncome(me.userId, incomeTypes[3 - i], 66.6, twoMonths + (i + 5) * day);

        // 提现记录：共 12 条（两页）
        for (int i = 0; i < 10; i++) addWithdrawal(me.userId, 50 + 10 * i, "2", null, now - (30 + 30 * i) * day);
        addWithdrawal(me.userId, 200, "2", null, now - 20 * day);
        addWithdrawal(me.userId, 100, "3", "银行卡信息有误", now - 10 * day);

        // 会员商品与权益
        Object[][] productRows = {{1001, "兴众汇会员礼包", "含实物礼包与全国权益，开通即享会员价", 398.0, true},
                {1002, "畅享权益卡", "全国吃喝玩乐权益，电子卡即买即用", 198.0, false}};
        for (Object[] r : productRows) {
            Product p = new Product();
            p.productId = (Integer) r[0];
            p.productName = (String) r[1];
            p.productDesc = (String) r[2];
            p.price = (Double) r[3];
            p.hasBshGoods = (Boolean) r[4];
            p.picUrl = file("product_" + p.productId + ".png");
            products.add(p);
        }
        Object[][] rightsRows = {
                {1001, "000000", "报社好积分商城", 1}, {1001, "000000", "全国影院观影券", 0},
                {1001, "610100", "西安火锅双人餐", 0}, {1001, "610100", "西安洗车十次卡", 0},
                {1001, "110100", "北京健身月卡", 0}, {1001, "110100", "北京书店代金券", 0},
                {1002, "000000", "全国咖啡买一送一", 0}, {1002, "310100", "上海甜品券", 0},
                {1002, "610100", "西安电影双人票", 0}};
        for (int i = 0; i < rightsRows.length; i++) {
            Object[] r = rightsRows[i];
            Rights rt = new Rights();
            rt.goodsId = 2001 + i;
            rt.productId = (Integer) r[0];
            rt.areaCode = (String) r[1];
            rt.title = (String) r[2];
            rt.isNeedCheck = (Integer) r[3];
            rt.picUrl = file("rights_" + rt.goodsId + ".png");
            rt.goodsDesc = "<h3>" + rt.title + "</h3><p>会员专享，凭会员身份到店核销。</p>";
            String city = "000000".equals(rt.areaCode) ? "西安市" : cityName(rt.areaCode);
            rt.stores.add(new String[]{"", city, "中心区", city + "中心路1号", "4008001000"});
            rt.stores.add(new String[]{"", city, "新区", city + "新城大道8号", "4008002000"});
            rights.add(rt);
        }

        // 订单：王小兴 已付款未使用 / 已使用 / 已取消 / 未付款；李会员 已付款的会员订单
        Goods g1 = goods.get(5), g2 = goods.get(6), g3 = goods.get(1), g4 = goods.get(8);
        Order o = addGoodsOrder(me, g1, now - 5 * day);
        o.status = 1;
        o.payedTime = now - 5 * day + 60000;
        o.transactionId = "4200000" + o.orderId;
        o = addGoodsOrder(me, g2, now - 4 * day);
        o.status = 1;
        o.payedTime = now - 4 * day + 60000;
        o.transactionId = "4200000" + o.orderId;
        o.writeOffStatus = 1;
        o = addGoodsOrder(me, g3, now - 2 * day);
        o.status = 2;
        addGoodsOrder(me, g4, now - 60000);
        Order m = addMemberOrder(member, products.get(0), now - 100 * day);
        m.consignee = member.nickName;
        m.consigneePhone = member.phone;
        m.address = "陕西省西安市雁塔区科技路1号";
        m.status = 1;
        m.payedTime = now - 100 * day + 60000;
        m.transactionId = "4200000" + m.orderId;
        m.deliveryCorp = "顺丰速运";
        m.deliveryCode = "SF";
        m.trackingNo = "SF1234567890";
    }

    String cityName(String areaCode) {
        for (City c : cities) if (c.areaCode.equals(areaCode)) return c.areaName;
        return "全国";
    }

    Order addGoodsOrder(User u, Goods g, long createTime) {
        Order o = newOrder(u, createTime, "BP");
        o.itemType = 0;
        o.productId = g.goodsId;
        o.goodsName = g.title;
        o.picUrl = g.cover;
        o.price = g.price;
        o.userName = u.nickName;
        o.userTel = u.phone;
        return o;
    }

    Order addMemberOrder(User u, Product p, long createTime) {
        Order o = newOrder(u, createTime, "XZH");
        o.itemType = 1;
        o.productId = p.productId;
        o.goodsName = p.productName;
        o.picUrl = p.picUrl;
        o.price = p.price;
        return o;
    }

    private Order newOrder(User u, long createTime, String prefix) {
        Order o = new Order();
        o.orderId = String.valueOf(nextOrderId++);
        o.orderNo = prefix + StandInServer.fmt("yyyyMMddHHmmss", createTime) + o.orderId;
        o.userId = u.userId;
        o.createTime = createTime;
        o.payDeadline = createTime + payWindowMillis;
        orders.put(o.orderId, o);
        return o;
    }

    void addIncome(String userId, String[] type, double money, long time) {
        Income in = new Income();
        in.userId = userId;
        in.incomeType = type[0];
        in.category = type[1];
        in.money = money;
        in.saleAmount = money * 10;
        in.createTime = time;
        incomes.add(in);
    }

    Withdrawal addWithdrawal(String userId, double amount, String status, String reason, long time) {
        Withdrawal w = new Withdrawal();
        w.userId = userId;
        w.amount = amount;
        w.taxAmount = StandInServer.round2(amount * taxPercent);
        w.afterTaxAmount = StandInServer.round2(amount - w.taxAmount);
        w.status = status;
        w.auditReason = reason;
        w.balanceTypeName = "余额提现";
        w.balanceTypeDesc = "提现到银行卡";
        w.withdrawTime = time;
        withdrawals.add(w);
        return w;
    }

    static long monthStart(long time, int addMonths) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MONTH, addMonths);
        return c.getTimeInMillis();
    }
}

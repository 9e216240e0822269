// Stand-in for the app's backend: local shop (banners, categories, merchants, goods, coupons,
// bargains, favourites, comments, orders and pay requests) and the money side (wallet, commission
// statistics of all three platforms, income, withdraw, partners, posters).
package tbb.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static tbb.server.StubServer.*;

final class ShopRoutes {

    /** An unpaid order lapses after this long. */
    private static final long PAY_WINDOW = 30 * 60 * 1000L;

    private ShopRoutes() {
    }

    static void register(StubServer s) {
        s.on("GET /user/banner/list", r -> s.t("banners"));
        s.on("GET /user/poster/list", r -> s.t("posters"));
        s.on("GET /user/category/list", r -> r.page(s.where("categories", o -> eq(r.l("parentId"), L(o, "parentId")))));

        // ---- merchants and goods ----
        s.on("GET /user/merchant/list", r -> {
            String search = r.s("search");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : s.where("merchants", o -> inRegion(r, o) && eq(r.l("oneCategoryId"), L(o, "oneCategoryId"))
                    && eq(r.l("categoryId"), L(o, "categoryId")) && (search == null || search.isEmpty()
                    || (S(o, "name") + S(o, "categoryName") + S(o, "address")).contains(search)))) {
                list.add(merchant(s, m));
            }
            String field = r.s("sortField") == null ? "distance" : r.s("sortField");
            Double lat = r.d("latitude");
            Double lon = r.d("longitude");
            Comparator<JsonObject> order = "distance".equals(field)
                    ? Comparator.comparingDouble(o -> lat == null || lon == null ? 0 : distance(D(o, "latitude"), D(o, "longitude"), lat, lon))
                    : Comparator.comparingDouble(o -> D(o, camel(field)));
            list.sort("desc".equals(r.s("sortOrder")) ? order.reversed() : order);
            return r.page(list);
        });
        s.on("GET /user/merchant", r -> merchant(s, s.need("merchants", r.l("id"), "商户不存在")));
        s.on("GET /user/goods/list", r -> r.page(s.where("goods", o -> eq(r.l("merchantId"), L(o, "merchantId")))));
        s.on("GET /user/goods", r -> s.need("goods", r.l("id"), "商品不存在"));

        // ---- coupons ----
        s.on("GET /user/coupons/list", r -> s.where("coupons", o -> eq(r.l("merchantId"), L(o, "merchantId"))
                && (r.b("isValid") == null || r.b("isValid") == valid(o))));
        s.on("POST /user/u/coupons/record", r -> {
            long me = r.myId();
            JsonObject c = s.need("coupons", r.l("couponsId"), "优惠券不存在");
            if (!valid(c)) {
                throw fail("优惠券已过期");
            }
            if (s.first("couponsRecords", o -> L(o, "userId") == me && L(o, "couponsId") == L(c, "id")) != null) {
                throw fail("您已领取过该优惠券");
            }
            s.insert("couponsRecords", obj("userId", me, "couponsId", L(c, "id"), "used", false, "createTime", now()));
            return null;
        });
        s.on("GET /user/u/coupons/record/list", r -> {
            long me = r.myId();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rec : s.where("couponsRecords", o -> L(o, "userId") == me && eq(r.l("couponsId"), L(o, "couponsId"))
                    && B(o, "used") == Boolean.TRUE.equals(r.b("isUsed")))) {
                JsonObject c = s.byId("coupons", L(rec, "couponsId"));
                if (r.b("isValid") == null || r.b("isValid") == valid(c)) {
                    list.add(couponRecord(c, rec));
                }
            }
            return r.page(list);
        });

        // ---- bargains ----
        s.on("GET /user/bargain/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : s.where("bargains", o -> L(o, "endTime") > now() && eq(r.l("oneCategoryId"), L(o, "oneCategoryId")))) {
                if (inRegion(r, s.byId("merchants", L(b, "merchantId")))) {
                    list.add(bargain(s, b));
                }
            }
            return r.page(list);
        });
        s.on("GET /user/bargain", r -> bargain(s, s.need("bargains", r.l("id"), "砍价活动不存在")));
        s.on("GET /user/u/bargain/record", r -> {
            long me = r.myId();
            JsonObject rec = s.first("bargainRecords", o -> L(o, "userId") == me && eq(r.l("bargainId"), L(o, "bargainId")));
            return rec == null ? null : bargainRecord(s, rec, false);
        });
        s.on("POST /user/u/bargain/record", r -> {
            long me = r.myId();
            JsonObject b = s.need("bargains", r.l("bargainId"), "砍价活动不存在");
            if (L(b, "endTime") <= now()) {
                throw fail("活动已结束");
            }
            if (I(b, "currentCount") >= I(b, "count")) {
                throw fail("已售罄");
            }
            if (s.first("bargainRecords", o -> L(o, "userId") == me && L(o, "bargainId") == L(b, "id")) != null) {
                throw fail("您已参与过该砍价");
            }
            return L(s.insert("bargainRecords", obj("userId", me, "bargainId", L(b, "id"), "currentPrice", D(b, "salePrice"),
                    "bargainStatus", 0, "orderId", 0, "createTime", now())), "id");
        });
        // One cut per user and record: the last of the bargain's helpNum cuts reaches its floor
        // price (promotionPrice), earlier ones take a random share of what is left.
        s.on("POST /user/u/bargain/record/detail", r -> {
            JsonObject me = r.me();
            JsonObject rec = s.need("bargainRecords", r.l("bargainRecordId"), "砍价记录不存在");
            JsonObject b = s.byId("bargains", L(rec, "bargainId"));
            if (I(rec, "bargainStatus") != 0 || L(b, "endTime") <= now()) {
                throw fail("砍价已结束");
            }
            List<JsonObject> helps = s.where("bargainHelps", o -> L(o, "bargainRecordId") == L(rec, "id"));
            for (JsonObject h : helps) {
                if (L(h, "userId") == L(me, "id")) {
                    throw fail("您已经砍过了");
                }
            }
            double left = D(rec, "currentPrice") - D(b, "promotionPrice");
            int cutsLeft = Math.max(1, I(b, "helpNum") - helps.size());
            double cut = cutsLeft == 1 ? left : Math.min(left, Math.max(0.01, r2(left / cutsLeft * (0.5 + RANDOM.nextDouble()))));
            cut = r2(cut);
            put(rec, "currentPrice", r2(D(rec, "currentPrice") - cut));
            if (D(rec, "currentPrice") <= D(b, "promotionPrice")) {
                put(rec, "bargainStatus", 1);
            }
            JsonObject h = s.insert("bargainHelps", obj("bargainRecordId", L(rec, "id"), "userId", L(me, "id"),
                    "bargainedPrice", cut, "updateTime", now()));
            return help(s, h);
        });
        s.on("GET /user/bargain/record/detail/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : s.where("bargainHelps", o -> eq(r.l("bargainRecordId"), L(o, "bargainRecordId")))) {
                list.add(0, help(s, h));
            }
            return list;
        });
        s.on("GET /user/u/bargain/record/list", r -> {
            long me = r.myId();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rec : s.where("bargainRecords", o -> L(o, "userId") == me)) {
                list.add(0, bargainRecord(s, rec, true));
            }
            return r.page(list);
        });

        // ---- favourites: source 1 goods, 2 bargain, 3 merchant ----
        s.on("POST /user/u/collection", r -> {
            long me = r.myId();
            JsonObject f = favorite(s, me, r);
            if (f == null) {
                String table = r.i("source") == 1 ? "goods" : r.i("source") == 2 ? "bargains" : "merchants";
                s.need(table, r.l("extId"), "收藏对象不存在");
                f = s.insert("favorites", obj("userId", me, "extId", r.l("extId"), "source", r.i("source"), "createTime", now()));
            }
            return L(f, "id");
        });
        s.on("GET /user/u/collection/isCollection", r -> {
            JsonObject f = favorite(s, r.myId(), r);
            return f == null ? null : L(f, "id");
        });
        s.on("DELETE /user/u/collection", r -> {
            long me = r.myId();
            JsonObject f = s.first("favorites", o -> L(o, "userId") == me && eq(r.l("id"), L(o, "id")));
            if (f == null) {
                throw fail("收藏不存在");
            }
            s.t("favorites").remove(f);
            return null;
        });
        s.on("GET /user/u/collection/list", r -> {
            long me = r.myId();
            List<JsonObject> goods = new ArrayList<>();
            List<JsonObject> bargains = new ArrayList<>();
            List<JsonObject> merchants = new ArrayList<>();
            for (JsonObject f : s.where("favorites", o -> L(o, "userId") == me)) {
                long id = L(f, "id");
                long ext = L(f, "extId");
                if (I(f, "source") == 1 && s.byId("goods", ext) != null) {
                    JsonObject g = s.byId("goods", ext);
                    goods.add(0, obj("id", id, "goodsId", ext, "name", S(g, "name"), "imageUrl", S(g, "imageUrl1"), "promotionPrice", D(g, "promotionPrice")));
                } else if (I(f, "source") == 2 && s.byId("bargains", ext) != null) {
                    JsonObject b = s.byId("bargains", ext);
                    bargains.add(0, obj("id", id, "bargainId", ext, "goodsName", S(b, "goodsName"), "imageUrl", S(b, "imageUrl1"), "promotionPrice", D(b, "promotionPrice")));
                } else if (I(f, "source") == 3 && s.byId("merchants", ext) != null) {
                    JsonObject m = merchant(s, s.byId("merchants", ext));
                    merchants.add(0, obj("id", id, "merchantId", ext, "name", S(m, "name"), "imageUrl", S(m, "iconImageUrl"),
                            "categoryName", S(m, "categoryName"), "averageConsumption", D(m, "averageConsumption"), "num", I(m, "orderNum")));
                }
            }
            Integer source = r.i("source");
            return obj("goods", source == null || source == 1 ? r.page(goods) : null,
                    "bargain", source == null || source == 2 ? r.page(bargains) : null,
                    "merchant", source == null || source == 3 ? r.page(merchants) : null);
        });

        // ---- comments ----
        s.on("POST /user/u/comment", r -> {
            JsonObject me = r.me();
            s.need("merchants", r.l("merchantId"), "商户不存在");
            JsonObject order = r.l("orderId") == null ? null : s.byId("orders", r.l("orderId"));
            if (order != null && L(order, "userId") == L(me, "id")) {
                put(order, "comment", true);
            }
            return L(s.insert("comments", obj("merchantId", r.l("merchantId"), "userId", L(me, "id"), "username", S(me, "name"),
                    "content", r.s("content"), "grade", r.i("grade") == null ? 5 : r.i("grade"), "orderId", r.l("orderId"),
                    "goodsId", r.l("goodsId"), "createTime", now())), "id");
        });
        s.on("GET /user/comment/count", r -> s.where("comments", o -> eq(r.l("merchantId"), L(o, "merchantId"))).size());
        s.on("GET /user/comment/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : s.where("comments", o -> eq(r.l("merchantId"), L(o, "merchantId")))) {
                list.add(pick(c, "userId", "username", "content", "grade", "createTime"));
            }
            list.sort(Comparator.comparingLong((JsonObject o) -> L(o, "createTime")).reversed());
            return r.page(list);
        });

        // ---- orders: type 1 offline payment, 2 goods, 3 bargain; payStatus 1 lapsed, 2 unpaid, 3 paid ----
        s.on("POST /user/u/order/offline/buy", r -> {
            JsonObject me = r.me();
            JsonObject m = s.need("merchants", r.l("merchantId"), "商户不存在");
            double amount = r.d("salePrice") == null ? 0 : r.d("salePrice");
            if (amount <= 0) {
                throw fail("请输入消费金额");
            }
            JsonObject rec = null;
            JsonObject c = null;
            if (r.l("couponsRecordId") != null && r.l("couponsRecordId") != 0) {
                rec = s.byId("couponsRecords", r.l("couponsRecordId"));
                c = rec == null ? null : s.byId("coupons", L(rec, "couponsId"));
                if (c == null || L(rec, "userId") != L(me, "id") || B(rec, "used") || !valid(c) || L(c, "merchantId") != L(m, "id")) {
                    throw fail("优惠券不可用");
                }
                put(rec, "used", true);
            }
            double pay = payPrice(amount, c);
            JsonObject o = order(me, m, 1, S(m, "name"), S(m, "iconImageUrl"), amount, pay, pay * D(m, "commissionRate"), null);
            if (rec != null) {
                put(o, "couponsRecordId", L(rec, "id"));
                put(o, "couponsName", S(c, "couponsName"));
                put(o, "discountAmount", r2(amount - pay));
            }
            return L(s.insert("orders", o), "id");
        });
        s.on("POST /user/u/order/offline/goods", r -> {
            JsonObject g = s.need("goods", r.l("goodsId"), "商品不存在");
            if (!B(g, "status")) {
                throw fail("商品已下架");
            }
            int num = r.i("num") == null || r.i("num") < 1 ? 1 : r.i("num");
            JsonObject o = order(r.me(), s.byId("merchants", L(g, "merchantId")), 2, S(g, "name"), S(g, "imageUrl1"),
                    D(g, "promotionPrice") * num, D(g, "promotionPrice") * num, D(g, "commission") * num, r.s("remark"));
            put(o, "num", num);
            put(o, "price", D(g, "promotionPrice"));
            put(o, "goodsId", L(g, "id"));
            if (r.l("shareUserId") != null && r.l("shareUserId") != L(r.me(), "id")) {
                put(o, "shareUserId", r.l("shareUserId"));
                put(o, "shareCommission", r2(D(g, "shareCommission") * num));
            }
            return L(s.insert("orders", o), "id");
        });
        s.on("POST /user/u/order/offline/bargain", r -> {
            JsonObject me = r.me();
            JsonObject rec = s.need("bargainRecords", r.l("bargainRecordId"), "砍价记录不存在");
            JsonObject b = s.byId("bargains", L(rec, "bargainId"));
            JsonObject old = s.byId("orders", L(rec, "orderId"));
            if (L(rec, "userId") != L(me, "id") || I(rec, "bargainStatus") != 1) {
                throw fail("砍价未成功，不能下单");
            }
            if (old != null && expire(old) != 1) {
                throw fail("该砍价已下单");
            }
            JsonObject o = order(me, s.byId("merchants", L(b, "merchantId")), 3, S(b, "goodsName"), S(b, "imageUrl1"),
                    D(b, "salePrice"), D(rec, "currentPrice"), D(b, "commission"), r.s("remark"));
            put(o, "discountAmount", r2(D(b, "salePrice") - D(rec, "currentPrice")));
            put(o, "bargainId", L(b, "id"));
            put(o, "bargainRecordId", L(rec, "id"));
            s.insert("orders", o);
            put(rec, "orderId", L(o, "id"));
            put(b, "currentCount", I(b, "currentCount") + 1);
            return L(o, "id");
        });
        s.on("GET /user/u/order/list", r -> {
            long me = r.myId();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.where("orders", o -> L(o, "userId") == me)) {
                if (expire(o) == (r.i("status") == null ? I(o, "payStatus") : r.i("status"))) {
                    list.add(0, o);
                }
            }
            return r.page(list);
        });
        s.on("GET /user/u/order", r -> {
            JsonObject o = myOrder(s, r);
            List<JsonObject> codes = new ArrayList<>();
            if (expire(o) == 3 && I(o, "type") != 1) {
                for (int i = 0; i < Math.max(1, I(o, "num")); i++) {
                    String code = String.valueOf(Long.parseLong(md5(L(o, "id") + "-" + i).substring(0, 7), 16) % 100000000);
                    codes.add(obj("id", L(o, "id") * 100 + i + 1, "code", code, "isUsed", false));
                }
            }
            return obj("order", o, "goods", has(o, "goodsId") ? obj("goodsId", L(o, "goodsId")) : null,
                    "bargain", has(o, "bargainId") ? obj("bargainId", L(o, "bargainId")) : null, "qrCodes", codes);
        });
        // Nothing is paid here: the pay requests answer what the pay SDKs need; the order stays unpaid.
        s.on("POST /user/u/order/alipay", r -> {
            JsonObject o = unpaid(s, r);
            String biz = "{\"out_trade_no\":\"" + L(o, "id") + "\",\"total_amount\":\"" + D(o, "orderPrice")
                    + "\",\"subject\":\"" + S(o, "title") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // The sign field is the fixed text "stub", not an RSA2 signature over the other fields
            // as sign_type states. The Alipay SDK and gateway check that signature, so this order
            // string cannot start a real Alipay payment.
            return "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + now() + "&version=1.0&sign=stub";
        });
        s.on("POST /user/u/order/wechat", r -> {
            JsonObject o = unpaid(s, r);
            String nonce = randomKey(16);
            String time = String.valueOf(now() / 1000);
            String prepay = "wx" + randomKey(30);
            // This sign is an uppercased MD5 of prepay id, nonce, time and order id. WeChat Pay
            // instead signs the sorted request fields together with the merchant key, so the
            // WeChat client would not accept these fields for a real payment.
            return obj("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", prepay, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", time, "sign", md5(prepay + nonce + time + L(o, "id")).toUpperCase());
        });

        // ---- money ----
        s.on("GET /user/u/wallet", r -> wallet(s, r.me()));
        s.on("POST /user/u/withdraw", r -> {
            JsonObject me = r.me();
            if (!has(me, "payPassword")) {
                throw fail("请先设置支付密码");
            }
            if (!S(me, "payPassword").equals(r.s("payPassword"))) {
                throw fail("支付密码错误");
            }
            double amount = r.d("withdrawMoney") == null ? 0 : r.d("withdrawMoney");
            if (amount <= 0) {
                throw fail("请输入提现金额");
            }
            if (amount > D(wallet(s, me), "ableMoney")) {
                throw fail("余额不足");
            }
            return L(s.insert("withdraws", obj("userId", L(me, "id"), "withdrawMoney", r2(amount), "withdrawType", r.i("withdrawType"),
                    "wechatOpenid", r.s("wechatOpenid"), "alipayUserid", r.s("alipayUserid"), "status", 0,
                    "remittanceStatus", 0, "createTime", now())), "id");
        });
        s.on("GET /user/u/withdraw/list", r -> {
            long me = r.myId();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : s.where("withdraws", o -> L(o, "userId") == me)) {
                list.add(pick(w, "id", "withdrawMoney", "withdrawType", "status", "remittanceStatus", "refuseReason", "createTime"));
            }
            list.sort(Comparator.comparingLong((JsonObject o) -> L(o, "createTime")).reversed());
            return r.page(list);
        });
        s.on("GET /user/u/income/list", r -> r.page(income(s, r.myId())));
        s.on("GET /user/u/user/partner/list", r -> {
            long me = r.myId();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : s.where("users", o -> L(o, "referrerUserId") == me)) {
                list.add(pick(u, "name", "username", "imageUrl", "createTime"));
            }
            return r.page(list);
        });
        s.on("GET /user/u/user/partner/count", r -> {
            long me = r.myId();
            return s.where("users", o -> L(o, "referrerUserId") == me).size();
        });
        s.on("GET /user/u/merchant/partner/list", r -> {
            long me = r.myId();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : s.where("merchants", o -> L(o, "referrerUserId") == me)) {
                list.add(pick(m, "name", "iconImageUrl", "address", "grade", "checkStatus"));
            }
            return r.page(list);
        });
        s.on("GET /user/u/merchant/partner/count", r -> {
            long me = r.myId();
            return s.where("merchants", o -> L(o, "referrerUserId") == me).size();
        });
        // As with the pay string, sign is the fixed text "stub" rather than an RSA2 signature, so
        // Alipay's auth SDK would reject this auth string.
        s.on("GET /user/u/alipay/auth", r -> "apiname=com.alipay.account.auth&app_id=2021000000000000&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000000000&product_id=APP_FAST_LOGIN"
                + "&scope=kuaijie&sign_type=RSA2&target_id=" + randomKey(16) + "&sign=stub");

        // ---- commission statistics: dateType 1 today, 2 yesterday, 3 last 7 days, 4 this month ----
        String[][] platforms = {{"offline", "/user/u/order/offline/commission/statistics/", "list"},
                {"tb", "/user/u/taobao/commission/statistics/", "date/list"},
                {"jd", "/user/u/jd/commission/statistics/", "date/list"}};
        for (String[] p : platforms) {
            s.on("GET " + p[1] + "base", r -> countMonth(events(s, r.myId(), p[0])));
            s.on("GET " + p[1] + "date", r -> {
                LocalDate[] range = range(r.i("dateType"));
                double[] sum = sum(events(s, r.myId(), p[0]), ms(range[0]), ms(range[1].plusDays(1)));
                return obj("commission", r2(sum[0]), "orderNum", (int) sum[1]);
            });
            s.on("GET " + p[1] + p[2], r -> {
                List<double[]> events = events(s, r.myId(), p[0]);
                LocalDate[] range = range(r.i("dateType"));
                List<JsonObject> list = new ArrayList<>();
                for (LocalDate d = range[0]; !d.isAfter(range[1]); d = d.plusDays(1)) {
                    list.add(obj("time", d.toString(), "commission", r2(sum(events, ms(d), ms(d.plusDays(1)))[0])));
                }
                return list;
            });
        }
        s.on("GET /user/u/order/commission/statistics/count", r -> {
            long me = r.myId();
            return obj("offline", countMonth(events(s, me, "offline")), "tb", countMonth(events(s, me, "tb")),
                    "jd", countMonth(events(s, me, "jd")));
        });
    }

    // ---- views ----

    private static boolean inRegion(StubServer.Req r, JsonObject o) {
        return o != null && eq(r.l("provinceId"), L(o, "provinceId")) && eq(r.l("cityId"), L(o, "cityId"))
                && eq(r.l("districtId"), L(o, "districtId"));
    }

    /** A merchant with the figures taken from its goods, coupons and paid orders. */
    static JsonObject merchant(StubServer s, JsonObject m) {
        JsonObject o = m.deepCopy();
        long id = L(m, "id");
        List<String> coupons = new ArrayList<>();
        double maxCoupon = 0;
        for (JsonObject c : s.where("coupons", x -> L(x, "merchantId") == id && valid(x))) {
            int type = I(c, "couponsType");
            coupons.add(type == 1 ? "立减" + num(D(c, "commonCouponsDeduction")) : type == 2
                    ? "满" + num(D(c, "conditionPrice")) + "减" + num(D(c, "conditionDeduction"))
                    : type == 3 ? num(I(c, "couponsRate") / 10.0) + "折" : "免单");
            maxCoupon = Math.max(maxCoupon, type == 1 ? D(c, "commonCouponsDeduction") : D(c, "conditionDeduction"));
        }
        double maxCommission = 0;
        double minPromotion = 0;
        double minSale = 0;
        for (JsonObject g : s.where("goods", x -> L(x, "merchantId") == id && B(x, "status"))) {
            maxCommission = Math.max(maxCommission, D(g, "commission"));
            minPromotion = minPromotion == 0 ? D(g, "promotionPrice") : Math.min(minPromotion, D(g, "promotionPrice"));
            minSale = minSale == 0 ? D(g, "salePrice") : Math.min(minSale, D(g, "salePrice"));
        }
        put(o, "couponsStr", String.join(",", coupons));
        put(o, "maxCoupon", maxCoupon);
        put(o, "maxCommission", maxCommission);
        put(o, "minPromotionPrice", minPromotion);
        put(o, "minSalePrice", minSale);
        put(o, "orderNum", I(m, "orderNum") + s.where("orders", x -> L(x, "merchantId") == id && I(x, "payStatus") == 3).size());
        return o;
    }

    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** A coupon is valid until its end time. */
    private static boolean valid(JsonObject c) {
        return L(c, "endTime") > now();
    }

    private static JsonObject couponRecord(JsonObject c, JsonObject rec) {
        JsonObject o = pick(c, "merchantId", "couponsName", "couponsType", "commonCouponsDeduction", "conditionPrice",
                "conditionDeduction", "couponsRate", "startTime", "endTime");
        put(o, "id", L(rec, "id"));
        return o;
    }

    /** The price paid with the coupon, as the pay screen computes and shows it: cut to cents, never below 0.01. */
    private static double payPrice(double amount, JsonObject c) {
        double pay = amount;
        if (c != null) {
            int type = I(c, "couponsType");
            if (type == 1) {
                pay = amount - D(c, "commonCouponsDeduction");
            } else if (type == 2 && amount >= D(c, "conditionPrice")) {
                pay = amount - D(c, "conditionDeduction");
            } else if (type == 3) {
                pay = amount * I(c, "couponsRate") / 100;
            } else if (type == 4) {
                pay = 0.01;
            }
        }
        return pay <= 0 ? 0.01 : BigDecimal.valueOf(pay).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    private static JsonObject bargain(StubServer s, JsonObject b) {
        JsonObject o = b.deepCopy();
        JsonObject m = s.byId("merchants", L(b, "merchantId"));
        if (m != null) {
            put(o, "merchantName", S(m, "name"));
            for (String k : new String[]{"address", "mobile", "latitude", "longitude"}) {
                o.add(k, m.get(k));
            }
        }
        return o;
    }

    /** bargainStatus 0 cutting, 1 reached the floor, 2 ended; payStatus is that of its order (0 none). */
    private static JsonObject bargainRecord(StubServer s, JsonObject rec, boolean mine) {
        JsonObject b = s.byId("bargains", L(rec, "bargainId"));
        JsonObject order = s.byId("orders", L(rec, "orderId"));
        int status = I(rec, "bargainStatus") == 0 && L(b, "endTime") <= now() ? 2 : I(rec, "bargainStatus");
        JsonObject o = obj("id", L(rec, "id"), "goodsName", S(b, "goodsName"), "imageUrl1", S(b, "imageUrl1"),
                "salePrice", D(b, "salePrice"), "promotionPrice", D(b, "promotionPrice"), "currentPrice", D(rec, "currentPrice"),
                "bargainStatus", status, "payStatus", order == null ? 0 : expire(order), "orderId", L(rec, "orderId"));
        if (mine) {
            put(o, "bargainId", L(b, "id"));
            put(o, "endTime", L(b, "endTime"));
            put(o, "currentCount", s.where("bargainHelps", x -> L(x, "bargainRecordId") == L(rec, "id")).size());
        }
        return o;
    }

    private static JsonObject help(StubServer s, JsonObject h) {
        JsonObject u = s.byId("users", L(h, "userId"));
        return obj("name", S(u, "name"), "imageUrl", S(u, "imageUrl"), "bargainedPrice", D(h, "bargainedPrice"), "updateTime", L(h, "updateTime"));
    }

    private static JsonObject favorite(StubServer s, long me, StubServer.Req r) {
        return s.first("favorites", o -> L(o, "userId") == me && eq(r.l("extId"), L(o, "extId")) && eq(r.l("source"), L(o, "source")));
    }

    /** A new unpaid order of the user at the merchant. */
    private static JsonObject order(JsonObject me, JsonObject m, int type, String title, String imageUrl, double salePrice,
                                    double orderPrice, double commission, String remark) {
        return obj("type", type, "title", title, "imageUrl", imageUrl, "provinceId", L(m, "provinceId"), "cityId", L(m, "cityId"),
                "districtId", L(m, "districtId"), "num", 1, "comment", false, "orderPrice", r2(orderPrice), "salePrice", r2(salePrice),
                "price", r2(orderPrice), "couponsRecordId", 0, "discountAmount", 0, "userId", L(me, "id"),
                "username", S(me, "username"), "remark", remark, "ownCommission", 0, "estimateCommission", r2(commission),
                "payType", 0, "payStatus", 2, "createTime", now(), "payTime", 0, "expireTime", now() + PAY_WINDOW,
                "merchantId", L(m, "id"));
    }

    /** The order's pay status, after marking an unpaid one past its expiry time as lapsed. */
    private static int expire(JsonObject o) {
        if (I(o, "payStatus") == 2 && L(o, "expireTime") < now()) {
            put(o, "payStatus", 1);
        }
        return I(o, "payStatus");
    }

    private static JsonObject myOrder(StubServer s, StubServer.Req r) {
        long me = r.myId();
        JsonObject o = s.first("orders", x -> L(x, "userId") == me && eq(r.l("id") == null ? r.l("orderId") : r.l("id"), L(x, "id")));
        if (o == null) {
            throw fail("订单不存在");
        }
        return o;
    }

    private static JsonObject unpaid(StubServer s, StubServer.Req r) {
        JsonObject o = myOrder(s, r);
        if (expire(o) != 2) {
            throw fail(I(o, "payStatus") == 3 ? "订单已支付" : "订单已失效");
        }
        return o;
    }

    // ---- money ----

    /**
     * Offline income of the user: the commission of each paid own order (type 2 offline payment,
     * 1 goods, 4 bargain) and the share commission of paid orders made through the user's share
     * link (type 3).
     */
    static List<JsonObject> income(StubServer s, long me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.where("orders", x -> I(x, "payStatus") == 3 && (L(x, "userId") == me || L(x, "shareUserId") == me))) {
            boolean own = L(o, "userId") == me;
            int type = !own ? 3 : I(o, "type") == 1 ? 2 : I(o, "type") == 2 ? 1 : 4;
            list.add(obj("id", L(o, "id") * 10 + (own ? 1 : 2), "type", type, "userId", me, "orderId", L(o, "id"),
                    "commission", own ? D(o, "ownCommission") : D(o, "shareCommission"), "createTime", L(o, "payTime"),
                    "remark", S(o, "title"), "tkStatus", -1, "validCode", -1));
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> L(o, "createTime")).reversed());
        return list;
    }

    /**
     * ableMoney = settled commission (offline income, Taobao tkStatus 3, JD validCode 18) less the
     * withdrawals not refused; the commission still on its way (Taobao 12/14, JD 16/17) is disabled.
     */
    private static JsonObject wallet(StubServer s, JsonObject me) {
        long uid = L(me, "id");
        double offline = 0;
        for (JsonObject i : income(s, uid)) {
            offline += D(i, "commission");
        }
        double tb = 0;
        double tbWait = 0;
        for (JsonObject o : s.where("taobaoOrders", x -> L(x, "userId") == uid)) {
            tb += I(o, "tkStatus") == 3 ? D(o, "commission") : 0;
            tbWait += I(o, "tkStatus") == 12 || I(o, "tkStatus") == 14 ? D(o, "estimateCommission") : 0;
        }
        double jd = 0;
        double jdWait = 0;
        for (JsonObject o : s.where("jdOrders", x -> L(x, "userId") == uid)) {
            jd += I(o, "validCode") == 18 ? D(o, "commission") : 0;
            jdWait += I(o, "validCode") == 16 || I(o, "validCode") == 17 ? D(o, "commission") : 0;
        }
        double withdrawn = 0;
        double frozen = 0;
        for (JsonObject w : s.where("withdraws", x -> L(x, "userId") == uid)) {
            withdrawn += I(w, "status") == 1 ? D(w, "withdrawMoney") : 0;
            frozen += I(w, "status") == 0 ? D(w, "withdrawMoney") : 0;
        }
        return obj("userId", uid, "ableMoney", r2(offline + tb + jd - withdrawn - frozen), "disableMoney", r2(tbWait + jdWait),
                "disableJdMoney", r2(jdWait), "disableTbMoney", r2(tbWait), "disableOfflineMoney", 0,
                "withdrawMoney", r2(withdrawn), "freezeMoney", r2(frozen), "createTime", L(me, "createTime"), "updateTime", now());
    }

    /** {time, commission} of each commission of the user on the platform (offline, tb, jd). */
    private static List<double[]> events(StubServer s, long uid, String platform) {
        List<double[]> out = new ArrayList<>();
        if (platform.equals("offline")) {
            for (JsonObject i : income(s, uid)) {
                out.add(new double[]{L(i, "createTime"), D(i, "commission")});
            }
        } else if (platform.equals("tb")) {
            for (JsonObject o : s.where("taobaoOrders", x -> L(x, "userId") == uid && I(x, "tkStatus") != 13)) {
                out.add(new double[]{L(o, "createTime"), I(o, "tkStatus") == 3 ? D(o, "commission") : D(o, "estimateCommission")});
            }
        } else {
            for (JsonObject o : s.where("jdOrders", x -> L(x, "userId") == uid && I(x, "validCode") >= 16)) {
                out.add(new double[]{L(o, "createTime"), D(o, "commission")});
            }
        }
        return out;
    }

    /** {commission, count} of the events in [from, to). */
    private static double[] sum(List<double[]> events, long from, long to) {
        double[] sum = new double[2];
        for (double[] e : events) {
            if (e[0] >= from && e[0] < to) {
                sum[0] += e[1];
                sum[1]++;
            }
        }
        return sum;
    }

    private static JsonObject countMonth(List<double[]> events) {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        double[] thisMonth = sum(events, ms(first), ms(first.plusMonths(1)));
        double[] lastMonth = sum(events, ms(first.minusMonths(1)), ms(first));
        return obj("thisMonthCommission", r2(thisMonth[0]), "thisMonthOrderNum", (int) thisMonth[1],
                "lastMonthCommission", r2(lastMonth[0]), "lastMonthOrderNum", (int) lastMonth[1]);
    }

    /** First and last day of a dateType. */
    private static LocalDate[] range(Integer dateType) {
        LocalDate today = LocalDate.now();
        int type = dateType == null ? 4 : dateType;
        return type == 1 ? new LocalDate[]{today, today} : type == 2 ? new LocalDate[]{today.minusDays(1), today.minusDays(1)}
                : type == 3 ? new LocalDate[]{today.minusDays(6), today} : new LocalDate[]{today.withDayOfMonth(1), today};
    }

    private static long ms(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Distance in metres between two points. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** order_num -> orderNum */
    private static String camel(String field) {
        StringBuilder sb = new StringBuilder();
        for (String part : field.split("_")) {
            sb.append(sb.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return sb.toString();
    }
}

// Stand-in for the app's backend: the Taobao and JD goods side (banners, categories, channels,
// goods search, link conversion, pasted-code decryption, Taobao account binding, orders, income).
package tbb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static tbb.server.StubServer.*;

final class OnlineRoutes {

    private static final String[] TB_GOODS = {"numIid", "itemId", "title", "pictUrl", "smallImages", "shopTitle", "userType",
            "zkFinalPrice", "couponAmount", "couponStartFee", "couponInfo", "commission", "volume"};
    private static final String[] JD_GOODS = {"skuName", "materialUrl", "owner", "inOrderCount30Days", "selfCommission",
            "priceInfo", "shopInfo", "imageInfo", "couponInfo", "maxCoupons", "pingGouInfo"};

    private OnlineRoutes() {
    }

    static void register(StubServer s) {
        // ---- Taobao ----
        s.on("GET /user/taobao/banner/list", r -> s.t("taobaoBanners"));
        s.on("GET /user/taobao/category/custom/list", r -> s.t("taobaoCategories"));
        s.on("GET /user/taobao/channel/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : s.where("taobaoChannels", o -> eq(r.l("parentId"), L(o, "parentId")))) {
                list.add(pick(c, "id", "channelId", "name", "imageUrl"));
            }
            return r.page(list);
        });
        // q matches title or shop, cat is a comma list of category ids; sorts: tk_rate_des,
        // total_sales_des, price_des, price_asc.
        s.on("GET /user/taobao/goods/list", r -> {
            String q = r.s("q");
            List<String> cats = r.s("cat") == null ? null : Arrays.asList(r.s("cat").split(","));
            List<JsonObject> list = s.where("taobaoGoods", o -> (q == null || (S(o, "title") + S(o, "shopTitle")).contains(q))
                    && (cats == null || cats.contains(S(o, "cat"))));
            String sort = r.s("sort") == null ? "" : r.s("sort");
            Comparator<JsonObject> order = sort.startsWith("tk_rate") ? Comparator.comparingDouble(o -> D(o, "commission") / D(o, "zkFinalPrice"))
                    : sort.startsWith("total_sales") ? Comparator.comparingDouble(o -> D(o, "volume"))
                    : sort.startsWith("price") ? Comparator.comparingDouble(o -> D(o, "zkFinalPrice")) : null;
            if (order != null) {
                list.sort(sort.endsWith("_asc") ? order : order.reversed());
            }
            return obj("goods", tbGoods(r.page(list)));
        });
        // Goods of the channel (materialId), less the item the recommendations are for (itemId).
        s.on("GET /user/taobao/channel/goods/list", r -> {
            Long item = r.l("itemId");
            Long material = r.l("materialId");
            List<JsonObject> list = s.where("taobaoGoods", o -> (item == null || item != L(o, "numIid"))
                    && (material == null || o.getAsJsonArray("materialIds").toString().matches(".*\\b" + material + "\\b.*")));
            return tbGoods(r.page(list));
        });
        s.on("GET /user/taobao/goods", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : r.need("numIids").split(",")) {
                JsonObject g = s.first("taobaoGoods", o -> id.trim().equals(S(o, "numIid")));
                if (g != null) {
                    list.add(pick(g, "numIid", "nick", "smallImages", "userType"));
                }
            }
            return list;
        });
        s.on("GET /user/u/taobao/convert", r -> {
            JsonObject g = findTaobao(s, r.need("para"));
            if (g == null) {
                throw fail("该商品暂无推广信息");
            }
            String url = "{base}/item?id=" + S(g, "numIid") + "&title=" + URLEncoder.encode(S(g, "title"), "UTF-8");
            JsonObject shortUrl = s.first("shortUrls", o -> url.equals(S(o, "url")));
            if (shortUrl == null) {
                shortUrl = s.insert("shortUrls", obj("url", url));
            }
            return obj("categoryId", S(g, "cat"), "couponClickUrl", url, "couponShortUrl", "{base}/s/" + L(shortUrl, "id"),
                    "numIid", S(g, "numIid"), "originalUlandLink", url, "reservePrice", S(g, "reservePrice"),
                    "tbkPwd", tpwd(g), "title", S(g, "title"), "zkFinalPrice", S(g, "zkFinalPrice"));
        });
        s.on("GET /user/taobao/decryption", r -> {
            JsonObject g = findTaobao(s, r.need("para"));
            if (g == null) {
                throw fail("未识别到淘宝商品");
            }
            return obj("title", S(g, "title"));
        });
        s.on("GET /user/taobao/access/token", r -> {
            String id = md5(r.need("code"));
            long userId = Long.parseLong(id.substring(0, 10), 16);
            long expire = now() + 2592000000L;
            JsonObject o = obj("accessToken", "tb-" + id, "tokenType", "Bearer", "expireTime", expire, "refreshToken", "tbr-" + id,
                    "refreshTokenValidTime", expire, "taobaoUserId", String.valueOf(userId), "taobaoUserNick", "淘宝用户" + id.substring(0, 4),
                    "taobaoOpenUid", "AAH" + id.substring(0, 20));
            for (String k : new String[]{"expires", "reExpires", "r1Expires", "r2Expires", "w1Expires", "w2Expires"}) {
                put(o, k + "In", 2592000);
            }
            for (String k : new String[]{"r1Valid", "r2Valid", "w1Valid", "w2Valid"}) {
                put(o, k, expire);
            }
            return o;
        });
        s.on("GET /user/u/taobao/user/bind", r -> {
            JsonObject me = r.me();
            r.need("sessionKey");
            if (L(me, "relationId") == 0) {
                put(me, "relationId", 2000000 + L(me, "id"));
            }
            return obj("relationId", L(me, "relationId"));
        });
        s.on("GET /user/u/taobao/user/bind/id", r -> has(r.me(), "relationId") ? L(r.me(), "relationId") : null);
        s.on("GET /user/u/taobao/pid", r -> "mm_100000_2000_" + r.myId());
        s.on("GET /user/u/taobao/order/list", r -> {
            long me = r.myId();
            return r.page(newestFirst(s.where("taobaoOrders", o -> L(o, "userId") == me && eq(r.l("tkStatus"), L(o, "tkStatus")))));
        });
        s.on("GET /user/u/taobao/income/list", r -> {
            long me = r.myId();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : newestFirst(s.where("taobaoOrders", x -> L(x, "userId") == me))) {
                boolean settled = I(o, "tkStatus") == 3;
                list.add(obj("id", L(o, "tradeId"), "userId", me, "tbOrderId", L(o, "tradeId"),
                        "commission", settled ? D(o, "commission") : D(o, "estimateCommission"),
                        "createTime", settled ? L(o, "earningTime") : L(o, "createTime"), "remark", S(o, "itemTitle"), "tkStatus", I(o, "tkStatus")));
            }
            return r.page(list);
        });

        // ---- JD ----
        s.on("GET /user/jd/banner/list", r -> s.t("jdBanners"));
        s.on("GET /user/jd/category/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : s.where("jdCategories", o -> (r.s("grade") == null || r.s("grade").equals(S(o, "grade")))
                    && (r.s("parentId") == null || r.s("parentId").equals(S(o, "parentId"))))) {
                list.add(pick(c, "id", "name"));
            }
            return list;
        });
        // Filters as the request names them; sortName commissionShare, inOrderCount30Days or price
        // with sort asc/desc.
        s.on("GET /user/jd/goods/list", r -> {
            String keyword = r.s("keyword");
            List<String> skus = r.s("skuIds") == null ? null : Arrays.asList(r.s("skuIds").split(","));
            List<JsonObject> list = s.where("jdGoods", o -> (keyword == null || S(o, "skuName").contains(keyword))
                    && eq(r.l("cid1"), L(o, "cid1")) && (!Integer.valueOf(1).equals(r.i("isHot")) || I(o, "isHot") == 1)
                    && (!Integer.valueOf(1).equals(r.i("isCoupon")) || !coupons(o).isEmpty())
                    && (!Integer.valueOf(1).equals(r.i("isPG")) || (o.has("pingGouInfo") && o.getAsJsonArray("pingGouInfo").size() > 0))
                    && (r.i("commissionShareStart") == null || D(o, "commissionShare") >= r.i("commissionShareStart"))
                    && eq(r.l("shopId"), L(firstOf(o, "shopInfo"), "shopId"))
                    && (skus == null || skus.contains(S(o, "skuId"))));
            String name = r.s("sortName");
            if (name != null) {
                Comparator<JsonObject> order = Comparator.comparingDouble(o -> name.equals("price") ? D(firstOf(o, "priceInfo"), "price") : D(o, name));
                list.sort("asc".equals(r.s("sort")) ? order : order.reversed());
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : r.page(list)) {
                JsonObject o = pick(g, JD_GOODS);
                put(o, "maxCoupons", maxCoupon(g));
                out.add(o);
            }
            return obj("list", out);
        });
        s.on("GET /user/u/jd/convert", r -> {
            String material = r.need("materialId");
            JsonObject g = s.first("jdGoods", o -> material.contains(S(o, "skuId")));
            return "{base}/item?id=" + (g == null ? URLEncoder.encode(material, "UTF-8") : S(g, "skuId"))
                    + (g == null ? "" : "&title=" + URLEncoder.encode(S(g, "skuName"), "UTF-8"))
                    + (r.s("couponUrl") == null ? "" : "&coupon=" + URLEncoder.encode(r.s("couponUrl"), "UTF-8"));
        });
        s.on("GET /user/u/jd/order/list", r -> {
            long me = r.myId();
            return r.page(newestFirst(s.where("jdOrders", o -> L(o, "userId") == me && eq(r.l("validCode"), L(o, "validCode")))));
        });
        s.on("GET /user/u/jd/income/list", r -> {
            long me = r.myId();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : newestFirst(s.where("jdOrders", x -> L(x, "userId") == me))) {
                list.add(obj("id", L(o, "orderId"), "userId", me, "jdOrderId", L(o, "orderId"), "commission", D(o, "commission"),
                        "createTime", L(o, "finishTime") > 0 ? L(o, "finishTime") : L(o, "createTime"),
                        "remark", S(o, "skuName"), "validCode", I(o, "validCode")));
            }
            return r.page(list);
        });
    }

    private static List<JsonObject> tbGoods(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : list) {
            out.add(pick(g, TB_GOODS));
        }
        return out;
    }

    /** The Taobao password of a goods: ￥ + 11 letters + ￥. */
    private static String tpwd(JsonObject g) {
        return "￥" + md5("tpwd" + S(g, "numIid")).substring(0, 11) + "￥";
    }

    /** The goods a pasted text names: by its id (alone or as id= in a link), its password or its title. */
    private static JsonObject findTaobao(StubServer s, String para) {
        return s.first("taobaoGoods", o -> para.equals(S(o, "numIid")) || para.matches(".*[?&]id=" + S(o, "numIid") + "(&.*)?")
                || para.contains(tpwd(o).substring(1, 12)) || para.contains(S(o, "title")));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject o) -> L(o, "createTime")).reversed());
        return list;
    }

    private static JsonObject firstOf(JsonObject o, String arrayKey) {
        JsonArray a = o.has(arrayKey) ? o.getAsJsonArray(arrayKey) : new JsonArray();
        return a.size() == 0 ? new JsonObject() : a.get(0).getAsJsonObject();
    }

    private static List<JsonObject> coupons(JsonObject g) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject info = firstOf(g, "couponInfo");
        if (info.has("couponList")) {
            for (JsonElement c : info.getAsJsonArray("couponList")) {
                list.add(c.getAsJsonObject());
            }
        }
        return list;
    }

    /** The coupon with the largest discount, or null. */
    private static JsonObject maxCoupon(JsonObject g) {
        JsonObject max = null;
        for (JsonObject c : coupons(g)) {
            if (max == null || D(c, "discount") > D(max, "discount")) {
                max = c;
            }
        }
        return max;
    }
}

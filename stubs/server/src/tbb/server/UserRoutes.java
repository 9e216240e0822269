// Stand-in for the app's backend: accounts, SMS codes, WeChat sign-in, profile, and the common
// endpoints (server time, version, code mapping, short URL, splash, OSS upload token).
package tbb.server;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

import static tbb.server.StubServer.*;

/**
 * Registers on the given server lambdas that read and change its in-memory state: the users table,
 * the token-to-id map and the phone-to-code map. Nothing is sent or kept across restarts. A code
 * request makes a random six-digit code, stores it under the phone and prints it to standard
 * output rather than sending a text message. Registration and password reset need that code, and a
 * correct code is removed once it is used. A login adds a new UUID token to the map. WeChat
 * identities come from a hash of the given code, with no call to WeChat.
 */
final class UserRoutes {

    private UserRoutes() {
    }

    static void register(StubServer s) {
        s.on("POST /user/user/register/code", r -> {
            String phone = r.need("username");
            if (user(s, phone) != null) {
                throw fail("用户已存在");
            }
            return sms(s, phone);
        });
        s.on("POST /user/user/password/code", r -> {
            String phone = r.need("username");
            if (user(s, phone) == null) {
                throw fail("用户不存在");
            }
            return sms(s, phone);
        });
        s.on("POST /user/user/register", r -> register(s, r, false));
        s.on("POST /user/user/third/register", r -> register(s, r, true));
        s.on("POST /user/user/login", r -> {
            JsonObject u = user(s, r.s("username"));
            if (u == null || !S(u, "password").equals(r.s("password"))) {
                throw fail("账号或密码错误");
            }
            return login(s, u);
        });
        s.on("POST /user/user/third/login", r -> {
            String field = thirdField(r.i("thirdPlatform"));
            String thirdId = r.need("thirdId");
            JsonObject u = s.first("users", o -> thirdId.equals(S(o, field)));
            if (u == null) {
                throw new ApiError("user 1", "该账号未注册");
            }
            return login(s, u);
        });
        s.on("DELETE /user/u/user/login", r -> {
            s.tokens.remove(r.token);
            return null;
        });
        s.on("PUT /user/user/password", r -> {
            String phone = r.need("username");
            JsonObject u = user(s, phone);
            if (u == null) {
                throw fail("用户不存在");
            }
            checkCode(s, phone, r.s("authCode"));
            put(u, "password", r.need("password"));
            return null;
        });
        s.on("PUT /user/u/user/password", r -> {
            JsonObject u = r.me();
            if (!S(u, "password").equals(r.s("oldPassword"))) {
                throw fail("原密码错误");
            }
            put(u, "password", r.need("password"));
            return null;
        });
        s.on("PUT /user/u/user/pay/password", r -> {
            put(r.me(), "payPassword", r.need("payPassword"));
            return null;
        });
        s.on("PUT /user/u/user", r -> {
            JsonObject u = r.me();
            for (String k : new String[]{"name", "imageUrl", "sex"}) {
                if (r.s(k) != null) {
                    put(u, k, r.p.get(k));
                }
            }
            if (r.i("thirdPlatform") != null) {
                String thirdId = r.s("thirdId");
                put(u, thirdField(r.i("thirdPlatform")), thirdId == null || thirdId.isEmpty() ? null : thirdId);
            }
            return null;
        });
        s.on("GET /user/user", r -> {
            JsonObject u = s.need("users", r.l("id"), "用户不存在");
            return pick(u, "id", "imageUrl");
        });

        // WeChat sign-in: each code stands for one WeChat user, its openid made from the code.
        s.on("GET /user/wechat/access/token", r -> {
            String openid = "o" + md5(r.need("code")).substring(0, 20);
            return obj("openid", openid, "accessToken", "wx-" + openid);
        });
        s.on("GET /user/wechat/userinfo", r -> {
            String openid = r.s("openid") != null ? r.s("openid")
                    : r.s("access_token") != null && r.s("access_token").startsWith("wx-") ? r.s("access_token").substring(3) : null;
            if (openid == null) {
                return new Bare(obj("errcode", 40003, "errmsg", "invalid openid"));
            }
            return new Bare(obj("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4),
                    "sex", 1, "headimgurl", "{base}/files/img/wx-" + openid + ".png"));
        });

        s.on("GET /user/date", r -> now());
        // The newest version published for the platform asked for; none for another platform.
        s.on("GET /user/version", r -> r.need("platform").equals(S(s.single.get("version"), "platform")) ? s.single.get("version") : null);
        s.on("GET /user/launch", r -> s.single.get("splash"));
        s.on("GET /user/file/sts", r -> obj("accessKeyId", "STS.stub", "accessKeySecret", "stub-secret",
                "securityToken", "stub-token",
                "expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString(),
                "endpoint", r.base, "bucketName", BUCKET, "pathName", "avatar", "hostname", r.base + "/files/"));

        // A 12-letter key stands for a value (a share link); either side finds the other.
        s.on("POST /user/code/mapping", r -> {
            JsonObject m;
            if (r.s("key") != null) {
                m = s.first("codeMappings", o -> r.s("key").equals(S(o, "theKey")));
                if (m == null) {
                    throw fail("口令不存在或已失效");
                }
            } else {
                String value = r.need("value");
                m = s.first("codeMappings", o -> value.equals(S(o, "theValue")));
                if (m == null) {
                    m = s.insert("codeMappings", obj("theKey", randomKey(12), "theValue", value));
                }
            }
            return pick(m, "theKey", "theValue");
        });
        s.on("POST /user/short/url", r -> {
            String url = r.need("url");
            if (!url.contains("://")) {
                url = URLDecoder.decode(url, "UTF-8");
            }
            String target = url;
            JsonObject u = s.first("shortUrls", o -> target.equals(S(o, "url")));
            if (u == null) {
                u = s.insert("shortUrls", obj("url", target));
            }
            return obj("url", r.base + "/s/" + L(u, "id"));
        });
    }

    static JsonObject user(StubServer s, String username) {
        return username == null ? null : s.first("users", o -> username.equals(S(o, "username")));
    }

    /** Sends (prints) a new 6-digit code for the phone. */
    private static Object sms(StubServer s, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return null;
    }

    private static void checkCode(StubServer s, String phone, String code) {
        if (code == null || !code.equals(s.smsCodes.get(phone))) {
            throw fail("验证码错误");
        }
        s.smsCodes.remove(phone);
    }

    /** thirdPlatform 1 is WeChat, 2 Taobao. */
    private static String thirdField(Integer platform) {
        return platform != null && platform == 2 ? "taoBaoId" : "weChatId";
    }

    private static Object register(StubServer s, StubServer.Req r, boolean third) {
        String phone = r.need("username");
        if (user(s, phone) != null) {
            throw fail("用户已存在");
        }
        checkCode(s, phone, r.s("authCode"));
        JsonObject u = obj("username", phone, "password", r.need("password"),
                "name", r.s("name") == null || r.s("name").isEmpty() ? phone : r.s("name"), "sex", 0,
                "provinceId", r.l("provinceId"), "cityId", r.l("cityId"), "districtId", r.l("districtId"),
                "referrerUserId", r.l("referrerUserId"), "broker", false, "createTime", now());
        if (third) {
            put(u, "imageUrl", r.s("imageUrl"));
            put(u, thirdField(r.i("thirdPlatform")), r.need("thirdId"));
        }
        return L(s.insert("users", u), "id");
    }

    /** A new token for the user, answered as PostLoginResponseModel. */
    private static JsonObject login(StubServer s, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, L(u, "id"));
        JsonObject o = pick(u, "id", "username", "name", "imageUrl", "sex", "districtId", "relationId", "broker", "taoBaoId", "weChatId");
        put(o, "token", token);
        put(o, "payPassword", has(u, "payPassword"));
        return o;
    }
}

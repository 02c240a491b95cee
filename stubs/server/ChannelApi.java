/*
 * Part of the backend stand-in (see BackendServer): the channel SDK's (com.solratec) open platform, at the hosts the
 * urlConfig of its asset zsopencore.properties names (token service, player centre, merchant centre, redeem mall,
 * strategy pay, data report, advertising, toufang reports). Players, SMS codes, tokens, tickets and orders live in
 * memory; SMS codes are printed to the log. Player-centre replies are {"success","code","error","data"}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class ChannelApi {
    static final class Player {
        final String openId;
        String account;
        String password;
        String mobile;
        String nickname;
        String realName;
        String idCard;
        String wechat;
        String facebook;
        String google;
        boolean formal;

        Player(String openId) {
            this.openId = openId;
        }
    }

    static final Map<String, Player> PLAYERS = new ConcurrentHashMap<>();
    /** Players by their outside key: a third-party code or token, a QQ openid (one-key logins find players by phone). */
    static final Map<String, Player> LINKED = new ConcurrentHashMap<>();
    static final Map<String, String> ACCESS = new ConcurrentHashMap<>();
    static final Map<String, String> REFRESH = new ConcurrentHashMap<>();
    /** SMS codes by "mobile|smsKey". */
    static final Map<String, String> SMS = new ConcurrentHashMap<>();
    static final Map<String, String> TICKETS = new ConcurrentHashMap<>();
    /**
     * expires_in reports this lifetime, but in this stub an access token in ACCESS never lapses
     * and stays valid until it is removed, unlike an OAuth 2.0 token server, which stops accepting
     * an access token once its stated lifetime has passed.
     */
    static final long TOKEN_SECONDS = 7200;
    private static int nextId = 20000001;

    private ChannelApi() {
    }

    static synchronized Player create(String account, String password) {
        Player p = new Player("zs" + nextId++);
        p.account = account != null ? account : "zs" + p.openId.substring(2);
        p.password = password;
        p.nickname = "玩家" + p.openId.substring(2);
        PLAYERS.put(p.openId, p);
        return p;
    }

    static Player find(Function<Player, String> key, String value) {
        return value == null || value.isEmpty() ? null
                : PLAYERS.values().stream().filter(p -> value.equals(key.apply(p))).findFirst().orElse(null);
    }

    static String data(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", 0);
        o.addProperty("error", "");
        if (data instanceof String) {
            o.addProperty("data", (String) data);
        } else {
            o.add("data", data == null ? null : GameApi.GSON.toJsonTree(data));
        }
        return o.toString();
    }

    static String error(int code, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("error", error);
        return o.toString();
    }

    static Player caller(BackendServer.Request r) {
        String auth = r.header("Authorization");
        String id = auth == null ? null : ACCESS.get(auth.replaceFirst("^\\S+\\s+", ""));
        return id == null ? null : PLAYERS.get(id);
    }

    /** A handler for a signed-in player: without a valid token the reply is 401, which makes the client refresh. */
    static Function<BackendServer.Request, Object> player(BiFunction<BackendServer.Request, Player, Object> f) {
        return r -> {
            Player p = caller(r);
            return p == null ? BackendServer.Reply.json(401, error(401, "unauthorized")) : f.apply(r, p);
        };
    }

    /** The SMS code last sent to a phone under an SMS key. */
    public static String smsCode(String mobile, String smsKey) {
        return SMS.get(mobile + "|" + smsKey);
    }

    static boolean smsOk(String mobile, String key, String code) {
        return code != null && code.equals(SMS.get(mobile + "|" + key));
    }

    static String token(Player p, boolean regist) {
        String access = "at" + GameApi.digits(32);
        String refresh = "rt" + GameApi.digits(32);
        ACCESS.put(access, p.openId);
        REFRESH.put(refresh, p.openId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("token_type", "Bearer");
        o.addProperty("refresh_token", refresh);
        o.addProperty("openid", p.openId);
        o.addProperty("expires_in", TOKEN_SECONDS);
        o.addProperty("nickname", p.nickname);
        o.addProperty("picture", "");
        o.addProperty("isregist", regist);
        return o.toString();
    }

    /** The tokens of the phone's player, a formal one registered at the phone's first login. */
    private static String phoneLogin(String mobile) {
        Player p = find(x -> x.mobile, mobile);
        boolean regist = p == null;
        if (regist) {
            p = create(null, null);
            p.mobile = mobile;
            p.formal = true;
        }
        return token(p, regist);
    }

    static Object connectToken(BackendServer.Request r) {
        String grant = r.param("grant_type", "");
        switch (grant) {
            case "openplatformpwd": {
                Player p = find(x -> x.account, r.param("account"));
                if (p == null) {
                    p = find(x -> x.mobile, r.param("account"));
                }
                return p == null || p.password == null || !p.password.equals(r.param("password"))
                        ? BackendServer.Reply.json(400, error(2050011, "账号或密码错误")) : token(p, false);
            }
            case "smscode": {
                String mobile = r.param("mobile");
                if (!smsOk(mobile, r.param("smsKey"), r.param("smsCode"))) {
                    return BackendServer.Reply.json(400, error(2050012, "验证码错误"));
                }
                SMS.remove(mobile + "|" + r.param("smsKey"));
                return phoneLogin(mobile);
            }
            case "thirdparty":
            case "oneclick": {
                String[] keys = {"code", "qq_accesstoken", "facebook_token", "googleplay_idtoken", "loginToken", "ydtoken"};
                String credential = null;
                for (String k : keys) {
                    if (!r.param(k, "").isEmpty()) {
                        credential = r.param(k);
                        break;
                    }
                }
                if (credential == null) {
                    return BackendServer.Reply.json(400, error(2050013, "缺少授权凭证"));
                }
                // QQ's access token and the one-key tokens are one-time; the identity they stand for (the QQ
                // openid, the phone number), which QQ's and the carrier's servers would tell, is before their first '.'
                String identity = credential.split("\\.", 2)[0];
                if ("oneclick".equals(grant)) {
                    if (!identity.matches("1\\d{10}")) {
                        return BackendServer.Reply.json(400, error(2050013, "一键登录凭证无效"));
                    }
                    return phoneLogin(identity);
                }
                String key = r.param("identification", grant) + ":"
                        + ("qqlogin".equals(r.param("identification")) ? identity : credential);
                boolean[] regist = {false};
                Player p = LINKED.computeIfAbsent(key, k -> {
                    regist[0] = true;
                    Player n = create(null, null);
                    n.formal = true;
                    return n;
                });
                return token(p, regist[0]);
            }
            case "refresh_token": {
                String id = REFRESH.remove(r.param("refresh_token", ""));
                return id == null || !PLAYERS.containsKey(id)
                        ? BackendServer.Reply.json(400, error(2050018, "invalid_grant")) : token(PLAYERS.get(id), false);
            }
            default:
                return BackendServer.Reply.json(400, error(400, "unsupported_grant_type"));
        }
    }

    static Object regist(BackendServer.Request r) {
        JsonObject payload = JsonParser.parseString(r.param("payload", "{}")).getAsJsonObject();
        String type = r.param("type", "1");
        Player p;
        if ("2".equals(type)) {
            String mobile = payload.has("mobile") ? payload.get("mobile").getAsString() : null;
            if (!smsOk(mobile, str(payload, "smsKey"), str(payload, "smsCode"))) {
                return error(2050012, "验证码错误");
            }
            if (find(x -> x.mobile, mobile) != null) {
                return error(2050015, "手机号已注册");
            }
            p = create(null, str(payload, "password"));
            p.mobile = mobile;
        } else if ("4".equals(type)) {
            String account = str(payload, "account");
            if (account == null || find(x -> x.account, account) != null) {
                return error(2050016, "账号已存在");
            }
            p = create(account, str(payload, "password"));
        } else {
            // a visitor gets a generated account and password that its later logins use
            p = create(null, null);
            p.password = GameApi.digits(16);
        }
        p.formal = !"1".equals(type);
        JsonObject d = new JsonObject();
        d.addProperty("openId", p.openId);
        d.addProperty("unionId", "u" + p.openId);
        d.addProperty("account", p.account);
        d.addProperty("password", p.password);
        d.addProperty("nickname", p.nickname);
        return data(d);
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static Object accountInfo(Player p) {
        JsonObject d = new JsonObject();
        d.addProperty("nickname", p.nickname);
        d.addProperty("mobile", p.mobile == null ? "" : p.mobile);
        d.addProperty("playerId", p.openId);
        d.addProperty("picture", "");
        d.addProperty("isFormal", p.formal);
        d.addProperty("realNameState", p.idCard == null ? 0 : 1);
        d.addProperty("isBindWechat", p.wechat != null);
        d.addProperty("isBindFacebook", p.facebook != null);
        d.addProperty("isBindGoogle", p.google != null);
        return data(d);
    }

    static Object binding(BackendServer.Request r, Player p) {
        switch (r.param("bindingType", "")) {
            case "1":
                if (!smsOk(r.param("mobile"), r.param("smsKey"), r.param("smsCode"))) {
                    return error(2050012, "验证码错误");
                }
                p.mobile = r.param("mobile");
                p.password = r.param("password", p.password);
                break;
            case "2":
                p.wechat = r.param("code");
                break;
            case "3":
                p.facebook = r.param("facebookToken");
                break;
            case "4":
                p.google = r.param("googleIdToken");
                break;
            default:
                return error(400, "unknown bindingType");
        }
        p.formal = true;
        return data("true");
    }

    static Object pay(BackendServer.Request r) {
        Player p = find(x -> x.openId, r.param("openId"));
        BigDecimal amount = new BigDecimal(r.param("amount", "0"));
        if (p == null || amount.signum() <= 0 || r.param("orderNO", "").isEmpty()) {
            return "{\"code\":2050021,\"message\":\"订单参数不完整\"}";
        }
        String id = "ZS" + System.currentTimeMillis() + GameApi.digits(4);
        JsonObject kept = new JsonObject();
        kept.addProperty("orderid", id);
        kept.addProperty("OrderNO", r.param("orderNO"));
        kept.addProperty("UserID", p.openId);
        kept.addProperty("amount", amount.movePointRight(2).intValue());
        kept.addProperty("status", 0);
        PayApi.ORDERS.put(id, kept);
        PayApi.ORDERS.putIfAbsent(r.param("orderNO"), kept);
        BackendServer.log("channel order " + id + " (" + r.param("orderNO") + ") " + amount + " yuan, unpaid");
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("orderNO", id);
        // a pay type with an app plugin goes to its gateway, with the payload that plugin takes; others to the cashier
        String type = r.param("typeCode", "");
        String yuan = amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
        if ("alipay".equals(type)) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", id);
            biz.addProperty("total_amount", yuan);
            biz.addProperty("subject", r.param("name", id));
            o.addProperty("gateway", 200);
            // An Alipay app-pay order string also carries the public parameters sign, sign_type
            // and timestamp, which Alipay checks before paying; this stub's string has none of
            // them.
            o.addProperty("data", "app_id=" + enc(r.param("appId", "")) + "&biz_content=" + enc(biz.toString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&version=1.0");
        } else if ("wechat".equals(type) || "WeChatPay".equals(type)) {
            o.addProperty("gateway", 201);
            o.addProperty("data", "wx" + id.substring(2));
        } else if ("union".equals(type) || "yunshanfu".equals(type)) {
            o.addProperty("gateway", 360);
            o.addProperty("method", 15);
            o.addProperty("data", id.substring(2));
        } else if ("chinaums".equals(type)) {
            JsonObject req = new JsonObject();
            req.addProperty("merOrderId", id);
            req.addProperty("totalAmount", amount.movePointRight(2).intValue());
            req.addProperty("subject", r.param("name", id));
            o.addProperty("gateway", 340);
            o.addProperty("method", 8);
            o.addProperty("data", req.toString());
        } else {
            o.addProperty("behavior", 1);
            o.addProperty("data", "http://sdkapi.4g.sdkvendor.example:800/openplatformstrategypayapi/pay/cashier?orderid=" + id);
        }
        return o.toString();
    }

    static String enc(String s) {
        return java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
    }

    static Object payWay(BackendServer.Request r) {
        JsonArray ways = new JsonArray();
        for (String c : r.param("componentTypeCodes", "alipay,WeChatPay").split(",")) {
            if (!c.trim().isEmpty()) {
                JsonObject w = new JsonObject();
                // the pay type codes ZSPay.doPay reads; the component's name is shown
                w.addProperty("typeCode", c.trim().replace("WeChatPay", "wechat").replace("yunshanfu", "union"));
                w.addProperty("name", c.trim());
                ways.add(w);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("data", ways);
        return o.toString();
    }

    static Object goods(BackendServer.Request r) {
        int size = Integer.parseInt(r.param("pageSize", "10"));
        int index = Integer.parseInt(r.param("pageIndex", "1"));
        String[] names = {"月卡", "金币礼包", "钻石礼包", "成长基金", "限定外观"};
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(names.length, index * size); i++) {
            JsonObject g = new JsonObject();
            g.addProperty("goodsId", i + 1);
            g.addProperty("goodsName", names[i]);
            g.addProperty("currencyId", r.param("currencyId", ""));
            g.addProperty("price", (i + 1) * 100);
            list.add(g);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", names.length);
        d.add("list", list);
        return data(d);
    }

    static Object loginConfig() {
        JsonObject modes = new JsonObject();
        for (String k : new String[]{"Visitors", "Accounts", "Mobiles", "Wechats", "Apples"}) {
            modes.addProperty("Allowed" + k + "Login", true);
        }
        JsonObject custom = new JsonObject();
        custom.addProperty("RealNameAuthenticationSwitch", true);
        custom.addProperty("AppIDAccountCancellationSwitch", true);
        JsonObject d = new JsonObject();
        d.add("loginModeConfig", modes);
        d.add("productChannelSubpackageCustom", custom);
        JsonArray ads = new JsonArray();
        for (int type = 2; type <= 9; type++) {
            JsonObject ad = new JsonObject();
            ad.addProperty("configType", type);
            ad.addProperty("status", true);
            ad.addProperty("reportDays", 14);
            ads.add(ad);
        }
        d.add("adverReportConfig", ads);
        d.addProperty("logLevel", 2);
        d.addProperty("isReport", true);
        return data(d);
    }

    static void register() {
        Map<String, Function<BackendServer.Request, Object>> m = BackendServer.ROUTES;
        m.put("connect/token", ChannelApi::connectToken);
        m.put("Player/Regist", ChannelApi::regist);
        m.put("player/getaccountinfo", player((r, p) -> accountInfo(p)));
        m.put("VerifyCode/sms", r -> {
            String mobile = r.param("mobile");
            if (mobile == null || !mobile.matches("\\d{6,15}")) {
                return error(2050010, "手机号格式错误");
            }
            String code = GameApi.digits(6);
            SMS.put(mobile + "|" + r.param("sesskey"), code);
            // The code is only stored and written to the log, not texted to the phone as a real
            // SMS verification service would do, so a run reads it from the log or calls smsCode.
            BackendServer.log("captcha " + mobile + ": " + code);
            return data("true");
        });
        m.put("Player/ResetPassword", r -> {
            Player p = find(x -> x.mobile, r.param("Mobile"));
            if (p == null || !smsOk(r.param("Mobile"), r.param("SessKey"), r.param("Code"))) {
                return error(2050012, "验证码错误");
            }
            p.password = r.param("Password");
            return data("true");
        });
        m.put("player/binding", player(ChannelApi::binding));
        m.put("player/updatepassword", player((r, p) -> {
            if (!r.param("mobile", "").equals(p.mobile) || !smsOk(p.mobile, r.param("smsKey"), r.param("smsCode"))) {
                return error(2050012, "验证码错误");
            }
            p.password = r.param("passWord");
            return data("true");
        }));
        m.put("player/RealNameAuthentication", player((r, p) -> {
            if (!UserApi.idCardOk(r.param("IdCard")) || r.param("RealName", "").length() < 2) {
                return error(2050030, "身份信息不正确");
            }
            p.realName = r.param("RealName");
            p.idCard = r.param("IdCard").toUpperCase();
            return data("true");
        }));
        m.put("Player/Ticket", r -> {
            String mobile = r.param("Mobile");
            Player p = find(x -> x.mobile, mobile);
            if (p == null || !smsOk(mobile, r.param("SmsKey"), r.param("SmsCode"))) {
                return error(2050012, "验证码错误");
            }
            String ticket = "tk" + GameApi.digits(20);
            TICKETS.put(ticket, p.openId);
            return data(ticket);
        });
        m.put("player/businessticket", player((r, p) -> {
            if (p.idCard == null || !p.idCard.equalsIgnoreCase(r.param("IdCard", "")) || !r.param("RealName", "").equals(p.realName)) {
                return error(2050031, "实名信息不符");
            }
            String ticket = "bt" + GameApi.digits(20);
            TICKETS.put(ticket, p.openId);
            JsonObject d = new JsonObject();
            d.addProperty("ticket", ticket);
            return data(d);
        }));
        m.put("player/CancellationAppId", player((r, p) -> {
            boolean ok = p.openId.equals(TICKETS.remove(r.param("Ticket", "")));
            return ok ? data("true") : error(2050032, "凭证无效");
        }));
        m.put("player/Cancellation", player((r, p) -> {
            PLAYERS.remove(p.openId);
            ACCESS.values().removeIf(p.openId::equals);
            REFRESH.values().removeIf(p.openId::equals);
            return data("true");
        }));
        m.put("player/thirdpartyrealnameinfo", player((r, p) -> data("true")));
        m.put("Loginconfig", r -> loginConfig());
        m.put("goods/getgoodslist", ChannelApi::goods);
        m.put("pay/way", ChannelApi::payWay);
        m.put("v2/pay", ChannelApi::pay);
        for (String k : new String[]{"Product/report", "Log/report", "Log/report/batch", "event/firststartup",
                "event/startup", "event/register", "event/login", "event/payment", "event/PaymentAllInfo"}) {
            m.put(k, r -> GameApi.report(r, data("true")));
        }
        m.put("AdvertiserPlace/getClientConfig", r -> {
            String place = r.param("advertisePlaceIdentifying", "");
            JsonObject d = new JsonObject();
            d.addProperty("identity", r.param("advertiseIdentities", "").split(",")[0]);
            d.addProperty("advertisePlaceCode", place + "_" + Integer.toHexString(place.hashCode() & 0xffff));
            return data(d);
        });
        m.put("advertiser/advertisercallback", r -> {
            BackendServer.log("ad reward " + r.param("reward_name") + " x" + r.param("reward_amount") + " to " + r.param("user_id"));
            return data("true");
        });
        m.put("api/ip", r -> data(r.from));
    }
}

/*
 * Part of the backend stand-in (see BackendServer): the game SDK's account API (host sdkapi of the develop
 * environment, /api/sdk/v3/ and /v3.1/). Accounts, tokens and captchas live in memory and come from the requests:
 * a registered password is checked at login, a captcha is issued per phone and printed to the log, and each login
 * issues an accessToken that is a JWT with the claims the client's TokenParser reads. A JWT stays valid until it
 * expires, so a password change shows only in the change-password check (100201446 for the login sessions begun
 * before it, refreshed tokens included, but the one that made the change). The console's data: ID cards it locked,
 * accounts whose log-off went through, and the server clock (a test may set it to pick a minor's play hour).
 * Red packet amounts are in fen.
 */
package server;

import static server.GameApi.fail;
import static server.GameApi.ok;
import static server.GameApi.plain;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Registers the account, profile, anti-addiction, menu and red-packet routes in
 * BackendServer.ROUTES. Each login path ends in login(), which maps a signed JWT in ACCESS and a
 * random refresh token in REFRESH to the account id. Both tokens share one long[] session start in
 * SESSIONS, and setPassword moves the caller's start to the change time. A refresh removes the
 * used tokens and hands that same array to the new pair. Handlers wrapped by withUser resolve the
 * Bearer header through ACCESS and ACCOUNTS and answer 401 when that fails. Wallet balances and
 * task states are not stored but worked out from each account's walletRecords and idCard.
 */
public final class UserApi {
    /** An account as the server keeps it. */
    static final class Account {
        final String id;
        String name;
        String password;
        String mobile;
        String realName;
        String idCard;
        boolean visitor;
        boolean newUser = true;
        boolean loggedOff;
        int loginType;
        long loginAt;
        long passwordAt;
        String wechat;
        String alipay;
        final List<JsonObject> walletRecords = new ArrayList<>();
        final List<JsonObject> withdrawals = new ArrayList<>();

        Account(String id) {
            this.id = id;
        }
    }

    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** Accounts by their outside key: a device uuid (visitor), a third-party open id, a one-key token. */
    static final Map<String, Account> LINKED = new ConcurrentHashMap<>();
    static final Map<String, String> ACCESS = new ConcurrentHashMap<>();
    static final Map<String, String> REFRESH = new ConcurrentHashMap<>();
    /** The start (millis) of the login session each access and refresh token belongs to; a refresh keeps it. */
    static final Map<String, long[]> SESSIONS = new ConcurrentHashMap<>();
    /** ID cards the console locked, with the message the player reads. */
    static final Map<String, String> LOCKED_ID_CARDS = new ConcurrentHashMap<>();
    /** The server's clock; the minors' play hours are read from it. */
    public static volatile java.time.Clock clock = java.time.Clock.systemUTC();
    /** Captchas by phone number ("code:issued millis"). */
    static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    private static final byte[] SECRET = GameApi.digits(32).getBytes(StandardCharsets.UTF_8);
    static final long TOKEN_SECONDS = 2 * 3600;
    private static int nextId = 10000001;

    private UserApi() {
    }

    static synchronized Account create(String name, String password) {
        Account a = new Account(String.valueOf(nextId++));
        a.name = name != null ? name : "q1" + a.id;
        a.password = password;
        ACCOUNTS.put(a.id, a);
        return a;
    }

    static Account byName(String name) {
        if (name == null) {
            return null;
        }
        Account a = ACCOUNTS.get(name);
        return a != null ? a : ACCOUNTS.values().stream().filter(x -> name.equals(x.name)).findFirst().orElse(null);
    }

    static List<Account> byMobile(String mobile) {
        return ACCOUNTS.values().stream().filter(a -> mobile != null && mobile.equals(a.mobile)).collect(Collectors.toList());
    }

    /** The account whose access token the request carries (Authorization: Bearer), or null. */
    static Account caller(BackendServer.Request r) {
        String auth = r.header("Authorization");
        String id = auth == null ? null : ACCESS.get(auth.replaceFirst("^Bearer\\s*", ""));
        return id == null ? null : ACCOUNTS.get(id);
    }

    /** The console locks an ID card: every account verified with it is blocked at its next token. */
    public static void lockIdCard(String idCard, String message) {
        LOCKED_ID_CARDS.put(idCard.toUpperCase(), message);
    }

    /** The console completes an account's log-off: the client's log-off query then answers true. */
    public static void logOff(String userId) {
        ACCOUNTS.get(userId).loggedOff = true;
    }

    /** Sets a new password; sessions begun before it fail the change-password check, except the caller's own. */
    static void setPassword(Account a, String password, BackendServer.Request r) {
        a.password = password;
        a.passwordAt = System.currentTimeMillis();
        String auth = r.header("Authorization");
        String own = auth == null ? "" : auth.replaceFirst("^Bearer\\s*", "");
        long[] session = SESSIONS.get(own);
        if (session != null) {
            session[0] = a.passwordAt;
        }
    }

    static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** 1 adult, 2 minor (from the ID card's birth date), 0 not yet verified. */
    static int realNameStatus(Account a) {
        if (a.idCard == null) {
            return 0;
        }
        LocalDate birth = LocalDate.parse(a.idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return Period.between(birth, LocalDate.now(clock)).getYears() >= 18 ? 1 : 2;
    }

    static String jwt(Account a) {
        JsonObject c = new JsonObject();
        c.addProperty("UserId", a.id);
        c.addProperty("UserName", a.name);
        c.addProperty("IsVisitor", a.visitor);
        c.addProperty("IsBindMobile", a.mobile != null);
        c.addProperty("IsPassWord", a.password != null);
        c.addProperty("RealNameStatus", realNameStatus(a));
        c.addProperty("NoneKid", realNameStatus(a) == 1 ? 1 : 0);
        c.addProperty("MobileNumber", a.mobile == null ? "" : a.mobile.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2"));
        c.addProperty("exp", System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        String locked = a.idCard == null ? null : LOCKED_ID_CARDS.get(a.idCard);
        c.addProperty("IdCardLockedStatus", locked == null ? 0 : 1);
        c.addProperty("IdCardLockedMsg", locked == null ? "" : locked);
        c.addProperty("IsNewUser", String.valueOf(a.newUser));
        c.addProperty("jti", GameApi.digits(12));
        String signed = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + b64(c.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return signed + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(
                    mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject record(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("userID", a.id);
        o.addProperty("userName", a.name);
        // Date and time as the client shows them (the first ten characters: the day).
        String when = a.loginAt == 0 ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(a.loginAt));
        o.addProperty("lastLoginTime", when);
        o.addProperty("lastLoginDate", when);
        o.addProperty("loginType", a.loginType);
        o.addProperty("pwd", "");
        return o;
    }

    /** Logs the account in: new tokens, and the LoginEntity the client parses. */
    static String login(Account a, int loginType) {
        return login(a, loginType, new long[]{System.currentTimeMillis()});
    }

    static String login(Account a, int loginType, long[] session) {
        a.loginType = loginType;
        a.loginAt = System.currentTimeMillis();
        String access = jwt(a);
        String refresh = "rt" + GameApi.digits(24);
        ACCESS.put(access, a.id);
        REFRESH.put(refresh, a.id);
        SESSIONS.put(access, session);
        SESSIONS.put(refresh, session);
        a.newUser = false;
        JsonObject le = new JsonObject();
        le.addProperty("accessToken", access);
        le.addProperty("refreshToken", refresh);
        le.addProperty("realName", a.realName == null ? "" : a.realName);
        le.addProperty("mobile", a.mobile == null ? "" : a.mobile);
        JsonArray list = new JsonArray();
        (a.mobile == null ? List.of(a) : byMobile(a.mobile)).forEach(x -> list.add(record(x)));
        le.add("accountList", list);
        return ok(le);
    }

    static String sendCaptcha(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail(100410, "手机号格式错误");
        }
        String code = GameApi.digits(6);
        CAPTCHAS.put(mobile, code + ":" + System.currentTimeMillis());
        BackendServer.log("captcha " + mobile + ": " + code);
        // the result names the (masked) phone the code went to; the client's tip shows it
        return GameApi.envelope(0, "验证码已发送", "0", mobile.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2"));
    }

    /** The captcha last sent to a phone, as its owner reads it from the SMS (the log). */
    public static String captcha(String mobile) {
        return CAPTCHAS.getOrDefault(mobile, "").split(":")[0];
    }

    /** A captcha stays good for ten minutes (a phone login may be followed by choosing one of its accounts). */
    static boolean captchaOk(String mobile, String captcha) {
        String[] issued = mobile == null ? null : CAPTCHAS.getOrDefault(mobile, "").split(":");
        return issued != null && issued.length == 2 && issued[0].equals(captcha)
                && System.currentTimeMillis() - Long.parseLong(issued[1]) < 10 * 60 * 1000;
    }

    static String mobileOf(String accountOrMobile) {
        if (accountOrMobile != null && accountOrMobile.matches("1\\d{10}")) {
            return accountOrMobile;
        }
        Account a = byName(accountOrMobile);
        return a == null ? null : a.mobile;
    }

    /** An 18-digit mainland ID number with a valid check digit (GB 11643). */
    static boolean idCardOk(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        try {
            LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return false;
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    static Object needLogin() {
        return BackendServer.Reply.json(401, fail(401, "未登录或登录已过期"));
    }

    /** A handler that needs the caller's account: without a valid token the reply is 401 (the client refreshes). */
    static Function<BackendServer.Request, Object> withUser(java.util.function.BiFunction<BackendServer.Request, Account, Object> f) {
        return r -> {
            Account a = caller(r);
            return a == null ? needLogin() : f.apply(r, a);
        };
    }

    /**
     * Anti-addiction: an unverified account must verify first (100401404); a minor may play only on Friday,
     * Saturday and Sunday from 20:00 to 21:00 Beijing time (100401406 outside it); an adult has no limit (-1).
     */
    static Object addiction(Account a) {
        int status = realNameStatus(a);
        if (status == 0) {
            return fail(100401404, "根据国家防沉迷规定，请先完成实名认证");
        }
        JsonObject o = new JsonObject();
        o.addProperty("realNameStatus", status);
        if (status == 1) {
            o.addProperty("remainTime", -1);
            o.addProperty("type", 0);
            o.addProperty("msg", "");
            return ok(o);
        }
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(clock.withZone(java.time.ZoneId.of("Asia/Shanghai")));
        int day = now.getDayOfWeek().getValue();
        if (day < 5 || now.getHour() != 20) {
            return fail(100401406, "未成年人仅可在周五、周六、周日 20:00-21:00 进行游戏");
        }
        int remain = 3600 - now.getMinute() * 60 - now.getSecond();
        o.addProperty("remainTime", remain);
        o.addProperty("type", 1);
        o.addProperty("msg", "未成年人今日剩余游戏时间 " + remain / 60 + " 分钟");
        return GameApi.envelope(0, o.get("msg").getAsString(), "", o);
    }

    /** A menu item; its url names its route ("url:", "sdk:" ...), cut by the client at the first ':'. */
    static JsonObject item(String id, int type, String title, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("itemId", id);
        o.addProperty("itemType", type);
        o.addProperty("title", title);
        o.addProperty("url", url);
        o.addProperty("icon", "");
        o.addProperty("hasSubMenu", 0);
        o.addProperty("isNeedLogin", 1);
        o.addProperty("isNeedRefresh", 0);
        o.add("textList", new JsonArray());
        o.add("subItems", new JsonArray());
        o.add("showCondition", new JsonArray());
        return o;
    }

    /** A row that jumps to an SDK page: its first textList url is "sdk:" and the page's number. */
    static JsonObject sdkRow(int page, String title) {
        JsonObject o = item("sdk" + page, 0, title, "");
        JsonObject text = new JsonObject();
        text.addProperty("text", "");
        text.addProperty("url", "sdk:" + page);
        o.getAsJsonArray("textList").add(text);
        return o;
    }

    /** The console's user-centre menu: an account tab (a list of SDK pages) and the terms page. */
    static JsonObject menu(BackendServer.Request r) {
        JsonObject m = new JsonObject();
        m.addProperty("id", r.param("id"));
        m.addProperty("name", "用户中心");
        m.addProperty("percentage", 0.5);
        JsonObject list = item("account-list", 7, "账号与设置", "");
        JsonArray rows = list.getAsJsonArray("subItems");
        rows.add(sdkRow(1004, "专属客服"));
        rows.add(sdkRow(1006, "实名认证"));
        rows.add(sdkRow(1008, "绑定手机"));
        rows.add(sdkRow(1007, "修改密码"));
        rows.add(sdkRow(1009, "设置密码"));
        rows.add(sdkRow(1001, "切换登录"));
        JsonObject account = item("account", 7, "账号", "");
        account.getAsJsonArray("subItems").add(list);
        JsonArray entries = new JsonArray();
        entries.add(account);
        entries.add(item("terms", 9, "服务条款", "url:http://kefu.dev.gamesdk.example/agreement.html"));
        m.add("menuEntry", entries);
        return m;
    }

    static JsonObject task(int typeId, String name, int amount, int status) {
        JsonObject t = new JsonObject();
        t.addProperty("recordId", typeId);
        t.addProperty("type", 0);
        t.addProperty("typeId", typeId);
        t.addProperty("typeName", name);
        t.addProperty("name", name);
        t.addProperty("image", "");
        t.addProperty("amount", amount);
        t.addProperty("desc", name);
        t.addProperty("status", status);
        t.addProperty("sort", typeId);
        t.addProperty("mode", 1);
        return t;
    }

    /** The red-packet tasks of an account: logging in is done (claimable until received), real name once verified. */
    static JsonArray tasks(Account a) {
        JsonArray list = new JsonArray();
        boolean got1 = a.walletRecords.stream().anyMatch(x -> x.get("isPlus").getAsBoolean() && x.get("typeId").getAsInt() == 1);
        boolean got2 = a.walletRecords.stream().anyMatch(x -> x.get("isPlus").getAsBoolean() && x.get("typeId").getAsInt() == 2);
        list.add(task(1, "登录游戏", 30, got1 ? 2 : 1));
        list.add(task(2, "完成实名认证", 50, got2 ? 2 : a.idCard != null ? 1 : 0));
        return list;
    }

    /** The wallet balance in fen, of one wallet type or (typeId 0) of all, from the account's records. */
    static int balance(Account a, int typeId) {
        return a.walletRecords.stream().filter(x -> typeId == 0 || x.get("typeId").getAsInt() == typeId)
                .mapToInt(x -> (x.get("isPlus").getAsBoolean() ? 1 : -1) * x.get("amount").getAsInt()).sum();
    }

    static Object redPacket(BackendServer.Request r, Account a) {
        JsonObject p = new JsonObject();
        p.addProperty("redpacketid", 1);
        p.addProperty("describeUrl", "http://kefu.dev.gamesdk.example/sdk_hongbao/rule.html");
        p.addProperty("prizePool", 10000);
        p.addProperty("deadLineTime", clock.millis() / 1000 + 7L * 24 * 3600);
        p.addProperty("virtualWalletAmount", balance(a, 0));
        p.addProperty("isHomePage", 1);
        p.addProperty("floatBtnPercentage", 50);
        JsonArray t = tasks(a);
        p.add("redPacketTasks", t);
        p.add("homePageTaskDetail", t);
        p.addProperty("iconCollapse", "");
        p.addProperty("iconExpand", "");
        return ok(p);
    }

    static JsonObject walletRecord(int typeId, boolean plus, int amount, String title) {
        JsonObject rec = new JsonObject();
        rec.addProperty("typeId", typeId);
        rec.addProperty("isPlus", plus);
        rec.addProperty("amount", amount);
        rec.addProperty("createTime", System.currentTimeMillis());
        rec.addProperty("title", title);
        return rec;
    }

    /** Receives the claimable tasks whose record ids the list names (a JSON array). */
    static Object receive(BackendServer.Request r, Account a) {
        List<String> ids = List.of(r.param("rewardidlist", "").split("\\D+"));
        JsonArray t = tasks(a);
        int sum = 0;
        for (int i = 0; i < t.size(); i++) {
            JsonObject x = t.get(i).getAsJsonObject();
            if (x.get("status").getAsInt() == 1 && ids.contains(x.get("recordId").getAsString())) {
                a.walletRecords.add(walletRecord(x.get("typeId").getAsInt(), true, x.get("amount").getAsInt(), x.get("name").getAsString()));
                sum += x.get("amount").getAsInt();
            }
        }
        return sum > 0 ? GameApi.envelope(0, String.format("已领取 %.2f 元", sum / 100.0), "", "") : fail(100501, "没有可领取的奖励");
    }

    /** A withdrawal of an amount in fen from one wallet type (the body's typeid), to a bound account. */
    static Object withdraw(BackendServer.Request r, Account a) {
        int amount = Integer.parseInt(r.param("amount", "0"));
        int typeId = Integer.parseInt(r.param("typeid", "0"));
        boolean wechat = "1".equals(r.param("withdrawtype"));
        if ((wechat ? a.wechat : a.alipay) == null) {
            return fail(100502, "请先绑定提现账号");
        }
        if (amount <= 0 || amount > balance(a, typeId)) {
            return fail(100503, "余额不足");
        }
        JsonObject w = new JsonObject();
        w.addProperty("applyTime", System.currentTimeMillis());
        w.addProperty("amount", String.valueOf(amount));
        w.addProperty("withdrawStatus", "审核中");
        w.addProperty("withdrawStatusCode", 0);
        w.addProperty("remark", wechat ? "微信" : "支付宝");
        a.withdrawals.add(w);
        a.walletRecords.add(walletRecord(typeId, false, amount, "提现"));
        return GameApi.envelope(0, "提现申请已提交", "", a.withdrawals.size());
    }

    static Object wallet(Account a) {
        JsonObject w = new JsonObject();
        JsonObject wx = new JsonObject();
        wx.addProperty("account", a.wechat == null ? "" : a.wechat);
        JsonObject ali = new JsonObject();
        ali.addProperty("account", a.alipay == null ? "" : a.alipay);
        w.add("withdrawWeChat", wx);
        w.add("withdrawAlipay", ali);
        JsonArray types = tasks(a);
        types.forEach(x -> x.getAsJsonObject().addProperty("amount", balance(a, x.getAsJsonObject().get("typeId").getAsInt())));
        w.add("typeList", types);
        w.addProperty("virtualWalletAmount", String.valueOf(balance(a, 0)));
        return ok(w);
    }

    static Object templates(BackendServer.Request r, Account a) {
        JsonArray list = new JsonArray();
        int wallet = balance(a, Integer.parseInt(r.param("typeid", "0")));
        for (int v : new int[]{30, 100, 500}) {
            JsonObject t = new JsonObject();
            t.addProperty("amount", v);
            t.addProperty("isValidity", v <= wallet);
            list.add(t);
        }
        return ok(list);
    }

    static Object vip(BackendServer.Request r) {
        Account a = ACCOUNTS.get(r.param("channeluserid", ""));
        int paid = a == null ? 0 : PayApi.paidFen(a.id);
        JsonObject v = new JsonObject();
        v.addProperty("vipIsPreShow", 1);
        v.addProperty("reached", paid >= 64800);
        v.addProperty("diffAmount", Math.max(0, 64800 - paid));
        v.addProperty("vipShowText", "累计充值 648 元可联系专属客服");
        v.addProperty("vipSDKShowText", "专属客服");
        v.addProperty("vipContactType", 1);
        v.addProperty("vipContactInfo", paid >= 64800 ? "kefu-vip@gamesdk.example" : "");
        v.add("vipEntranceLocation", new JsonArray());
        return ok(v);
    }

    static void register() {
        Map<String, Function<BackendServer.Request, Object>> m = BackendServer.ROUTES;
        m.put("accounts/action/registerlogin/account", r -> {
            String name = plain(r, "account");
            String pwd = plain(r, "password");
            Account a = byName(name);
            if (a == null) {
                a = create(name, pwd);
            } else if (pwd == null || !pwd.equals(a.password)) {
                return fail(100201, "账号或密码错误");
            }
            return login(a, 1);
        });
        m.put("accounts/action/login/account", r -> {
            Account a = byName(plain(r, "account"));
            return a == null || a.password == null || !a.password.equals(plain(r, "password"))
                    ? fail(100201, "账号或密码错误") : login(a, 1);
        });
        m.put("accounts/action/register/account", r -> {
            String name = plain(r, "account");
            if (byName(name) != null) {
                return fail(100202, "账号已存在");
            }
            Account v = caller(r);
            if ("true".equals(r.param("isbind")) && v != null && v.visitor) {
                v.name = name;
                v.password = plain(r, "password");
                v.visitor = false;
                return login(v, 1);
            }
            return login(create(name, plain(r, "password")), 1);
        });
        m.put("accounts/action/login/visitor", r -> {
            Account a = LINKED.computeIfAbsent("visitor:" + r.param("uuid"), k -> {
                Account n = create(null, null);
                n.name = "游客" + n.id;
                n.visitor = true;
                return n;
            });
            return login(a, 0);
        });
        Function<BackendServer.Request, Object> mobileLogin = r -> {
            String mobile = plain(r, "mobile");
            if (!captchaOk(mobile, plain(r, "captcha"))) {
                return fail(100301, "验证码错误");
            }
            List<Account> list = byMobile(mobile);
            Account a = list.isEmpty() ? create("m" + mobile, null) : list.get(0);
            a.mobile = mobile;
            return login(a, 2);
        };
        m.put("accounts/action/login/mobile", mobileLogin);
        m.put("accounts/action/login/mobilev2", mobileLogin);
        m.put("accounts/action/login/quickly", r -> {
            String token = r.param("token");
            // the token is one-time; the phone number it stands for, which Shanyan's server would tell, is before its first '.'
            String mobile = token == null ? "" : token.split("\\.", 2)[0];
            if (!mobile.matches("1\\d{10}")) {
                return fail(2, "一键登录失败");
            }
            List<Account> list = byMobile(mobile);
            Account a = list.isEmpty() ? create("m" + mobile, null) : list.get(0);
            a.mobile = mobile;
            return login(a, 3);
        });
        m.put("accounts/action/registerlogin/openuser", r -> login(LINKED.computeIfAbsent(
                "open:" + r.param("usertype") + ":" + r.param("openid"), k -> create(null, null)), 4));
        m.put("accounts/action/registerlogin/openuser-taptap", r -> login(LINKED.computeIfAbsent(
                // the access token (its kid) is one-time; the TapTap user's openid, which TapTap's server would tell, is before its first '.'
                "tap:" + r.param("token", "").split("\\.", 2)[0], k -> create(null, null)), 5));
        m.put("tokens/action/refresh", r -> {
            String id = REFRESH.remove(r.param("refreshtoken", ""));
            Account a = id == null ? null : ACCOUNTS.get(id);
            if (a == null) {
                return BackendServer.Reply.json(401, fail(100401, "登录已过期，请重新登录"));
            }
            ACCESS.remove(r.param("accesstoken", ""));
            return login(a, a.loginType, SESSIONS.remove(r.param("refreshtoken")));
        });
        m.put("accounts/recommend", r -> {
            String name;
            do {
                name = "q1" + GameApi.digits(8);
            } while (byName(name) != null);
            JsonObject o = new JsonObject();
            o.addProperty("account", name);
            o.addProperty("password", GameApi.digits(8));
            return ok(o);
        });
        m.put("accounts/action/exist", r -> ok(byName(plain(r, "account")) != null));
        m.put("captchas/action/send", r -> sendCaptcha(plain(r, "mobile")));
        m.put("captchas/action/send/account", r -> {
            String mobile = mobileOf(plain(r, "account"));
            return mobile == null ? fail(100411, "账号未绑定手机") : sendCaptcha(mobile);
        });
        m.put("captchas/action/check", r -> captchaOk(mobileOf(plain(r, "account")), plain(r, "captcha"))
                ? ok("") : fail(100301, "验证码错误"));
        m.put("accounts/action/accountlist", r -> {
            List<Account> list = byMobile(plain(r, "mobile"));
            if (list.isEmpty()) {
                return fail(100412, "该手机号未绑定账号");
            }
            // the client takes this answer for "code sent": the phone gets a code for the next step
            sendCaptcha(plain(r, "mobile"));
            return ok(list.stream().map(a -> a.name).collect(Collectors.joining(",")));
        });
        m.put("accounts/action/check/captchas/accountlist", r -> {
            String mobile = plain(r, "mobile");
            if (!captchaOk(mobile, plain(r, "captcha"))) {
                return fail(100301, "验证码错误");
            }
            JsonArray list = new JsonArray();
            byMobile(mobile).forEach(a -> list.add(record(a)));
            return ok(list);
        });
        m.put("accounts/action/idcard/accountlist", r -> {
            String id = plain(r, "identitynumber");
            JsonArray list = new JsonArray();
            ACCOUNTS.values().stream().filter(a -> id != null && id.equalsIgnoreCase(a.idCard)).forEach(a -> list.add(record(a)));
            return ok(list);
        });
        m.put("accounts/action/check/captchas/login", r -> {
            Account a = ACCOUNTS.get(r.param("UserId", ""));
            String mobile = plain(r, "mobile");
            if (a == null || !mobile.equals(a.mobile) || !captchaOk(mobile, plain(r, "captcha"))) {
                return fail(100301, "验证码错误");
            }
            return login(a, 2);
        });
        m.put("accounts/action/check/captchas/pwd", r -> {
            Account a = ACCOUNTS.get(r.param("UserId", ""));
            String mobile = plain(r, "mobile");
            if (a == null || !mobile.equals(a.mobile) || !captchaOk(mobile, plain(r, "captcha"))) {
                return fail(100301, "验证码错误");
            }
            setPassword(a, plain(r, "password"), r);
            return ok("密码已重置");
        });
        m.put("profile/find/pwd", r -> {
            Account a = byName(plain(r, "account"));
            if (a == null || !captchaOk(a.mobile, plain(r, "captcha"))) {
                return fail(100301, "验证码错误");
            }
            setPassword(a, plain(r, "password"), r);
            return ok(a.id);
        });
        m.put("profile/change/pwd", withUser((r, a) -> {
            setPassword(a, plain(r, "password"), r);
            return ok("密码已修改");
        }));
        m.put("profile/action/check/oldpwd", withUser((r, a) -> a.password != null
                && a.password.equals(plain(r, "oldpassword")) ? ok("") : fail(100203, "原密码错误")));
        m.put("profile/action/update/oldpwd", withUser((r, a) -> {
            if (a.password == null || !a.password.equals(plain(r, "oldpassword"))) {
                return fail(100203, "原密码错误");
            }
            setPassword(a, plain(r, "password"), r);
            return ok("密码已修改");
        }));
        m.put("profile/bind/mobile", withUser((r, a) -> {
            String mobile = plain(r, "mobile");
            if (!captchaOk(mobile, plain(r, "captcha"))) {
                return fail(100301, "验证码错误");
            }
            a.mobile = mobile;
            return ok("绑定成功");
        }));
        m.put("profile/bind/captcha", withUser((r, a) -> captchaOk(mobileOf(plain(r, "account")), plain(r, "captcha"))
                ? ok("") : fail(100301, "验证码错误")));
        m.put("profile/bind/pwd", withUser((r, a) -> {
            String name = plain(r, "account");
            if (name != null && !name.equals(a.name) && byName(name) != null) {
                return fail(100202, "账号已存在");
            }
            a.name = name == null ? a.name : name;
            setPassword(a, plain(r, "password"), r);
            a.visitor = false;
            return ok("设置成功");
        }));
        m.put("profile/bind/mobile/account/set", withUser((r, a) -> {
            String name = plain(r, "account");
            if (!captchaOk(a.mobile, plain(r, "captcha"))) {
                return fail(100301, "验证码错误");
            }
            if (!name.equals(a.name) && byName(name) != null) {
                return fail(100202, "账号已存在");
            }
            a.name = name;
            setPassword(a, plain(r, "password"), r);
            return ok("设置成功");
        }));
        m.put("profile/bind/check", r -> {
            Account a = byName(plain(r, "account"));
            if (a == null) {
                a = caller(r);
            }
            JsonObject o = new JsonObject();
            o.addProperty("isBindMobile", a != null && a.mobile != null);
            o.addProperty("mobile", a == null || a.mobile == null ? "" : a.mobile.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2"));
            return ok(o);
        });
        m.put("profile/bind/realname", withUser((r, a) -> {
            String id = plain(r, "identitynumber");
            String name = plain(r, "realname");
            if (name == null || !name.matches("[\\u4e00-\\u9fa5·]{2,20}") || !idCardOk(id)) {
                return fail(100420, "身份信息不正确");
            }
            a.realName = name;
            a.idCard = id.toUpperCase();
            return ok("认证成功");
        }));
        m.put("profile/prevent/addiction", withUser((r, a) -> addiction(a)));
        m.put("accounts/islogoff", r -> {
            Account a = ACCOUNTS.get(r.param("userid", ""));
            return ok(a != null && a.loggedOff);
        });
        m.put("accounts/changepassword", r -> {
            String token = r.param("token", "");
            Account a = ACCOUNTS.get(ACCESS.getOrDefault(token, ""));
            if (a == null) {
                return fail(100401, "登录已过期");
            }
            return SESSIONS.get(token)[0] < a.passwordAt ? fail(100201446, "账号密码已修改，请重新登录") : ok("");
        });
        m.put("appsetting/GetVipConcactInfo", UserApi::vip);
        m.put("levitatedsphere/appsettings", r -> ok(menu(r)));
        m.put("levitatedsphere/customizeforward", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("text", "");
            o.addProperty("url", "http://kefu.dev.gamesdk.example/forward.html?enumcode=" + r.param("enumcode"));
            return ok(o);
        });
        m.put("redpacket/verify/isexist", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("iconBanner", "");
            o.addProperty("iconCollapse", "");
            o.addProperty("iconExpand", "");
            return ok(o);
        });
        m.put("redpacket/main", withUser(UserApi::redPacket));
        m.put("redpacket/taskdetails", withUser((r, a) -> { // the tasks of the requested type (tab) only
            JsonArray t = new JsonArray();
            tasks(a).forEach(x -> {
                if (x.getAsJsonObject().get("typeId").getAsString().equals(r.param("typeid", ""))) {
                    t.add(x);
                }
            });
            return ok(t);
        }));
        m.put("redpacket/wallet/record", withUser((r, a) -> ok(a.walletRecords)));
        m.put("redpacket/withdraw/record", withUser((r, a) -> ok(a.withdrawals)));
        m.put("redpacket/withdraw/main", withUser((r, a) -> wallet(a)));
        m.put("redpacket/withdraw/template", withUser(UserApi::templates));
        m.put("redpacket/withdraw", withUser(UserApi::withdraw));
        m.put("redpacket/wallet/receive", withUser(UserApi::receive));
        m.put("redpacket/bind/wechat", withUser((r, a) -> {
            a.wechat = "wx_" + r.param("code");
            return ok("绑定成功");
        }));
        m.put("redpacket/bind/alipay", withUser((r, a) -> {
            a.alipay = "ali_" + r.param("code");
            return ok("绑定成功");
        }));
    }
}

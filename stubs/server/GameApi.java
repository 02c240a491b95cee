/*
 * Part of the backend stand-in (see BackendServer): the game SDK's config and report API (hosts sdkapi/appdata of
 * the develop environment), its image host, the hot-update host and the APM endpoints. Replies use the envelope
 * that Q1StringResponseCallback and Q1ResponseCallback parse:
 * {"errorCode":0,"code":0,"message":..,"data":..,"result":<JSON text of the data>}.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class GameApi {
    static final Gson GSON = new Gson();
    static final SecureRandom RANDOM = new SecureRandom();
    /** The config version; a new one makes the client fetch the config again. */
    static volatile String configVersion = "1";
    /** The audit detection code the console issued for this run (printed at start, typed in the login box). */
    public static final String DEBUG_CODE = digits(6);
    /** Uploaded images by id: the review status starts at 0 (under review). */
    static final Map<String, JsonObject> IMAGES = new ConcurrentHashMap<>();
    /** Uploaded APM files by name, and the log-upload tasks the console asks for ({taskId, startTime, endTime}). */
    static final Map<String, String> ACTIVATED = new ConcurrentHashMap<>();
    static final Map<String, byte[]> APM_FILES = new ConcurrentHashMap<>();
    static final List<JsonObject> APM_TASKS = new CopyOnWriteArrayList<>();
    /** The console's hot-update switch (1 open); the client stores it for its next start. */
    static volatile int hotUpdateSwitch = 1;
    /** The hot-fix patch on offer (set by a test), its version and when it takes effect. */
    private static volatile byte[] patch;
    private static volatile int patchVersion;
    private static volatile int patchValidTime;

    private GameApi() {
    }

    /** Offers a patch file (the encrypted .apk the mender downloads) with its version; null withdraws it. */
    public static void setPatch(byte[] file, int version, int validTime) {
        patch = file;
        patchVersion = version;
        patchValidTime = validTime;
    }

    /** Queues a log-upload task, as the console does, for the next apm/task query (times in seconds). */
    public static void addApmTask(String taskId, long startTime, long endTime) {
        JsonObject t = new JsonObject();
        t.addProperty("taskId", taskId);
        t.addProperty("startTime", startTime);
        t.addProperty("endTime", endTime);
        APM_TASKS.add(t);
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static String envelope(int code, String message, String data, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("data", data == null ? "" : data);
        if (result != null) {
            o.addProperty("result", result instanceof JsonElement ? result.toString() : GSON.toJson(result));
        }
        return o.toString();
    }

    static String ok(Object result) {
        return envelope(0, "ok", "", result);
    }

    static String fail(int code, String message) {
        return envelope(code, message, "", null);
    }

    private static byte[] pad32(String key) {
        StringBuilder k = new StringBuilder(key == null ? "" : key);
        while (k.length() < 32) {
            k.append('0');
        }
        return k.substring(0, 32).getBytes(StandardCharsets.UTF_8);
    }

    /** AES/ECB/NoPadding with the pid padded with '0' to 32 bytes, Base64: what AESHelper.desEncrypt undoes. */
    static String encryptForPid(String pid, String text) {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(plain.length + 15) / 16 * 16];
        java.util.Arrays.fill(padded, (byte) ' ');
        System.arraycopy(plain, 0, padded, 0, plain.length);
        try {
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pad32(pid), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(padded));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A body or query value as the client meant it: AESHelper.encrypt sends names, passwords, phones and codes
     * AES/ECB (uuid padded to 32, zero-filled blocks, Base64); values that don't decrypt are plain.
     */
    static String plain(BackendServer.Request r, String name) {
        String v = r.param(name);
        if (v == null || v.length() < 24 || v.length() % 4 != 0) {
            return v;
        }
        try {
            byte[] in = Base64.getDecoder().decode(v);
            if (in.length % 16 != 0) {
                return v;
            }
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(pad32(r.param("uuid")), "AES"));
            byte[] out = c.doFinal(in);
            int n = out.length;
            while (n > 0 && out[n - 1] == 0) {
                n--;
            }
            String s = new String(out, 0, n, StandardCharsets.UTF_8);
            return s.chars().allMatch(ch -> ch >= 0x20 && ch != 0xFFFD) ? s : v;
        } catch (Exception e) {
            return v;
        }
    }

    /** The game's config as the console would set it: the privacy policy is asked for, every login way on. */
    static JsonObject config(BackendServer.Request r) {
        JsonObject c = new JsonObject();
        c.addProperty("id", "cfg-" + r.param("appid"));
        c.addProperty("name", "develop config of app " + r.param("appid"));
        c.addProperty("isPrivacyPolicy", 1);
        c.addProperty("protocolVersion", 1);
        c.addProperty("realName", 2);
        c.addProperty("isVisitorLogin", 1);
        // the login ways: every way the client knows on (1 phone .. 6), its default main page, random passwords offered
        c.add("loginLogic", GSON.toJsonTree(new int[]{1, 2, 3, 4, 5, 6}));
        c.addProperty("loginMainPage", 5);
        c.addProperty("fillRandomPassword", 1);
        c.addProperty("independentEntrance", 1);
        c.addProperty("preventionAddiction", 1);
        c.addProperty("isUserCenterFeature", 1);
        c.addProperty("floatBtnFlag", 2);
        c.addProperty("floatBtnSchemeId", "menu-" + r.param("appid"));
        c.addProperty("vipIsOpen", 1);
        c.addProperty("couponFlag", 3);
        c.addProperty("visitorPay", 0);
        c.addProperty("payAuthenticate", 0);
        com.google.gson.JsonArray payShow = new com.google.gson.JsonArray();
        for (int type = 0; type <= 1; type++) {
            JsonObject pay = new JsonObject();
            pay.addProperty("type", type);
            pay.addProperty("isRecommended", type == 0 ? 1 : 0);
            pay.addProperty("useOfficialTips", 0);
            pay.addProperty("recommendTips", "");
            payShow.add(pay);
        }
        c.add("payShow", payShow);
        for (String show : new String[]{"ageAppropriate", "agreementBtnShow", "logoutBtnShow", "permissionWithdrawBtnShow"}) {
            c.addProperty(show, 1);
        }
        c.addProperty("domain", "gamesdk.example");
        c.addProperty("privacyPolicyprotocalUrl", "http://kefu.dev.gamesdk.example/privacy.html");
        c.addProperty("protocalUrl", "http://kefu.dev.gamesdk.example/agreement.html");
        c.addProperty("childPolicyprotocalUrl", "http://kefu.dev.gamesdk.example/child.html");
        // the age badge's page, and the log-off page (the client appends the session or token)
        c.addProperty("ageAppropriateUrl", "http://kefu.dev.gamesdk.example/age.html");
        c.addProperty("destroyAccountPath", "http://kefu.dev.gamesdk.example/logoff.html?session=");
        return c;
    }

    /** The developer settings: logs on, crash and jank capture on, the emulator check always reported. */
    static JsonObject developer(BackendServer.Request r) {
        JsonObject d = new JsonObject();
        d.addProperty("id", r.param("appid"));
        d.addProperty("openLog", true);
        d.addProperty("logcatLevel", 2);
        d.addProperty("reportLevel", 4);
        d.addProperty("logLevel", 3);
        d.addProperty("logValidity", 1);
        d.addProperty("logUpLoading", 0);
        d.addProperty("openCrash", true);
        d.addProperty("openBlocked", true);
        d.addProperty("blockedFps", 5);
        d.addProperty("blockedIntervalValue", 2000);
        // the console sends the start's emulator check to analytics whatever the sampling
        // and names the page the game-events helper button opens
        d.addProperty("customParams", "[{\"Key\":\"reportWhiteList\",\"Value\":\"checkEmulator\"},"
                + "{\"Key\":\"q1helperUnityEventPath\",\"Value\":\"http://kefu.dev.gamesdk.example/helper.html\"}]");
        return d;
    }

    /** A device's activation record: when this server first saw its uuid under the app and channel (pid). */
    static String deviceInfo(BackendServer.Request r) {
        String uuid = r.param("uuId", "");
        String first = ACTIVATED.computeIfAbsent(uuid + "|" + r.param("appId") + "|" + r.param("pId"),
                k -> new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        JsonObject d = new JsonObject();
        d.addProperty("uuid", uuid);
        d.addProperty("channelid", r.param("pId", ""));
        d.addProperty("gameid", r.param("appId", ""));
        d.addProperty("activetime", first);
        JsonArray data = new JsonArray();
        data.add(d);
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        o.addProperty("rowcount", 1);
        o.add("data", data);
        return o.toString();
    }

    /** Reports: logged with their event name and accepted. */
    static String report(BackendServer.Request r, String okJson) {
        String event = r.param("event_name", r.param("action", r.param("eventName", r.param("businessType", ""))));
        if (event.isEmpty() && r.param("data", "").startsWith("{")) {
            JsonElement e = com.google.gson.JsonParser.parseString(r.param("data")).getAsJsonObject().get("event_name");
            event = e == null ? "" : e.getAsString();
        }
        BackendServer.log("report " + r.path.substring(r.path.lastIndexOf('/') + 1) + " " + event);
        return okJson;
    }

    static Object image(BackendServer.Request r, boolean upload) {
        String id = upload ? r.param("imageId", "img" + digits(8)) : r.param("imageId");
        JsonObject img = IMAGES.get(id == null ? "" : id);
        if (upload) {
            img = new JsonObject();
            img.addProperty("imageId", id);
            img.addProperty("actorId", Long.parseLong(r.param("actorId", "0").replaceAll("\\D", "0")));
            img.addProperty("objectName", "bulletin/" + r.param("gameId") + "/" + id + ".jpg");
            img.addProperty("url", "http://bulletin-api.test.office.example/api/bulletin/photo/file/" + id);
            img.addProperty("status", 0);
            IMAGES.put(id, img);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", img == null ? 404 : 200);
        o.addProperty("msg", img == null ? "no such image" : "ok");
        o.add("result", img);
        return o.toString();
    }

    static String fetchPatch(BackendServer.Request r) {
        JsonObject o = new JsonObject();
        int have = Integer.parseInt(r.param("patchversion", "0"));
        if (patch == null || patchVersion <= have) {
            o.addProperty("errorCode", 0);
            o.addProperty("message", "no newer patch");
            return o.toString();
        }
        String name = r.param("menderId", "sdk") + "_" + patchVersion + ".apk";
        JsonObject res = new JsonObject();
        res.addProperty("isRoll", false);
        res.addProperty("logId", "log" + digits(6));
        // the file on the host the fetch came to (a host without a port is the HTTPS one)
        String host = r.header("Host");
        res.addProperty("filePath", (host.contains(":") ? "http://" : "https://") + host + "/api/hotupdate/files/" + name);
        res.addProperty("patchVersion", String.valueOf(patchVersion));
        o.addProperty("errorCode", 1001);
        o.addProperty("message", "install");
        o.addProperty("condition", "");
        o.addProperty("validTime", patchValidTime);
        o.add("result", res);
        return o.toString();
    }

    static String apm(BackendServer.Request r, String what) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "ok");
        if ("task".equals(what)) {
            JsonArray tasks = new JsonArray();
            APM_TASKS.forEach(tasks::add);
            APM_TASKS.clear();
            o.add("data", tasks);
        } else if ("upload".equals(what)) {
            String name = r.param("filename", "upload" + digits(6) + ".zip");
            APM_FILES.put(name, r.bytes);
            o.addProperty("data", "http://sdkapi.4g.sdkvendor.example:800/api/sdk/v2/apm/files/" + name);
        } else {
            BackendServer.log("apm task " + r.param("taskId") + " status " + r.param("status") + " " + r.param("fileUrl"));
        }
        return o.toString();
    }

    /** The entries of an uploaded APM zip (by its name as uploaded) with their sizes, as the console lists them. */
    public static Map<String, Long> apmZipEntries(String name) {
        byte[] body = APM_FILES.get(name);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("PK\u0003\u0004");
        Map<String, Long> entries = new java.util.LinkedHashMap<>();
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(
                new java.io.ByteArrayInputStream(body, Math.max(start, 0), body.length))) {
            for (java.util.zip.ZipEntry e; start >= 0 && (e = zip.getNextEntry()) != null; ) {
                entries.put(e.getName(), zip.transferTo(java.io.OutputStream.nullOutputStream()));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(name + " is no zip", e);
        }
        return entries;
    }

    static void register() {
        Map<String, java.util.function.Function<BackendServer.Request, Object>> m = BackendServer.ROUTES;
        BackendServer.log("debug code: " + DEBUG_CODE);
        m.put("appsetting/configversion", r -> ok(configVersion));
        m.put("appsetting/v2", r -> encryptForPid(r.param("pid"), ok(config(r))));
        m.put("appsetting/developer", r -> ok(developer(r)));
        m.put("accounts/date", r -> ok(System.currentTimeMillis()));
        m.put("debug/auditdetectioncode", r -> DEBUG_CODE.equals(r.param("detectioncode"))
                ? ok(true) : fail(100400, "调试码错误"));
        m.put("applog/getdeviceInfo", GameApi::deviceInfo);
        String bcOk = "{\"code\":1,\"message\":\"ok\"}";
        for (String k : new String[]{"appstartlog", "actionlog", "applog/addappstartlog", "applog/addapploginlog",
                "AppLog/AddAppUserLevelLog", "AddAppPayLog", "AppLog/AppSdkCodeSet"}) {
            m.put(k, r -> report(r, bcOk));
        }
        m.put("sync_json", r -> report(r, "{\"code\":0}"));
        m.put("sync", r -> report(r, "{\"code\":0}"));
        m.put("bulletin/photo/upload", r -> image(r, true));
        m.put("bulletin/photo/upload/imageId", r -> image(r, true));
        m.put("bulletin/photo/status/single", r -> image(r, false));
        m.put("hotupdate/switch", r -> "{\"result\":" + hotUpdateSwitch + "}");
        m.put("hotupdate/fetchpatch", r -> fetchPatch(r));
        m.put("hotupdate/files/", r -> patch != null ? patch : BackendServer.Reply.json(404, fail(404, "no patch")));
        // the game's update host: a new version's package (1.5 MB of placeholder bytes) for the update dialog
        m.put("update/", r -> new byte[1572864]);
        m.put("apm/task", r -> apm(r, "task"));
        m.put("apm/upload", r -> apm(r, "upload"));
        m.put("apm/status", r -> apm(r, "status"));
        // the plain pages the config names for the age badge and the account log-off
        m.put("age.html", r -> page("本游戏适合 16 岁以上的玩家"));
        m.put("logoff.html", r -> page("注销账号：提交后账号将在 15 天内注销，期间登录即可撤销"));
    }

    static BackendServer.Reply page(String text) {
        return new BackendServer.Reply(200, "text/html; charset=utf-8",
                ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }
}

/*
 * Part of the backend stand-in (see BackendServer): the game SDK's API (host sdkapi/appdata/mpay/p-m of the
 * develop environment). Replies use the envelope that Q1StringResponseCallback parses:
 * {"errorCode":0,"code":0,"message":..,"result":<JSON text of the data>}.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class GameApi {
    static final Gson GSON = new Gson();
    /** The config version; a new one makes the client fetch the config again. */
    static volatile String configVersion = "1";

    private GameApi() {
    }

    static String ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", 0);
        o.addProperty("code", 0);
        o.addProperty("message", "ok");
        o.addProperty("result", result instanceof String ? (String) result : GSON.toJson(result));
        return o.toString();
    }

    static String fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o.toString();
    }

    /** AES/ECB/NoPadding with the pid padded with '0' to 32 bytes, Base64: what AESHelper.desEncrypt undoes. */
    static String encryptForPid(String pid, String text) {
        StringBuilder key = new StringBuilder(pid == null ? "" : pid);
        while (key.length() < 32) {
            key.append('0');
        }
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        int len = (plain.length + 15) / 16 * 16;
        byte[] padded = new byte[len];
        java.util.Arrays.fill(padded, (byte) ' ');
        System.arraycopy(plain, 0, padded, 0, plain.length);
        try {
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.substring(0, 32).getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(padded));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The game's config as the console would set it: the privacy policy is asked for. */
    static JsonObject config(BackendServer.Request r) {
        JsonObject c = new JsonObject();
        c.addProperty("id", "cfg-" + r.param("appid"));
        c.addProperty("name", "develop config of app " + r.param("appid"));
        c.addProperty("isPrivacyPolicy", 1);
        c.addProperty("protocolVersion", 1);
        c.addProperty("domain", "gamesdk.example");
        c.addProperty("privacyPolicyprotocalUrl", "http://kefu.dev.gamesdk.example/privacy.html");
        c.addProperty("protocalUrl", "http://kefu.dev.gamesdk.example/agreement.html");
        return c;
    }

    static void register() {
        BackendServer.ROUTES.put("appsetting/configversion", r -> ok(configVersion));
        BackendServer.ROUTES.put("appsetting/v2", r -> encryptForPid(r.param("pid"), ok(config(r))));
        BackendServer.ROUTES.put("accounts/date", r -> ok(String.valueOf(System.currentTimeMillis())));
    }
}

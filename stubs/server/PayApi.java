/*
 * Part of the backend stand-in (see BackendServer): the game SDK's pay API (hosts p-m and mpay of the develop
 * environment). Orders are created from order/add and stay unpaid: no pay channel stands behind the cashier page,
 * and only test code marks an order paid (status 1 in ORDERS). Coupons, the rebate balance and redeem codes are kept per user.
 */
package server;

import static server.GameApi.fail;
import static server.GameApi.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Registers the pay routes in BackendServer.ROUTES and seeds REDEEM_CODE as worth 5.0, so register
 * must run before any request arrives. An order needs OrderNO, UserID and a positive PayNum, which
 * is turned into fen: 12.34 yuan gives 1234. That amount is reduced by the rebate balance when
 * couponID is "-1", or by a coupon that coupons() rebuilds from the amount and USED_COUPONS. One
 * stored JsonObject is kept under both the generated id and the game's order number, which is why
 * paidFen calls distinct(). The balance grows only through exchange, once for each user:code pair
 * in REDEEMED.
 */
public final class PayApi {
    /** Orders by the server's order id and by the game's order number. */
    static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    /** Redeem codes the console issued (code → rebate in yuan), and who used which. */
    static final Map<String, Double> REDEEM_CODES = new ConcurrentHashMap<>();
    static final Set<String> REDEEMED = ConcurrentHashMap.newKeySet();
    /** Rebate balance (yuan) and used coupons per user. */
    static final Map<String, Double> REBATE = new ConcurrentHashMap<>();
    static final Set<String> USED_COUPONS = ConcurrentHashMap.newKeySet();
    /** The redeem code issued at start (worth 5 yuan of balance), also printed to the log. */
    public static final String REDEEM_CODE = "Q1" + GameApi.digits(8);

    private PayApi() {
    }

    /** What a user has paid in all, in fen. */
    static int paidFen(String userId) {
        return ORDERS.values().stream().distinct().filter(o -> userId.equals(o.get("UserID").getAsString())
                && o.get("status").getAsInt() == 1).mapToInt(o -> o.get("amount").getAsInt()).sum();
    }

    static Object order(BackendServer.Request r) {
        String orderNo = r.param("OrderNO");
        double yuan;
        try {
            yuan = Double.parseDouble(r.param("PayNum", ""));
        } catch (NumberFormatException e) {
            yuan = 0;
        }
        if (orderNo == null || orderNo.isEmpty() || r.param("UserID", "").isEmpty() || yuan <= 0) {
            return "{\"code\":0,\"message\":\"订单参数不完整\"}";
        }
        if (ORDERS.containsKey(orderNo)) {
            return "{\"code\":0,\"message\":\"订单号重复\"}";
        }
        String user = r.param("UserID");
        int amount = (int) Math.round(yuan * 100);
        String coupon = r.param("couponID", "");
        int deduct = (int) Double.parseDouble(r.param("deductionAmount", "0"));
        if ("-1".equals(coupon) && deduct > 0) {
            double balance = REBATE.getOrDefault(user, 0.0);
            deduct = (int) Math.min(deduct, Math.round(balance * 100));
            REBATE.put(user, balance - deduct / 100.0);
        } else if (!coupon.isEmpty() && !"-1".equals(coupon)) {
            JsonObject c = coupon(user, coupon, amount);
            if (c == null || c.get("canUse").getAsInt() != 1) {
                return "{\"code\":0,\"message\":\"优惠券不可用\"}";
            }
            deduct = c.get("deductionAmount").getAsInt();
            USED_COUPONS.add(user + ":" + coupon);
        } else {
            deduct = 0;
        }
        String id = "Q1" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + GameApi.digits(4);
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("orderid", id);
        o.addProperty("url", "http://mpay.4g.gamesdk.example:800/pay/cashier?orderid=" + id + "&bankcode="
                + r.param("bankcode", "alipay") + "&close=1");
        o.addProperty("message", "");
        o.addProperty("amount", Math.max(0, amount - deduct));
        o.addProperty("sign", "");
        JsonObject kept = o.deepCopy();
        kept.addProperty("UserID", user);
        kept.addProperty("OrderNO", orderNo);
        kept.addProperty("OrderItem", r.param("OrderItem", ""));
        kept.addProperty("status", 0);
        ORDERS.put(id, kept);
        ORDERS.put(orderNo, kept);
        BackendServer.log("order " + id + " (" + orderNo + ") " + kept.get("amount") + " fen, unpaid");
        return o.toString();
    }

    /** The coupons every user holds: a welcome coupon and a bigger one for larger orders. */
    static JsonArray coupons(String user, int amountFen) {
        JsonArray list = new JsonArray();
        int[][] kinds = {{1, 100, 600}, {2, 500, 3000}};
        for (int[] k : kinds) {
            JsonObject c = new JsonObject();
            c.addProperty("couponID", k[0]);
            c.addProperty("couponName", "满" + k[2] / 100 + "减" + k[1] / 100);
            c.addProperty("deductionAmount", k[1]);
            c.addProperty("limitAmount", k[2]);
            c.addProperty("beginTime", "2026-01-01 00:00:00");
            c.addProperty("endTime", "2027-12-31 23:59:59");
            c.addProperty("canUse", amountFen >= k[2] && !USED_COUPONS.contains(user + ":" + k[0]) ? 1 : 0);
            c.addProperty("exPlain", "订单满 " + k[2] / 100 + " 元可用");
            c.addProperty("maxDeductAmountStr", k[1] / 100 + "元");
            list.add(c);
        }
        return list;
    }

    static JsonObject coupon(String user, String id, int amountFen) {
        for (int i = 0; i < coupons(user, amountFen).size(); i++) {
            JsonObject c = coupons(user, amountFen).get(i).getAsJsonObject();
            if (c.get("couponID").getAsString().equals(id)) {
                return c;
            }
        }
        return null;
    }

    static String rebate(BackendServer.Request r) {
        double balance = REBATE.getOrDefault(r.param("userId", ""), 0.0);
        int amount = Integer.parseInt(r.param("amount", "0"));
        int use = (int) Math.min(amount, Math.round(balance * 100));
        JsonObject o = new JsonObject();
        o.addProperty("rebate", String.valueOf(balance));
        o.addProperty("ruleMsg", "余额可抵扣订单金额");
        JsonArray data = new JsonArray();
        if (balance > 0) {
            JsonObject d = new JsonObject();
            d.addProperty("useRebate", use);
            d.addProperty("useRebates", use / 100.0);
            d.addProperty("deductType", 0);
            d.addProperty("deductThreshold", 0);
            d.addProperty("deductDiscount", 0);
            d.addProperty("deductAmount", use);
            data.add(d);
        }
        o.add("data", data);
        return ok(o);
    }

    static String exchange(BackendServer.Request r) {
        String code = r.param("codeKey", "").trim();
        String user = r.param("userId", "");
        Double value = REDEEM_CODES.get(code);
        JsonObject o = new JsonObject();
        if (value == null || !REDEEMED.add(user + ":" + code)) {
            o.addProperty("code", 0);
            o.addProperty("message", value == null ? "兑换码无效" : "兑换码已使用");
        } else {
            REBATE.merge(user, value, Double::sum);
            o.addProperty("code", 1);
            o.addProperty("message", "兑换成功，获得 " + value + " 元余额");
        }
        return o.toString();
    }

    static Object qrCode(BackendServer.Request r) {
        try {
            int w = Integer.parseInt(r.param("w", "256"));
            BitMatrix m = new QRCodeWriter().encode(r.param("data", ""), BarcodeFormat.QR_CODE, w, w);
            BufferedImage img = new BufferedImage(w, w, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < w; y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new BackendServer.Reply(200, "image/png", out.toByteArray());
        } catch (Exception e) {
            return BackendServer.Reply.json(400, fail(400, String.valueOf(e)));
        }
    }

    static void register() {
        Map<String, Function<BackendServer.Request, Object>> m = BackendServer.ROUTES;
        REDEEM_CODES.put(REDEEM_CODE, 5.0);
        BackendServer.log("redeem code: " + REDEEM_CODE + " (5 yuan)");
        m.put("order/add", PayApi::order);
        m.put("order/status", r -> {
            JsonObject o = ORDERS.get(r.param("orderNo", ""));
            return o == null ? "0" : o.get("status").getAsString();
        });
        m.put("callback/sandboxnotify", r -> {
            JsonObject o = ORDERS.get(r.param("orderid", ""));
            return "{\"code\":" + (o != null && o.get("status").getAsInt() == 1 ? 1 : 0) + "}";
        });
        m.put("pay/cashier", r -> {
            JsonObject o = ORDERS.get(r.param("orderid", ""));
            String text = o == null ? "订单不存在" : "订单 " + r.param("orderid") + " 金额 " + o.get("amount").getAsInt() / 100.0
                    + " 元：" + (o.get("status").getAsInt() == 1 ? "已支付" : "未支付（开发环境无支付渠道）");
            return new BackendServer.Reply(200, "text/html; charset=utf-8",
                    ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        m.put("coupon/list", r -> ok(coupons(r.param("userId", ""), Integer.parseInt(r.param("amount", "0")))));
        m.put("coupon/userrebate", PayApi::rebate);
        m.put("coupon/exchange", PayApi::exchange);
        m.put("coupon/alipaymarketing", r -> {
            JsonObject view = new JsonObject();
            view.addProperty("operation_desc", "");
            view.addProperty("operation_tip", "");
            JsonObject op = new JsonObject();
            op.add("view_data", view);
            JsonArray ops = new JsonArray();
            ops.add(op);
            JsonObject ch = new JsonObject();
            ch.addProperty("channel_code", "alipay");
            ch.add("operation_list", ops);
            JsonArray chs = new JsonArray();
            chs.add(ch);
            JsonObject res = new JsonObject();
            res.add("channel_info_list", chs);
            JsonObject env = new JsonObject();
            env.addProperty("errorCode", 0);
            env.addProperty("code", 0);
            env.addProperty("message", "");
            env.add("result", res);
            return env.toString();
        });
        m.put("qrcode/create", PayApi::qrCode);
    }
}

/*
 * Signs request parameters. The keys are lowercased and sorted, and an optional body is serialized
 * to JSON under the key "body". The sorted map is flattened to a string and HMAC-SHA256 signed
 * with the app key. The signature is then written back into the caller's map, and every value
 * there is URL-encoded in place.
 */
package com.q1.sdk.apm.network;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.report.MetaUtils;
import com.q1.sdk.apm.utils.HMACSHA256Helper;
import com.q1.sdk.apm.utils.Q1BaseUtils;
import com.q1.sdk.apm.utils.StringUtil;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class HttpHelper {

    /**
     * 组装参数并计算签名，签名写入参数后对参数进行URLEncode
     *
     * @param params
     * @param body
     * @return 签名
     */
    public static String putSignParams(Map<String, Object> params, Map<String, Object> body) {
        // Mutates params: it gains the sign entry and all its values are replaced by URL-encoded
        // strings, while the body only feeds the signature and is never added to params.
        Map<String, Object> tempMap = new TreeMap<>( new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                // 升序排序
                return obj1.compareTo(obj2);
            }
        });
        // Keys that differ only in case collapse to one entry here, and the one met later in
        // params' iteration order wins.
        tempMap.putAll(lowercaseParams(params));

        // A null or empty body adds nothing, so the signature then covers only the parameters.
        if (null != body && body.size() > 0) {
            tempMap.put("body", GsonUtils.toJson(body));
        }
        String result = StringUtil.convertMap2String(tempMap);
        // HASH
        String sign = HMACSHA256Helper.sha256_HMAC(result, MetaUtils.appKey());
        // 海外版本使用大写的签名参数名
        if(Q1BaseUtils.isOverSea()){
            params.put("Sign", sign);
        }else {
            params.put("sign", sign);
        }
        // URLEncode
        urlEncodeParams(params);
        return sign;
    }

    /**
     * 参数名全部转小写并排序
     * @param params 参数
     * @return
     */
    private static Map<String, Object> lowercaseParams(Map<String, Object> params) {
        Map<String, Object> tempMap = new TreeMap<>();
        for(Map.Entry<String, Object> entry : params.entrySet()) {
            tempMap.put(entry.getKey().toLowerCase(), entry.getValue());
        }
        return tempMap;
    }

    /**
     * URLEncode
     *
     * @param params
     */
    private static void urlEncodeParams(Map<String, Object> params) {
        try {
            // Only values of existing keys are replaced, so the map is not structurally changed
            // during iteration; a null value throws inside the try, leaving the remaining entries
            // unencoded with the error only printed.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                params.put(entry.getKey(), URLEncoder.encode(entry.getValue().toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds host plus path, a "?", then the flattened params; with null params the result ends in
     * a bare "?".
     */
    private static String wrapperUrl(Router.Cmd url, Map<String, Object> params) {
        String fullurl = Router.makeUrl(url);
        StringBuilder builder = new StringBuilder();
        builder.append(fullurl + "?");
        if (null != params) {
            builder.append(StringUtil.convertMap2String(params));
        }
        return builder.toString();
    }

}

package com.q1.sdk.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * A six-digit account name is a self-check (debug) code, sent to the debug check instead of
     * the login (account names are 6 to 16 characters; phone numbers have 11 digits).
     */
    private static final Pattern DEBUG_CODE = Pattern.compile("\\d{6}");

    private static final Pattern PARAM_PLACEHOLDER = Pattern.compile("\\{(\\w+)\\}");
    private static final Pattern HIGHLIGHT = Pattern.compile("[0-9*]{3,}");
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF8A00");

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * "k1=v1&k2=v2" in the map's order (callers pass a sorted map for signing).
     */
    public static String convertMap2String(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        if (map == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static boolean checkUserNameIsDebug(String userName) {
        return userName != null && DEBUG_CODE.matcher(userName).matches();
    }

    /**
     * The click url with the ad parameters added to its query.
     */
    public static String getAdUrl(String url, AdClickParams params) {
        if (TextUtils.isEmpty(url) || params == null) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        appendQuery(sb, "radid", params.getRadid());
        appendQuery(sb, "adid", params.getAdid());
        appendQuery(sb, "visit", params.getVisit());
        return sb.toString();
    }

    private static void appendQuery(StringBuilder sb, String key, String value) {
        if (value == null) {
            return;
        }
        sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(key).append('=').append(encode(value));
    }

    /**
     * Age in whole years from an 18- or 15-digit resident ID number; 0 when it cannot be read.
     */
    public static int getAgeByIdCard(String idCard) {
        if (idCard == null) {
            return 0;
        }
        String birth;
        if (idCard.length() == 18) {
            birth = idCard.substring(6, 14);
        } else if (idCard.length() == 15) {
            birth = "19" + idCard.substring(6, 12);
        } else {
            return 0;
        }
        try {
            int year = Integer.parseInt(birth.substring(0, 4));
            int month = Integer.parseInt(birth.substring(4, 6));
            int day = Integer.parseInt(birth.substring(6, 8));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            int nowMonth = now.get(Calendar.MONTH) + 1;
            if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            return Math.max(age, 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "13812345678" becomes "138****5678"; shorter numbers are returned as they are.
     */
    public static String getStarMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * A captcha as reported: every character becomes "*"; null stays null.
     */
    public static String getStarCaptcha(String captcha) {
        return captcha == null ? null : captcha.replaceAll(".", "*");
    }

    /**
     * The text with its numbers (phone, masked account, countdown) in the highlight color.
     */
    public static SpannableStringBuilder setTextColor(Context context, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Matcher matcher = HIGHLIGHT.matcher(builder);
        while (matcher.find()) {
            builder.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Fills each {key} in the url with the SDK's value for that key (ParamsValueForKeyUseCase).
     */
    public static String splitParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Matcher matcher = PARAM_PLACEHOLDER.matcher(url);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String value = CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(matcher.group(1));
            matcher.appendReplacement(sb, Matcher.quoteReplacement(encode(value == null ? "" : value)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * The text after the first c, or "" when c is absent.
     */
    public static String substring(char c, String text) {
        if (text == null) {
            return "";
        }
        int index = text.indexOf(c);
        return index < 0 ? "" : text.substring(index + 1);
    }

    public static String timeStampDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}

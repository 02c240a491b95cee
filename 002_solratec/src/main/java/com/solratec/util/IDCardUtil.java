package com.solratec.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks an 18-character resident ID number: 17 digits, a real birth date not in the future, and
 * the ISO 7064 MOD 11-2 check character.
 */
public class IDCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Returns "1" when the number is valid, otherwise the reason.
     */
    public static String IDCardValidate(String id) {
        if (id == null || id.length() != 18) {
            return "ID number must have 18 characters";
        }
        String body = id.substring(0, 17);
        if (!body.matches("\\d{17}")) {
            return "the first 17 characters must be digits";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            if (birth.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return "birth date out of range";
            }
        } catch (ParseException e) {
            return "birth date is invalid";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
            return "check character does not match";
        }
        return "1";
    }
}

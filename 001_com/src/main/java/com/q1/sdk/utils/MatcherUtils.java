/*
 * Validates user-entered strings with regular expressions: Chinese names, identity numbers,
 * passwords, usernames, tagged tokens, numeric codes and phone numbers. The methods share no state
 * and each compiles or applies its pattern on every call. isIDNumber is the only one that goes
 * beyond a pattern match, adding date-shaped fields and a weighted check digit for 18-character
 * numbers.
 */
package com.q1.sdk.utils;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则匹配工具类
 */
public class MatcherUtils {

    /**
     * @return true表示合法 false表示非法
     * @desc 检验姓名
     * 只能是中文，可以包含一个间隔号（·或•）
     */
    public static boolean isVaildationName(String name) {
        boolean valid;
        if (name.contains("·") || name.contains("•")) {
            if (name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$"))
                valid = true;
            else
                valid = false;
        } else {
            if (name.matches("^[\\u4e00-\\u9fa5]+$"))
                valid = true;
            else
                valid = false;
        }
        return valid;
    }


    /**
     * @return true表示合法 false表示非法
     * @desc 判断身份证号码是不是合法
     */
    public static boolean personIdValidation(String idNumber) {
        boolean valid;
        // Upper-casing lets a trailing lowercase x pass. Only the shape is checked (15 digits, or
        // 17 digits plus a digit or X), with no date or checksum test as in isIDNumber.
        if (idNumber.toUpperCase()

                .matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)"))
            valid = true;
        else
            valid = false;

        return valid;

    }


    public static boolean isIDNumber(String idNumber) {
        // A null or empty input returns false before the regex is applied.
        if (idNumber == null || "".equals(idNumber)) {
            return false;
        }
        // 定义判别用户身份证号的正则表达式（15位或者18位，最后一位可以为字母）
        String regularExpression = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|" +
                "(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        //假设18位身份证号码:41000119910101123X  410001 19910101 123X
        //^開始
        //[1-9] 第一位1-9中的一個      4
        //\\d{5} 五位數字           10001（前六位省市縣地區）
        //(18|19|20)                19（現阶段可能取值範圍18xx-20xx年）
        //\\d{2}                    91（年份）
        //((0[1-9])|(10|11|12))     01（月份）
        //(([0-2][1-9])|10|20|30|31)01（日期）
        //\\d{3} 三位數字            123（第十七位奇數代表男，偶數代表女）
        //[0-9Xx] 0123456789Xx其中的一个 X（第十八位为校验值）
        //$结尾

        //假設15位身份證號碼:410001910101123  410001 910101 123
        //^開始
        //[1-9] 第一位1-9中的一個      4
        //\\d{5} 五位數字           10001（前六位省市縣地區）
        //\\d{2}                    91（年份）
        //((0[1-9])|(10|11|12))     01（月份）
        //(([0-2][1-9])|10|20|30|31)01（日期）
        //\\d{3} 三位數字            123（第十五位奇數代表男，偶數代表女），15位身份证不含X
        //$结尾


        boolean matches = idNumber.matches(regularExpression);

        //判断第18位校验值
        if (matches) {

            // The 15-digit form carries no check digit, so for it the regex result alone is
            // returned.
            if (idNumber.length() == 18) {
                try {
                    char[] charArray = idNumber.toCharArray();
                    //前十七位加权因子
                    int[] idCardWi = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                    //这是除以11后，可能产生的11位余数对应的验证码
                    String[] idCardY = new String[]{"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
                    // The regex has already ensured the first 17 characters are digits. Each one
                    // is multiplied by its weight and the products are summed, e.g. digits 4,1
                    // give 4*7 + 1*9 = 37 toward the sum.
                    int sum = 0;
                    for (int i = 0; i < idCardWi.length; i++) {
                        int current = Integer.parseInt(String.valueOf(charArray[i]));
                        int count = current * idCardWi[i];
                        sum += count;
                    }
                    char idCardLast = charArray[17];
                    // The remainder indexes idCardY, e.g. sum 100 gives 100 % 11 = 1, so the
                    // expected last character is "0". A remainder of 2 expects X, and both sides
                    // are upper-cased, so x also matches.
                    int idCardMod = sum % 11;
                    if (idCardY[idCardMod].toUpperCase().equals(String.valueOf(idCardLast).toUpperCase())) {

                        //最后一字符校验
                        return true;
                    } else {
                        Q1LogUtils.w(Q1Tag.Q1_UTILS, "身份证最后一位:" + String.valueOf(idCardLast).toUpperCase() +
                                "错误,正确的应该是:" + idCardY[idCardMod].toUpperCase());
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Q1LogUtils.e(Q1Tag.Q1_UTILS, "异常:" + idNumber);
                    return false;
                }
            } else {
                return matches;
            }
        }
        return matches;
    }

    // 密码为6-16位任意字符
    public static boolean matchPass(String password) {
        // By default "." doesn't match line terminators, so a password containing a newline fails.
        // Length is counted in Java chars.
        String validation = "^.{6,16}$";
        Pattern pattern = Pattern.compile(validation);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    // q1手机环境密码
    public static boolean matchPass31(String password) {
        // Same rule as matchPass with a 4 to 31 character range.
        String validation = "^.{4,31}$";
        Pattern pattern = Pattern.compile(validation);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    // 判断用户名： 只能是大小写字母、0-9、下划线、-、.、@ 组合，长度4-32位
    public static boolean matchUserName(String username) {
        // Every character must come from the listed set, e.g. "a.b@c" passes while "ab c" fails
        // for the space.
        String validation = "^[a-zA-Z0-9_\\-\\.@]{4,32}$";
        Pattern pattern = Pattern.compile(validation);
        Matcher matcher = pattern.matcher(username);
        return matcher.matches();
    }

    // 是否全部为5个及以上的空白字符
    public static boolean matchNull(String password) {
        // matches() needs the whole input to match, so this is true only when the string is
        // entirely whitespace and at least five characters long. Four spaces give false.
        String validation = "^\\s{5,}";
        Pattern pattern = Pattern.compile(validation);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    // 匹配 $标识:内容$ 格式
    public static boolean matchRadidAndRsid(String data) {
        // The identifier needs 1 to 32 characters and the content 0 to 64, so "$ab:值$" and "$ab:$"
        // pass but "$:x$" fails.
        String validation = "^\\$[a-zA-Z0-9-_\\.]{1,32}:[a-zA-Z0-9-_\\.\\u4e00-\\u9fa5]{0,64}\\$$";
        Pattern pattern = Pattern.compile(validation);
        return pattern.matcher(data).matches();
    }

    /**
     * 匹配4-10位数字验证码
     */
    public static boolean isNumber4(String number) {
        // Without UNICODE_CHARACTER_CLASS, \d means ASCII 0-9 only, so full-width digits fail.
        String validation = "^\\d{4,10}$";
        Pattern pattern = Pattern.compile(validation);
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    public static boolean isNumber11(String number) {
        // Null or empty returns false. Otherwise the whole string must be 11 characters starting
        // with 1, and the last nine must be digits.
        if (!TextUtils.isEmpty(number)) {
            // 第一步 先把小写字母 都变成大写字母
            return number.toUpperCase().matches("(^1[3|4|5|6|7|8|9][0-9]{9}$)");
        }
        return false;

    }
}

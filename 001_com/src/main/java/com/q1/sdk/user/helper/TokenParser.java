/*
 * Builds a UserInfo from the claims of a login JWT, and recovers a LoginEntity from clipboard
 * text. parseUserInfo reads the claims one by one into a fresh UserInfo, and for a new user it
 * records the user id through StringKeyRegistry. Any failure is reported to the SDK exception
 * listener, and the partly filled object is still returned. readTokenFromClipboard parses
 * clipboard JSON that mentions refreshToken, then empties the clipboard.
 */
package com.q1.sdk.user.helper;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.entity.JwtDecoder;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.utils.ClipBoardUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.account.impl.StringKeyRegistry;
import com.q1.sdk.user.entity.LoginEntity;

public class TokenParser {

    /**
     * 解析登陆的access_token 从Jwt中拿到
     */
    public static UserInfo parseUserInfo(String token) {
        UserInfo userInfo = new UserInfo();
        JwtDecoder jwtDecoder = new JwtDecoder(token);
        try {
            // Logs only whether a token is present, never its value.
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "JWT  token:" + (jwtDecoder.getToken() == null ? "null" : "***"));

            // The claims are read in this order. If one read throws, every field after it keeps
            // its default, while the fields already set stay set.
            String userId = jwtDecoder.getJwtEntityValue("UserId").asString();
            userInfo.setUserId(userId);
            userInfo.setUserName(jwtDecoder.getJwtEntityValue("UserName").asString());
            userInfo.setVisitor(jwtDecoder.getJwtEntityValue("IsVisitor").asBoolean());
            userInfo.setIsBindMobile(jwtDecoder.getJwtEntityValue("IsBindMobile").asBoolean());
            userInfo.setIsPassWord(jwtDecoder.getJwtEntityValue("IsPassWord").asBoolean());
            userInfo.setReadNameStatus(jwtDecoder.getJwtEntityValue("RealNameStatus").asInt());
            userInfo.setNoneKid(jwtDecoder.getJwtEntityValue("NoneKid").asInt());
            userInfo.setMobileNumber(jwtDecoder.getJwtEntityValue("MobileNumber").asString());
            userInfo.setExp(jwtDecoder.getJwtEntityValue("exp").asLong());
            userInfo.setIdCardLockedStatus(jwtDecoder.getJwtEntityValue("IdCardLockedStatus").asInt());
            userInfo.setIdCardLockedMsg(jwtDecoder.getJwtEntityValue("IdCardLockedMsg").asString());
            // IsNewUser is read as a string and parsed with Boolean.parseBoolean, so only "true"
            // in any letter case counts as new. An empty value leaves the new-user flag unchanged.
            String isNewUserStr = jwtDecoder.getJwtEntityValue("IsNewUser").asString();
            if (!TextUtils.isEmpty(isNewUserStr)){
                boolean isNewUser = Boolean.parseBoolean(isNewUserStr);
                userInfo.setNewUser(isNewUser);
                if (isNewUser){
                    // 记录新用户
                    StringKeyRegistry.getInstance().saveLegacyToken(userId);
                }
                Q1LogUtils.d(Q1Tag.Q1_LOGIN,"isNewUser:"+isNewUser);
            }

        } catch (Exception e) {
            // The exception is reported but not rethrown, so the caller always gets a non-null
            // UserInfo.
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.SERVER, "parseAccessToken() : " + e.toString());
        }
        return userInfo;
    }


    public static LoginEntity readTokenFromClipboard() {
        String content = ClipBoardUtil.paste();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN,"剪切板content："+(TextUtils.isEmpty(content) ? "empty" : "***"));
        LoginEntity loginTokenEntity = null;
        // The "refreshToken" substring check filters the text before parsing. Once it matches, the
        // clipboard is cleared even if parsing fails.
        if (!TextUtils.isEmpty(content) && content.contains("refreshToken")) {
            try {
                loginTokenEntity = GsonUtils.toBean(content,LoginEntity.class);
            } catch (Exception e) {
                Q1LogUtils.e(Q1Tag.Q1_LOGIN,"剪切板内容不符合预期："+e.getMessage());
            }
            //清空剪切板
            ClipBoardUtil.clear();
        }

        // Null when the clipboard is empty, when the text lacks the marker, or when toBean throws.
        return loginTokenEntity;
    }

}

/*
 * Carries an agreement flag and a game-defined JSON string. The boolean field and its getter both
 * use the name isAgree, which Java allows, and extraJson is stored as unparsed text.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class DouYinLinkEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * isAgree : true || false
     * extraJson:{  //游戏侧自定义
     *     "channelId"; "1111" // 游戏的渠道ID
     *     "cliendKey":"..." // 游戏侧的cliendKey（渠道key）
     * }
     */
    public boolean isAgree ;
    public String extraJson;

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }
}

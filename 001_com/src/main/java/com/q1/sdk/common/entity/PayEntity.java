/*
 * Serializable mutable record for a product package: an int type, two int flags and a
 * recommendation text, reachable through public fields or getters and setters.
 */
package com.q1.sdk.common.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing fields changes it.
 */
public class PayEntity implements Serializable {
    public int type;//商品包类型
    /**
     * Flags are stored as ints, not booleans; this class only stores them and gives no meaning to
     * particular values.
     */
    public int isRecommended;//是否推荐
    public int useOfficialTips;//是否使用官方提示
    public String recommendTips;//推荐提示

    public int getIsRecommended() {
        return isRecommended;
    }

    public String getRecommendTips() {
        return recommendTips;
    }

    public int getType() {
        return type;
    }

    public int getUseOfficialTips() {
        return useOfficialTips;
    }

    public void setIsRecommended(int isRecommended) {
        this.isRecommended = isRecommended;
    }

    public void setRecommendTips(String recommendTips) {
        this.recommendTips = recommendTips;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseOfficialTips(int useOfficialTips) {
        this.useOfficialTips = useOfficialTips;
    }

}

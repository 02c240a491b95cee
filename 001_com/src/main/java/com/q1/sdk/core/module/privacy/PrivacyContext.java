/*
 * Picks the privacy strategy from the manifest privacy type and forwards privacy checks and the
 * user's agree or refuse choice to it. Types 1 and 2 use GamesPrivacyStrategy; 0 and any other
 * value use SDKPrivacyStrategy. The shared instance is created lazily with double-checked locking
 * on the volatile field.
 */
package com.q1.sdk.core.module.privacy;

import com.q1.sdk.utils.Q1MetaUtils;

/**
 * @ClassName PrivacyContext
 * @Description 隐私协议管理中心
 */
public class PrivacyContext {
    public static final int PRIVACY_TYPE_Q1=0;
    public static final int PRIVACY_TYPE_GAMES=1;
    public static final int PRIVACY_TYPE_U8=2;
    public static volatile PrivacyContext sInstance;
    /**
     * Holds the strategy from the latest getContext call; each call replaces it.
     */
    public IPrivacyStrategy context;


    public static PrivacyContext getInstance() {
        if (sInstance == null) {
            synchronized (PrivacyContext.class) {
                if (sInstance == null) {
                    sInstance = new PrivacyContext();
                }
            }
        }
        return sInstance;
    }


    /**
     * A new strategy is built on every call, e.g. type 2 yields GamesPrivacyStrategy and type 5
     * falls to the default SDKPrivacyStrategy.
     */
    public IPrivacyStrategy getContext() {
        int privacyType = Q1MetaUtils.getPrivacyType();
        switch (privacyType){
            case PRIVACY_TYPE_GAMES:
            case PRIVACY_TYPE_U8:
                context = new GamesPrivacyStrategy();
                break;
            case PRIVACY_TYPE_Q1:
            default:
                context = new SDKPrivacyStrategy();
                break;
        }
        return context;
    }

    /**
     * 返回厂商配置的隐私类型
     * 0，Q1 SDK管控
     * 1，渠道管控
     * 2，渠道管控
     */
    public int getPrivacyType() {
        return Q1MetaUtils.getPrivacyType();
    }

    /**
     * 是否要同意隐私协议
     */
    public boolean shouldAgreePrivacyPolicy() {
        return getContext().shouldAgreePrivacyPolicy();
    }

    /**
     * 触发点击同意隐私协议
     */
    public void onAgreed() {
        getContext().onAgreed();
    }

    /**
     * 触发点击拒绝隐私协议
     */
    public void onRefused() {
        getContext().onRefused();
    }

    /**
     * 检查隐私协议
     */
    public void checkPrivacyPolicy() {
        getContext().checkPrivacyPolicy();
    }
}

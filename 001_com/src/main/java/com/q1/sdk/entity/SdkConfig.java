/*
 * Holds the SDK's start-up settings (logging, callback, channel pid, access mode, privacy dialog,
 * and login, pay and web-loading types) and fills them through the nested Builder, whose build()
 * hands back the single instance it has been filling. Every Builder setter except environment,
 * plus copy() and clone(), first calls PatchProxy with a static changeQuickRedirect field; when
 * the result is marked supported, its value is returned and the normal body is skipped. copy()
 * replays the current values through a fresh Builder, and clone() delegates to it. setCallback is
 * the one setter here that also pushes the callback into the game-config repository.
 */
package com.q1.sdk.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;

public class SdkConfig {
    /**
     * Static hook handed to PatchProxy by clone() and copy(); the Builder declares its own
     * separate field of the same name for its setters.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否打开 logcat 日志输出
     */
    public boolean mLogcat = false;

    /**
     * 当前使用环境
     */
    public int mEnvironment = 0;

    /**
     * 回调
     */
    public Q1Callback mCallback;

    /**
     * pid 区别玩家来自哪个渠道
     */
    public int mPid = -1;

    /**
     * 是否需要集成头条
     */
    public boolean mNeedToutiao = false;

    /**
     * 选择sdk接入方式
     */
    public SdkTypeEnum mSdkTypeEnum = SdkTypeEnum.Glacier;

    /**
     * 是否需要显示《隐私政策》弹窗
     */
    public boolean mNeedPrivacyPolicy;


    /**
     * Defaults to true and has no Builder setter, so it changes only by direct assignment to this
     * public field.
     */
    public boolean mNeedShowHint = true;

    /**
     * Stays 0 unless the Builder's logLevel sets it; the Builder's doc names values such as
     * Log.x.ASSERT.
     */
    public int logLevel;

    /**
     * Starts at -1 until loginType() sets it; mPayType and mPid use the same -1 default.
     */
    public int mLoginType = -1;

    public int mPayType = -1;

    /**
     * Defaults to 0, unlike the -1 defaults of the login and pay types.
     */
    public int mWebLoadingType = 0;

    public Q1Callback getCallback() {
        return mCallback;
    }

    public int getEnvironment() {
        return mEnvironment;
    }

    public boolean isLogcat() {
        return mLogcat;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getLoginType() {
        return mLoginType;
    }

    public int getPayType() {
        return mPayType;
    }

    public int getWebLoadingType() {
        return mWebLoadingType;
    }

    /**
     * 动态修改 Callback
     *
     * @param callback 回调
     */
    @Deprecated
    public void setCallback(Q1Callback callback) {
        this.mCallback = callback;
        // Besides replacing the field, this registers the callback with the GameConfigRepository
        // obtained from CacheFactory, which Builder.callback() does not do, so a callback given
        // only through the Builder stays on this object.
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(callback);
    }

    public int getPid() {
        return mPid;
    }

    public boolean isNeedToutiao() {
        return mNeedToutiao;
    }

    public SdkTypeEnum getSdkTypeEnum() {
        return mSdkTypeEnum;
    }

    public boolean isNeedPrivacyPolicy() {
        return mNeedPrivacyPolicy;
    }

    public boolean isNeedShowHint() {
        return mNeedShowHint;
    }

    /**
     * Every setter writes into the one SdkConfig created with this Builder and returns this for
     * chaining. build() returns that same object, so setter calls made after build() still change
     * the config already handed out.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public SdkConfig mConfig = new SdkConfig();

        public SdkConfig build() {
            return mConfig;
        }

        /**
         * 是否打开 logcat 日志输出
         *
         * @param logcat true or false
         */
        public Builder logcat(boolean logcat) {
            // The boolean is boxed as a Byte of 1 or 0 for the redirect; when the result is
            // supported, its Builder is returned and mLogcat is left unchanged.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(logcat ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 2726, new Class[]{boolean.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mLogcat = logcat;
            return this;
        }


        public Builder webLoadingType(int webLoadingType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(webLoadingType)}, this,
                    changeQuickRedirect, false, 2728, new Class[]{int.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mWebLoadingType = webLoadingType;
            return this;
        }

        /**
         * 日志打印等级
         *
         * @param logLevel Log.x.ASSERT 等
         */
        public Builder logLevel(int logLevel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(logLevel)}, this,
                    changeQuickRedirect, false, 2727, new Class[]{int.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.logLevel = logLevel;
            return this;
        }

        /**
         * 初始化时直接设置回调
         *
         * @param callback 回调
         */
        public Builder callback(Q1Callback callback) {
            // Stores the reference only; unlike SdkConfig.setCallback, nothing is registered with
            // the repository.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
                    2729, new Class[]{Q1Callback.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mCallback = callback;
            return this;
        }

        /**
         * 游戏周期内当前使用环境
         *
         * @param environment 环境
         */
        @Deprecated
        public Builder environment(int environment) {
            // Unlike the other setters, there is no PatchProxy check, so the value is always
            // written directly.
            mConfig.mEnvironment = environment;
            return this;
        }

        public Builder isNeedPrivacyPolicy(boolean isNeedPrivacyPolicy) {
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{new Byte(isNeedPrivacyPolicy ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 2730, new Class[]{boolean.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mNeedPrivacyPolicy = isNeedPrivacyPolicy;
            return this;
        }

        /**
         * sdk接入方式
         */
        public Builder sdkType(SdkTypeEnum sdkTypeEnum) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sdkTypeEnum}, this, changeQuickRedirect, false,
                    2731, new Class[]{SdkTypeEnum.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // A null argument is stored as given and replaces the Glacier default.
            mConfig.mSdkTypeEnum = sdkTypeEnum;
            return this;
        }

        /**
         * 是否需要集成头条感知
         *
         * @param needToutiao true or false
         */
        public Builder needToutiao(boolean needToutiao) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(needToutiao ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, 2732, new Class[]{boolean.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mNeedToutiao = needToutiao;
            return this;
        }

        public Builder payType(int payType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(payType)}, this,
                    changeQuickRedirect, false, 2733, new Class[]{int.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mPayType = payType;
            return this;
        }

        public Builder loginType(int loginType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(loginType)}, this,
                    changeQuickRedirect, false, 2734, new Class[]{int.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mLoginType = loginType;
            return this;
        }

        public Builder pid(int pid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pid)}, this,
                    changeQuickRedirect, false, 2735, new Class[]{int.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mPid = pid;
            return this;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Never calls super.clone(), so the class needs no Cloneable marker; unless the redirect
        // answers, the result is the new object from copy().
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2725,
                new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return copy();
    }

    /**
     * 通过 Builder 复制当前配置
     */
    public SdkConfig copy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2724,
                new Class[0], SdkConfig.class);
        if (result.isSupported) {
            return (SdkConfig) result.result;
        }
        // Each listed value goes through a new Builder and its redirect checks. mCallback is
        // passed as the same reference, so both configs share one callback object.
        return new Builder()
                .webLoadingType(this.mWebLoadingType)
                .isNeedPrivacyPolicy(this.mNeedPrivacyPolicy)
                .environment(this.mEnvironment)
                .callback(this.mCallback)
                .logcat(this.mLogcat)
                .loginType(this.mLoginType)
                .logLevel(this.logLevel)
                .needToutiao(this.mNeedToutiao)
                .payType(this.mPayType)
                .sdkType(this.mSdkTypeEnum)
                .pid(this.mPid)
                .build();
    }
}

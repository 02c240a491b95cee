package com.q1.common;

import android.text.TextUtils;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;

/**
 * DevInfo：
 * LogConfigRepository存放
 * 1.管理CommonLib配置数据仓库
 * 2.暴露配置数据的设置/获取接口
 */
public class Q1ConfigRepository {
    /**
     * Volatile is needed for the double-checked lock, so no thread sees a half-built instance.
     */
    private static volatile Q1ConfigRepository sInstance;

    private Q1ConfigRepository() {
    }

    public static Q1ConfigRepository getInstance() {
        if (sInstance == null) {
            synchronized (Q1ConfigRepository.class) {
                if (sInstance == null) {
                    sInstance = new Q1ConfigRepository();
                }
            }
        }
        return sInstance;
    }


    /**
     * logConfig（日志配置），负责存放更新得到的CommLib配置信息
     */
    private DeveloperConfig logConfig;


    /**
     * 获取更新到的CommLib配置信息
     */
    public DeveloperConfig getLogConfig() {
        return logConfig;
    }


    /**
     * 设置更新的CommLib配置信息
     *
     * @param logConfigStr CommLib配置字符串
     */
    public void setLogConfig(String logConfigStr) {
        // A null or empty string clears any earlier config instead of keeping it.
        if (TextUtils.isEmpty(logConfigStr)) {
            logConfig = null;
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_INIT,"CommonLib更新配置");
        // The parse result replaces the previous config outright.
        logConfig = GsonUtils.toBean(logConfigStr, DeveloperConfig.class);
    }
}

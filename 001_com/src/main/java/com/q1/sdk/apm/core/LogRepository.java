package com.q1.sdk.apm.core;

import com.google.gson.Gson;
import com.q1.common.Q1ConfigRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.sdk.apm.config.ConfigBean;
import com.q1.sdk.apm.config.GlobalConfig;

/**
 * The APM's view of the developer config that the SDK hands to Q1ConfigRepository. Each new
 * config is read once and applied through GlobalConfig.setConfigBean.
 */
public class LogRepository {
    private static final LogRepository INSTANCE = new LogRepository();
    private DeveloperConfig source;
    private ConfigBean config = new ConfigBean();

    public static LogRepository getInstance() {
        return INSTANCE;
    }

    public synchronized ConfigBean getLogConfig() {
        DeveloperConfig current = Q1ConfigRepository.getInstance().getLogConfig();
        if (current != null && current != source) {
            source = current;
            Gson gson = new Gson();
            ConfigBean bean = gson.fromJson(gson.toJson(current), ConfigBean.class);
            if (bean != null) {
                config = bean;
                GlobalConfig.setConfigBean(bean);
            }
        }
        return config;
    }
}

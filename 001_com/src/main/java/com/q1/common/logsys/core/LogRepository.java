package com.q1.common.logsys.core;

import com.q1.common.Q1ConfigRepository;
import com.q1.common.logsys.entity.DeveloperConfig;

import java.util.Random;

/**
 * What the log chain reads: the remote config that Q1ConfigRepository.setLogConfig stored (the
 * defaults until then), the local logcat level and the report sampling.
 */
public class LogRepository {
    private static final LogRepository sInstance = new LogRepository();
    private final DeveloperConfig defaultConfig = new DeveloperConfig();
    private final Random random = new Random();
    private volatile int logcatLevel = 1;

    public static LogRepository getInstance() {
        return sInstance;
    }

    public DeveloperConfig getLogConfig() {
        DeveloperConfig config = Q1ConfigRepository.getInstance().getLogConfig();
        return config == null ? defaultConfig : config;
    }

    public int getLogcatLevel() {
        return logcatLevel;
    }

    public void setLogcatLevel(int logcatLevel) {
        this.logcatLevel = logcatLevel;
    }

    /** reportPercentage of the config, 0 when unset or not a number */
    public int getLogReportPercent() {
        String percent = getLogConfig().getCustomParamsMap().get(DeveloperConfig.CustomParams.reportPercentage);
        try {
            return Integer.parseInt(percent.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** a draw from 1 to 100 */
    public int getRandomReportPercent() {
        return random.nextInt(100) + 1;
    }
}

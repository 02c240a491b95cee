// Stand-in for Huawei Analytics' instance (com.huawei.hms.analytics.HiAnalyticsInstance).
package com.huawei.hms.analytics;

public class HiAnalyticsInstance {
}

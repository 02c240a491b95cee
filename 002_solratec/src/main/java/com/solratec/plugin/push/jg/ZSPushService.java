/*
 * Subclasses the JPush SDK's common service with no overrides, so it runs that service's behavior
 * unchanged.
 */
package com.solratec.plugin.push.jg;

import cn.jpush.android.service.JCommonService;

public class ZSPushService extends JCommonService {
}

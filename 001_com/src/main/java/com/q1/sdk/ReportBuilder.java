package com.q1.sdk;

import java.util.HashMap;

/**
 * The game's role data for a preset report event (create role, role login, level up, ...), with
 * free extra parameters.
 */
public class ReportBuilder {
    public String loginId;
    public String gameUserId;
    public int serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public int vipLevel;
    public double totalRevenue;
    public long roleCreateTime;
    public long roleLevelTime;
    public HashMap<String, Object> extraMaps;
}

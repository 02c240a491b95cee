/*
 * Holds field names for event data, eleven of them starting with "#" and eight plain. Unlike the
 * other constant classes, these fields are static but not final, so any code can reassign them at
 * run time; they are also not compile-time constants and cannot serve as switch case labels.
 */
package com.q1.sdk.common.constants;

public class ThinkingConstants {
  /**
   * Same value "appid" as RequestKeys.APP_ID, as UUID and PID below match their RequestKeys
   * counterparts.
   */
  public static String APP_ID                 = "appid";
  public static String DISTINCT_ID            = "#distinct_id";
  public static String BUNDLE_ID              = "#bundle_id";
  public static String DATA                   = "data";
  public static String TYPE                   = "#type";
  public static String EVENT_NAME             = "#event_name";
  public static String PROPERTIES             = "properties";
  public static String DEVICE_MODEL           = "#device_model";
  public static String OS                     = "#os";
  public static String OS_VERSION             = "#os_version";
  public static String APP_VERSION            = "#app_version";
  /**
   * "#time" differs from RequestKeys.TIME ("time"), and SDK_VER below holds "sdk_version" where
   * RequestKeys.SDK_VER holds "sdkver".
   */
  public static String TIME                   = "#time";
  public static String INSTALL_TIME           = "#install_time";
  public static String ZONE_OFFSET            = "#zone_offset";
  public static String OLD_UUID               = "old_uuid";
  public static String UUID                   = "uuid";
  public static String SDK_VER                = "sdk_version";
  public static String DEBUG                  = "debug";
  public static String PID                    = "pid";
}

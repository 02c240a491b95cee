/*
 * Pairs each area of the SDK with a fixed Q1Tag value. Twenty nested classes each implement the
 * empty IQ1Object interface and expose one static getTag method that returns a single constant and
 * reads no state. Because getTag is static, it is not part of the interface and cannot be chosen
 * through an IQ1Object reference; a caller gets a tag by naming the class, such as
 * Q1Object.Q1PayObject.getTag() returning Q1Tag.Q1_PAY.
 */
package com.q1.sdk.common.constants;

import com.q1.common.logsys.entity.Q1Tag;

public class Q1Object {
  /**
   * Declares no methods, so implementing it only marks a class as one of these tag holders and
   * adds nothing callable.
   */
  public interface IQ1Object {
  }

  public static class Q1InitObject implements IQ1Object{
    /**
     * Static, so each nested class's getTag hides rather than overrides any other; a call always
     * resolves by the class written at the call site.
     */
    public static Q1Tag getTag(){
      return Q1Tag.Q1_INIT;
    }
  }
  public static class Q1LoginObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_LOGIN;
    }
  }
  public static class Q1PayObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_PAY;
    }
  }
  public static class Q1UserCenterObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_USER_CENTER;
    }
  }
  public static class Q1RedPacketObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_RED_PACKET;
    }
  }
  public static class Q1HttpObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_HTTP;
    }
  }
  public static class Q1ReportObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_REPORT;
    }
  }
  /**
   * Class name and tag differ here: the JS web holder returns Q1_JS_BRIDGE.
   */
  public static class Q1JsWebObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_JS_BRIDGE;
    }
  }
  public static class Q1AdObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_AD;
    }
  }
  public static class Q1PushObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_PUSH;
    }
  }
  public static class Q1ShareObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_SHARE;
    }
  }
  public static class Q1LocaleObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_LOCALE;
    }
  }
  public static class Q1ApmObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_APM;
    }
  }
  public static class Q1MenderObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_MENDER;
    }
  }
  public static class Q1DeviceObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_DEVICE;
    }
  }
  public static class Q1UtilsObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_UTILS;
    }
  }
  /**
   * The privacy holder returns Q1_CMP, not a tag named after privacy.
   */
  public static class Q1PrivacyObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_CMP;
    }
  }
  /**
   * Returns Q1_UNITED.
   */
  public static class Q1U8Object implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_UNITED;
    }
  }
  public static class Q1CustomerObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_CUSTOMER;
    }
  }
  public static class Q1OtherObject implements IQ1Object{
    public static Q1Tag getTag(){
      return Q1Tag.Q1_OTHER;
    }
  }
}

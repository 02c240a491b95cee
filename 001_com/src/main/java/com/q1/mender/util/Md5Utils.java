/*
 * Hashes bytes with MD5 into 32 lower-case hex characters.
 */
package com.q1.mender.util;

import java.security.MessageDigest;

public class Md5Utils {
  /** lower-case hex MD5 */
  public static String md5HexString(byte[] bytes) {
    try {
      StringBuilder sb = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
        // With a Byte argument, "%02x" adds 256 to negative values, so -1 prints as "ff", not
        // "-1".
        sb.append(String.format("%02x", b));
      }
      return sb.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}

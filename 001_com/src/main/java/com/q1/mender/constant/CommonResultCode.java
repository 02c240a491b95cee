/*
 * Maps a numeric result code to readable text that starts with the code itself.
 */
package com.q1.mender.constant;

/** Result codes of parsing and installing a patch. */
public class CommonResultCode {
  /**
   * Any code other than 1 and 3 to 16 falls to the default, so 2 gives "2: unknown" and 99 gives
   * "99: unknown".
   */
  public static String codeStr(int code) {
    switch (code) {
      case 1: return "1: ok";
      case 3: return "3: patch file missing";
      case 4: return "4: wrong file extension";
      case 5: return "5: decrypt failed";
      case 6: return "6: no patch info";
      case 7: return "7: no mender id";
      case 8: return "8: patch already parsed";
      case 9: return "9: patch version not newer";
      case 10: return "10: bad dex patch";
      case 11: return "11: bad res patch";
      case 12: return "12: patch info null";
      case 13: return "13: api level below 19";
      case 14: return "14: res load failed";
      case 15: return "15: dex load failed";
      case 16: return "16: class loader is not a PathClassLoader";
      default: return code + ": unknown";
    }
  }
}

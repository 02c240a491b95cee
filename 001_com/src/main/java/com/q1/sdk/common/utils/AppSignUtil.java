/*
 * Reads the app's first signing certificate from the package manager, caches it in a static field,
 * and turns it into an MD5, SHA1 or SHA256 fingerprint. Each fingerprint getter fills the cache
 * through getSignInfo on first use and then digests the cached signature. The check methods
 * compare an expected fingerprint with the current one in the uppercase, colon-separated form.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.security.MessageDigest;

public class AppSignUtil {
    public static final String TAG = AppSignUtil.class.getSimpleName();

    public static final String MD5 = "MD5";
    public static final String SHA1 = "SHA1";
    public static final String SHA256 = "SHA256";

    /**
     * Stays null if getSignInfo finds no context, package name or signatures, so the getters retry
     * the lookup on each later call.
     */
    public static Signature mSignature = null;

    public static boolean checkMD5(Context context, String md5) {
        // An empty expected value always fails the check.
        if (TextUtils.isEmpty(md5)) {
            return false;
        }

        String md5Current = getMD5(context);

        // When the app's own fingerprint cannot be computed (no signature, or the digest fails),
        // the check returns true.
        if (TextUtils.isEmpty(md5Current)) {
            return true;
        }

        // The comparison is case-sensitive and expects the uppercase, colon-separated form that
        // getSignatureByteString produces.
        return md5Current.equals(md5);
    }

    public static boolean checkSHA1(Context context, String sha1) {
        if (TextUtils.isEmpty(sha1)) {
            return false;
        }

        String sha1Current = getSha1(context);

        if (TextUtils.isEmpty(sha1Current)) {
            return true;
        }

        return sha1Current.equals(sha1);
    }

    /**
     * 获取当前应用的MD5注册信息
     */
    public static String getMD5(Context context) {
        if (mSignature == null) {
            getSignInfo(context);
        }
        String md5 = getSignatureByteString(mSignature, MD5);
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "getMD5 suc");
        return md5;
    }

    /**
     * 获取当前应用的SHA256注册信息
     */
    public static String getSHA256(Context context) {
        if (mSignature == null) {
            getSignInfo(context);
        }
        String sha1 = getSignatureByteString(mSignature, SHA256);
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "getSHA256 suc");
        return sha1;
    }

    /**
     * 获取当前应用的SHA1注册信息
     */
    public static String getSha1(Context context) {
        if (mSignature == null) {
            getSignInfo(context);
        }
        String sha1 = getSignatureByteString(mSignature, SHA1);
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "getSha1 suc");
        return sha1;
    }

    public static void getSignInfo(Context context) {
        if (context == null) {
            Q1LogUtils.w(Q1Tag.Q1_UTILS, TAG + "getSignInfo context is null.");
            return;
        }

        String packageName = context.getPackageName();

        if (TextUtils.isEmpty(packageName)) {
            Q1LogUtils.w(Q1Tag.Q1_UTILS, TAG + "getSignInfo packageName is null.");
            return;
        }

        Signature[] signatures = getSignatures(context,packageName);

        if (signatures != null && signatures.length > 0) {
            // Only the first signature is kept, and any further signers are ignored.
            mSignature = signatures[0];
        }
    }

    public static String getSignatureString(Signature si, String type) {
        // si.toByteArray() is called without a null check, so callers must pass a signature.
        byte[] sig = si.toByteArray();
        String sigStr = "";
        try {
            MessageDigest md = MessageDigest.getInstance(type);
            byte[] digest = md.digest(sig);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing 0x100 forces a three-digit hex string, so every byte yields two digits:
                // byte 0x0A gives "10a", and substring(1, 3) keeps "0a". The result is lowercase
                // with no separators, or empty if the algorithm is unavailable.
                String hex = Integer.toHexString(b & 0xFF | 0x100);
                sb.append(hex.substring(1, 3));
            }
            sigStr = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sigStr;
    }

    public static String getSignatureByteString(Signature si, String type) {
        // A missing signature gives an empty string, which the check methods treat as "cannot
        // verify".
        if (si == null) {
            Q1LogUtils.w(Q1Tag.Q1_UTILS, TAG + "getSignatureByteString Signature is null.");
            return "";
        }

        byte[] sig = si.toByteArray();
        String sigStr = "";
        try {
            MessageDigest md = MessageDigest.getInstance(type);
            byte[] digest = md.digest(sig);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                String hex = Integer.toHexString(b & 0xFF | 0x100);
                sb.append(hex.substring(1, 3).toUpperCase());
                sb.append(":");
            }
            // Drops the trailing colon. For MD5 this gives 16 byte pairs joined by 15 colons, 47
            // characters.
            sigStr = sb.substring(0, sb.length() - 1).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sigStr;
    }

    public static Signature[] getSignatures(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

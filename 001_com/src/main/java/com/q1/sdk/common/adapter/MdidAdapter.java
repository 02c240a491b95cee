/*
 * Requests the device identifiers OAID, VAID and AAID through MdidSdkHelper, and hands them to an
 * AppIdsUpdater when the SDK's callback fires. getDeviceIds first checks that the certificate
 * asset named after the package has not expired. An expired one is reported unless its serial
 * matches the stored one, and the call ends with -1. Otherwise it loads the native library, tries
 * to initialise the certificate, then probes listener interfaces by class name. It returns the
 * InitSdk result of the first probe that works, or -1 if every probe fails. The static
 * ASSET_FILE_NAME_CERT is rewritten on each call and reused in the expiry report.
 */
package com.q1.sdk.common.adapter;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.utils.AssetsUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MdidAdapter
{
    public static String TAG = "MdidAdapter";
    public static final String KEY_PRE = "MdidAdapterRepository_";
    /**
     * Preferences key holding the serial number of the last expired certificate that was reported.
     */
    public static final String SP_KEY_IS_REPORT = KEY_PRE + "IsReport";

    /**
     * Set by CallFromReflect to the package name plus NAME_CERT, e.g. com.example.game.cert.pem,
     * and read again when building the expiry report.
     */
    public static String ASSET_FILE_NAME_CERT = "";
    public static final String NAME_CERT = ".cert.pem";

    /**
     * Records whether MdidSdkHelper.InitCert succeeded on the last call. It decides which callback
     * the newer listener interface is given.
     */
    public boolean isCertInit = false;
    public AppIdsUpdater _listener;

    public MdidAdapter(AppIdsUpdater listener)
    {
        _listener = listener;
    }

    /**
     * Returns -1 when the certificate has expired or no probe succeeds; otherwise it returns what
     * MdidSdkHelper.InitSdk returned. The identifiers themselves arrive later through the
     * listener, not in this result.
     */
    public int getDeviceIds(Context cxt) {
        int result = CallFromReflect(cxt);
        Q1LogUtils.d(Q1Tag.Q1_DEVICE, "return value: " + result);

        return result;
    }

    /**
     * Returns true when the certificate can't be read or hasn't expired yet, and false once it has
     * expired.
     */
    private boolean getPemPeriodValidity(Context cxt, String assetsFileName) {
        X509Certificate cer = AssetsUtils.getPemPeriod(cxt,
                assetsFileName);

        if (cer != null) {
            Date start = cer.getNotBefore();
            Date end = cer.getNotAfter();
            BigInteger timestamp = cer.getSerialNumber();
            // 获取证书的有效期开始
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String strStart = simpleDateFormat.format(start);
            String strEnd = simpleDateFormat.format(end);
            // A current time equal to the end instant already counts as expired.
            if (System.currentTimeMillis() >= end.getTime()) {
                Q1LogUtils.i(Q1Tag.Q1_DEVICE, "移动安全联盟，证书已经失效了，证书结束时间："
                        + strEnd + ",开始时间:" + strStart + ", 序列号:" + timestamp.toString());
                BigInteger preTimeStamp = Q1CacheUtils
                        .getSPreferencesData(SP_KEY_IS_REPORT, BigInteger.class);
                // Reports only when no serial is stored or the stored one differs. Example: with
                // 12345 stored, an expired cert with serial 12345 gives no report, while serial
                // 67890 is reported and replaces 12345.
                if (null == preTimeStamp || null == timestamp
                        || 0 != preTimeStamp.compareTo(timestamp)) {
                    Q1LogUtils.i(Q1Tag.Q1_DEVICE, "判断没有上报过，标记已上报，下次不再上报");
                    // The serial is stored before tracking, so later calls with the same
                    // certificate skip the report whatever its outcome.
                    Q1CacheUtils.setSPreferencesData(SP_KEY_IS_REPORT, timestamp);
                    ReportApi.action("OAIDEfficacy").ext("pemName", ASSET_FILE_NAME_CERT)
                            .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME).track();
                    // Both expiry branches return false, which makes CallFromReflect stop with -1
                    // before loading the native library.
                    return false;
                } else {
                    Q1LogUtils.i(Q1Tag.Q1_DEVICE, "获取到缓存中的文件的序列号:" + preTimeStamp);
                    Q1LogUtils.i(Q1Tag.Q1_DEVICE, "获取到缓存中的文件，和当前证书的做" +
                            "对比，序列号一致，说明也已经上报过，不需要执行上报");
                    return false;
                }
            }
        }
        return true;
    };

    /**
     * Reads the whole asset line by line and appends '\n' after each line, so CRLF endings become
     * LF and non-empty text ends with a newline. On any IOException it returns an empty string,
     * and try-with-resources closes both streams.
     */
    public static String loadPemFromAssetFile(Context context, String assetsFileName) {
        // 跟据assets目录下文件名，打开相应资源
        try (InputStream is = context.getAssets().open(assetsFileName);
             BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            String line;
            StringBuilder res = new StringBuilder();
            while ((line = br.readLine()) != null) {
                res.append(line);
                res.append('\n');
            }
            return res.toString();
        } catch (IOException e) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "loadPemFromAssetFile failed:" + e.getMessage());
            return "";
        }
    }

    // Tries the MSA OAID SDK versions from newest to oldest
    private int CallFromReflect(Context cxt) {
        ASSET_FILE_NAME_CERT = Q1Utils.getPackName() + NAME_CERT;
        if(false == getPemPeriodValidity(cxt, ASSET_FILE_NAME_CERT))
            return -1;

        try {
            // A missing native library throws UnsatisfiedLinkError, an Error rather than an
            // Exception. The catch below turns that into isCertInit = false, so the probes still
            // run.
            System.loadLibrary("msaoaidsec");
            Q1LogUtils.d(Q1Tag.Q1_DEVICE, "packName:" + ASSET_FILE_NAME_CERT);

            isCertInit = MdidSdkHelper.InitCert(cxt,
                    loadPemFromAssetFile(cxt, ASSET_FILE_NAME_CERT));
        } catch (Error e) {
            isCertInit = false;
            Q1LogUtils.d(Q1Tag.Q1_DEVICE, "InitCert exception:" + e.getMessage());
        }

        Q1LogUtils.d(Q1Tag.Q1_DEVICE, "InitCert:" + isCertInit);
        if (isCertInit == true) {
            //全安证书有效，走最新sdk
            try {
                // Class.forName throws ClassNotFoundException when this interface isn't bundled.
                // The catch logs it, and control falls through to the older probes.
                Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
                Q1LogUtils.d(Q1Tag.Q1_DEVICE,"移动安全联盟1.1.0及以上版本");
                // With an initialised certificate the ids arrive through onSupport(IdSupplier), so
                // the boolean OnSupport overload is left empty.
                return MdidSdkHelper.InitSdk(cxt, true, new IIdentifierListener() {
                    public void OnSupport(boolean b, IdSupplier idSupplier) {
                    }

                    @Override
                    public void onSupport(IdSupplier idSupplier) {
                        // A null supplier delivers nothing, and the updater is not called.
                        if(idSupplier == null)
                        {
                            return;
                        }
                        String oaid = idSupplier.getOAID();
                        String vaid = idSupplier.getVAID();
                        String aaid = idSupplier.getAAID();
                        boolean isSupport = idSupplier.isSupported();
                        boolean isLimited = idSupplier.isLimited();
                        Q1LogUtils.i(Q1Tag.Q1_DEVICE, "isSupported:" + isSupport + ",isLimited:" + isLimited);

                        if(_listener != null)
                        {
                            _listener.OnIdsAvalid(oaid,vaid,aaid);
                        }
                    }
                });
            } catch (Exception e) {
                Q1LogUtils.i(Q1Tag.Q1_DEVICE, "移动安全联盟1.1.0及以上版本," + e.getMessage());
                e.printStackTrace();
            }
        } else {
            //非全安证书有效版本
            try {
                // This probes the same interface as the branch above. Without an initialised
                // certificate, the boolean OnSupport overload carries the ids and onSupport is
                // left empty.
                Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");

                Q1LogUtils.i(Q1Tag.Q1_DEVICE,"移动安全联盟1.0.23至1.0.30");
                return MdidSdkHelper.InitSdk(cxt, true, new IIdentifierListener() {
                    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                        if(idSupplier == null)
                        {
                            return;
                        }
                        String oaid = idSupplier.getOAID();
                        String vaid = idSupplier.getVAID();
                        String aaid = idSupplier.getAAID();

                        if(_listener != null)
                        {
                            _listener.OnIdsAvalid(oaid, vaid, aaid);
                        }
                    }

                    @Override
                    public void onSupport(IdSupplier idSupplier) {
                    }
                });
            } catch (Exception e) {
                Q1LogUtils.w(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.23至1.0.30 异常：" + e.getMessage());
                e.printStackTrace();
            }
        }

        try
        {
            // Older package layout. On this path and the next one, JLibrary.InitEntry runs before
            // InitSdk.
            Class.forName("com.bun.supplier.IIdentifierListener");

            Q1LogUtils.i(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.13");
            JLibrary.InitEntry(cxt);
            return MdidSdkHelper.InitSdk(cxt, true, new com.bun.supplier.IIdentifierListener()
            {
                @Override
                public void OnSupport(boolean isSupport, com.bun.supplier.IdSupplier idSupplier)
                {
                    if(idSupplier == null)
                    {
                        return;
                    }
                    String oaid = idSupplier.getOAID();
                    String vaid = idSupplier.getVAID();
                    String aaid = idSupplier.getAAID();

                    if(_listener != null)
                    {
                        _listener.OnIdsAvalid(oaid, vaid, aaid);
                    }
                }
            });
        }
        catch (Exception e)
        {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.13 异常：" + e.getMessage());
            e.printStackTrace();
        }

        try
        {
            Class.forName("com.bun.miitmdid.core.IIdentifierListener");

            Q1LogUtils.i(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.10");
            JLibrary.InitEntry(cxt);
            return MdidSdkHelper.InitSdk(cxt, true, new com.bun.miitmdid.core.IIdentifierListener()
            {
                @Override
                public void OnSupport(boolean isSupport, com.bun.miitmdid.supplier.IdSupplier idSupplier)
                {
                    if(idSupplier == null)
                    {
                        return;
                    }
                    String oaid = idSupplier.getOAID();
                    String vaid = idSupplier.getVAID();
                    String aaid = idSupplier.getAAID();

                    if(_listener != null)
                    {
                        _listener.OnIdsAvalid(oaid, vaid, aaid);
                    }
                }
            });
        }
        catch (Exception e)
        {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.10 异常：" + e.getMessage());
            e.printStackTrace();
        }
        // Reached only when every probe above threw before returning.
        return -1;
    }

    /**
     * Receives the three identifiers from whichever callback the chosen probe registered, passed
     * on as IdSupplier returned them.
     */
    public interface AppIdsUpdater {
        // the implemented class will inherit and write own logic
        void OnIdsAvalid(String oaid, String vaid, String aaid);
    }
}

/*
 * Helpers over the app's bundled assets: one reports whether an asset can be opened, and the other
 * parses an asset as an X.509 certificate. Both open a stream from the AssetManager and close it
 * in a finally block.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AssetsUtils {

    public static boolean doesFileExist(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(fileName);
        } catch (IOException ex) {
            // Any IOException on open counts as absent, not only a missing file.
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore) {

                }
            }
        }
        return true;
    }

    public static X509Certificate getPemPeriod(Context context, String pem) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        X509Certificate x509Certificate = null;
        try {
            inputStream = assetManager.open(pem);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            x509Certificate = (X509Certificate) cf.generateCertificate(inputStream);
        } catch (IOException | CertificateException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return x509Certificate;
    }
}

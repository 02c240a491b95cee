/*
 * Handles download requests from a BcWebView. A "data:text" URL is written as a text file into the
 * app's external Downloads directory, and the page is then notified through its JavaScript
 * downloadFinish function. Any other URL is handed to a browsable ACTION_VIEW intent.
 */
package com.q1.sdk.common.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.FileIOUtils;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;

public class BcWebDownloadListener implements DownloadListener {

    public Context mContext;
    public BcWebView mBcWebView;

    public BcWebDownloadListener(Context context, BcWebView bcWebView) {
        this.mContext   = context;
        this.mBcWebView = bcWebView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        // A null or empty URL is ignored without logging.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("data:text")) {
            // The content starts after the first comma. For "data:text/plain,hello" the comma is
            // at 15, so indexOf becomes 16 and the text is "hello". With no comma, indexOf is -1 +
            // 1 = 0, and the whole URL becomes the content. A trailing comma makes indexOf equal
            // the length, so nothing is written.
            int indexOf = url.indexOf(",") + 1;
            if (indexOf < url.length()) {
                String textContent = url.substring(indexOf);

                // 文件名取自 "[" 与 "]" 之间的内容
                int indexOf1 = url.indexOf("[") + 1;
                // Used when the URL has no "[" or no closing "]".
                String fileName  = "h5_loading.txt";
                // For "data:text/plain,[notes.txt]abc" the name becomes "notes.txt". The saved
                // text is still "[notes.txt]abc", because the content is taken from after the
                // comma, not after the bracket.
                if (indexOf1 > 0 && indexOf1 < url.length()) {
                    String substring = url.substring(indexOf1);
                    int indexOf2 = substring.indexOf("]");
                    if (indexOf2 >= 0 && indexOf2 < substring.length()) {
                        String substring1 = substring.substring(0, indexOf2);
                        // getName keeps only the last path segment, so "[a/b.txt]" saves "b.txt"
                        // directly in the Downloads directory.
                        fileName = new File(substring1).getName();
                    }
                }
                File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                FileIOUtils.writeString(file, textContent);

                if (mBcWebView != null) {
                    // The page receives the bare file name, not the full path.
                    String callback = "javascript:downloadFinish(" + "'" + fileName + "'" + ")";
                    mBcWebView.loadUrl(callback);
                }

                Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "在线字数统计 file path = " + file.getAbsolutePath());
                Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "在线字数统计 长度 = " + url.length());
                Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "在线字数统计 text 长度 = " + textContent.length() + ",\t" + textContent);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            // When no installed activity can open the URL, the failure is logged and the download
            // is dropped.
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "no activity to handle url = " + url);
            }
        }
    }
}

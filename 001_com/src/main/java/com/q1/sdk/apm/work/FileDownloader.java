/*
 * Downloads a URL into a file and can resume from a partial file. downloadFile first calls
 * getContentLength, which makes a separate request for the total size, and compares that size with
 * the bytes already on disk. If bytes are still missing, it sends a ranged request and writes the
 * body at the right offset. While writing it reports progress, and it reports success, failure,
 * pause or cancel through the FileTransferListener. The pause and cancel flags are set from
 * outside by pauseDownload and cancelDownload, and the write loop polls them between reads.
 */
package com.q1.sdk.apm.work;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class FileDownloader {

    /**
     * 当前下载的进度
     */
    private int lastProgress;
    /**
     * Set by cancelDownload and pauseDownload; each downloadFile call clears them when it starts, so a
     * paused or cancelled instance can download again.
     */
    private boolean isCanceled = false;
    private boolean isPaused = false;

    /**
     * 获取资源总大小
     */
    private long getContentLength(String downloadUrl) {
        // Makes a full GET and closes the body without reading it once its length is known. A
        // thrown IOException or a non-2xx status returns 0, which downloadFile treats as a
        // failure.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(downloadUrl).build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.body().close();
                return contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 取消下载，仅做标记，由下载循环检查后结束
     */
    public void cancelDownload() {
        isCanceled = true;
    }

    protected void downloadFile(String downloadUrl,String dir,String saveName, FileTransferListener listener) {
        isCanceled = false;
        isPaused = false;
        String fileName = "";
        // A null or empty saveName falls back to the end of the URL. substring keeps the leading
        // slash, so URL ".../pkg.apk" with dir "/sdcard/app" gives "/sdcard/app/pkg.apk".
        if (!TextUtils.isEmpty(saveName)){
            fileName = saveName;
        }else {
            int lastIndex = downloadUrl.lastIndexOf("/");
            fileName = downloadUrl.substring(lastIndex);
        }

        String savePath = dir+fileName;
        File file = new File(savePath);

        RandomAccessFile savedFile = null;
        long downloadedLength = 0;
        // 从url获取文件大小
        long contentLength = 0;
        // The length of an existing file is the offset the download resumes from. A missing file
        // starts at 0.
        if(file.exists()){
            downloadedLength = file.length();
        }

        contentLength = getContentLength(downloadUrl);
        if (contentLength == 0) {
            listener.onFailed("contentLength == 0");
            return;
        } else if (contentLength == downloadedLength) {
            listener.onSuccess();//相当于文件下载成功
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("RANGE", "bytes=" + downloadedLength + "-" + contentLength)//断点续传要用到的，指示下载的区间
                .url(downloadUrl)
                .build();
        InputStream is = null;
        try {
            Response response = client.newCall(request).execute();
            if (response != null) {
                is = response.body().byteStream();
                // Turning an error status into an IOException sends it through the catch to the
                // final onFailed call.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                savedFile = new RandomAccessFile(file, "rw");
                // A 206 answer holds the bytes after the existing ones, so writing starts there (at 0
                // for a new file). A server that ignores the range sends the whole file, which
                // replaces what was there.
                if (response.code() != 206) {
                    downloadedLength = 0;
                    savedFile.setLength(0);
                }
                savedFile.seek(downloadedLength);//跳过已下载的字节
                byte[] buffer = new byte[1024];
                int total = 0;
                int len;
                // The flags are only checked after a read returns. A pause or cancel takes effect
                // at the next chunk of up to 1024 bytes, and that chunk is not written.
                while ((len = is.read(buffer)) != -1) {
                    if (isCanceled) {
                        listener.onCanceled();
                        return;
                    } else if (isPaused) {
                        listener.onPaused();
                        return;
                    } else {
                        total += len;
                        savedFile.write(buffer, 0, len);
                        // The percentage counts the bytes already on disk. Example:
                        // downloadedLength 400, contentLength 1000 and total 200 give 600 * 100 /
                        // 1000 = 60. downloadedLength is a long, so the product is computed in
                        // long arithmetic.
                        int progress = (int) ((total + downloadedLength) * 100 / contentLength);
                        onProgressUpdate(progress);
                        listener.onProgress(progress);
                    }
                }
                response.body().close();
                listener.onSuccess();
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (savedFile != null) {
                    savedFile.close();
                }
                // A cancel deletes the partial file so the next call starts from 0. A pause keeps
                // it, and the next call resumes from its length.
                if (isCanceled) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This is reached after an IOException (an error status among them) or a null response.
        // Success, cancel and pause return earlier.
        listener.onFailed("下载失败");
    }

    protected void onProgressUpdate(Integer... values) {
        // Only the first value is read, so a lower percentage that comes later leaves lastProgress
        // unchanged.
        int progress = values[0];
        if (progress > lastProgress) {
            lastProgress = progress;
        }
    }

    public void pauseDownload() {
        isPaused = true;
    }

}

/*
 * Sends HTTP requests through HttpURLConnection and returns their outcome as response objects,
 * without throwing to the caller. Each public request method gets a preconfigured connection from
 * getConnection, keyed by a request-type string, then applies the caller's headers, writes any
 * body, reads the status code and calls getResponse to read the body and disconnect. Any exception
 * during a request becomes a response with code -10 and the exception message as its body.
 * download streams the body into a file and reports whole-number percentages to a listener when
 * the server sends a length. No fields are held, so calls share no state.
 */
package com.q1.mender.http.impl;

import com.q1.mender.http.IHttpClient;
import com.q1.mender.http.callback.DownloadListener;
import com.q1.mender.http.entity.DownloadResponse;
import com.q1.mender.http.entity.HttpResponse;
import com.q1.mender.http.helper.HttpHelper;
import com.q1.mender.utils.FileUtils;
import com.q1.mender.utils.GsonUtils;
import com.q1.mender.utils.ObjectUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpConnectionImpl implements IHttpClient {
    
    
    /**
     * Returns true for every URL that does not begin with the exact lowercase prefix "https".
     * getConnection uses this to decide whether to cast the opened connection to
     * HttpsURLConnection.
     */
    private boolean debug(String url) {
        if (url.startsWith("https")) {
            return false;
        }
        return true;
    }
    
    /**
     * Headers must be applied before getOutputStream or getResponseCode opens the connection,
     * because request properties cannot be set after connecting. Each value is turned into a
     * string with + "", so a null value is sent as the text "null".
     */
    private void addHeaders(final Map<String, Object> headers, HttpURLConnection client) {
        
        if (headers == null) {
            return;
        }
        if (client == null) {
            return;
        }
        if (headers.size() == 0) {
            return;
        }
        Iterator<Map.Entry<String, Object>> iterator = headers.entrySet()
                                                              .iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            client.setRequestProperty(entry.getKey(), entry.getValue() + "");
        }
    }
    
    /**
     * Maps a request-type key to a request method and Content-Type, e.g. "patchJson" gives PATCH
     * with application/json. "get" and "download" return early without enabling output. Every
     * other key, including one that is not listed, reaches the block that enables output and turns
     * caching off. Both timeouts are 10,000 ms.
     */
    private HttpURLConnection getConnection(String urlStr, String httpRequestType) throws IOException {
        HttpURLConnection urlConnection = null;
        if ( debug(urlStr)) {
            URL url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
        } else {
            URL url = new URL(urlStr);
            urlConnection = (HttpsURLConnection) url.openConnection();
            
        }
        //设置连接超时为10秒
        urlConnection.setConnectTimeout(10 * 1000);
        //设置从主机读取数据超时
        urlConnection.setReadTimeout(10 * 1000);
        
        urlConnection.setRequestProperty("connection", "Keep-Alive");
        urlConnection.setRequestProperty("charset", "UTF-8");
        
        if ("get".equals(httpRequestType)) {
            urlConnection.setRequestMethod("GET");
            return urlConnection;
        } else if ("post".equals(httpRequestType)) {
            urlConnection.setRequestMethod("POST");
            //设置请求体的类型
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        } else if ("postJson".equals(httpRequestType)) {
            urlConnection.setRequestMethod("POST");
            //设置请求体的类型
            urlConnection.setRequestProperty("Content-Type", "application/json");
        } else if ("patch".equals(httpRequestType)) {
            urlConnection.setRequestMethod("PATCH");
            //设置请求体的类型
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        } else if ("patchJson".equals(httpRequestType)) {
            urlConnection.setRequestMethod("PATCH");
            //设置请求体的类型
            urlConnection.setRequestProperty("Content-Type", "application/json");
        } else if ("download".equals(httpRequestType)) {
            urlConnection.setRequestMethod("GET");
            //设置请求体的类型
            urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
            urlConnection.setDoInput(true);
            return urlConnection;
        }
        
        //设置输入输出流
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        //设置是否使用缓存  默认是true
        urlConnection.setUseCaches(false);
        return urlConnection;
    }
    
    /**
     * Only status 200 reads the normal input stream; any other code, including 201 or 204, reads
     * the error stream, and a null error stream yields "". Lines are joined without separators, so
     * a body of "a\nb" comes back as "ab". The connection is always disconnected in finally, so it
     * cannot be used after this returns.
     */
    private String getResponse(HttpURLConnection urlConnection) throws IOException {
        int responseCode = urlConnection.getResponseCode();
        StringBuilder response = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // InputStreamReader without a charset decodes with the platform default, not with
                // the "charset" request property set in getConnection.
                bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            } else {
                //得到失败的错误流
                InputStream errorStream = urlConnection.getErrorStream();
                if (errorStream == null) {
                    return "";
                }
                bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
            }
            
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                response.append(line);
            }
            return response.toString();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            urlConnection.disconnect();
        }
    }
    
    /**
     * The params are merged into the URL by HttpHelper, so the URL recorded on the response is the
     * completed one rather than the argument as passed.
     */
    @Override
    public HttpResponse get(String url, Map<String, Object> params, Map<String, Object> headers) {
        HttpResponse response = new HttpResponse();
        url = HttpHelper.getInstance()
                        .getCompleteUrlByMap(url, params);
        response.setUrl(url);
        response.setParams(params);
        try {
            HttpURLConnection urlConnection = getConnection(url, "get");
            addHeaders(headers, urlConnection);
            // The code is read before getResponse, which disconnects; HttpURLConnection caches the
            // code, so getResponse's own call returns the same value.
            int responseCode = urlConnection.getResponseCode();
            String result = getResponse(urlConnection);
            response.setBody(result);
            response.setCode(responseCode);
        } catch (Exception e) {
            response.setBody(e.getMessage());
            response.setCode(-10);
        }
        return response;
    }
    
    /**
     * The URL is recorded as given, and params go in the body as a form string built by
     * wrapperParams. The output stream stays open until finally, after the response has already
     * been read.
     */
    @Override
    public HttpResponse post(String url, Map<String, Object> params, Map<String, Object> headers) {
        HttpResponse response = new HttpResponse();
        response.setUrl(url);
        response.setParams(params);
        OutputStream outputStream = null;
        try {
            HttpURLConnection client = getConnection(url, "post");
            addHeaders(headers, client);
            outputStream = client.getOutputStream();
            String formBody = HttpHelper.getInstance()
                                         .wrapperParams(params);
            // getBytes() with no argument encodes the form body in the platform default charset.
            outputStream.write(formBody.getBytes());
            // getResponseCode sends the written body and waits for the reply; the body must be
            // complete before this call.
            int responseCode = client.getResponseCode();
            String result = getResponse(client);
            response.setBody(result);
            response.setCode(responseCode);
        } catch (Exception e) {
            response.setBody(e.getMessage());
            response.setCode(-10);
        } finally {
            ObjectUtils.closeQuietly(outputStream);
        }
        return response;
    }
    
    /**
     * Same flow as post, except the params map is serialised to JSON by Gson and sent as
     * application/json.
     */
    @Override
    public HttpResponse postJson(String url, Map<String, Object> params, Map<String, Object> headers) {
        HttpResponse response = new HttpResponse();
        response.setUrl(url);
        response.setParams(params);
        OutputStream outputStream = null;
        try {
            HttpURLConnection client = getConnection(url, "postJson");
            addHeaders(headers, client);
            outputStream = client.getOutputStream();
            String json = GsonUtils.toJson(params);
            outputStream.write(json.getBytes());
            int responseCode = client.getResponseCode();
            response.setBody(getResponse(client));
            response.setCode(responseCode);
        } catch (Exception e) {
            response.setBody(e.getMessage());
            response.setCode(-10);
        } finally {
            ObjectUtils.closeQuietly(outputStream);
        }
        return response;
    }
    
    /**
     * Same flow as post, with the method set to PATCH in getConnection and a form-encoded body.
     */
    @Override
    public HttpResponse patch(String url, Map<String, Object> params, Map<String, Object> headers) {
        HttpResponse response = new HttpResponse();
        response.setUrl(url);
        response.setParams(params);
        OutputStream outputStream = null;
        try {
            HttpURLConnection client = getConnection(url, "patch");
            addHeaders(headers, client);
            outputStream = client.getOutputStream();
            String formBody = HttpHelper.getInstance()
                                         .wrapperParams(params);
            outputStream.write(formBody.getBytes());
            int responseCode = client.getResponseCode();
            String result = getResponse(client);
            response.setBody(result);
            response.setCode(responseCode);
        } catch (Exception e) {
            response.setBody(e.getMessage());
            response.setCode(-10);
        } finally {
            ObjectUtils.closeQuietly(outputStream);
        }
        return response;
    }
    
    /**
     * Same flow as postJson, with the method set to PATCH.
     */
    @Override
    public HttpResponse patchJson(String url, Map<String, Object> params, Map<String, Object> headers) {
        HttpResponse response = new HttpResponse();
        response.setUrl(url);
        response.setParams(params);
        OutputStream outputStream = null;
        try {
            HttpURLConnection client = getConnection(url, "patchJson");
            addHeaders(headers, client);
            outputStream = client.getOutputStream();
            String json = GsonUtils.toJson(params);
            outputStream.write(json.getBytes());
            int responseCode = client.getResponseCode();
            response.setBody(getResponse(client));
            response.setCode(responseCode);
        } catch (Exception e) {
            response.setBody(e.getMessage());
            response.setCode(-10);
        } finally {
            ObjectUtils.closeQuietly(outputStream);
        }
        return response;
    }
    
    /**
     * The status code is recorded before reading. A non-200 reply makes getInputStream throw an
     * IOException, which the inner catch stores as the error. Failures while connecting or
     * creating the file go to the outer catch. Exceptions that are not IOExceptions outside the
     * inner block reach the caller.
     */
    @Override
    public DownloadResponse download(String url, Map<String, Object> headers, String saveFilePath,
                                     DownloadListener callback) {
        DownloadResponse response = new DownloadResponse();
        response.setUrl(url);
        response.setDownloadListener(callback);
        try {
            HttpURLConnection client = getConnection(url, "download");
            addHeaders(headers, client);
            response.setCode(client.getResponseCode());
            // The target file is created, deleted and created again, so an empty file exists at
            // saveFilePath before any bytes are written.
            File delFile = FileUtils.createFileIfNotExists(saveFilePath);
            delFile.delete();
            File file = FileUtils.createFileIfNotExists(saveFilePath);
            // Allocates 10 × 1024 × 1024 = 10,485,760 bytes on every download call.
            byte[] buffer = new byte[10 * 1024 * 1024];        // 定义每次下载网络数据的大小（10M）
            int len;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                inputStream = client.getInputStream();
                // getContentLength returns -1 when the server sends no length; in that case the
                // check below skips every progress callback.
                long totalLength = client.getContentLength(); // 数据总长度
                long requestLength = 0;     // 记录正在下载数据的长度
                fileOutputStream = new FileOutputStream(file);
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    requestLength += len;  // 记录已下载数据的长度
                    if (totalLength > 0) {
                        // Example: 5,242,880 of 10,485,760 bytes gives 0.5 × 100 = 50. The
                        // callback must be non-null whenever the length is known.
                        int progressLength = (int) (requestLength * 1.0f / totalLength * 100);
                        callback.onProgressUpdate(progressLength);
                    }
                }
                fileOutputStream.flush();
            } catch (Exception e) {
                response.setError(e);
            } finally {
                ObjectUtils.closeQuietly(inputStream);
                ObjectUtils.closeQuietly(fileOutputStream);
            }
        } catch (IOException e) {
            response.setError(e);
        }
        return response;
    }
}

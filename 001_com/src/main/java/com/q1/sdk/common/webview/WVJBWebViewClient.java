/*
 * Native calls go through queueMessage, which holds them in startupMessages while a page loads and
 * flushes them once onPageFinished has injected the bridge script. The page's messages arrive
 * through BridgeInterface.notice and are moved to the main thread. They are then matched by
 * responseId to stored native callbacks or routed to a named handler. ownUrl is fixed by the first
 * finished page, and it gates both script injection and incoming messages.
 */
package com.q1.sdk.common.webview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.q1.sdk.common.webview.biz.JSBizHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JavaScript bridge between the page and native code. The page gets window.WebViewJavascriptBridge
 * with registerHandler(name, handler(data, respond)) and callHandler(name, data, onResponse); native
 * code registers handlers with registerHandler and calls the page's with callHandler. Messages are
 * JSON: {handlerName, data, callbackId} for a call and {responseId, responseData} for its answer.
 * The page sends through the "WVJBInterface" object; native code answers by evaluating script.
 * A page of another origin (a link followed out of the SDK's page) gets no bridge and is not heard.
 */
public class WVJBWebViewClient extends WebViewClient {

    private static final String TAG = "WVJBWebViewClient";
    private static final String INTERFACE_NAME = "WVJBInterface";

    /**
     * The script returns early when the bridge already exists, so injecting it on every finished
     * page keeps the page's handlers and callbacks. After setup, it runs the functions the page
     * queued in window.WVJBCallbacks and dispatches a WebViewJavascriptBridgeReady event.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1;"
            + "function send(m){" + INTERFACE_NAME + ".notice(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){if(typeof d=='function'){cb=d;d=null;}"
            + "var m={handlerName:n,data:d};if(cb){var id='js_cb_'+(uid++);callbacks[id]=cb;m.callbackId=id;}send(m);},"
            + "_handleMessageFromJava:function(m){"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){delete callbacks[m.responseId];c(m.responseData);}return;}"
            + "var r=m.callbackId?function(d){send({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=handlers[m.handlerName];if(h){h(m.data,r);}}};"
            + "var cbs=window.WVJBCallbacks;if(cbs){delete window.WVJBCallbacks;for(var i=0;i<cbs.length;i++){cbs[i](window.WebViewJavascriptBridge);}}"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    protected final WebView webView;
    private final WVJBHandler messageHandler;
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    /**
     * Native callbacks waiting for a page reply, keyed by callbackId. Each is removed when its
     * reply arrives; one whose reply never comes stays in the map.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Messages to the page held until its bridge script is in place; null once it is.
     */
    private List<JSONObject> startupMessages = new ArrayList<>();
    /**
     * The first page that finished loading here, the SDK's own; only pages of its origin get the bridge.
     */
    private String ownUrl;
    /**
     * Counter behind native callback ids. The first id is java_cb_1, which is distinct from the
     * page's js_cb_ ids.
     */
    private long uniqueId;
    private boolean logging;

    public WVJBWebViewClient(WebView webView) {
        this(webView, null);
    }

    /**
     * messageHandler answers calls for names that have no registered handler.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        // JavaScript must be enabled for the injected script to run; the interface object is what
        // the script's send() calls.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new BridgeInterface(), INTERFACE_NAME);
        // The client installs itself on the view, so constructing it is enough; a WebView holds
        // one client, so setting another would cut the bridge out.
        webView.setWebViewClient(this);
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            // Null data leaves the key out, so the page handler receives undefined.
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (Exception e) {
            log("callHandler", e.toString());
            return;
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        // startupMessages is non-null from onPageStarted until the bridge is injected; in that
        // window, messages wait rather than reach a page without the bridge.
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        log("SEND", message.toString());
        // A JSONObject's toString is a valid JavaScript object literal, so the message arrives as
        // an object, not a string.
        final String script = "WebViewJavascriptBridge._handleMessageFromJava(" + message + ");";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each navigation reopens the queue if it was flushed; an existing queue is kept, so
        // earlier messages still go out.
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (ownUrl == null) {
            ownUrl = url;
        }
        // A finished page of another origin gets no script and leaves the queue untouched; its
        // messages wait for a page of the own origin.
        if (!JSBizHelper.isSameOrigin(ownUrl, url)) {
            return;
        }
        view.evaluateJavascript(BRIDGE_JS, null);
        List<JSONObject> pending = startupMessages;
        // Nulling the field before the flush switches queueMessage to direct dispatch; pending
        // messages keep their order.
        startupMessages = null;
        if (pending != null) {
            for (JSONObject message : pending) {
                dispatchMessage(message);
            }
        }
    }

    /**
     * Handles one message from the page, on the main thread.
     */
    void handleMessage(String json) {
        log("RCVD", json);
        // Messages are dropped until a page has finished, and whenever the current page's origin
        // differs from ownUrl's.
        if (ownUrl == null || !JSBizHelper.isSameOrigin(ownUrl, webView.getUrl())) {
            return;
        }
        try {
            JSONObject message = new JSONObject(json);
            String responseId = message.optString("responseId", null);
            // A responseId marks the page's answer to an earlier callHandler; removing the
            // callback makes a duplicate answer a no-op.
            if (responseId != null) {
                WVJBResponseCallback callback = responseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.callback(message.opt("responseData"));
                }
                return;
            }
            final String callbackId = message.optString("callbackId", null);
            // respond is built for every call and does nothing when the page sent no callbackId,
            // so handlers may always call it.
            WVJBResponseCallback respond = new WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                    if (callbackId == null) {
                        return;
                    }
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", data == null ? JSONObject.NULL : data);
                    } catch (Exception ignored) {
                    }
                    // Replies go through queueMessage, so a reply made while a new page loads
                    // waits for that page's bridge.
                    queueMessage(response);
                }
            };
            String handlerName = message.optString("handlerName", null);
            WVJBHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
            // Unregistered names fall back to the constructor's messageHandler; with none, the
            // message is only logged.
            if (handler == null) {
                handler = messageHandler;
            }
            if (handler == null) {
                log("ERROR", "no handler for message from JS: " + json);
                return;
            }
            Object data = message.opt("data");
            handler.request(data == JSONObject.NULL ? null : data, respond);
        } catch (Exception e) {
            log("ERROR", "bad message from JS: " + e);
        }
    }

    private void runOnMain(Runnable runnable) {
        // evaluateJavascript and the handler maps are used on the main thread; a call already on
        // it runs at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void log(String action, String text) {
        if (logging) {
            Log.d(TAG, action + ": " + text);
        }
    }

    private class BridgeInterface {
        @JavascriptInterface
        public void notice(final String json) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    handleMessage(json);
                }
            });
        }
    }
}

package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Stand-in for JsBridge, which Maven Central does not serve. callHandler runs the page's global
 * function of that name with the data and hands its result back; a page without that function
 * gives no reply.
 */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Dropped here; JsBridge gives it page calls naming no handler.
     */
    public void setDefaultHandler(BridgeHandler handler) {
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String js = "(function(){return typeof window[" + JSONObject.quote(handlerName) + "]==='function'"
                + "?String(window[" + JSONObject.quote(handlerName) + "](" + JSONObject.quote(String.valueOf(data)) + ")):null;})()";
        evaluateJavascript(js, value -> {
            if (callBack != null && value != null && !"null".equals(value)) {
                callBack.onCallBack(value);
            }
        });
    }
}

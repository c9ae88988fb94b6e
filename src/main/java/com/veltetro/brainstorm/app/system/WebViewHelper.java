/*
 * Prepares the app's WebViews. syncCookies copies the stored session into the WebView cookie jar
 * for the base URL. setupWebView turns on JavaScript, extends the user agent and installs a
 * BridgeWebViewClient that keeps navigation in the same view; after each page load it calls the
 * page's showMore bridge handler and posts a message to the supplied Handler. handleTimelineUrl
 * recognizes timeline links and opens the helper screen.
 */
package com.veltetro.brainstorm.app.system;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.Navigator;
import com.veltetro.brainstorm.app.ServerUrls;
import com.veltetro.brainstorm.app.UserPrefs;
import com.veltetro.commontools.CommonUtils;
import com.veltetro.commontools.Logger;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import java.util.Map;

public class WebViewHelper {

    public static String getBaseUrl() {
        return ServerUrls.getBaseUrl();
    }

    public static String getCookieDomain() {
        // The test environment uses an empty cookie domain.
        return ServerUrls.isTestEnv() ? "" : ".webhost.example";
    }

    public static void syncCookies(WebView webView) {
        // The sync manager is created before the cookie changes, and its sync call pushes them to
        // storage.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());

        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        // Existing session cookies are cleared before the stored session is written.
        manager.removeSessionCookie();
        manager.setCookie(getBaseUrl(), "" + UserPrefs.getSession() + " ; Domain=" + getCookieDomain());
        cookieSyncManager.sync();
    }

    /**
     * Computed once at class initialization, so later changes to the base URL do not affect it.
     */
    public static final String timelineUrl = WebViewHelper.getBaseUrl() + "/?action=timelist";

    public static void setupWebView(final BridgeWebView webView, final Handler handler) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);

        String userAgent = webView.getSettings().getUserAgentString();
        // The app's own agent is appended to the WebView default, or used alone when the default
        // is empty.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = AppUtils.getUserAgent();
        } else {
            userAgent = userAgent + " " + AppUtils.getUserAgent();
        }
        Logger.debug("" + userAgent);
        webView.getSettings().setUserAgentString(userAgent);
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge's own handling runs first, and only URLs it does not consume reach
                // the checks below.
                boolean override = super.shouldOverrideUrlLoading(view, url);
                if (!override) {
                    if (TextUtils.isEmpty(url)) {
                        return false;
                    }
                    if (handleUrl(handler, url)) {
                        return true;
                    }
                    // Any other URL is loaded in this same WebView and reported as handled, so
                    // links open inside this view.
                    view.loadUrl(url);
                    return true;
                }
                return override;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each finished page, the page's showMore handler is called. Its callback
                // posts a message with a fixed what code to handler, which must therefore be
                // non-null.
                webView.callHandler("showMore", null, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Logger.info("jdoe at sign >>>>>>>>>>callHandler showMore =" + data);
                        Message msg = handler.obtainMessage();
                        msg.what = 1103;
                        handler.sendMessage(msg);
                    }
                });
            }
        });

        // DefaultHandler answers messages from the page that name no registered bridge handler.
        webView.setDefaultHandler(new DefaultHandler());
    }

    private static boolean handleUrl(Handler handler, String url) {
        if (!TextUtils.isEmpty(url)) {
            Logger.info("jdoe at sign >>>>>>>>>>handleUrl = " + url);
            BSApplication.getInstance().getApplicationContext();
        }
        return false;
    }

    public static boolean handleTimelineUrl(String target, Context context) {
        // Returns true and opens the helper screen only when the lowercased target starts with
        // timelineUrl and its query has action=timelist. Empty targets and any other URL return
        // false.
        if (TextUtils.isEmpty(target)) return false;
        if (target.toLowerCase().startsWith(timelineUrl)) {
            Map<String, String> params = CommonUtils.parseQueryParams(target);
            if (params != null && "timelist".equals(params.get("action"))) {
                Navigator.openHelper(context);
                return true;
            }
        }
        return false;
    }

}

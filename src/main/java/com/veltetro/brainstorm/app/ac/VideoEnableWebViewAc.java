/*
 * Shows a URL taken from the intent in a BridgeWebView whose chrome client can move playing video
 * into a separate full-screen layout. Entering full screen sets the full-screen and keep-screen-on
 * window flags; leaving clears them and reloads the page. A main-looper handler is also passed to
 * WebViewHelper.setupWebView and receives numbered messages, and the chrome client posts each
 * non-empty page title to it as 1100. Back first leaves video full screen, then walks the web
 * history, then closes the activity.
 */
package com.veltetro.brainstorm.app.ac;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.system.WebViewHelper;
import com.veltetro.brainstorm.app.ui.web.FullscreenChromeClient;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.lang.ref.WeakReference;

public class VideoEnableWebViewAc extends BaseActivity {
    private BridgeWebView webView;
    private String url;
    @BindView(R.id.common_title)
    TextView titleView;
    private String title;
    private FullscreenChromeClient chromeClient;
    private MessageHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView binds titleView, so readIntentExtras must come after it.
        setContentView(R.layout.activity_video_enable_webview);

        readIntentExtras();

        webView = findViewById(R.id.webView);
        final View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        final ViewGroup videoLayout = findViewById(R.id.videoLayout);
        // Inflated without a parent and handed to the chrome client as its loading view for video.
        final View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        chromeClient = new FullscreenChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String newTitle) {
                super.onReceivedTitle(view, newTitle);

                // handler is null before initWebView and after onDestroy, so titles that arrive
                // then are dropped.
                if (!TextUtils.isEmpty(newTitle) && handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    message.obj = newTitle;
                    handler.sendMessage(message);
                }
            }
        };
        chromeClient.setOnToggledFullscreen(fullscreen -> {
            if (fullscreen) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(attrs);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }
            } else {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(attrs);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }

                if (webView != null) webView.reload();
            }
        });

        // Set before initWebView loads the URL, so events from the first page reach this client.
        webView.setWebChromeClient(chromeClient);

        initWebView();
    }

    @Override
    public void onBackPressed() {
        // A true result means the client used back to leave video full screen; the page is then
        // reloaded.
        if (chromeClient.onBackPressed()) {
            webView.reload();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void initWebView() {
        // Cookies are synced before the first load so the initial request can carry them.
        WebViewHelper.syncCookies(webView);
        handler = new MessageHandler(this);
        WebViewHelper.setupWebView(webView, handler);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Both extras may be absent: with no URL nothing loads, and with no title the layout's text
     * stays.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("webview_url_common_key");
            title = getIntent().getStringExtra("webview_url_common_title");
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }
    }

    private void showHeader() {
        getTitleHelper().getTitleBar().setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.common_out)
    void outEvent() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed and the field is nulled, so queued messages and late title
        // callbacks don't reach a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        try {
            if (webView != null) {
                // Child views are removed before destroy; any error is printed and ignored.
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Holds the activity through a weak reference so queued messages don't keep a finished
     * activity reachable. Messages are ignored once the activity is finishing.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<VideoEnableWebViewAc> activityRef;

        public MessageHandler(VideoEnableWebViewAc activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoEnableWebViewAc activity = activityRef.get();
            if (activityRef == null || activity == null || activity.isFinishing()) {
                return;
            }

            // 1101 finishes the activity and 1103 makes the title bar visible.
            switch (msg.what) {
                // page title received
                case 1100:
                    String title = (String) msg.obj;
                    break;
                // close the page
                case 1101:
                    activity.finish();
                    break;
                case 1102:
                    String str = (String) msg.obj;
                    if (!TextUtils.isEmpty(str)) {

                    }
                    break;
                // show the title bar
                case 1103:
                    activity.showHeader();
                    break;
            }
        }
    }
}

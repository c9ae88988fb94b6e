package com.veltetro.brainstorm.datiassist;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.UserPrefs;
import com.veltetro.brainstorm.app.system.AppUtils;
import com.veltetro.brainstorm.data.rsp.AssistantUrl;
import com.veltetro.commontools.CommonUtils;
import com.veltetro.commontools.DensityUtil;
import com.veltetro.commontools.Logger;

import java.net.URLEncoder;

public class DatiSearchService extends Service {
    private WindowManager windowManager;

    private View webResultLayout;
    private WebView webView;
    private View rootView;
    private View pointIcon;
    private View closeButton;
    private View backButton;
    private WindowManager.LayoutParams layoutParams;

    private boolean isShowing = false;
    private String lastKeyword = "";
    private boolean searchOnly = false;
    private String lastUrl = "";

    // 0: expanded result panel, 1: collapsed point icon
    private int mode = 1;

    int maxHeight = AppUtils.getScreenHeight() - DensityUtil.dp2px(BSApplication.getInstance(), 100.0F);
    int minHeight = (int) (AppUtils.getScreenHeight() * 1f / 3);

    private String defaultUserAgent = "";
    private String pendingText = "";

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if ("show_search_result".equals(action)) {
                String keyword = intent.getStringExtra("keyword");
                String packageName = intent.getStringExtra("package_name");

                AssistantUrl url = UserPrefs.getAssistantUrl(packageName);
                if (url != null && url.isValid()) {
                    searchOnly = !DatiAssitantService.isSupportedPackage(packageName);
                    showUrlResult(url);
                } else {
                    searchOnly = false;
                    if (!TextUtils.isEmpty(keyword) && !keyword.equals(lastKeyword)) {
                        lastKeyword = keyword;
                        showKeywordResult(keyword);
                    }
                }

            } else if ("remove_search_result".equals(action) ) {
                if (!searchOnly) {
                    hideView();
                }
            } else if ("show_point".equals(action)) {
                showPoint();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void showUrlResult(AssistantUrl url) {
        showView();
        setMode(0);
        if (layoutParams.height > minHeight) {
            layoutParams.height = minHeight;
            windowManager.updateViewLayout(rootView, layoutParams);
        }
        String ua;
        if (TextUtils.isEmpty(url.getUaSafely())) {
            ua = defaultUserAgent;
        }
        else {
            ua = url.getUaSafely();
        }
        Logger.log("ua=" + ua);
        closeButton.setVisibility(searchOnly ? View.VISIBLE: View.GONE);
        webView.getSettings().setUserAgentString(ua);
        loadPage(url.getUrl());
    }

    protected void showKeywordResult(String keyword) {

        String search = CommonUtils.stripLeadingIndex(keyword);
        if (!TextUtils.isEmpty(search)) {
            showView();
            setMode(0);
            if (layoutParams.height > minHeight) {
                layoutParams.height = minHeight;
                windowManager.updateViewLayout(rootView, layoutParams);
            }
            Logger.log("ua=");
            String ua;
            if (TextUtils.isEmpty(defaultUserAgent)) {
                ua = AppUtils.getUserAgent();
            }
            else {
                ua = defaultUserAgent + " " + AppUtils.getUserAgent();
            }
            closeButton.setVisibility(View.GONE);

            webView.getSettings().setUserAgentString(ua);
            loadPage(buildSearchUrl(search));
        }
    }

    protected void showPoint() {
        if (!isShowing) {
            mode = 1;
            showView();
        }
    }

    protected void showView() {
        if (!isShowing) {
            isShowing = true;
            rootView = LayoutInflater.from(this).inflate(R.layout.search_result, null);
            webResultLayout = rootView.findViewById(R.id.web_result_lay);
            pointIcon = rootView.findViewById(R.id.point_icon);
            closeButton = rootView.findViewById(R.id.close);
            backButton = rootView.findViewById(R.id.back);

            webView = rootView.findViewById(R.id.webview);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    return super.shouldInterceptRequest(view, request);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url){
                    if (url.startsWith("http")) {
                        view.loadUrl(url);
                        backButton.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (webView != null && !searchOnly) {
                        webView.scrollBy(0, DensityUtil.dp2px(DatiSearchService.this, 100.0F));
                    }
                }
            });

            backButton.setOnClickListener(v -> {
                if (isShowing) {
                    if (webView != null) {
                        webView.goBack();
                    }
                }
            });

            rootView.findViewById(R.id.shouqi).setOnClickListener(v -> {
                setMode(1);
            });
            rootView.findViewById(R.id.point_icon).setOnClickListener(v -> {
                if (TextUtils.isEmpty(lastKeyword) && !searchOnly) {
                    AppUtils.showToastResource(R.string.assit_auto_expand);
                }
                else {
                    setMode(0);
                }
            });
            closeButton.setOnClickListener(v -> {
                this.searchOnly = false;
                hideView();
            });

            rootView.findViewById(R.id.title_bar).setOnTouchListener(new View.OnTouchListener() {
                int mStartHeight = 0;
                int mStartY;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (!isShowing) {
                        return false;
                    }
                    int y = (int) event.getRawY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mStartHeight = DatiSearchService.this.layoutParams.height;
                            Logger.log("lzf", "ACTION_DOWN = " + mStartHeight);
                            mStartY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int change = mStartY - y;
                            DatiSearchService.this.layoutParams.height = change + mStartHeight;
                            Logger.log("lzf", "mLp.height = " + DatiSearchService.this.layoutParams.height);
                            if (DatiSearchService.this.layoutParams.height < minHeight) {
                                DatiSearchService.this.layoutParams.height = minHeight;
                            }
                            if (DatiSearchService.this.layoutParams.height > maxHeight) {
                                DatiSearchService.this.layoutParams.height = maxHeight;
                            }
                            windowManager.updateViewLayout(rootView, layoutParams);
                            break;

                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    return true;
                }
            });

            updateModeViews();

            this.layoutParams = currentLayoutParams();
            defaultUserAgent = webView.getSettings().getUserAgentString();
            windowManager.addView(rootView, layoutParams);

        }
    }

    protected void hideView() {
        if (isShowing) {
            if (windowManager != null && rootView != null) {
                windowManager.removeView(rootView);
                webView.destroy();
            }
            // The next showView inflates a new page, which loads the same keyword or URL again.
            lastKeyword = "";
            lastUrl = "";
        }

        isShowing = false;
    }

    private WindowManager.LayoutParams createFullLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) (AppUtils.getScreenHeight() * 1f / 3);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.dimAmount = 0f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        return layoutParams;
    }

    private WindowManager.LayoutParams createPointLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = DensityUtil.dp2px(this, 47.0F);
        layoutParams.height = DensityUtil.dp2px(this, 47.0F);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.dimAmount = 0f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        return layoutParams;
    }

    private WindowManager.LayoutParams currentLayoutParams() {
        if (mode == 0) { //展开
            return createFullLayoutParams();
        }
        else {
            return createPointLayoutParams();
        }
    }

    private void setMode(int mode) {
        if (isShowing && windowManager != null && rootView != null && this.mode != mode) {
            this.mode = mode;
            layoutParams = currentLayoutParams();
            windowManager.updateViewLayout(rootView, layoutParams);
            updateModeViews();
        }
    }

    private void updateModeViews() {
        if (mode == 0) {
            webResultLayout.setVisibility(View.VISIBLE);
            pointIcon.setVisibility(View.GONE);
        }
        else {
            webResultLayout.setVisibility(View.GONE);
            pointIcon.setVisibility(View.VISIBLE);
        }
    }

    private String buildSearchUrl(String keyword) {
        return "https://m.baidu.com/s?word=" + URLEncoder.encode(keyword);
    }

    private void loadPage(String url) {
        if (isShowing && !lastUrl.equals(url)) {
            lastUrl = url;
            backButton.setVisibility(View.GONE);
            webView.loadUrl(url);
        }
    }


    public static void showSearchResult(String packageName, String keyword) {
        if (!TextUtils.isEmpty(packageName)) {
            if (keyword == null) {
                keyword = "";
            }
            Logger.log("lzf", "showSearchResult:" + keyword);
            Intent intent = new Intent(BSApplication.getInstance(), DatiSearchService.class);
            intent.putExtra("keyword", keyword);
            intent.putExtra("package_name", packageName);
            intent.setAction("show_search_result");
            BSApplication.getInstance().startService(intent);
        }
    }


    public static void removeSearchResult() {
        Intent intent = new Intent(BSApplication.getInstance(), DatiSearchService.class);

        intent.setAction("remove_search_result");
        BSApplication.getInstance().startService(intent);
    }

    public static void showPointHelper() {

        Logger.log("lzf", "showPointHelper:" );
        Intent intent = new Intent(BSApplication.getInstance(), DatiSearchService.class);
        intent.setAction("show_point");
        BSApplication.getInstance().startService(intent);


    }


}

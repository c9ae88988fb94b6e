/*
 * Swaps a WebView page for a fullscreen video view and back again. videoView is the only
 * fullscreen flag: onShowCustomView sets it, onHideCustomView clears it, and onBackPressed sends
 * the back key to onHideCustomView while it is set. The stored CustomViewCallback is told once
 * when the video view is dropped, and each switch is reported through the optional toggle
 * callback.
 */
package com.veltetro.brainstorm.app.ui.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Lets a page's video go fullscreen: the video's view replaces the page in videoLayout until the
 * page or the back key ends it. Each switch is reported to the ToggledFullscreenCallback.
 */
public class FullscreenChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private final WebView webView;
    /**
     * Non-null only while a video is fullscreen; the show and hide paths both check it first.
     */
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public FullscreenChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, WebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second fullscreen request while one is showing is refused: it is reported as hidden
        // straight away and the current video stays.
        if (videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoViewCallback = callback;
        nonVideoLayout.setVisibility(View.INVISIBLE);
        // The video fills videoLayout. The page layout is only made invisible, so it keeps its
        // place in the layout.
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // With no video shown there is nothing to undo, so a repeated hide call does nothing.
        if (videoView == null) {
            return;
        }
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(videoView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        videoView = null;
        // The callback is cleared after use, so the WebView is told only once per video.
        if (videoViewCallback != null) {
            videoViewCallback.onCustomViewHidden();
            videoViewCallback = null;
        }
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        loadingView.setVisibility(View.VISIBLE);
        return loadingView;
    }

    /**
     * Leaves fullscreen video if it is showing; true when the back press was used that way.
     */
    public boolean onBackPressed() {
        if (videoView == null) {
            return false;
        }
        onHideCustomView();
        return true;
    }
}

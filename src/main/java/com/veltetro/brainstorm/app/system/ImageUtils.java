/*
 * Shows images through an ImageService and asks for server-side resized copies where possible.
 * loadImage sends head images to a fixed 80 by 80 resize. resizeUrl rewrites only URLs containing
 * the host string from ServerUrls.getWsUrlAlt() and returns any other URL unchanged.
 */
package com.veltetro.brainstorm.app.system;

import android.text.TextUtils;
import android.widget.ImageView;

import com.veltetro.brainstorm.app.ServerUrls;
import com.veltetro.brainstorm.app.ui.FCHeadImageView;

import java.net.MalformedURLException;
import java.net.URL;

import zenbetra.com.pictureservice.ImageService;

public class ImageUtils {

    public static void loadImage(ImageService imageService, String url, ImageView view) {
        if (view instanceof FCHeadImageView) {
            loadResizedImage(imageService, url, view, 80, 80);
        } else {
            imageService.displayImage(url, view);
        }
    }

    public static void loadResizedImage(ImageService imageService, String url, ImageView view, int width, int height) {
        imageService.displayImage(ImageUtils.resizeUrl(url, width, height), view);
    }

    public static String resizeUrl(String url, int width, int height) {
        // An empty URL, a non-positive size or a URL without that host string keeps the original
        // URL, and a malformed URL also falls back to it.
        if (!TextUtils.isEmpty(url) && width > 0 && height > 0
                && url.contains(ServerUrls.getWsUrlAlt())) {
            try {
                URL url2 = new URL(url);
                StringBuilder sb = new StringBuilder();
                // The rebuilt URL keeps the protocol, host, any explicit port and the path. A
                // resize segment carrying the width and height goes before the path, and any query
                // or fragment is dropped.
                sb.append(url2.getProtocol()).append("://").append(url2.getHost());
                // getPort is -1 when the URL names no port, so the default port stays implicit.
                if (url2.getPort() > 0) {
                    sb.append(":").append(url2.getPort());
                }
                sb.append("/resize_").append(width).append("").append(height);
                sb.append(url2.getPath());
                return sb.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

}

/*
 * Builds share links from a base URL by appending the current user's uid as a code parameter and a
 * channel tag taken from the share type. The result is then rebuilt from its parsed parts. A URL
 * that cannot be parsed yields an empty string.
 */
package com.veltetro.brainstorm.app.share.image;

import android.text.TextUtils;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.ServerUrls;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class ShareLinkBuilder {

    public static String getShareUrl() {
        return  ServerUrls.getBaseUrl() + "/share.html";
    }

    public static String appendShareCode(String baseUrl, String uid, String channel) {
        StringBuilder urlBuilder = new StringBuilder(baseUrl.length() + 64);
        urlBuilder.append(baseUrl);
        // A '?' after the first character means a query already exists, so the code is joined with
        // '&'. A '?' at position 0 counts as no query.
        if (baseUrl.indexOf('?') > 0) {
            urlBuilder.append('&');
        } else {
            urlBuilder.append('?');
        }
        urlBuilder.append("code=");

        try {
            // Only the uid is URL-encoded; the channel is appended as it is. UTF-8 is always
            // available on Java, so in practice the catch is never reached.
            urlBuilder.append(URLEncoder.encode(uid, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        urlBuilder.append("&channel=").append(channel);

        String url = urlBuilder.toString();
        // Example: base .../share.html, uid 42 and type 1 give .../share.html?code=42&channel=wx.
        return normalizeUrl(url);
    }



    public static String buildShareLink(String baseUrl, int thirdShareType) {
        return appendShareCode(baseUrl, "" + BSApplication.getInstance().getCurrentUser().getUid(), channelName(thirdShareType));
    }

    public static String channelName(int shareType) {
        // Types 0 and 1 share the wx tag, and types 2 and 3 share qq. Any other value, including
        // negatives, maps to other.
        switch (shareType) {
            case 0:
            case 1:
                return "wx";
            case 2:
            case 3:
                return "qq";
            case 4:
                return "wb";
            case 5:
                return "sms";
            default:
                return "other";
        }
    }

    private static String normalizeUrl(String url) {
        URL parsedUrl = null;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if(null == parsedUrl) return "";

        StringBuilder baseUrlBuilder = new StringBuilder();
        baseUrlBuilder.append(parsedUrl.getProtocol());
        baseUrlBuilder.append("://");
        baseUrlBuilder.append(parsedUrl.getHost());
        if(parsedUrl.getPort() != -1) {
            baseUrlBuilder.append(':');
            baseUrlBuilder.append(parsedUrl.getPort());
        }
        String path = parsedUrl.getPath();
        // An empty path becomes '/', so a base with only scheme and host gains a slash before the
        // query. User info and any fragment are dropped in the rebuild.
        if(TextUtils.isEmpty(path)) {
            path = "/";
        }
        baseUrlBuilder.append(path);
        if(!TextUtils.isEmpty(parsedUrl.getQuery())) {
            baseUrlBuilder.append('?');
            baseUrlBuilder.append(parsedUrl.getQuery());
        }
        return baseUrlBuilder.toString();
    }

}

/*
 * Holds a package name, ua string and URL, and converts the ua and URL to one string for shared
 * preferences and back; the package name is not part of that string, so the restoring caller must
 * supply it.
 */
package com.veltetro.brainstorm.data.rsp;

import android.text.TextUtils;

public class AssistantUrl {
    private String packageName;
    private String ua;
    private String url;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUa() {
        return ua;
    }

    public String getUaSafely() {
        return ua == null ? "" : ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Joins ua and url with a ",," separator, writing a null ua as empty; for example ua "A" and
     * url "u" give "A,,u". An empty url yields "", which restoreFromSharePref turns into null.
     */
    public String toSharePref() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return getUaSafely() + ",," + url;
    }

    /**
     * Splits on ",," and builds a result only when a non-empty second part exists, otherwise
     * returns null; for example ",,u" splits into "" and "u", so the ua comes back as "" rather
     * than null.
     */
    public static AssistantUrl restoreFromSharePref(String packageName, String pref) {
        AssistantUrl result = null;
        if (!TextUtils.isEmpty(pref)) {
            String[] parts = pref.split(",,");
            if (parts != null && parts.length >= 2 && !TextUtils.isEmpty(parts[1])) {
                result = new AssistantUrl();
                result.packageName = packageName;
                result.ua = parts[0];
                result.url = parts[1];
            }
        }
        return result;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }
}

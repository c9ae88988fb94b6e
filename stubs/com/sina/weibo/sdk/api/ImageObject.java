package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK, which Maven Central does not serve: a shared image, as a file path
 * or a bitmap.
 */
public class ImageObject extends BaseMediaObject {
    public String imagePath;

    /**
     * The bitmap is dropped; the Weibo SDK compresses it into imageData.
     */
    public void setImageObject(Bitmap bitmap) {
    }
}

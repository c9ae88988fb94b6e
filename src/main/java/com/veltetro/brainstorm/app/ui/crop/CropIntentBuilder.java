package com.veltetro.brainstorm.app.ui.crop;

import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

/**
 * Square crop of a picked or taken photo, done by android-crop. The result comes back to the
 * starting activity with request code 6709 (Crop.REQUEST_CROP).
 */
public class CropIntentBuilder {

    private final Uri source;
    private final Uri destination;

    private CropIntentBuilder(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static CropIntentBuilder of(Uri source, Uri destination) {
        return new CropIntentBuilder(source, destination);
    }

    /**
     * Avatars are square and at most 400 pixels a side.
     */
    public Crop build() {
        // asSquare fixes the crop box to 1:1, and withMaxSize scales a larger result down to fit
        // 400x400.
        return Crop.of(source, destination).asSquare().withMaxSize(400, 400);
    }

    /**
     * Where android-crop wrote the cropped picture, read from the result intent of
     * Crop.REQUEST_CROP.
     */
    public static Uri getOutputUri(Intent result) {
        return Crop.getOutput(result);
    }
}

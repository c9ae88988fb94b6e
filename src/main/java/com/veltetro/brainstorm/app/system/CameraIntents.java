package com.veltetro.brainstorm.app.system;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.veltetro.brainstorm.app.BSApplication;

import me.nereo.multi_image_selector.PhotoWallActivity;

/**
 * Starts the two ways of getting an avatar picture: the photo wall and the camera.
 */
public class CameraIntents {

    /**
     * The picked paths come back as the string list "select_result".
     */
    public static void pickFromAlbum(Activity activity, int requestCode) {
        // The chosen paths come back in the result intent as the string list "select_result".
        activity.startActivityForResult(new Intent(activity, PhotoWallActivity.class), requestCode);
    }

    /**
     * A new, empty entry in the media store for the camera to write into; null when the store
     * refuses it.
     */
    public static Uri createImageUri() {
        ContentValues values = new ContentValues();
        // Only the mime type is given, so the media store picks the name and place of the new row.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return BSApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * With EXTRA_OUTPUT set, the camera writes the picture to output, so read the result from that
     * uri and not from the returned intent.
     */
    public static void takePhoto(Activity activity, int requestCode, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
    }
}

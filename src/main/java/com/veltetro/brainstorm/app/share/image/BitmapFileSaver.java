/*
 * Writes a bitmap as a PNG file in a bitmaps_cache folder under the app's external cache directory
 * and reports either the absolute path or an error text through a callback. The file work runs on
 * the calling thread. postResult always posts the callback to the main thread, so it arrives after
 * saveBitmap has returned. In each delivered result exactly one of path and error is non-null.
 */
package com.veltetro.brainstorm.app.share.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.commontools.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapFileSaver {

    public static interface SaveCallback {
        void onResult(String pathToSavedFile, String errorMessage);
    }

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void saveBitmap(Bitmap bitmap, String fileName, SaveCallback callback) {

        File baseDir = BSApplication.getInstance().getExternalCacheDir();
        // Without a name, the current time in milliseconds, as a decimal string, becomes the file
        // name.
        if (null == fileName) fileName = String.valueOf(System.currentTimeMillis());
        String targetPath = baseDir + File.separator + "bitmaps_cache" + File.separator + fileName;

        File targetFile = new File(targetPath);

        File parentDir = targetFile.getParentFile();
        if (!parentDir.exists()) parentDir.mkdirs();
        // An existing file of the same name is removed first, so a repeated name such as
        // party_screenshot replaces the previous image.
        if (targetFile.exists()) targetFile.delete();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            Logger.error("BrainStorm", "", e);
            postResult(callback, null, "FileNotFoundException: " + e.getMessage());
            return;
        } finally {
            // The finally block also runs on the FileNotFoundException path, but fos is still null
            // there, so only one result is posted.
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.error("BrainStorm", "", e);
                    postResult(callback, null, "IOException: " + e.getMessage());
                    return;
                }
            }
        }
        // Reached only when opening and closing the stream both succeeded.
        postResult(callback, targetFile.getAbsolutePath(), null);
    }


    private static void postResult(final SaveCallback callback, final String path, final String error) {
        // With a null callback the save still happens, but nothing is reported.
        if(null == callback) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Exceptions from the callback are logged rather than thrown into the main looper,
                // where they would end the app.
                try {
                    callback.onResult(path, error);
                } catch (Throwable e) {
                    Logger.error("BrainStorm", "", e);
                }
            }
        });
    }
}

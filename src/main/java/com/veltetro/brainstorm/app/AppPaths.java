package com.veltetro.brainstorm.app;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Paths are read once from assets/config.properties when the class loads. If that read fails,
 * every use of this class fails.
 */
public class AppPaths {
    private static boolean appFolderLocation = true;
    public static String rootPath = null;
    public static String httpCachePath = null;
    public static String picPath = null;

    static {
        try (InputStream inputStream = BSApplication.getContext().getResources().getAssets().open("config.properties")) {
            Properties properties = new Properties();
            properties.load(inputStream);
            // Only the exact value "APP" keeps files in app-private storage. Any other value,
            // including a missing key, allows external storage.
            appFolderLocation = TextUtils.equals("APP", properties.getProperty("app.root.folder.location"));
            rootPath = properties.getProperty("app.root.path");
            httpCachePath = properties.getProperty("app.http.cache.path");
            picPath = properties.getProperty("app.pic.path");
        } catch (IOException e) {
            throw new RuntimeException("config.properties error please check ~/assets/config.properties", e);
        }
    }

    public static String getRootDir(Context context) {
        String dir = null;
        if (isExternalStorageAvailable()) {
            // rootPath is appended as-is, so it carries its own leading separator.
            dir = Environment.getExternalStorageDirectory().getAbsolutePath() + rootPath;
        } else {
            dir = context.getDir("root", Context.MODE_PRIVATE).getAbsolutePath();
        }
        try {
            ensureDirectory(dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The trailing separator lets httpCachePath be appended directly.
        return dir + File.separator;
    }


    public static String getHttpCacheDir(Context context) {
        String dir = getRootDir(context) + httpCachePath;
        try {
            ensureDirectory(dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dir;
    }

    public static boolean isExternalStorageAvailable() {
        boolean result = false;
        // External storage is checked only when it is allowed. An exception counts as unavailable.
        if (!appFolderLocation) {
            try {
                result = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Creates missing parent directories too. An existing directory is left alone.
     */
    public static void ensureDirectory(String dir) throws IOException {
        File file = new File(dir);
        if (!(file.exists() && file.isDirectory())) {
            file.mkdirs();
        }
    }
}

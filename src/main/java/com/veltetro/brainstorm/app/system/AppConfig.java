/*
 * Loads the app's folder settings from assets/config.properties into static fields once, when the
 * class is first used. It reads resources through BSApplication.getInstance(), so that instance
 * must exist before any field here is touched.
 */
package com.veltetro.brainstorm.app.system;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.veltetro.brainstorm.app.BSApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {

    private static boolean rootInApp = true;
    public static String rootPath = null;
    public static String httpCachePath = null;
    public static String picPath = null;

    static {
        Resources resources = BSApplication.getInstance().getResources();
        AssetManager assetManager = resources.getAssets();
        try (InputStream conf = assetManager.open("config.properties")) {
            Properties prop = new Properties();
            prop.load(conf);
            String rootFolderLocation = prop.getProperty("app.root.folder.location");
            // True only when the property is exactly APP; a missing property gives false.
            rootInApp = TextUtils.equals("APP", rootFolderLocation);
            // Any key absent from the file leaves its matching path null.
            rootPath = prop.getProperty("app.root.path");
            httpCachePath = prop.getProperty("app.http.cache.path");
            picPath = prop.getProperty("app.pic.path");
        } catch (IOException e) {
            // Throwing here fails class initialization, so the first access throws
            // ExceptionInInitializerError and any later access throws NoClassDefFoundError.
            throw new RuntimeException("config.properties error please check ~/assets/config.properties", e);
        }
    }
}

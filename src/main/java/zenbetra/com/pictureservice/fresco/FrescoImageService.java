/*
 * Implements ImageService on Fresco as a lazily created singleton. The first getInstance call
 * reads assets/config.properties to choose internal or external storage, the picture path and the
 * two cache folder names. It then resolves the picture directory through getRootDir and passes it
 * to FrescoConfig.initialize. Because the constructor is private, Fresco is therefore set up
 * before any instance method runs. displayImage and getPhotoView both turn plain paths into file
 * uris through toUri, and getPhotoView also wires an optional low-resolution request and sizes the
 * PhotoDraweeView once the final image arrives.
 */
package zenbetra.com.pictureservice.fresco;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.veltetro.commontools.Logger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import zenbetra.com.pictureservice.ImageService;
import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Fresco-backed picture helper.
 * A url without a protocol (such as http://, https://, res://, file://) is treated as a local file path.
 */

public class FrescoImageService implements ImageService{

    /**
     * Set once by getInstance; later calls return it whatever context they pass.
     */
    private static FrescoImageService instance;
    /**
     * True only when app.root.folder.location equals "APP"; a missing property gives false, so
     * external storage is tried.
     */
    private static boolean useInternalStorage = true;
    /**
     * Appended directly to the external storage path, so it needs its own leading separator.
     */
    private static String rootPath = null;
    /**
     * Root directory plus app.pic.path; it is also the base directory of Fresco's disk caches.
     */
    String picturePath;
    private Context context;

    private FrescoImageService(Context context){
        this.context = context;
    }

    /**
     * Synchronized so only one thread reads the config and initializes Fresco. An unreadable or
     * missing config.properties throws a RuntimeException and leaves instance null, so the next
     * call tries again.
     */
    public synchronized static ImageService getInstance(Context context){
        if (instance != null){
            return instance;
        }
        InputStream inputProperties = null;
        String picPath;
        String mainCacheFolder;
        String smallCacheFolder;
        try {
            inputProperties = context.getResources().getAssets().open("config.properties");
            Properties properties = new Properties();
            properties.load(inputProperties);
            useInternalStorage = TextUtils.equals("APP", properties.getProperty("app.root.folder.location"));
            picPath = properties.getProperty("app.pic.path");
            rootPath = properties.getProperty("app.root.path");
            mainCacheFolder = properties.getProperty("app.pic.fresco.cache.folder.name");
            smallCacheFolder = properties.getProperty("app.pic.fresco.cache.small.folder.name");
        } catch (IOException e) {
            throw new RuntimeException("config.properties error please check ~/assets/config.properties", e);
        } finally {
            // Runs on both success and failure; the stream is still null if open threw.
            closeQuietly(inputProperties);
        }

        instance = new FrescoImageService(context);
        // getRootDir ends with a separator, so e.g. "<app dir>/app_root/" plus app.pic.path
        // "images" gives "<app dir>/app_root/images".
        instance.picturePath = getRootDir(context)+ picPath;
        // Has to follow the picturePath assignment, because the disk caches are placed under it.
        FrescoConfig.initialize(context, instance.picturePath, mainCacheFolder, smallCacheFolder);
        return instance;
    }

    /**
     * Returns true only when external storage is configured and its state is MEDIA_MOUNTED; an
     * exception from the state query counts as unavailable.
     */
    private static boolean isExternalStorageAvailable() {
        boolean externalStorageAvailable = false;
        if(!useInternalStorage) {
            try {
                String extStorageState = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
                    externalStorageAvailable = true;
                } else {
                    externalStorageAvailable = false;
                }
            } catch (Exception e) {
                externalStorageAvailable = false;
            }
        } else {
            externalStorageAvailable = false;
        }
        return externalStorageAvailable;
    }

    /**
     * Uses external storage plus rootPath when available, otherwise the private app directory from
     * getDir("root", 0). A failure to create the directory is only printed, and the trailing
     * separator lets callers append a relative path directly.
     */
    public static String getRootDir(Context context) {
        String rootDir = null;
        if(isExternalStorageAvailable()) {
            rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + rootPath;
        } else {
            rootDir = context.getDir("root", 0).getAbsolutePath();
        }
        try {
            createDirectory(rootDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rootDir + File.separator;
    }

    private static void closeQuietly(InputStream closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the directory and any missing parents only when no directory exists at the path.
     */
    private static void createDirectory(String path) throws IOException {
        File file = new File(path);
        if(!(file.exists() && file.isDirectory())) {
            file.mkdirs();
        }
    }

    @Override
    public void displayImage(String url, ImageView imageView){
        if(imageView instanceof SimpleDraweeView) {
            SimpleDraweeView frescoImageView = (SimpleDraweeView) imageView;
            if (!TextUtils.isEmpty(url)) {
                frescoImageView.setImageURI(toUri(url));
            }
        }

        Logger.debug("PictureFrescoSupport", "displayImage" + " uri:" + url);
    }

    /**
     * An empty url yields a blank PhotoDraweeView with no rounding and no controller. When
     * showCarve is set, rounding params painted with the given overlay colour are applied.
     */
    public ImageView getPhotoView(Context mContext, String url, String smallPic, boolean showCarve){
        final PhotoDraweeView photoView = new PhotoDraweeView(mContext);
        if(TextUtils.isEmpty(url)) {
            return photoView;
        }
        if(showCarve) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setOverlayColor(Color.parseColor("#F65A71"));
            photoView.getHierarchy().setRoundingParams(roundingParams);
        }
        Logger.debug("PictureFrescoSupport", "getPhotoView" + " uri:" + url);
        PipelineDraweeControllerBuilder frescoBuilder = Fresco.newDraweeControllerBuilder();
        // smallPic is passed as given, without toUri, so a bare path is not turned into a file uri
        // here.
        if (!TextUtils.isEmpty(smallPic)) {
            frescoBuilder.setLowResImageRequest(ImageRequest.fromUri(smallPic));
        }
        frescoBuilder.setUri(toUri(url));
        // Passing the view's current controller lets Fresco reuse it instead of building a new
        // one.
        frescoBuilder.setOldController(photoView.getController());
        frescoBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                this.setFinalImage(id, imageInfo, animatable);
            }

            // Calls the base handler, then gives the PhotoDraweeView the decoded image's width and
            // height.
            public void setFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (imageInfo != null && photoView != null) {
                    photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            }
        });
        photoView.setController(frescoBuilder.build());
        return photoView;
    }
    private Uri toUri(String url){
        if(TextUtils.isEmpty(url)){
            return null;
        }
        if(url.contains("://")){
            return Uri.parse(url);
        }else{
            return Uri.parse("file://"+url);
        }
    }

}

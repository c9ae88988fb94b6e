/*
 * Holds the Fresco image pipeline setup as static state. initialize stores the cache base
 * directory and the two cache folder names, then hands the config from getImagePipeline to
 * Fresco.initialize. The fields must be set before the pipeline is first built, because
 * buildImagePipeline reads them and its result is kept. The bitmap memory cache is capped at a
 * quarter of the maximum heap, and the main and small-image disk caches each get their own folder
 * under the same base directory.
 */
package zenbetra.com.pictureservice.fresco;

import android.content.Context;

import com.veltetro.commontools.Logger;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

public class FrescoConfig {
    /**
     * Maximum heap the runtime will try to use, in bytes, narrowed to int.
     */
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();

    /**
     * A quarter of the heap, e.g. a 256 MB heap gives 64 MB; used as the byte cap for both the
     * bitmap cache and its eviction queue.
     */
    public static final int memoryCacheSize = maxMemory / 4;

    /**
     * Base directory for both disk caches; only set by initialize.
     */
    private static File cacheDirectory;

    private static String mainCacheFolder;
    private static String smallCacheFolder;

    /**
     * Must run before the first getImagePipeline call, since the pipeline is built once from these
     * fields; a second call updates the fields but still reuses the already built pipeline.
     */
    public static void initialize(Context context, String cacheDir, String mainCacheFolder, String smallCacheFolder){
        cacheDirectory = new File(cacheDir);
        FrescoConfig.mainCacheFolder = mainCacheFolder;
        FrescoConfig.smallCacheFolder = smallCacheFolder;
        Fresco.initialize(context, getImagePipeline(context));
    }

    /**
     * Built lazily on the first getImagePipeline call and reused afterwards.
     */
    private static ImagePipelineConfig imagePipeline;

    /**
     * Builds the config only when none is kept yet. Verbose Fresco logging is switched on only at
     * that first build, and only when Logger.debug is set.
     */
    public static ImagePipelineConfig getImagePipeline(Context context) {
        if (imagePipeline == null) {
            imagePipeline = buildImagePipeline(context);
            if (Logger.debug) {
                FLog.setMinimumLoggingLevel(FLog.VERBOSE);
            }
        }

        return imagePipeline;
    }

    private static ImagePipelineConfig buildImagePipeline(Context context) {
        // Byte limits come from memoryCacheSize, while entry counts and the single-entry size are
        // Integer.MAX_VALUE, so only the byte caps bind.
        final MemoryCacheParams memoryParams = new MemoryCacheParams(memoryCacheSize, Integer.MAX_VALUE, memoryCacheSize, Integer.MAX_VALUE, Integer.MAX_VALUE);

        // Returns the same params object on every call, so the cache limits stay fixed at build
        // time.
        Supplier<MemoryCacheParams> supplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return getMemoryParams();
            }

            public MemoryCacheParams getMemoryParams() {
                return memoryParams;
            }
        };

        // Small-image cache holds 50 MB normally, 10 MB on low disk space and 5 MB on very low
        // disk space.
        DiskCacheConfig smallImageDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(cacheDirectory)
                .setBaseDirectoryName(smallCacheFolder)
                .setMaxCacheSize(50L*1024*1024)
                .setMaxCacheSizeOnLowDiskSpace(10L*1024*1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(5L*1024*1024)
                .build();

        // Main cache holds 50 MB normally, 30 MB (10 x 3) on low disk space and 10 MB on very low
        // disk space.
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(cacheDirectory)
                .setBaseDirectoryName(mainCacheFolder)
                .setMaxCacheSize(50L*1024*1024)
                .setMaxCacheSizeOnLowDiskSpace(10L*3*1024*1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(10L*1024*1024)
                .build();

        return ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setBitmapMemoryCacheParamsSupplier(supplier)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setSmallImageDiskCacheConfig(smallImageDiskCacheConfig)
                .build();
    }

    /**
     * Drawee hierarchy with the builder's default settings, built from the context's resources.
     */
    public static GenericDraweeHierarchy createHierarchy(Context context) {
        return new GenericDraweeHierarchyBuilder(context.getResources()).build();
    }
}

package zenbetra.com.pictureservice.fresco;

import android.content.Context;

import com.veltetro.commontools.Logger;
import com.facebook.b.b.c_2;
import com.facebook.common.d.k;
import com.facebook.imagepipeline.b.s;
import com.facebook.imagepipeline.d.h;

import java.io.File;

public class FrescoConfig {
    /**
     * Read once at class load; the memory cache gets a quarter of the heap limit, e.g. a 256 MiB
     * heap gives 64 MiB.
     */
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();

    public static final int memoryCacheSize = maxMemory / 4;

    private static File cacheDirectory;

    private static String mainCacheFolder;
    private static String smallCacheFolder;

    /**
     * Must be called before the first getImagePipeline, since the disk cache configs read these
     * fields only when the pipeline is first built.
     */
    public static void initialize(Context context, String cacheDir, String mainCacheFolder, String smallCacheFolder){
        cacheDirectory = new File(cacheDir);
        FrescoConfig.mainCacheFolder = mainCacheFolder;
        FrescoConfig.smallCacheFolder = smallCacheFolder;
        com.facebook.drawee.backends.pipeline.b_2.a(context, getImagePipeline(context));
    }

    private static h imagePipeline;

    /**
     * Built once; later calls return the cached pipeline and ignore their context.
     */
    public static h getImagePipeline(Context context) {
        if (imagePipeline == null) {
            imagePipeline = buildImagePipeline(context);
            if (Logger.debug) {
                com.facebook.common.e.a_2.b(2);
            }
        }

        return imagePipeline;
    }

    private static h buildImagePipeline(Context context) {
        final s memoryParams = new s(memoryCacheSize, Integer.MAX_VALUE, memoryCacheSize, Integer.MAX_VALUE, Integer.MAX_VALUE);

        k supplier = new k() {
            @Override
            public Object b() {
                return getMemoryParams();
            }

            public s getMemoryParams() {
                return memoryParams;
            }
        };

        // Byte sizes: 50, 10 and 5 MiB.
        c_2 smallImageDiskCacheConfig = c_2.a(context)
                .a(cacheDirectory)
                .a(smallCacheFolder)
                .a(50L*1024*1024)
                .b(10L*1024*1024)
                .c(5L*1024*1024)
                .a();

        // Byte sizes: 50, 30 and 10 MiB; 10L*3*1024*1024 is 31,457,280.
        c_2 mainDiskCacheConfig = c_2.a(context)
                .a(cacheDirectory)
                .a(mainCacheFolder)
                .a(50L*1024*1024)
                .b(10L*3*1024*1024)
                .c(10L*1024*1024)
                .a();

        h imagePipelineConfig = h.a(context)
                .a(true)
                .a(supplier)
                .a(mainDiskCacheConfig)
                .b(smallImageDiskCacheConfig)
                .a();

        return imagePipelineConfig;
    }

    public static com.facebook.drawee.e.a_2 createHierarchy(Context context) {
        return new com.facebook.drawee.e.b_2(context.getResources()).s();
    }
}

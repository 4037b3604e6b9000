/*
 * Wraps the Universal Image Loader singleton behind its own singleton. init() must run once, as
 * AlchemyConfig does, to configure the shared loader before any load or display call. The instance
 * methods then forward to that loader. loadImage adapts the library's listener to a two-argument
 * callback that receives the requested URL and a bitmap, or null.
 */
package com.elnetia.alchemy.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoaderUtil {
    /**
     * Created lazily; it holds no state of its own, since all work goes through the static loader.
     */
    private static ImageLoaderUtil imageLoader;
    private static com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    public static ImageLoaderUtil getInstance() {
        // Locking on the class keeps concurrent first calls from creating two wrappers.
        synchronized (ImageLoaderUtil.class) {
            if (imageLoader == null) {
                imageLoader = new ImageLoaderUtil();
            }
        }
        return imageLoader;
    }

    private ImageLoaderUtil() {
    }

    public static void init(Context mContext) {
        ImageLoaderConfigInit(mContext);
    }

    private static void ImageLoaderConfigInit(Context mContext) {
        // Background threads run at priority 3 (NORM_PRIORITY 5 minus 2) in a pool of 3 and take
        // the newest request first (LIFO). Disk cache files are named by the MD5 of the URI and
        // capped at 200 files and 50*1024*1024 = 52,428,800 bytes. Calls without their own options
        // cache in memory and on disk and scale EXACTLY.
        ImageLoaderConfiguration mInnerImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(mContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(1024*1024)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(200)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .cacheOnDisk(true).build()).writeDebugLogs()
                .imageDownloader(DefaultConfigurationFactory.createImageDownloader(mContext))
                .build();
        // Installs the configuration on the shared loader, which the library requires before any
        // loading.
        loader.init(mInnerImageLoaderConfiguration);
    }

    /**
     * Completion and failure both report the URL that was requested, not the one the library
     * passes back; a failure gives a null bitmap.
     */
    public void loadImage(String imageUlr, final ImageLoadComplateListener listener) {
        loader.loadImage(imageUlr, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onImageLoadComplate(imageUlr, loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onImageLoadComplate(imageUlr, null);
            }
        });
    }

    /**
     * Loads asynchronously into the view using the default options set in init.
     */
    public void displayImage(String imageUlr, ImageView imageView) {
        loader.displayImage(imageUlr, imageView);
    }

    /**
     * Blocks until the bitmap is ready, so keep it off the main thread; returns null when loading
     * fails.
     */
    public Bitmap loadImageSync(String imageUrl) {
        return loader.loadImageSync(imageUrl);
    }

    /**
     * Callback for loadImage; the bitmap is null when loading failed.
     */
    public interface ImageLoadComplateListener {
        void onImageLoadComplate(String imageUri, Bitmap bitmap);
    }
}

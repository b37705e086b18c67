/*
 * Sets up Universal Image Loader. One method builds the per-display options, and the other
 * configures and initializes the global ImageLoader singleton: a disk cache under the given path,
 * a three-thread downloader, and those options with placeholders as the defaults. Displaying
 * images with the singleton requires initImageLoader to have run first.
 */
package com.pelrevia.stockweather.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelrevia.stockweather.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class ImageLoaderConfig {
    /**
     * When setImage is true, the no_image drawable is shown while loading, for an empty URI and on
     * failure. EXACTLY scales the image to the target view size.
     */
    public static DisplayImageOptions buildDisplayOptions(boolean setImage) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY);
        // 需要时设置缺省图片
        if(setImage){
        	// 当开始执行时显示
        	builder.showImageOnLoading(R.drawable.no_image);
 			// 未能解析URL
 			builder.showImageForEmptyUri(R.drawable.no_image);
 			// 未能下载指定的图片
 			builder.showImageOnFail(R.drawable.no_image);
 		}
        builder.cacheInMemory(true); //设置使用内存缓存默认为FALSE
        builder.cacheOnDisk(true); //设置使用sd卡缓存默认为FALSE
        // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
        builder.bitmapConfig(Bitmap.Config.RGB_565); // 设置图像解码类型
        return builder.build();
    }
    public static void initImageLoader(Context context, String cachPath) {
        // Resolves the cache directory from the given path through StorageUtils.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, cachPath);
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPoolSize(3);
        builder.threadPriority(5);
        builder.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache());
        // Images decoded for the memory cache are capped at 480x800.
        builder.memoryCacheExtraOptions(480, 800);
        // Keeps only one decoded size per image URI in memory.
        builder.denyCacheImageMultipleSizesInMemory();
        // The disk cache is never trimmed by size.
        builder.diskCache(new UnlimitedDiskCache(cacheDir));
        builder.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator());
        builder.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context, 10 * 1000, 60 * 1000)); // 连接超时10秒，读取超时60秒
        // Default options include the placeholders, so display calls without options still show
        // no_image.
        builder.defaultDisplayImageOptions(buildDisplayOptions(true));
        ImageLoader.getInstance().init(builder.build());
    }
}

package com.pelrevia.stockweather.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelrevia.stockweather.R;
import com.nostra13.universalimageloader.a.a.a.c;
import com.nostra13.universalimageloader.b.b;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.b_2;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d;

import java.io.File;

public class ImageLoaderConfig {
    /**
     * initImageLoader always passes true, so its defaults show no_image for loading, an empty URL
     * and a failed download.
     */
    public static b_2 buildDisplayOptions(boolean setImage) {
        b_2.a builder = new b_2.a();
        builder.a(ImageScaleType.EXACTLY);
        // 需要时设置缺省图片
        if(setImage){
        	// 当开始执行时显示
        	builder.a(R.drawable.no_image);
 			// 未能解析URL
 			builder.b(R.drawable.no_image);
 			// 未能下载指定的图片
 			builder.c(R.drawable.no_image);
 		}
        builder.a(true); //设置使用内存缓存默认为FALSE
        builder.b(true); //设置使用sd卡缓存默认为FALSE
        // RGB_565 uses 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
        builder.a(Bitmap.Config.RGB_565); // 设置图像解码类型
        return builder.a();
    }
    public static void initImageLoader(Context context, String cachPath) {
        File cacheDir = b.a(context, cachPath);
        d.a builder = new d.a(context);
        builder.a(3);
        builder.b(5);
        builder.a(new com.nostra13.universalimageloader.a.b.a.d());
        builder.a(480, 800);
        builder.a();
        builder.a(new c(cacheDir));
        builder.a(new com.nostra13.universalimageloader.a.a.b.b());
        // Timeouts are in milliseconds: 10 000 and 60 000.
        builder.a(new com.nostra13.universalimageloader.core.download.a(context, 10 * 1000, 60 * 1000)); // 连接超时10秒，读取超时60秒
        builder.a(buildDisplayOptions(true));
        c_2.a().a(builder.b());
    }
}

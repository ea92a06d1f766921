/*
 * Registers a lifecycle callback handler for every activity in the process, then sets up the
 * Universal Image Loader singleton with memory and disk caching, a placeholder image for empty
 * URIs, lowered thread priority, MD5-named disk cache files and last-in-first-out loading. The two
 * fields hold the built display options and configuration. The configuration is built and the
 * loader initialized only inside the branch that first builds the options.
 */
package com.example.haier.talkdog.activity;

import android.app.Application;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.NewsLifecycleHandler;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 应用程序类
 * 启动一个生命周期
 */
public class MyApp extends Application {
    private static String myState = "Tag";


    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before anything else so the handler sees every activity created afterwards.
        registerActivityLifecycleCallbacks(new NewsLifecycleHandler());
        if (defaultOptions==null){
            defaultOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.home_bannera)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            if (config==null){
                config = new ImageLoaderConfiguration.Builder(this)
                        .defaultDisplayImageOptions(defaultOptions)
                        .threadPriority(Thread.NORM_PRIORITY - 2)
                        .denyCacheImageMultipleSizesInMemory()
                        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .build();
                // The loader must be initialized here, before any other code asks it to display an
                // image.
                ImageLoader.getInstance().init(config);

            }
        }


    }

    private ImageLoaderConfiguration config;
    private DisplayImageOptions defaultOptions;
}

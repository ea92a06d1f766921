package com.example.haier.talkdog.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache for Volley's ImageLoader: an LRU cache of bitmaps capped at one eighth of the
 * maximum heap, counted in bytes.
 */
public class BitmapCahe implements ImageLoader.ImageCache {

    private LruCache<String, Bitmap> mCache;

    public BitmapCahe() {
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mCache.put(url, bitmap);
    }
}

/*
 * A process-wide LRU of decoded asset drawables shared by every image view. A miss hands the
 * caller's ImageLoadTask this cache as its parameter, and the task fills the cache in the
 * background and delivers the image to its view.
 */
package com.mivorio.dev623844.app680076;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/** The app's memory cache of decoded asset images, keyed by asset path. */
public final class ImageCache {
    private static ImageCache instance;

    /**
     * Capacity and entry sizes are both in kilobytes: with a 256 MB heap the limit is 32768 KB,
     * and a bitmap under 1 KB counts as 0.
     */
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache() {
        // An eighth of the heap, counted in kilobytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /**
     * Synchronized so that two threads asking at the same time still share one instance.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /** The cached image for the path, or null after starting the task that loads it. */
    public BitmapDrawable getDrawable(String path, ImageLoadTask loadTask) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // Each miss starts the passed task, so it must be a fresh, unstarted one; two requests
            // for the same path before it loads decode the image twice.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}

/*
 * The task is built on the main thread, where it reads the view's layout size and resources, then
 * runs on the thread pool with an ImageCache as its only parameter. doInBackground reads the
 * bounds, picks a sample size, decodes and caches the image. onPostExecute runs back on the main
 * thread and hands the result to the view if the view still wants it. The view is held weakly, so
 * a pending load does not keep a discarded view alive.
 */
package com.mivorio.dev623844.app680076;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset image off the main thread, scaled down to about the view's size, and puts it
 * in the cache. The view gets the image only while its tag still names the asset.
 */
public class ImageLoadTask extends AsyncTask<ImageCache, Void, BitmapDrawable> {
    private final WeakReference<ImageView> viewRef;
    private final String assetPath;
    private final Resources resources;
    private final AssetManager assets;
    private final int targetWidth;
    private final int targetHeight;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.viewRef = new WeakReference<>(view);
        this.assetPath = assetPath;
        this.resources = view.getResources();
        this.assets = resources.getAssets();
        // A view without a fixed size is taken as large as the display.
        DisplayMetrics metrics = resources.getDisplayMetrics();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A width of 0, MATCH_PARENT (-1) or WRAP_CONTENT (-2) is not positive, so each falls back
        // to the display width; height works the same way.
        this.targetWidth = params != null && params.width > 0 ? params.width : metrics.widthPixels;
        this.targetHeight = params != null && params.height > 0 ? params.height : metrics.heightPixels;
    }

    @Override
    protected BitmapDrawable doInBackground(ImageCache... caches) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first pass decodes no pixels and only fills outWidth and outHeight.
            decode(options);
            // The largest power of two that keeps the image at least as big as the view.
            options.inSampleSize = 1;
            // Both dimensions must stay large enough, so the tighter one decides. For a 2000x1500
            // image and a 480x320 view, 1000x750 and 500x375 still cover the view but 250x187
            // would not, so inSampleSize ends at 4.
            while (options.outWidth / (options.inSampleSize * 2) >= targetWidth
                    && options.outHeight / (options.inSampleSize * 2) >= targetHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // A null bitmap means the data could not be decoded, and nothing is cached.
            Bitmap bitmap = decode(options);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // The image is cached before returning, so it is kept even when no view takes it.
            caches[0].put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Opens the asset afresh on every call, because the bounds pass has used up the first stream;
     * the finally closes the stream even when decoding throws.
     */
    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        InputStream in = assets.open(assetPath);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        // The tag check skips a view that has since been pointed at another asset or already
        // filled. Clearing the tag marks this view as done, so a later task for the same path
        // leaves it alone.
        if (drawable != null && view != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}

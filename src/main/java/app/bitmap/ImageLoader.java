/*
 * Loads network images into ImageViews. load sets the placeholder at once on the calling thread,
 * reads and decodes the bytes on a shared pool, scales them, and posts the result back to the main
 * looper. The singleton owns the pool, so at most three fetches run at once. A failure is only
 * logged, and the placeholder stays in place.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import app.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image loader: shows Config.loadingBitmap while a URL's image loads, then the image at the given
 * size.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Three worker threads; further loads wait in the queue until one is free.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(final ImageView view, final String url, final int width, final int height) {
        view.setImageBitmap(Config.loadingBitmap);
        executor.execute(() -> {
            try {
                final InputStream in = new URL(url).openStream();
                final byte[] bytes = FileUtil.readBytes(in);
                FileUtil.closeAll(in);
                // A null byte array and an undecodable body both end in the same IOException, so
                // they are logged like a network failure.
                final Bitmap image = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (image == null) {
                    throw new IOException("no image at " + url);
                }
                // The image is scaled to the size passed to load, not to the Config fields.
                final Bitmap scaled = Bitmap.createScaledBitmap(image, width, height, true);
                // Views are only touched on the main thread, so the finished bitmap is handed over
                // through the main-looper handler.
                handler.post(() -> view.setImageBitmap(scaled));
            } catch (final IOException e) {
                Log.w("ImageLoader", url, e);
            }
        });
    }

    /**
     * Set by the callers: the size of their images, and the bitmap shown while one loads.
     */
    public static class Config {
        public static int width;
        public static int height;
        public static Bitmap loadingBitmap;
    }
}

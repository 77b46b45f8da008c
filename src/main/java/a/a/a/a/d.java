package a.a.a.a;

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
 * Image loader: shows a_3.e while a URL's image loads, then the image at the given size.
 */
public class d {
    private static final d instance = new d();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static d a() {
        return instance;
    }

    public void a(final ImageView view, final String url, final int width, final int height) {
        view.setImageBitmap(a_3.e);
        executor.execute(() -> {
            try {
                final InputStream in = new URL(url).openStream();
                final byte[] bytes = FileUtil.readBytes(in);
                FileUtil.closeAll(in);
                final Bitmap image = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (image == null) {
                    throw new IOException("no image at " + url);
                }
                final Bitmap scaled = Bitmap.createScaledBitmap(image, width, height, true);
                handler.post(() -> view.setImageBitmap(scaled));
            } catch (final IOException e) {
                Log.w("ImageLoader", url, e);
            }
        });
    }

    /**
     * Set by the callers: the size of their images (c, d), and the bitmap shown while one loads (e).
     */
    public static class a_3 {
        public static int c;
        public static int d;
        public static Bitmap e;
    }
}

/*
 * Decodes a drawable resource at full size, then returns a filtered copy scaled to exactly the
 * given width and height, whatever the aspect ratio.
 */
package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmaps decoded from resources.
 */
public class BitmapDecoder {
    public static Bitmap decodeResource(final Resources res, final int resId, final int width, final int height) {
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, resId), width, height, true);
    }
}

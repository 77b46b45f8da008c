/*
 * Recycles a bitmap but skips null and already recycled ones, so repeated calls do no harm.
 */
package com.elvaren.dimo.store;

import android.graphics.Bitmap;

public class BitmapLoader {

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}

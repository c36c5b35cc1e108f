/*
 * Scales a bitmap through a matrix and saves a bitmap as PNG; a failed save is logged through
 * Logger and returned as false.
 */
package com.brivofen.core.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {

    /** The bitmap scaled by {@code scale} in both directions. */
    public Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        // Filtering smooths the resampled pixels; scale 0.5 on a 200×100 bitmap gives 100×50.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** Writes the bitmap as PNG. */
    public boolean saveBitmap(Bitmap bitmap, File file) {
        if (file.getParentFile() != null) {
            // The mkdirs result is not checked; if the folder cannot be made, opening the stream
            // fails and the catch returns false.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Logger.e("BitmapUtil", "save " + file + ": " + e.getMessage());
            return false;
        }
    }
}

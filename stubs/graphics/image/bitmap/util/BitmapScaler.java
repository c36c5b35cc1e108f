package graphics.image.bitmap.util;

import android.graphics.Bitmap;

/** Stand-in for the image library's bitmap scaler (not served by any registry). */
public final class BitmapScaler {
    private BitmapScaler() {
    }

    /** The bitmap scaled (filtered) to exactly width x height pixels. */
    public static Bitmap scale(Bitmap source, int width, int height) {
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}

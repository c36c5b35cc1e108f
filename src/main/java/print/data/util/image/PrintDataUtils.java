/*
 * Turns a bitmap into ESC/POS raster bytes in three steps: toGrayscale flattens it onto white with
 * zero saturation, bitmapToBits reduces each pixel to a 1 or 0 byte, and toRaster packs those
 * bytes eight pixels to a byte behind an 8-byte header. joinBytes concatenates byte arrays in the
 * given order.
 */
package print.data.util.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;

/** Bitmap to ESC/POS raster data ("GS v 0"), and byte array joining. */
public final class PrintDataUtils {
    private PrintDataUtils() {
    }

    public static byte[] joinBytes(byte[][] parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap toGrayscale(Bitmap bitmap) {
        Bitmap grey = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grey);
        // The white fill comes first so transparent areas of the source end up light and are not
        // printed.
        canvas.drawColor(Color.WHITE);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return grey;
    }

    /** One byte a pixel, row by row: 1 for a dark pixel (to print), 0 for a light one. */
    public static byte[] bitmapToBits(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte[] bits = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = bitmap.getPixel(x, y);
                // Weighted luma 0.299R + 0.587G + 0.114B in integer arithmetic; pure red gives
                // 255*299/1000 = 76, below 128, so an opaque red pixel prints.
                int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                bits[y * width + x] = (byte) (Color.alpha(p) > 127 && grey < 128 ? 1 : 0);
            }
        }
        return bits;
    }

    /** "GS v 0" raster image of pixel bits (one byte a pixel) in rows of the given width. */
    public static byte[] toRaster(byte[] bits, int width) {
        // Rows round up to whole bytes: width 10 needs 2 bytes, and the last 6 bits of each row
        // stay zero as padding.
        int rowBytes = (width + 7) / 8;
        // Integer division, so trailing bits short of a full row are dropped.
        int height = bits.length / width;
        byte[] data = new byte[8 + rowBytes * height];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0;
        // Width in bytes and height in dots are little-endian pairs: 300 rows give 44 then 1.
        data[4] = (byte) (rowBytes % 256);
        data[5] = (byte) (rowBytes / 256);
        data[6] = (byte) (height % 256);
        data[7] = (byte) (height / 256);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bits[y * width + x] != 0) {
                    // The most significant bit is the leftmost pixel: x = 9 sets 0x40 in the row's
                    // second byte.
                    data[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}

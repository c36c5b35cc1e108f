package com.torravo.image;

import android.graphics.Bitmap;

import java.io.IOException;

import print.data.util.image.PrintDataUtils;

/** A bitmap as an ESC/POS raster image ("GS v 0"), at its own width. */
public final class BitmapConverter {
    private BitmapConverter() {
    }

    public static byte[] toBytes(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap");
        }
        Bitmap grey = PrintDataUtils.toGrayscale(bitmap);
        return PrintDataUtils.toRaster(PrintDataUtils.bitmapToBits(grey), grey.getWidth());
    }
}

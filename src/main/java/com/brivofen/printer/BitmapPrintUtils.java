package com.brivofen.printer;

import android.graphics.Bitmap;

import print.data.util.image.PrintDataUtils;

/**
 * Bitmap 打印工具类（转点阵）
 */
@SuppressWarnings("unused")
public final class BitmapPrintUtils {
    /**
     * 将 Bitmap 数据打包成打印字节数据
     *
     * @param bitmap 位图数据
     * @param width  位图打印数据宽
     * @return 打印字节数据
     */
    public static byte[] toPrintBytes(Bitmap bitmap, int width) {
        // Rounds the width up to whole bytes. For example, 570 becomes 576, and a 400×300 bitmap
        // gets height 576*300/400 = 432, which stays 432.
        int nWidth = (width + 7) / 8 * 8;
        int nHeight = (((nWidth * bitmap.getHeight()) / bitmap.getWidth()) + 7) / 8 * 8;
        // Resizes only when the width differs, so a bitmap already nWidth wide keeps its own
        // height. A bitmap of width 0 throws on the division above.
        bitmap = ((bitmap.getWidth() != nWidth) ? PrintDataUtils.resize(bitmap, nWidth, nHeight) : bitmap);
        bitmap = PrintDataUtils.toGrayscale(bitmap); // 转灰度
        byte[] matrixData = PrintDataUtils.bitmapToBits(bitmap); // 转 1，0 数据
        return PrintDataUtils.toRaster(matrixData, nWidth);
    }
}

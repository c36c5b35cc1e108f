/*
 * Converts a 360 by 360 Android bitmap into ESC/POS column-format image data. The image is cut
 * into 15 horizontal bands of 24 dots, each band becomes one image command followed by a line
 * feed, and every column of a band packs into three bytes. The result is raw command data of the
 * kind EscPrinter.printImage forwards unchanged.
 */
package com.brivofen.printer.graphic;

import android.graphics.Bitmap;
import android.util.Log;

public final class RasterEncoder {

    /**
     * The loop reads width, but the header bytes and the array size are fixed for 360 columns, so
     * the output only matches its own layout while width stays 360.
     */
    public static int width = 360;
    public static int height = 360;

    /** 位图按照ESCPOS打印命令编码
     * @param bitmap 要编码的位图
     * @return 编码后的打印数据
     */
    public static byte[] encodeRaster(Bitmap bitmap) {
        long timePoint = System.currentTimeMillis();
        // 每个ESC打印命令表示24点，我们按24点分割图片
        byte[] bytePrint = new byte[16290];
        int bytePrintIndex = 0;
        // 每列24点，占用3个字节
        // 长度为8的bit数组
        byte[] bitsBuffer = new byte[8];
        // 15 bands of 24 rows cover 360 rows, so the bitmap must be at least 360 pixels tall and
        // wide for every getPixel call to be in range.
        for (int h = 0; h < 15; h++) {
            // ESC * 33 nL nH：24点双密度位图，宽度 0x0168 = 360 点
            bytePrint[bytePrintIndex++] = 0x1B;
            bytePrint[bytePrintIndex++] = 0x2A;
            bytePrint[bytePrintIndex++] = 0x21;
            bytePrint[bytePrintIndex++] = 0x68;
            bytePrint[bytePrintIndex++] = 0x01;
            for (int w = 0; w < width; w++) {
                for (int k = 0; k < 3; k++) {
                    // 拆分成3块，每块8点转换成一个byte类型的整数
                    // 每一块设为00000000，如果小于显示阈值（灰度化校验），则设为1，否则为0
                    for (int j = 0; j < 8; j++) {
                        // j = 0 reads the lowest of the 8 rows and later becomes bit 0, so the top
                        // row of each block ends up in the most significant bit.
                        int pixcel = bitmap.getPixel(w, h * 24 + k * 8 + 7 - j);
                        // 得到灰度值
                        int grey = (int) (((pixcel & 0xFF0000) >> 16) * 0.299 + ((pixcel & 0xFF00) >> 8) * 0.587 + (pixcel & 0xFF) * 0.114);
                        // Uses luma weights 0.299, 0.587 and 0.114, and a grey below 128 prints as
                        // a dot; e.g. pure red gives 76 and prints, while pure yellow gives 225
                        // and does not.
                        bitsBuffer[j] = grey < 128 ? (byte) 1 : 0;
                    }
                    // trans the byte array to byte
                    int value = 0;
                    for (int z = 0; z < 8; z++) {
                        if (bitsBuffer[z] == 1) {
                            value += (1 << z);
                        }
                    }
                    bytePrint[bytePrintIndex++] = (byte) value;
                }
            }

            // 追加换行符
            bytePrint[bytePrintIndex++] = 0x0A;
        }
        long timePointer2 = System.currentTimeMillis();
        // Logs the encoding time in milliseconds under the tag TAG.
        Log.i("TAG", "str:" + (timePointer2 - timePoint));
        return bytePrint;
    }

}

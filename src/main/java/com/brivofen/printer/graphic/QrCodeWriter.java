/*
 * Renders text as a 360 by 360 QR code with ZXing, converts the module matrix into a
 * black-and-white Android Bitmap and saves it as a PNG file, reporting success as a boolean. Null
 * or empty content, WriterException and IOException all yield false instead of propagating.
 */
package com.brivofen.printer.graphic;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class QrCodeWriter {

    /** 生成二维码 */
    public static boolean saveQrCode(String content, String fileName) {
        // Null or empty content skips the whole block and falls through to return false.
        if (content != null && !"".equals(content)) {
            try {
                Map<EncodeHintType, Object> hints = new HashMap<>();
                // 内容所使用字符集编码
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // 设置二维码的纠错级别
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                // 设置二维码的边框
                hints.put(EncodeHintType.MARGIN, 1);
                // 默认是4
                BitMatrix matrix = (new com.google.zxing.qrcode.QRCodeWriter()).encode(content, BarcodeFormat.QR_CODE, 360, 360, hints);
                // 生成二维码
                int[] pixels = new int[360 * 360];
                // Copies the matrix into row-major ARGB pixels at index y * 360 + x, opaque black
                // for set modules and opaque white otherwise; e.g. x = 5, y = 2 lands at 725.
                for (int y = 0; y < 360; ++y) {
                    for (int x = 0; x < 360; ++x) {
                        if (matrix.get(x, y)) {
                            pixels[y * 360 + x] = 0xFF000000;
                        } else {
                            pixels[y * 360 + x] = 0xFFFFFFFF;
                        }
                    }
                }
                // 创建一个bitmap
                Bitmap bitmap = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
                // A stride of 360 matches that row-major layout, so each pixel row maps straight
                // onto one bitmap row.
                bitmap.setPixels(pixels, 0, 360, 0, 0, 360, 360);

                if (bitmap == null) {
                    return false;
                }
                // Try-with-resources closes the file even when compress fails, and the method
                // returns compress's own success flag.
                try (FileOutputStream out = new FileOutputStream(fileName)) {
                    return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (WriterException | IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}

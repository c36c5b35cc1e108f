/*
 * Stand-in for the device's PDF engine (the platform's pdfium bridge, android.graphics.pdf.PdfProcessor,
 * which PdfRenderer calls and which has no native library under Robolectric): it reads the document
 * from the file descriptor and renders its pages with PDFBox into the caller's bitmap.
 */
package com.priratix.fiscal;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
public class ShadowPdfProcessor {
    private PDDocument document;

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        // the descriptor stays the caller's: it is read, not closed
        document = PDDocument.load(new FileInputStream(input.getFileDescriptor()).readAllBytes());
    }

    @Implementation
    protected int getNumPages() {
        return document.getNumberOfPages();
    }

    private PDRectangle box(int page) {
        return document.getPage(page).getMediaBox();
    }

    @Implementation
    protected int getPageWidth(int page) {
        return Math.round(box(page).getWidth());
    }

    @Implementation
    protected int getPageHeight(int page) {
        return Math.round(box(page).getHeight());
    }

    @Implementation
    protected void retainPage(int page) {
    }

    @Implementation
    protected void releasePage(int page) {
    }

    /** The page scaled to the bitmap's width (no clip or matrix: the whole page), row by row. */
    @Implementation
    protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix matrix, RenderParams params, boolean forPrint) throws IOException {
        BufferedImage image = new PDFRenderer(document).renderImage(page, bitmap.getWidth() / box(page).getWidth(), ImageType.RGB);
        int width = Math.min(image.getWidth(), bitmap.getWidth());
        int[] row = new int[width];
        for (int y = 0; y < Math.min(image.getHeight(), bitmap.getHeight()); y++) {
            image.getRGB(0, y, width, 1, row, 0, width);
            bitmap.setPixels(row, 0, width, 0, y, width, 1);
        }
    }

    @Implementation
    protected void ensurePdfDestroyed() throws IOException {
        if (document != null) {
            document.close();
            document = null;
        }
    }
}

package com.brivofen.label;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Draws lines of black text, each in its own size, one below the other onto a white bitmap of the
 * given size, so that a label printer can print text its fonts lack (the label's title) as an
 * image. Text below the bitmap's height is cut off.
 */
public final class TextBitmapBuilder {
  private final int width;
  private final Bitmap bitmap;
  private final Canvas canvas;
  private final TextPaint paint = new TextPaint();
  private int y;

  public TextBitmapBuilder(int width, int height) {
    this.width = width;
    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    paint.setAntiAlias(true);
    paint.setColor(Color.BLACK);
  }

  /** Adds a line in text size {@code size} (pixels); an empty line only adds that much space. */
  public void addLine(String text, int size) {
    paint.setTextSize(size);
    StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    canvas.save();
    canvas.translate(0, y);
    layout.draw(canvas);
    canvas.restore();
    y += Math.max(layout.getHeight(), size);
  }

  public Bitmap build() {
    return bitmap;
  }
}

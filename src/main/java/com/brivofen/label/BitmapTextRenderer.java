/*
 * Draws lines of text, stacked top to bottom, into one fixed 700 by 490 ARGB bitmap filled at
 * construction. getBitmap returns that same bitmap, and text drawn past its bottom edge is
 * clipped.
 */
package com.brivofen.label;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class BitmapTextRenderer {
  private TextPaint textPaint;
  private Paint paint;
  private Canvas canvas;
  private int yOffset = 0;
  private int textSize = 24;
  private int width = 700;
  private int height = 490;
  private Bitmap bitmap;
  public BitmapTextRenderer()
  {
    this.bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
    this.canvas = new Canvas(this.bitmap);
    this.canvas.drawColor(-1);
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.paint.setDither(true);
    this.paint.setTextSize(this.textSize);
    this.paint.setColor(-16777216);
    this.textPaint = new TextPaint();
    this.textPaint.setColor(-16777216);
    this.textPaint.setStyle(Paint.Style.FILL);
    this.textPaint.setTextSize(this.textSize);
  }

  private void drawAligned(Layout.Alignment alignment, String text)
  {
    StaticLayout layout = new StaticLayout(text, this.textPaint, this.width, alignment, 1.0F, 0.0F, false);
    // Canvas translations accumulate, so translating by the previous line's height and then
    // storing this line's height stacks the lines. For example, a first line drawn at 0 with
    // height 30 sets yOffset to 30, and the next line translates down 30 more.
    this.canvas.translate(0.0F, this.yOffset);
    layout.draw(this.canvas);
    this.yOffset = layout.getHeight();
  }

  public final Bitmap getBitmap() {
    return this.bitmap;
  }

  public final void addLine(String text)
  {
    drawAligned(Layout.Alignment.ALIGN_NORMAL, text);
  }

  public final void addCenteredLine(String text, int size)
  {
    // The size applies only to this line; the 24 default is restored afterwards.
    this.textPaint.setTextSize(size);
    drawAligned(Layout.Alignment.ALIGN_CENTER, text);
    this.textPaint.setTextSize(this.textSize);
  }
}

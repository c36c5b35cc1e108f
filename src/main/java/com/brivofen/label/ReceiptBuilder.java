/*
 * Composes an image by drawing text lines, columns, dashes and bitmaps top to bottom onto a bitmap
 * of the requested size, then crops it to the height used. yOffset is the distance below the
 * canvas's current translated origin, shared by every drawing method. totalHeight accumulates each
 * item's height plus lineSpacing to size the crop. Draw everything first and call getBitmap last,
 * because it recycles the drawing bitmap.
 */
package com.brivofen.label;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class ReceiptBuilder {
  private int totalHeight = 0;
  private TextPaint textPaint;
  private Paint paint;
  private Canvas canvas;
  private int yOffset = 0;
  private int textSize = 24;
  /**
   * Added to totalHeight after each item but never to yOffset, so the crop grows 4 px per item
   * beyond the drawn content.
   */
  private int lineSpacing = 4;
  private int height;
  private int width;
  private int dashCount = 80;
  private Bitmap bitmap;
  public ReceiptBuilder(int width, int height) {
    this.width = width;
    this.height = height;
    this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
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

  /**
   * Only the exact lowercase "<br>" is replaced; "<BR>" or "<br/>" stay unchanged.
   */
  public static String convertBrToNewline(String htmlText) {
    return htmlText.replace("<br>", "\n");
  }

  private void drawAligned(Layout.Alignment alignment, String text) {
    StaticLayout layout = new StaticLayout(text, this.textPaint, this.width, alignment, 1.0F, 0.0F, false);
    // Setting yOffset to this layout's height, rather than adding to it, works because
    // translations accumulate, so the next item starts just below this one.
    this.canvas.translate(0.0F, this.yOffset);
    layout.draw(this.canvas);
    this.yOffset = layout.getHeight();
    this.totalHeight += this.yOffset + this.lineSpacing;
  }

  private float measureTextHeight(String example) {
    Rect bounds = new Rect();
    this.paint.getTextBounds(example, 0, example.length(), bounds);
    // Height of the text's ink bounds plus lineSpacing, at the paint's current size.
    return bounds.height() + this.lineSpacing;
  }

  // Crops the canvas bitmap to the height actually used and recycles the original.
  public final Bitmap getBitmap()
  {
    Bitmap bp = this.bitmap;int offset = 0;
    if (this.bitmap != null) {
      int width = this.bitmap.getWidth();
      // The crop height is totalHeight capped at the bitmap's height; with nothing drawn it is 0,
      // which createBitmap rejects.
      int height = offset + this.totalHeight + 0;
      height = this.bitmap.getHeight() < height ? this.bitmap.getHeight() : height;
      Matrix matrix = new Matrix();
      matrix.preScale(1.0F, 1.0F);
      Bitmap resizeBitmap = Bitmap.createBitmap(this.bitmap, 0, 0, width, height, matrix, 
        false);
      // After this the canvas draws into a recycled bitmap, so no drawing or second getBitmap call
      // can follow.
      if (!this.bitmap.isRecycled())
        this.bitmap.recycle();
      return resizeBitmap;
    }
    return bp;
  }

  public final void setDashCount(int count) {
    this.dashCount = count;
  }

  public final void drawBitmap(Bitmap bmp) {
    int bitmapWidth = bmp.getWidth();
    // Centered horizontally and drawn at yOffset; yOffset then grows so the next translating call
    // moves past the bitmap.
    int startX = (this.width - bitmapWidth) / 2;
    this.canvas.drawBitmap(bmp, startX, this.yOffset, this.paint);
    this.yOffset += bmp.getHeight();
    this.totalHeight += bmp.getHeight() + this.lineSpacing;
  }

  public final void addTextOfSize(String text, int size) {
    // drawText takes a baseline, so advancing by size first puts the text below the previous item;
    // the height is measured at the new size before it is reset.
    this.yOffset += size;
    this.paint.setTextSize(size);
    this.canvas.drawText(text, 0.0F, this.yOffset, this.paint);
    this.totalHeight = ((int)(this.totalHeight + measureTextHeight(text)));
    this.paint.setTextSize(this.textSize);
  }

  public final void addTwoColumnLine(String leftText, String rightText)
  {
    this.canvas.translate(0.0F, this.yOffset);
    // Both layouts span the full width from the same origin, one aligned left and one right; the
    // row takes the taller of the two heights.
    StaticLayout layoutLeft = new StaticLayout(leftText, this.textPaint, this.width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    layoutLeft.draw(this.canvas);
    int leftHeight = layoutLeft.getHeight();
    StaticLayout layoutRight = new StaticLayout(rightText, this.textPaint, this.width, Layout.Alignment.ALIGN_OPPOSITE, 1.0F, 0.0F, false);
    layoutRight.draw(this.canvas);

    this.yOffset = (leftHeight < layoutRight.getHeight() ? layoutRight.getHeight() : leftHeight);
    this.totalHeight += this.yOffset + this.lineSpacing;
  }

  public final void addTwoColumnLineWithWidth(String leftText, String rightText, int leftWidth)
  {
    this.canvas.translate(0.0F, this.yOffset);
    // Only the left text wraps at leftWidth; the right text still lays out across the full width.
    StaticLayout layoutLeft = new StaticLayout(leftText, this.textPaint, leftWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    layoutLeft.draw(this.canvas);
    int leftHeight = layoutLeft.getHeight();
    StaticLayout layoutRight = new StaticLayout(rightText, this.textPaint, this.width, Layout.Alignment.ALIGN_OPPOSITE, 1.0F, 0.0F, false);
    layoutRight.draw(this.canvas);

    this.yOffset = (leftHeight < layoutRight.getHeight() ? layoutRight.getHeight() : leftHeight);
    this.totalHeight += this.yOffset + this.lineSpacing;
  }

  public final void addThreeColumnLine(String leftText, String middleText, String rightText)
  {
    this.canvas.translate(0.0F, this.yOffset);
    StaticLayout layoutLeft = new StaticLayout(leftText, this.textPaint, this.width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    layoutLeft.draw(this.canvas);
    StaticLayout layoutCenter = new StaticLayout(middleText, this.textPaint, this.width, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
    layoutCenter.draw(this.canvas);
    StaticLayout layoutRight = new StaticLayout(rightText, this.textPaint, this.width, Layout.Alignment.ALIGN_OPPOSITE, 1.0F, 0.0F, false);
    layoutRight.draw(this.canvas);
    this.yOffset = Math.max(layoutLeft.getHeight(), Math.max(layoutCenter.getHeight(), layoutRight.getHeight()));
    this.totalHeight += this.yOffset + this.lineSpacing;
  }

  public final void setHeaderTextSize()
  {
    if (this.textPaint != null) {
      // Stays at 35 for addLeftLine, addCenteredLine and the other unsized calls until a sized
      // method resets textPaint to the 24 default.
      this.textPaint.setTextSize(35.0F);
    }
  }

  public final void addBlankLines(int numberOfLines)
  {
    // Two lines are added to the request, so 1 gives three " \n" lines; the length check skips
    // only when numberOfLines is -2 or less.
    numberOfLines += 2;
    StringBuilder blankLines = new StringBuilder();
    for (int i = 0; i < numberOfLines; i++) {
      blankLines.append(" \n");
    }
    String blankLinesString = blankLines.toString();
    if (blankLinesString.length() > 0)
      addLeftLine(blankLinesString);
  }

  public final void addLeftLine(String text)
  {
    drawAligned(Layout.Alignment.ALIGN_NORMAL, text);
  }

  public final void addLeftLineOfSize(String text, int size)
  {
    this.textPaint.setTextSize(size);
    drawAligned(Layout.Alignment.ALIGN_NORMAL, text);
    this.textPaint.setTextSize(this.textSize);
  }

  public final void addDashedLine()
  {
    StringBuilder dashedLine = new StringBuilder();
    for (int i = 0; i < this.dashCount; i++) {
      dashedLine.append("-");
    }
    // Dashes use paint at the 24 default with the baseline one text size down; the line is not
    // wrapped, so dashes past the width are clipped.
    this.yOffset += this.textSize;
    this.canvas.drawText(dashedLine.toString(), 0.0F, this.yOffset, this.paint);
    this.totalHeight += this.textSize + this.lineSpacing;
  }

  public final void addCenteredLine(String text)
  {
    drawAligned(Layout.Alignment.ALIGN_CENTER, text);
  }

  public final void addCenteredLineOfSize(String text, int size)
  {
    this.textPaint.setTextSize(size);
    drawAligned(Layout.Alignment.ALIGN_CENTER, text);
    this.textPaint.setTextSize(this.textSize);
  }

  public final void addRightLine(String text)
  {
    drawAligned(Layout.Alignment.ALIGN_OPPOSITE, text);
  }

  public final void addRightLargeLine(String text)
  {
    // Restoring the 24 default also cancels any size set by setHeaderTextSize.
    this.textPaint.setTextSize(40.0F);
    drawAligned(Layout.Alignment.ALIGN_OPPOSITE, text);
    this.textPaint.setTextSize(this.textSize);
  }
}

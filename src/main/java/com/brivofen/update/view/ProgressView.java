/*
 * Draws a bar across the middle third of its height: a grey track, the done fraction in blue over
 * it, and the percent text right-aligned just above. setProgress clamps the value and redraws.
 */
package com.brivofen.update.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download bar: the done part in blue over a grey track, with the percentage.
 */
public class ProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
    }

    /** 0 to 100. */
    public void setProgress(int progress) {
        // Clamps so the fill stays within the track: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec. Height asks for 24dp, for example 72 px at density 3,
        // unless the parent sets it exactly or caps it lower.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (24 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        paint.setColor(Color.parseColor("#FFE0E0E0"));
        canvas.drawRect(0, h / 3, w, h * 2 / 3, paint);
        paint.setColor(Color.parseColor("#FF16B2F5"));
        // At width 300 and progress 40 the blue fill ends at x 120.
        canvas.drawRect(0, h / 3, w * progress / 100f, h * 2 / 3, paint);
        paint.setColor(Color.DKGRAY);
        String text = progress + "%";
        // The text's right edge meets the view's right edge, and its baseline sits 2 px above the
        // bar.
        canvas.drawText(text, w - paint.measureText(text), h / 3 - 2, paint);
    }
}

package com.brivofen.core.widget.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's on-screen number pad: a KeyboardView that, once its own drawing is on, paints the
 * keys named in setKeyColors (key code to drawable) with that drawable under their label.
 */
public class MyKeyBoardView extends KeyboardView {

    private final Map<Integer, Integer> keyColors = new HashMap<>();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean customDrawing;

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 22);
        setPreviewEnabled(false);
    }

    /** Turns on the keys' own backgrounds. */
    public void enableDrawing() {
        customDrawing = true;
        invalidate();
    }

    public void init() {
        enableDrawing();
    }

    public void setup() {
        enableDrawing();
    }

    public void setKeyColors(Map<Integer, Integer> colors) {
        keyColors.clear();
        keyColors.putAll(colors);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Keyboard keyboard = getKeyboard();
        if (!customDrawing || keyboard == null) {
            return;
        }
        for (Keyboard.Key key : keyboard.getKeys()) {
            Integer res = key.codes.length > 0 ? keyColors.get(key.codes[0]) : null;
            if (res == null) {
                continue;
            }
            Drawable d = getResources().getDrawable(res);
            d.setBounds(key.x + getPaddingLeft(), key.y + getPaddingTop(), key.x + getPaddingLeft() + key.width, key.y + getPaddingTop() + key.height);
            d.draw(canvas);
            if (key.label != null) {
                labelPaint.setColor(0xFFFFFFFF);
                float y = key.y + getPaddingTop() + key.height / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2;
                canvas.drawText(key.label.toString(), key.x + getPaddingLeft() + key.width / 2f, y, labelPaint);
            }
        }
    }
}

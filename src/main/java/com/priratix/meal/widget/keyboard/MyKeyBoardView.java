/*
 * KeyboardView that paints its own key backgrounds and labels over the default drawing. onDraw
 * walks the current keyboard's keys and chooses a background for each one, either from an optional
 * map of key codes to drawables or from a default. It then centers each label or icon using a
 * paint that is set up once at construction.
 */
package com.priratix.meal.widget.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;

import java.util.List;
import java.util.Map;

/**
 * 自定义键盘视图
 */
public class MyKeyBoardView extends KeyboardView {

    private Context context;
    private Paint paint;
    private boolean drawLabels;
    private int textSizeDp = 16;
    private int actionKeyBackground = R.drawable.ml_keyboard_ok;//完成键背景
    private int textColor = R.color.black;//字体颜色
    private int keyBackground = R.drawable.ml_keyboard_bg;
    private Keyboard keyboard;
    /**
     * Maps a key's primary code to a drawable resource used in place of keyBackground; when null,
     * every key uses the default.
     */
    private Map<Integer, Integer> keyColors;

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public MyKeyBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Custom painting runs after the default pass, so it covers whatever KeyboardView drew.
        super.onDraw(canvas);
        keyboard = getKeyboard();
        List<Keyboard.Key> keys = null;
        if (keyboard != null) {
            keys = keyboard.getKeys();
        }
        if (keys != null) {
            for (Keyboard.Key key : keys) {
                int code = key.codes[0];
                // The done key gets the action background first; when drawLabels is set, the pass
                // below paints over it, so its final look comes from keyColors or keyBackground.
                if(code == Keyboard.KEYCODE_DONE) {
                    drawKeyBackground(actionKeyBackground, canvas, key);
                    drawKeyLabel(canvas, key);
                }
                if (drawLabels) {
                    int realKeyBackground;
                    if (keyColors != null && keyColors.containsKey(code)) {
                        realKeyBackground = keyColors.get(code);
                    } else {
                        realKeyBackground = keyBackground;
                    }
                    // Only keys with a positive resource id and a non-empty label get a
                    // background; icon-only and unlabeled keys are painted transparent.
                    if(realKeyBackground > 0 && key.label != null && !StringUtils.isEmpty(key.label.toString())){
                        drawKeyBackground(realKeyBackground, canvas, key);
                    } else {
                        drawKeyBackground(R.color.transparent, canvas, key);
                    }
                    drawKeyLabel(canvas, key);
                }
            }
        }
    }

    private void drawKeyBackground(int keyBackground, Canvas canvas, Keyboard.Key key){
        Drawable npd = context.getResources().getDrawable(keyBackground);
        int[] drawableState = key.getCurrentDrawableState();
        // Keys with code 0 keep the drawable's default state, so they show no pressed look.
        if (key.codes[0] != 0) {
            npd.setState(drawableState);
        }
        npd.setBounds(key.x, key.y,key.x + key.width, key.y + key.height);
        npd.draw(canvas);
    }

    private void drawKeyLabel(Canvas canvas, Keyboard.Key key){
        Rect bounds = new Rect();
        if(key.label != null){
            paint.getTextBounds(key.label.toString(), 0, key.label.toString().length(), bounds);
            // The CENTER alignment centers the text horizontally, and the baseline sits half the
            // text height below the key's middle: y 100, height 60 and text height 20 give a
            // baseline of 140.
            canvas.drawText(key.label.toString(), key.x + (key.width / 2), (key.y + key.height / 2) + bounds.height() / 2,paint);
        } else if (key.icon != null) {
            // Centers the icon at its intrinsic size: a 24-pixel icon in an 80-pixel key starts 28
            // pixels from the key's left edge.
            key.icon.setBounds(key.x + (key.width - key.icon.getIntrinsicWidth()) / 2, key.y + (key.height - key.icon.getIntrinsicHeight()) / 2, key.x + (key.width - key.icon.getIntrinsicWidth()) / 2 + key.icon.getIntrinsicWidth(), key.y + (key.height - key.icon.getIntrinsicHeight()) / 2 + key.icon.getIntrinsicHeight());
            key.icon.draw(canvas);
        }
    }

    private void initPaint() {
        // Overrides the field's initial 16, so text is 20dp converted to pixels.
        textSizeDp = 20;
        paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.dip2px(context, textSizeDp));//设置大小
        paint.setTypeface(Typeface.DEFAULT);
        drawLabels = true;
    }

    /**
     * 开启按键绘制
     */
    public final void enableDrawing() {
        drawLabels = true;
    }

    public final void setKeyColors(Map<Integer, Integer> keyColors) {
        this.keyColors = keyColors;
    }
}

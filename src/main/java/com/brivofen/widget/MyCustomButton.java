/*
 * Builds a vertical, centered, clickable layout with an icon above a label, filled from
 * android:src and android:text at inflation. Several setters are aliases: every text setter writes
 * the same TextView, setIcon calls setIconId, and setBackgroundId and setButtonBackground both set
 * the background resource. Disabling also disables the label and dims the icon.
 */
package com.brivofen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button of an icon over a label (android:src and android:text in the layout).
 */
public class MyCustomButton extends LinearLayout {

    /**
     * These are read by index in the constructor: 0 is src and 1 is text.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private final ImageView iconView;
    private final TextView textView;

    public MyCustomButton(Context context) {
        this(context, null);
    }

    public MyCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Made clickable so that the layout itself takes taps and press states.
        setClickable(true);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        textView.setText(a.getText(1));
        int icon = a.getResourceId(0, 0);
        // The icon id is copied out as a plain int before the TypedArray is recycled, so it stays
        // usable afterwards.
        a.recycle();
        // A missing src gives 0, which hides the icon so the label stands alone.
        setIconId(icon);
    }

    public TextView getTextView() {
        return textView;
    }

    public CharSequence getButtonText() {
        return textView.getText();
    }

    public void setButtonBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setButtonText(CharSequence text) {
        textView.setText(text);
    }

    public void setButtonTextRes(int resId) {
        textView.setText(resId);
    }

    public void setTitle(CharSequence text) {
        textView.setText(text);
    }

    public void setTextId(int resId) {
        textView.setText(resId);
    }

    public void setLabel(int resId) {
        textView.setText(resId);
    }

    /** The icon; 0 hides it. */
    public void setIconId(int resId) {
        iconView.setImageResource(resId);
        // GONE rather than INVISIBLE, so no empty space is left above the label.
        iconView.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setIcon(int resId) {
        setIconId(resId);
    }

    public void setBackgroundId(int resId) {
        setBackgroundResource(resId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
        // Only the label gets setEnabled. The icon shows the disabled state through 0.4 alpha.
        iconView.setAlpha(enabled ? 1f : 0.4f);
    }
}

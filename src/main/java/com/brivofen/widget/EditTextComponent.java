package com.brivofen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivofen.pos.R;

/**
 * An input field of the login screens: an icon (android:src; it and the border change with
 * focus), the text (android:hint) and an optional eye button that shows or hides a password.
 */
public class EditTextComponent extends LinearLayout {

    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.hint};

    final ImageView iconView;
    final View inputContainer;
    private final EditText editText;
    private final ImageView eyeView;
    int normalIconRes;
    int focusedIconRes;

    public EditTextComponent(Context context) {
        this(context, null);
    }

    public EditTextComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inputContainer = this;
        setBackgroundResource(R.drawable.shape_white_corners);
        iconView = new ImageView(context);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackground(null);
        eyeView = new ImageView(context);
        eyeView.setImageResource(android.R.drawable.ic_menu_view);
        eyeView.setTag(false);
        eyeView.setVisibility(GONE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(eyeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        editText.setHint(a.getText(1));
        normalIconRes = a.getResourceId(0, 0);
        focusedIconRes = normalIconRes;
        a.recycle();
        if (normalIconRes > 0) {
            iconView.setImageResource(normalIconRes);
        }
        editText.setOnFocusChangeListener(new ComponentFocusListener(this));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public String getValue() {
        return getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setValue(CharSequence text) {
        setText(text);
    }

    public void clear() {
        editText.setText("");
    }

    public void clearValue() {
        clear();
    }

    /** An InputType variation (TYPE_NULL for no typing), of the text class. */
    public void setInputType(int type) {
        editText.setInputType(type == InputType.TYPE_NULL ? type : InputType.TYPE_CLASS_TEXT | type);
    }

    /** Readies the field for a new entry: empty, with the caret in it. */
    public void initInput() {
        clear();
        editText.requestFocus();
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    /** Shows the eye button, which shows or hides the password itself. */
    public void showEye() {
        setOnEyeClickListener(v -> setInputType((boolean) v.getTag()
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
    }

    /** Shows the eye button; a tap flips its tag (true: show the text) and then calls the listener. */
    public void setOnEyeClickListener(View.OnClickListener listener) {
        eyeView.setVisibility(VISIBLE);
        eyeView.setOnClickListener(new DelegatingClickListener(this, listener));
    }

    public void setOnIconClickListener(View.OnClickListener listener) {
        setOnEyeClickListener(listener);
    }

    void handleClick(View.OnClickListener listener) {
        eyeView.setTag(!(boolean) eyeView.getTag());
        listener.onClick(eyeView);
    }
}

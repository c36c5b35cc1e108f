package com.brivofen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A text field with a clear button that shows while it has focus and text.
 */
public class AutoTagEditText extends LinearLayout {

    final EditText editText;
    final ImageView clearButton;

    public AutoTagEditText(Context context) {
        this(context, null);
    }

    public AutoTagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnInputFocusChangeListener(null);
    }

    /** Focus changes of the text, told to the listener after the clear button is updated. */
    public void setOnInputFocusChangeListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(new TagFocusChangeListener(this, listener));
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    public void setClearButtonVisible(boolean visible) {
        clearButton.setVisibility(visible ? VISIBLE : GONE);
    }
}

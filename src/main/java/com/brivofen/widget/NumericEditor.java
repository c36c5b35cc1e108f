/*
 * A number field with minus and plus buttons, inflated from its own layout and configured from
 * styled attributes. Each button's selected state serves as its enabled flag, so a click on an
 * unselected button does nothing. A step computes the text value plus or minus one and reports it
 * to the ValueChangeListener without writing it back. The focus listener reports typed text the
 * same way when the field loses focus. The text changes only through setValue or typing, while
 * allowZero and highlighted adjust stepping and the background.
 */
package com.brivofen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.StyleableResourceIds;

public class NumericEditor extends FrameLayout {
    /**
     * Receives every step and every focus-loss commit; while it is null, computed values are
     * discarded.
     */
    ValueChangeListener valueListener;
    private FrameLayout plusButton;
    private FrameLayout minusButton;
    private Context context;
    /**
     * When false, a step that lands on zero jumps past it. Read from styled attribute index 0,
     * with true as the default.
     */
    private boolean allowZero;
    /**
     * Once markHighlighted sets it, it stays true and makes updateBackground use the blue input
     * background regardless of focus.
     */
    private boolean highlighted;
    /**
     * EditorFocusListener applies this when the field gains focus, if it is positive.
     */
    int focusBackground = R.color.transparent;
    EditText editText;

    public NumericEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NumericEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.layout_numeric_editor, this);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableResourceIds.numericEditorAttrs);
        allowZero = styledAttrs.getBoolean(0, true);
        plusButton = findViewById(R.id.btn_plus);
        minusButton = findViewById(R.id.btn_minus);
        // Attribute indices 2 and 3 set the starting enabled state of minus and plus; both default
        // to true.
        boolean minusEnabled = styledAttrs.getBoolean(2, true);
        boolean plusEnabled = styledAttrs.getBoolean(3, true);
        // stepValue checks this selected state, not the View enabled state.
        plusButton.setSelected(plusEnabled);
        minusButton.setSelected(minusEnabled);
        editText = findViewById(R.id.et_numeric);
        // Numeric keyboard that allows a decimal point but no sign.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        int textLength = editText.getText().length();
        // Selects whatever text the layout supplies, so typing replaces it.
        editText.setSelection(0, textLength);
        plusButton.setOnClickListener(new PlusClickListener(this));
        minusButton.setOnClickListener(new MinusClickListener(this));
        editText.setOnFocusChangeListener(new EditorFocusListener(this));
        // Recycled last, after the attribute values were copied into fields and locals.
        styledAttrs.recycle();
    }

    private void stepValue(boolean increment) {
        // An unselected button means that direction is disabled.
        if (increment ? !plusButton.isSelected() : !minusButton.isSelected()) return;
        String currentText = editText.getText().toString();
        // Empty text counts as 0, so plus on an empty field reports 1.
        if (StringUtils.isEmpty(currentText)) {
            currentText = "0";
        }
        // Text that does not parse as a double takes no step.
        double numericValue;
        try {
            numericValue = Double.parseDouble(currentText);
        } catch (NumberFormatException e) {
            return;
        }
        double newValue;
        // Examples with allowZero false: "-1" plus gives 0, which is bumped to 1, and "1" minus
        // gives 0, which is bumped to -1. "-0.5" plus gives 0.5 and is not bumped, since only an
        // exact zero is. With allowZero true, 0 is reported as is.
        if (increment) {
            newValue = numericValue + 1;
            if (!allowZero && newValue == 0) newValue = 1;
        } else {
            newValue = numericValue - 1;
            if (!allowZero && newValue == 0) newValue = -1;
        }
        // The result goes only to the listener, and the field text stays as it was.
        if (valueListener != null) {
            valueListener.onValueChanged(increment, newValue);
        }
    }

    public final void markHighlighted() {
        highlighted = true;
    }

    /**
     * length must not exceed the current text length, or setSelection throws.
     */
    public final void selectRange(int length) {
        if (editText != null) {
            editText.setSelection(0, length);
        }
    }

    public final void setValueListener(final ValueChangeListener listener) {
        valueListener = listener;
    }

    /**
     * After this, steps and focus-loss commits are computed and then dropped.
     */
    public final void clearListener() {
        valueListener = null;
    }

    /** Whether the number can be typed in. */
    public final void setInputEnabled(boolean enabled) {
        if (editText != null) {
            editText.setFocusable(enabled);
            editText.setFocusableInTouchMode(enabled);
        }
    }

    /** Whether the minus and plus buttons change the number. */
    public final void setStepEnabled(boolean enabled) {
        // Changes both the selected flags that stepValue checks and the button icons.
        setMinusSelected(enabled);
        setPlusSelected(enabled);
    }

    public final void setValue(final String value) {
        // The text goes through MoneyFormat.subZeroAndDot before display; setting the text does
        // not notify the value listener.
        String cleaned = MoneyFormat.subZeroAndDot(value);
        if (editText != null) {
            editText.setText(cleaned);
        }
    }

    public final void updateBackground(final boolean hasFocus) {
        // Highlighted always wins and gives the blue input background whether or not the field is
        // focused. Otherwise focus gives the search-stroke outline, and no focus gives a
        // transparent background.
        int bgResource = highlighted ? R.drawable.input_bg_blue : R.drawable.shape_blue_stroke_search;
        if (editText != null && (highlighted || hasFocus)) {
            editText.setBackgroundResource(bgResource);
            return;
        }
        if (editText != null) {
            editText.setBackgroundResource(R.color.transparent);
        }
    }

    public final void selectAllOnFocus() {
        if (editText != null) {
            editText.setSelectAllOnFocus(true);
        }
    }

    public final void setTextColorRes(int resId) {
        if (editText != null) {
            // resId must be a color resource id, resolved through this view's resources.
            editText.setTextColor(getResources().getColor(resId));
        }
    }

    /**
     * Takes effect at the next step; the current text is not rechecked.
     */
    public final void setAllowZero(boolean allow) {
        allowZero = allow;
    }

    final void decrement() {
        stepValue(false);
    }

    public final void selectAll() {
        if (editText != null) {
            editText.setSelection(0, editText.length());
        }
    }

    public final void setMinusSelected(boolean selected) {
        if (minusButton != null) {
            minusButton.setSelected(selected);
            ImageView icon = minusButton.findViewById(R.id.iv_minus);
            if (icon != null) {
                // Selected shows the minus_s icon and unselected shows minus_d, mirroring whether
                // stepping down is enabled.
                icon.setImageResource(selected ? R.mipmap.minus_s : R.mipmap.minus_d);
            }
        }
    }

    final void increment() {
        stepValue(true);
    }

    public final EditText getEditText() {
        return editText;
    }

    public final void setPlusSelected(boolean selected) {
        if (plusButton != null) {
            plusButton.setSelected(selected);
            ImageView icon = plusButton.findViewById(R.id.iv_plus);
            if (icon != null) {
                icon.setImageResource(selected ? R.mipmap.plus_s : R.mipmap.plus_d);
            }
        }
    }

    /**
     * Only clears focusable; setInputEnabled(true) makes the field focusable again.
     */
    public final void disableFocus() {
        if (editText != null) {
            editText.setFocusable(false);
        }
    }

    /**
     * Returns the raw text, which may be empty or non-numeric.
     */
    public final String getValue() {
        if (editText != null) {
            return editText.getText().toString();
        }
        return "";
    }
}

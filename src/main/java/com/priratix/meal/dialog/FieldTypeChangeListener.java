/*
 * Switches the settings dialog's value editor when a different field type radio button is checked.
 * It stores the matching ValueType code in the dialog's valueType, which ConfirmClickListener
 * later reads for new entries.
 */
package com.priratix.meal.dialog;

import android.text.InputType;
import android.view.View;
import android.widget.RadioGroup;

import com.brivofen.pos.R;
import com.brivofen.pos.config.ValueType;

final class FieldTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    final SettingsDialog dialog;

    FieldTypeChangeListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        // All value widgets are hidden first so that each case shows only its own editor.
        dialog.switchCheck.setVisibility(View.GONE);
        dialog.valueField.setVisibility(View.GONE);
        dialog.checkLayout.setVisibility(View.GONE);
        switch (checkedId) {
            case R.id.rb_string:
                dialog.valueType = ValueType.STRING.getCode();
                dialog.valueField.setVisibility(View.VISIBLE);
                dialog.valueField.setInputType(InputType.TYPE_CLASS_TEXT);
                dialog.valueField.requestFocus();
                break;
            // Text and integer types share the value field and differ only in its input type;
            // boolean shows the switch instead.
            case R.id.rb_integer:
                dialog.valueType = ValueType.INTEGER.getCode();
                dialog.valueField.setVisibility(View.VISIBLE);
                dialog.valueField.setInputType(InputType.TYPE_CLASS_NUMBER);
                dialog.valueField.requestFocus();
                break;
            case R.id.rb_boolean:
                dialog.valueType = ValueType.BOOLEAN.getCode();
                dialog.switchCheck.setVisibility(View.VISIBLE);
                dialog.checkLayout.setVisibility(View.VISIBLE);
                break;
            // Any other checked id leaves valueType unchanged and every value widget hidden.
            default:
                break;
        }
    }
}

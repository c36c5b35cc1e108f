/*
 * Input dialog for creating or editing one SysSettings entry. A fresh dialog offers code, type and
 * value editors and starts with the string type. bindSettings switches it to edit mode: it fills
 * the fields from an existing record, locks group and name, hides the code and type editors, and
 * shows only the editor that fits the record's fieldType. initViews connects the type radio group
 * to FieldTypeChangeListener and the confirm button to ConfirmClickListener, both of which read
 * and write this dialog's package-private fields.
 */
package com.priratix.meal.dialog;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.config.ValueType;
import com.brivofen.widget.ClearEditText;
import com.priratix.meal.bean.SysSettings;
import com.priratix.meal.widget.dialog.InputDialog;

public final class SettingsDialog extends InputDialog {

    ClearEditText codeField;

    ClearEditText nameField;
    ClearEditText valueField;
    ClearEditText memoField;

    /**
     * ValueType code for new entries; it starts as STRING and is changed by the type radio group.
     */
    int valueType;

    private RadioGroup fieldTypeGroup;
    SwitchCompat switchCheck;

    RelativeLayout checkLayout;

    /**
     * Non-null only after bindSettings, which is how the confirm handler tells editing apart from
     * creating.
     */
    SysSettings settings;
    SettingsConfirmListener confirmListener;

    public SettingsDialog(Context context) {
        super(context);
        valueType = ValueType.STRING.getCode();
    }

    @Override public int getLayoutId() {
        return R.layout.ml_dialog_settings;
    }

    /**
     * The views are assigned in initViews, so this must be called after it.
     */
    public void bindSettings(SysSettings settings) {
        titleView.setText(settings.name);
        this.settings = settings;

        inputView.setText(settings.groupName);
        codeField.setText(settings.code);
        nameField.setText(settings.name);
        memoField.setText(settings.memo);
        inputView.setEnabled(false);
        nameField.setEnabled(false);
        // Code and type cannot change while editing, so their editors are hidden; the value
        // editors are hidden too, and one of them is shown again below.
        codeField.setVisibility(View.GONE);
        fieldTypeGroup.setVisibility(View.GONE);
        valueField.setVisibility(View.GONE);
        checkLayout.setVisibility(View.GONE);
        // fieldType labels compare case-insensitively. A label matching none of the four types
        // leaves every value editor hidden, while an empty fieldType falls back to the plain value
        // field.
        if (!StringUtils.isEmpty(settings.fieldType)) {

            if (settings.fieldType.equalsIgnoreCase(
                    ValueType.STRING.getLabel())) {
                valueField.setText(settings.value);
                valueField.setVisibility(View.VISIBLE);
            } else if (settings.fieldType.equalsIgnoreCase(
                    ValueType.BOOLEAN.getLabel())) {

                // Any value other than "true", ignoring case, sets the switch to off.
                switchCheck.setChecked(Boolean.parseBoolean(settings.value));
                checkLayout.setVisibility(View.VISIBLE);
            } else if (settings.fieldType.equalsIgnoreCase(
                    ValueType.INTEGER.getLabel())) {
                valueField.setText(settings.value);
                valueField.setVisibility(View.VISIBLE);
                valueField.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (settings.fieldType.equalsIgnoreCase(
                    ValueType.DECIMAL.getLabel())) {
                valueField.setText(settings.value);
                valueField.setVisibility(View.VISIBLE);
                // Decimal values allow a decimal point, while integer values use plain number
                // input.
                valueField.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        } else {
            valueField.setVisibility(View.VISIBLE);
            valueField.setText(settings.value);
        }
        // Focus moves to the memo field once the editors are set up.
        memoField.requestFocus();
    }

    public void setConfirmListener(SettingsConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override public void initViews() {
        super.initViews();
        codeField = (ClearEditText) findViewById(R.id.et_code);
        nameField = (ClearEditText) findViewById(R.id.et_name);
        valueField = (ClearEditText) findViewById(R.id.et_value);
        memoField = (ClearEditText) findViewById(R.id.et_memo);
        switchCheck = (SwitchCompat) findViewById(R.id.sc);
        checkLayout = (RelativeLayout) findViewById(R.id.rl_check);
        fieldTypeGroup = (RadioGroup) findViewById(R.id.rg_fieldType);
        fieldTypeGroup.setOnCheckedChangeListener(
                new FieldTypeChangeListener(this));
        findViewById(R.id.btn_confirm).setOnClickListener(
                new ConfirmClickListener(this));
    }

    @Override public boolean isCancelableDialog() {
        return false;
    }

    public void focusValueField() {
        valueField.requestFocus();
    }
}

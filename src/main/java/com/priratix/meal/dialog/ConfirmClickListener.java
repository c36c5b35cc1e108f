/*
 * Handles the settings dialog's confirm button. It builds a new SysSettings record, or updates the
 * bound one, from the dialog's widgets and hands it to the dialog's confirmListener. With no bound
 * settings, the record's type comes from the type chosen in the dialog; otherwise the bound record
 * is edited in place and keeps its stored type. Numeric values are checked before anything is
 * passed on, and the code must be non-empty; either failure shows a toast and returns without
 * calling the listener.
 */
package com.priratix.meal.dialog;

import android.view.View;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.config.ValueType;
import com.priratix.meal.bean.SysSettings;

final class ConfirmClickListener implements View.OnClickListener {

    final SettingsDialog dialog;

    ConfirmClickListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        SysSettings set;
        // A null settings means a new entry is being created; bindSettings sets it when an
        // existing one is edited.
        if (dialog.settings == null) {
            set = new SysSettings();
            set.type = dialog.valueType;
            set.code = dialog.codeField.getText().toString();

            if (dialog.valueType == ValueType.BOOLEAN.getCode()) {
                // Booleans are stored as the text "true" or "false" from string concatenation of
                // the switch state.
                set.value = dialog.switchCheck.isChecked() + "";
                set.fieldType = ValueType.BOOLEAN.getLabel();
            } else {
                String value;
                if (dialog.valueType == ValueType.INTEGER.getCode()) {
                    set.fieldType = ValueType.INTEGER.getLabel();
                    value = dialog.valueField.getText()
                            .toString()
                            .trim();
                    // An empty field is saved as "0" rather than rejected, and the same rule
                    // applies to decimals below.
                    if (StringUtils.isEmpty(value)) {
                        value = "0";
                    }
                    if (!StringUtils.isNumer(value)) {
                        ToastUtil.getInstance()
                                .showToast(dialog.context, "默认值格式错误");
                        return;
                    }
                } else if (dialog.valueType == ValueType.DECIMAL.getCode()) {
                    set.fieldType = ValueType.DECIMAL.getLabel();
                    value = dialog.valueField.getText()
                            .toString()
                            .trim();
                    if (StringUtils.isEmpty(value)) {
                        value = "0";
                    }
                    if (!StringUtils.isNumer(value)) {
                        ToastUtil.getInstance()
                                .showToast(dialog.context, "默认值格式错误");
                        return;
                    }
                } else {
                    set.fieldType = ValueType.STRING.getLabel();
                    value = dialog.valueField.getText()
                            .toString()
                            .trim();
                }
                set.value = value;
            }
        } else {
            // Editing writes into the instance passed to bindSettings itself, so the caller's
            // object changes rather than a copy.
            set = dialog.settings;
            if (set.type == ValueType.BOOLEAN.getCode()) {
                set.value = dialog.switchCheck.isChecked() + "";
            } else {
                String value = dialog.valueField.getText().toString().trim();
                // Integer and decimal share one check here: empty becomes "0", and text that
                // StringUtils.isNumer rejects stops the save before set.value is touched.
                if (set.type == ValueType.INTEGER.getCode()
                        || set.type == ValueType.DECIMAL.getCode()) {
                    if (StringUtils.isEmpty(value)) {
                        value = "0";
                    }
                    if (!StringUtils.isNumer(value)) {
                        ToastUtil.getInstance()
                                .showToast(dialog.context, "默认值格式错误");
                        return;
                    }
                }
                set.value = value;
            }
        }
        // For an edited entry the code comes from the bound record, not the hidden code field;
        // group, name and memo are copied only once this check passes.
        if (!StringUtils.isEmpty(set.code)) {
            set.groupName = dialog.inputView.getText().toString();
            set.name = dialog.nameField.getText().toString();
            set.memo = dialog.memoField.getText().toString();
            if (dialog.confirmListener != null) {
                dialog.confirmListener.onConfirm(set);
            }
        } else {
            ToastUtil.getInstance()
                    .showToast(dialog.context, "代码不能为空");
        }
    }
}

/*
 * Keeps a pay mode's input amount in step with its text field: each edit is parsed to a double,
 * stored on the bean, and the bean's PayId is passed to the listener.
 */
package com.priratix.meal.adapter;

import android.text.Editable;

import com.brivofen.api.bean.PayModeBean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.widget.TextChangeWatcher;

final class PayAmountWatcher extends TextChangeWatcher {
    final PayInputAdapter adapter;
    final PayModeBean bean;

    PayAmountWatcher(PayInputAdapter adapter, PayModeBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text;
        // Clearing the field stores 0.0 instead of failing to parse.
        if (StringUtils.isEmpty(editable.toString())) {
            text = "0";
        } else {
            text = editable.toString();
        }
        // a lone decimal point counts as zero
        String value = text.equalsIgnoreCase(".") ? "0" : text;
        // Text such as "12.5" gives 12.5; other non-numeric text makes parseDouble throw
        // NumberFormatException.
        this.bean.input = Double.parseDouble(value);
        if (adapter.listener != null) {
            adapter.listener.onPositionSelected(bean.PayId);
        }
    }
}

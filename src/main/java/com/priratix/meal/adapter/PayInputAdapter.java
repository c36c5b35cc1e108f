/*
 * Recycler adapter with one editable amount per payment mode. getTotalInput sums what has been
 * entered across all rows. Each bind detaches the text watcher left on a recycled field and
 * creates a new PayAmountWatcher for this row's bean. That watcher is attached at once only if the
 * field already has focus; otherwise it goes to the PayInputFocusListener.
 */
package com.priratix.meal.adapter;

import android.text.TextWatcher;
import android.widget.EditText;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.api.bean.PayModeBean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;

import java.util.List;

public class PayInputAdapter extends SimpleRecyclerAdapter<PayModeBean> {

    PayInputCallback listener;

    public PayInputAdapter(List<PayModeBean> data) {
        super(R.layout.ml_item_pay_input, data);
    }

    /**
     * Adds each bean's input. An empty list gives 0.
     */
    public final double getTotalInput() {
        double d = 0d;
        for (PayModeBean bean : getData()) {
            d += bean.input;
        }
        return d;
    }

    public final void setListener(PayInputCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(SimpleViewHolder holder, PayModeBean data, int position) {
        holder.setText(R.id.tv, data.PayText);
        EditText et = holder.getView(R.id.et);
        // The watcher from the previous bind is kept in the view tag so it can be removed. Without
        // this, a recycled field would keep writing edits into another row's bean.
        Object oldWatcher = et.getTag(R.id.et);
        if (oldWatcher instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        PayAmountWatcher payAmountWatcher = new PayAmountWatcher(this, data);
        et.setTag(R.id.et, payAmountWatcher);
        et.setOnFocusChangeListener(new PayInputFocusListener(this, et, payAmountWatcher));
        // The text is set before the new watcher is attached, so this programmatic value is not
        // treated as user input.
        et.setText(MoneyFormat.formatDouble(data.input));
        if (et.hasFocus()) {
            et.addTextChangedListener(payAmountWatcher);
        }
    }

}

/*
 * Recycler adapter for SKU rows that shows each item's name, its price and an editable quantity.
 * The quantity changes through the plus and minus buttons or through typing, which a
 * SkuNumberWatcher handles. Tapping the memo text opens a MemosDialog, and its
 * SkuMemoSelectListener receives the chosen memo for that SKU and position. setCurrencyAndDecimals
 * should be called before rows are bound: otherwise prices use 0 decimals and string concatenation
 * appends the text "null".
 */
package com.priratix.meal.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.priratix.meal.bean.SKU;
import com.priratix.meal.dialog.MemosDialog;

import java.util.List;

public class GoodsDetailAdapter extends SimpleRecyclerAdapter<SKU> {
    private FragmentActivity activity;

    public GoodsDetailAdapter(FragmentActivity activity, List<SKU> data) {
        super(R.layout.ml_item_sku, data);
        this.activity = activity;
    }

    private int decimals;
    private String currencySymbol;

    OnEditFocusListener listener;

    public final void setListener(OnEditFocusListener listener) {
        this.listener = listener;
    }

    public final void setCurrencyAndDecimals(String symbol, int decimals) {
        this.currencySymbol = symbol;
        this.decimals = decimals;
    }

    @Override
    protected void bind(SimpleViewHolder holder, final SKU dishSKU, final int position) {
        holder.setText(R.id.tv_name, dishSKU.title)
                .setText(R.id.tv_price, MoneyFormat.formatDigitToStr(dishSKU.price, decimals) + currencySymbol)
                .setText(R.id.et_number, MoneyFormat.formatDouble(dishSKU.number));
        final TextView tvMemo = holder.getView(R.id.tv_memo);
        final EditText etAmount = holder.getView(R.id.et_number);

        // A fresh watcher is created for each bind and is not attached here. It is handed to the
        // focus listener together with the field.
        SkuNumberWatcher foodAmountWatcher = new SkuNumberWatcher(this, dishSKU, etAmount);

        etAmount.setOnFocusChangeListener(new EditTextFocusListener(this, etAmount, foodAmountWatcher));

        holder.getView(R.id.iv_plus).setOnClickListener(new SkuIncrementClickListener(this, dishSKU, etAmount));
        holder.getView(R.id.iv_minus).setOnClickListener(new SkuDecrementClickListener(this, dishSKU, etAmount));

        // Shows the memo label, a full-width colon and then the memo, or nothing after the colon
        // when the memo is empty.
        tvMemo.setText(context.getString(R.string.memo) + "：" + (StringUtils.isEmpty(dishSKU.memo) ? "" :
                dishSKU.memo));
        tvMemo.setOnClickListener(v -> showMemoDialog(etAmount, dishSKU, position));
    }

    final void showMemoDialog(EditText etAmount, SKU dishSKU, final int position) {
        // Moves focus to this row's quantity field before the dialog is opened.
        etAmount.requestFocus();
        String memo = context.getString(R.string.memo);
        MemosDialog dialog = new MemosDialog();
        dialog.setLeftSide();
        dialog.setTexts(memo, context.getString(R.string.confirm), "输入备注");
        dialog.show(activity.getSupportFragmentManager(), "memos");
        dialog.setListener(new SkuMemoSelectListener(this, dishSKU, position));
    }

    // Entry points for the minus / plus click listeners.
    static void decreaseNumber(SKU dishSKU, EditText etAmount) {
        applyNumberDelta(dishSKU, etAmount, -1);
    }

    static void increaseNumber(SKU dishSKU, EditText etAmount) {
        applyNumberDelta(dishSKU, etAmount, 1);
    }

    /**
     * Starts from the text currently in the field rather than from the stored number, so a value
     * typed but not yet saved still counts. For example, a field showing 2.5 with delta -1 stores
     * and shows 1.5.
     */
    private static void applyNumberDelta(SKU dishSKU, EditText etAmount, int delta) {
        dishSKU.number = parseNumber(etAmount) + delta;
        etAmount.setText(MoneyFormat.formatDouble(dishSKU.number));
        // Selecting the whole text means the next key typed replaces the value instead of
        // appending to it.
        etAmount.selectAll();
        etAmount.requestFocus();
    }

    /**
     * An empty field, "." and "0." all count as 0. Any other text goes straight to
     * Double.parseDouble, which throws NumberFormatException for text that is not a number, such
     * as "-".
     */
    static double parseNumber(EditText etAmount) {
        String s = etAmount.getText().toString();
        if (StringUtils.isEmpty(s) || s.equalsIgnoreCase(".") || s.equalsIgnoreCase("0.")) {
            s = "0";
        }
        return Double.parseDouble(s);
    }
}

/*
 * RecyclerView adapter that lists cash currencies with their formatted cash amount and highlights
 * one selected row. selectedPosition starts at 0 and changes only through setSelectedPosition,
 * which does not refresh the list itself. updateCurrency copies the currency, cash amount and last
 * cash from a CashFlow into an existing entry and then redraws all rows.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.api.bean.CashCurrency;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.CashFlow;

import java.util.List;

public class CashCurrencyAdapter extends RecyclerView.Adapter {

    private List<CashCurrency> currencies;
    private Context context;
    int selectedPosition = 0;

    CashCurrencyCallback listener;

    public CashCurrencyAdapter(Context context, List<CashCurrency> currencies) {
        this.currencies = currencies;
        this.context = context;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * No notify is done here, so the caller must trigger a refresh for the new highlight to
     * appear.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public final void updateCurrency(int position, CashFlow cashFlow) {
        // Out-of-range positions, including -1 and size, are ignored without a refresh; with 3
        // currencies, only 0, 1 and 2 are updated.
        if (position >= 0 && position < currencies.size()) {
            currencies.get(position).Currency = cashFlow.currency;
            currencies.get(position).CashAmount = cashFlow.cashAmount;
            currencies.get(position).LastCash = cashFlow.lastCash;
            notifyDataSetChanged();
        }
    }

    public final void setOnCurrencyClickListener(CashCurrencyCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return (currencies.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CashCurrencyViewHolder currencyViewHolder = (CashCurrencyViewHolder) holder;

        CashCurrency element = currencies.get(position);

        currencyViewHolder.text.setText(element.Currency);
        currencyViewHolder.text1.setText(MoneyFormat.formatDouble(element.CashAmount));

        // The click handler is attached only when a listener is set, so set it before rows are
        // bound.
        if (listener != null) {
            currencyViewHolder.itemView.setOnClickListener(new CashCurrencyClickListener(this, position, element));
        }

        currencyViewHolder.itemView.setSelected(selectedPosition == position);
        // With selectedPosition 1, row 1 is marked selected with white text, while rows 0 and 2
        // use the grey colour on both texts.
        int colorRid = selectedPosition == position ? R.color.white : R.color.bright_textGreyColor;
        currencyViewHolder.text.setTextColor(context.getResources().getColor(colorRid));
        currencyViewHolder.text1.setTextColor(context.getResources().getColor(colorRid));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_currency, parent, false);
        RecyclerView.ViewHolder holder = new CashCurrencyViewHolder(this, view);

        return holder;
    }
}

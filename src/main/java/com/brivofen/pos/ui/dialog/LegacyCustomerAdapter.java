/*
 * List adapter for customers in the older VIP selection fragment. Each row shows the name, online
 * name, phone, VAT id, an optional email and a combined balance text. The views of each row are
 * cached in a holder for reuse.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.BaseListAdapter;

import java.util.List;

final class LegacyCustomerAdapter extends BaseListAdapter<CustomerBean> {

    final SelectVipDialogFragment0 fragment;

    public LegacyCustomerAdapter(SelectVipDialogFragment0 fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Empties the list and redraws at once.
     */
    public final void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents without notifying, so a redraw has to be triggered before the new rows
     * show.
     */
    public final void setItems(List<CustomerBean> allItems) {
        items.clear();
        items.addAll(allItems);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        LegacyViewHolder holder;
        // A new row is inflated and its views are cached in the tag; a recycled row reuses that
        // holder, so every shown field below is rewritten.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_vip_info, null);
            holder = new LegacyViewHolder(fragment);
            holder.nameView = (TextView) view.findViewById(R.id.tv_vip_name);
            holder.onlineNameView = (TextView) view.findViewById(R.id.tv_onlineName);
            holder.phoneView = (TextView) view.findViewById(R.id.tv_vip_phone);
            holder.balanceView = (TextView) view.findViewById(R.id.tv_balance);
            holder.moreView = (TextView) view.findViewById(R.id.tv_more);
            holder.vatIdView = (TextView) view.findViewById(R.id.tv_vatId);
            holder.emailView = (TextView) view.findViewById(R.id.tv_email);
            view.setTag(holder);
        } else {
            holder = (LegacyViewHolder) view.getTag();
        }
        CustomerBean customer = getItem(position);
        holder.nameView.setText(customer.name);
        holder.onlineNameView.setText(customer.onlineName);
        holder.phoneView.setText(customer.phone);
        holder.vatIdView.setText(customer.vatId);
        // The email view is hidden when the email is empty, so a recycled row does not keep
        // showing the previous customer's email.
        if (!StringUtils.isEmpty(customer.email)) {
            holder.emailView.setVisibility(View.VISIBLE);
            holder.emailView.setText(customer.email);
        } else {
            holder.emailView.setVisibility(View.GONE);
        }
        // A missing currency becomes an empty string, so the text never contains null.
        String balanceCurrency = customer.balanceCurrency != null ? customer.balanceCurrency.name : "";
        // Built from A/, the formatted bcCustomerPay, the currency name, a slash and 10: with a
        // formatted amount F and currency EUR the text is A/FEUR/10.
        String balance = "A/" +
                MoneyFormat.formatDouble(getItem(position).bcCustomerPay) +
                balanceCurrency + "/" + 10;
        holder.moreView.setText(balance);
        return view;

    }
}

/*
 * RecyclerView adapter that lists customers with their name and phone, optional online name, VAT
 * id and email lines, and an amount in the base currency. The currency name and decimal count are
 * read once from the NEW_APP_GLOBAL preferences when the adapter is built, defaulting to an empty
 * name and 2 decimals. Each row's root layout gets a CustomerClickListener. notifyCustomerSelected
 * forwards a customer to the listener if one is set.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;

import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter {

    private List<CustomerBean> customers;
    private Context context;
    private int selectedPosition = 0;
    private int decimals = 2;//默认两位小数
    private String currencyName;

    private CustomerCallback listener;

    public CustomerAdapter(Context context, List<CustomerBean> customers) {
        this.customers = customers;
        this.context = context;
        // The settings are read only here, so a later change to the base currency shows up only in
        // a newly built adapter.
        SharePreferenceUtils utils = new SharePreferenceUtils(KFTApplication.getInstance(), "NEW_APP_GLOBAL");
        this.currencyName = utils.getString("baseCurrencyName", "");
        this.decimals = utils.getInt("baseCurrencyDecimals", 2);
    }

    public final void clear() {
        // The held list is the object passed in or last set, so clear and addCustomers also change
        // the caller's list.
        customers.clear();
        notifyDataSetChanged();
    }

    final void notifyCustomerSelected(CustomerBean customer) {
        if (listener != null) {
            listener.onCustomerSelected(customer);
        }
    }

    public final void setOnCustomerSelectedListener(CustomerCallback listener) {
        this.listener = listener;
    }

    public final void setCustomers(List<CustomerBean> customers) {
        // This replaces the reference without copying; later clear or addCustomers calls act on
        // this new list.
        this.customers = customers;
        notifyDataSetChanged();
    }

    public final void addCustomers(List<CustomerBean> customerList) {
        customers.addAll(customerList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (customers.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CustomerViewHolder orderViewHolder = (CustomerViewHolder) holder;

        CustomerBean element = customers.get(position);

        orderViewHolder.nameText.setText(element.name);
        orderViewHolder.phoneText.setText(element.phone);
        orderViewHolder.onlineNameText.setText("在线名:" + element.onlineName);
        orderViewHolder.vatIdText.setText("税号：" + element.vatId);
        orderViewHolder.emailText.setText("邮箱：" + element.email);
        // Empty fields are hidden with GONE and set VISIBLE otherwise, so a recycled row does not
        // keep an earlier hidden state.
        orderViewHolder.onlineNameText.setVisibility(StringUtils.isEmpty(element.onlineName) ? View.GONE : View.VISIBLE);
        orderViewHolder.vatIdText.setVisibility(StringUtils.isEmpty(element.vatId) ? View.GONE : View.VISIBLE);
        orderViewHolder.emailText.setVisibility(StringUtils.isEmpty(element.email) ? View.GONE : View.VISIBLE);
        // The amount is formatted to the stored number of decimals, and the currency name is
        // appended with no space.
        String moreText = MoneyFormat.formatDigitToStr(element.bcCustomerPay, decimals) + this.currencyName;
        orderViewHolder.moreText.setText(moreText);

        orderViewHolder.rootLayout.setOnClickListener(new CustomerClickListener(this, position, element));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_info, parent, false);
        RecyclerView.ViewHolder holder = new CustomerViewHolder(this, view);

        return holder;
    }
}

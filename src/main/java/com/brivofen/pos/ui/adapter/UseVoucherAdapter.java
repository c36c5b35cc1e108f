/*
 * RecyclerView adapter that lists vouchers by price and currency, highlights selectedPosition and
 * keeps the sum of all voucher prices in totalPrice. setVouchers swaps the list, recomputes the
 * total from scratch and redraws. The constructor goes through setVouchers, so the total is
 * correct from the start. Every row gets a UseVoucherClickListener whether or not a callback is
 * set.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.api.bean.VoucherBean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;

import java.util.ArrayList;
import java.util.List;

public class UseVoucherAdapter extends RecyclerView.Adapter
{
	private Context           context;
	List<VoucherBean>         vouchers;
	private int               selectedPosition = 0;
	double totalPrice = 0;
	UseVoucherCallback listener;

	public UseVoucherAdapter(Context context, List<VoucherBean> vouchers)
	{
		// setVouchers runs before context is assigned; it does not read context, so this order
		// works.
		setVouchers(vouchers);
		this.context = context;
	}

	public final double getTotalPrice(){
		return totalPrice;
	}

	public final void setListener(UseVoucherCallback listener)
	{
		this.listener = listener;
	}

	public final void setVouchers(List<VoucherBean> vouchers)
	{
		this.vouchers = vouchers;
		// The total restarts at 0 so repeated calls do not accumulate, e.g. prices 5 and 10 give
		// 15 and an empty list gives 0.
		totalPrice = 0;
		if (!ListUtils.isEmpty(this.vouchers)) {
			for (int i = 0; i < this.vouchers.size(); i++) {
				totalPrice += this.vouchers.get(i).price;
			}
		}
		notifyDataSetChanged();
	}

	public final List<VoucherBean> getVouchers()
	{
		// When the list is empty a new empty list is returned, so changes made to it never reach
		// the adapter.
		if (ListUtils.isEmpty(vouchers))
		{
			return new ArrayList<>();
		}
		return vouchers;
	}

	@Override
	public int getItemCount()
	{
		return ListUtils.isEmpty(vouchers) ? 0 : vouchers.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int p)
	{
		final UseVoucherViewHolder mHolder = (UseVoucherViewHolder)holder;

		VoucherBean voucher = vouchers.get(p);
		// The price is turned into a string for subZeroAndDot, then the currency text is appended
		// directly with no space.
		String price = MoneyFormat.subZeroAndDot(voucher.price + "") + voucher.currency;
		mHolder.priceText.setText(price);

		mHolder.itemView.setOnClickListener(new UseVoucherClickListener(this, voucher, p,mHolder));
        mHolder.itemView.setSelected(selectedPosition == p);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.item_use_voucher, parent, false);
		UseVoucherViewHolder mHolder = new UseVoucherViewHolder(this, view);
		return mHolder;
	}
}

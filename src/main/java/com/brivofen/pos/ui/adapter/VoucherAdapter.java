/*
 * RecyclerView adapter for a voucher detail list; each row shows the price with currency, the
 * localized voucher label with the voucher id in parentheses, and a used or not-used status. The
 * row at selectedPosition, 0 by default, is marked selected. Click listeners are attached only
 * while a VoucherCallback is set. selectedPosition and listener are package-visible, so other
 * classes in this package, such as VoucherClickListener, can reach them.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.api.bean.VoucherBean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;

import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter
{
	private Context           context;
	private List<VoucherBean> vouchers;
	int selectedPosition = 0;
	VoucherCallback listener;

	public VoucherAdapter(Context context, List<VoucherBean> vouchers)
	{
		this.vouchers = vouchers;
		this.context = context;
	}

	public final void setListener(VoucherCallback listener)
	{
		this.listener = listener;
	}

	@Override
	public int getItemCount()
	{
		// The list is read directly, so it must not be null.
		return vouchers.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int p)
	{
		final VoucherViewHolder mHolder = (VoucherViewHolder)holder;

		VoucherBean voucher = vouchers.get(p);
		String label = context.getString(R.string.voucher);
		String price = MoneyFormat.subZeroAndDot(voucher.price + "") + voucher.currency;
		mHolder.priceText.setText(price);
		// E.g. voucher id 42 shows the label text followed by "(42)".
		mHolder.titleText.setText(label + "(" + voucher.voucherId + ")");
		String stauts = voucher.used ? context.getString(R.string.used): context.getString(R.string.not_used);
		mHolder.usedText.setText(stauts);

		// Selection is applied in both branches, so the highlight shows even when no callback is
		// set.
		if (listener != null) {
			mHolder.itemView.setOnClickListener(new VoucherClickListener(this, p, voucher));
            mHolder.itemView.setSelected(selectedPosition == p);
        }else {
            mHolder.itemView.setSelected(selectedPosition == p);
        }
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.item_coupon_detail, parent, false);
		VoucherViewHolder mHolder = new VoucherViewHolder(this, view);
		return mHolder;
	}
}

/*
 * List adapter that shows sale options as rows with a name and an optional value, and highlights
 * the option whose code matches the selected one. The selection setter, which also turns values on
 * or off, and the text-color setter both redraw the list, but setOptions only swaps the items.
 * getView reuses rows through a SaleOptionViewHolder stored as the view's tag. On each bind it
 * resets the color, background and value, so a recycled row keeps nothing from its previous
 * option.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;

import java.util.List;

public final class SaleOptionAdapter extends BaseListAdapter<SaleOptionBean>
{
	private SaleOptionBean selected;
	private boolean showValue;

	public SaleOptionAdapter(Context context)
	{
		super(context);
	}

	public final void setSelectedOption(SaleOptionBean selectedOption, boolean showValue)
	{
		selected = selectedOption;
		this.showValue = showValue;
		notifyDataSetChanged();
	}

	/**
	 * The backing list is replaced in place and nothing is redrawn here, so the caller has to
	 * trigger notifyDataSetChanged itself.
	 */
	public final void setOptions(List<SaleOptionBean> options)
	{
		items.clear();
		items.addAll(options);
	}

	private boolean darkText;
	public final void setDarkText(boolean darkText)
	{
		this.darkText = darkText;
		notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		SaleOptionViewHolder holder;
		if (convertView == null)
		{
			holder = new SaleOptionViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_multiple, null);
			holder.root = (LinearLayout)convertView.findViewById(R.id.root);
			holder.container = (RelativeLayout)convertView.findViewById(R.id.rl);
			holder.label = (TextView)convertView.findViewById(R.id.tv);
			holder.value = (TextView)convertView.findViewById(R.id.tv1);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SaleOptionViewHolder)convertView.getTag();
		}
		// Value text and visibility are reset first, so a recycled row never shows the value of
		// the option it held before.
		holder.value.setText(null);
		holder.value.setVisibility(showValue ? View.VISIBLE: View.GONE);

		SaleOptionBean option = getItem(position);
		if (option != null)
		{
			holder.label.setText(option.name);
			holder.label.setTextColor(darkText ? context.getResources().getColor(R.color.dark_textColor): context.getResources().getColor(R.color.bright_textColor));
			holder.container.setBackgroundResource(R.color.transparent);
			if (selected != null && selected.code != null)
			{
				// Codes match ignoring case, e.g. selected code "ab" highlights an option with
				// code "AB"; an option whose code is null never matches.
				if (selected.code.equalsIgnoreCase(option.code))
				{
					holder.container.setBackgroundResource(R.color.kLightBlueColor);
					holder.label.setTextColor(context.getResources().getColor(R.color.kBlueColor));
				}
			}
			if (showValue && !StringUtils.isEmpty(option.value))
			{
				holder.value.setText(MoneyFormat.subZeroAndDot(option.value));
				// option.value must be numeric text here or parseDouble throws; a value equal to
				// 1, such as "1" or "1.0", is formatted but then hidden.
				if (Double.parseDouble(option.value) == 1){
					holder.value.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}
}

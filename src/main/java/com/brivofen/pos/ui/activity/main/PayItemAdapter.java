/*
 * A list adapter for the front display that shows each MenuItemEntry as a label and a value.
 * setItems swaps in new entries and refreshes the list. getView reuses rows through a tagged
 * OptionViewHolder, and takes colours and text sizes from fields of each entry.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivofen.pos.R;

import java.util.ArrayList;
import java.util.List;

final class PayItemAdapter extends BaseAdapter {
  final FrontDisplayPresentation activity;
  /**
   * The adapter owns this list. setItems copies elements into it, so later changes to the caller's
   * list do not show.
   */
  List<MenuItemEntry> items = new ArrayList<>();

  public PayItemAdapter(FrontDisplayPresentation activity) {
    this.activity = activity;
  }

  private MenuItemEntry itemAt(int position) {
    return this.items.get(position);
  }

  /**
   * Clears before adding, so entries are replaced, not appended.
   */
  public final void setItems(List<MenuItemEntry> items) {
    this.items.clear();
    this.items.addAll(items);
    this.notifyDataSetChanged();
  }

  @Override
  public final int getCount() {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position) {
    return this.itemAt(position);
  }

  @Override
  public final long getItemId(int position) {
    // Ids are plain positions, so they are not stable when items change.
    return (long)position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    OptionViewHolder holder;
    if (convertView == null) {
      // A recycled view already carries its holder as its tag, so inflation and findViewById run
      // only for new rows.
      convertView = this.activity.getLayoutInflater().inflate(R.layout.item_pay, null);
      holder = new OptionViewHolder(this);
      holder.valueView = (TextView)convertView.findViewById(R.id.tv_money);
      holder.labelView = (TextView)convertView.findViewById(R.id.tv_name);
      convertView.setTag(holder);
    } else {
      holder = (OptionViewHolder)convertView.getTag();
    }

    MenuItemEntry entry = this.itemAt(position);
    // entry.textColor and entry.order are used as colour resource ids for the label and the value.
    holder.labelView.setTextColor(this.activity.context.getResources().getColor(entry.textColor));
    // The label shows the title followed by a colon, for example "Cash:".
    holder.labelView.setText(entry.title + ":");
    holder.valueView.setTextColor(this.activity.context.getResources().getColor(entry.order));
    holder.valueView.setText(entry.subtitle);
    // Text size unit: pixels on a large screen, scaled pixels otherwise
    if (this.activity.largeScreen) {
      // Text sizes come from entry.iconRes for the label and entry.id for the value.
      holder.labelView.setTextSize(0, (float)entry.iconRes);
      holder.valueView.setTextSize(0, (float)entry.id);
    } else {
      holder.labelView.setTextSize(2, (float)entry.iconRes);
      holder.valueView.setTextSize(2, (float)entry.id);
    }

    return convertView;
  }
}

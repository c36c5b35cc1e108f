/*
 * RecyclerView holder for a discount type row. It caches the MyCustomButton found by the btn ID,
 * so each bind reuses it.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivofen.pos.R;
import com.brivofen.widget.MyCustomButton;

class DiscountTypeViewHolder extends RecyclerView.ViewHolder
{
  final DiscountTypeAdapter adapter;
  MyCustomButton button;
  
  public DiscountTypeViewHolder(DiscountTypeAdapter discountTypeAdapter, View itemView)
  {
    super(itemView);
    this.adapter = discountTypeAdapter;
    this.button = ((MyCustomButton)itemView.findViewById(R.id.btn));
  }
}

/*
 * Toggles a discount type row's selection in the adapter and redraws the list; no callback is
 * invoked.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.api.bean.DiscountBean;

class DiscountTypeClickListener implements View.OnClickListener
{
  final DiscountTypeAdapter adapter;
  final int position;
  final DiscountBean discount;
  
  DiscountTypeClickListener(DiscountTypeAdapter adapter, int position, DiscountBean discount)
  {
    this.adapter = adapter;
    this.position = position;
    this.discount = discount;
  }
  
  @Override
  public final void onClick(View view)
  {
	  // Clicking the already selected row clears the selection to -1. For example, with 2
	  // selected, a click on 2 gives -1 and a click on 3 gives 3.
	  this.adapter.selectedPosition = this.adapter.selectedPosition == this.position ? -1 : this.position;
	  this.adapter.notifyDataSetChanged();
  }
}

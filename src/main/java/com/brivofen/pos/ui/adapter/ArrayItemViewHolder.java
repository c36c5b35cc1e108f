/*
 * Holds the TextView of one ArrayItemAdapter row, so a recycled row is reached through its tag
 * instead of being rebuilt.
 */
package com.brivofen.pos.ui.adapter;

import android.widget.TextView;

final class ArrayItemViewHolder
{
  final ArrayItemAdapter adapter;
  public TextView textView;
  
  ArrayItemViewHolder(ArrayItemAdapter adapter)
  {
    this.adapter = adapter;
  }
}

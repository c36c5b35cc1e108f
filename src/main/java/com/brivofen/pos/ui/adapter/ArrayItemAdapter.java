/*
 * Supplies rows for a list-style AdapterView from a List of ArrayItem, showing each entry's name
 * in a plain TextView built in code. A new row gets padding and an ArrayItemViewHolder tag. A
 * recycled convertView is reused through that tag, so only its text is reset.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivofen.core.util.DensityUtil;
import com.brivofen.pos.bean.ArrayItem;

import java.util.List;

public final class ArrayItemAdapter extends BaseAdapter
{
  public Context context;
  /**
   * Kept by reference and not copied here, so outside edits appear after notifyDataSetChanged. It
   * must be non-null, because getCount calls size on it.
   */
  public List<ArrayItem> items;
  
  public ArrayItemAdapter(Context context, List<ArrayItem> items)
  {
    this.context = context;
    this.items = items;
  }
  
  public final ArrayItem getArrayItem(int position)
  {
    return (ArrayItem)this.items.get(position);
  }
  
  @Override
  public final int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
      return getArrayItem(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    // The ID is the position itself, so a row's ID shifts when items before it are added or
    // removed.
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
	  ArrayItemViewHolder viewHolder = null;
	    if (convertView == null) {
	        convertView = new TextView(context);
	        int padding = DensityUtil.dip2px(context, 10.0F);
	        // horizontal padding is twice the vertical padding
	        ((TextView) convertView).setPadding(padding * 2, padding, padding * 2, padding);
	        viewHolder = new ArrayItemViewHolder(this);
	        viewHolder.textView = (TextView) convertView;
	        convertView.setTag(viewHolder);
	    } else {
	    	viewHolder = (ArrayItemViewHolder) convertView.getTag();
	    }
	    viewHolder.textView.setText(getArrayItem(position).name);
	    return convertView;
  }
}

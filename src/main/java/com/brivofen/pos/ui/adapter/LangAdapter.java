/*
 * List adapter for choosing a language. At construction it copies the KFTConst.Languages entries
 * into the base adapter's items. Each row is inflated from item_lang and shows a flag icon beside
 * its text. Recycled rows reuse a LangViewHolder kept in the view tag.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.api.bean.LangBean;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTConst;

public final class LangAdapter extends BaseListAdapter<LangBean>
{
  public LangAdapter(Context context)
  {
    super(context);
    // The entries are copied once here, so the list holds the entries present when the adapter is
    // built.
    items.addAll(KFTConst.Languages);
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    LangViewHolder viewHolder;
    if (convertView == null) {
      // Inflating with a null parent means the layout_ attributes on item_lang's root are not
      // applied as layout params.
      convertView = LayoutInflater.from(context).inflate(R.layout.item_lang, null);
      viewHolder = new LangViewHolder(this);
      viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_flag);
      viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_lang);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (LangViewHolder) convertView.getTag();
    }
    LangBean langBean = getItem(position);
    viewHolder.textView.setText(langBean.Text);
    viewHolder.iconView.setImageResource(langBean.IconId);
    return convertView;
  }
}

/*
 * Holds the views of one device row, found once by id when the holder is made, so binding reuses
 * them and does not search the layout again.
 */
package com.brivofen.pos.ui.activity.lan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.pos.R;

final class DeviceViewHolder extends RecyclerView.ViewHolder
{
  final ClientAdapter adapter;
  TextView ipText;
  TextView connText;
  TextView sendText;
  ImageView closeIcon;
  ImageView removeIcon;

  public DeviceViewHolder(ClientAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    // Each cast assumes the row layout has these ids with these view types; a missing id leaves
    // the field null.
    this.ipText = ((TextView)view.findViewById(R.id.tv_ip));
    this.connText = ((TextView)view.findViewById(R.id.tv_conn));
    this.sendText = ((TextView)view.findViewById(R.id.tv_send));
    this.closeIcon = ((ImageView)view.findViewById(R.id.iv_close));
    this.removeIcon = ((ImageView)view.findViewById(R.id.iv_remove));
  }
}

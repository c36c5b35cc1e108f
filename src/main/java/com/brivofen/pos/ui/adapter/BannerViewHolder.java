/*
 * RecyclerView holder for one banner row that looks up its root RelativeLayout and its ImageView
 * once, when the holder is built.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivofen.pos.R;

class BannerViewHolder extends RecyclerView.ViewHolder
{
    final BannerAdapter adapter;
    ImageView imageView;
    RelativeLayout rootLayout;

    public BannerViewHolder(BannerAdapter bannerAdapter, View view)
    {
        super(view);
        this.adapter = bannerAdapter;
        // The casts require the row layout's root and imageView IDs to be those widget types, or
        // construction throws.
        this.rootLayout = ((RelativeLayout)view.findViewById(R.id.root));
        this.imageView = ((ImageView)view.findViewById(R.id.imageView));
    }
}

/*
 * RecyclerView adapter that shows a list of image URLs as banner items. Each bound row loads its
 * URL through Glide, with a rounded-corner transform of 5, into a BannerImageTarget. The same
 * placeholder drawable is used while loading and on error. When a listener has been set, each row
 * also gets a BannerItemClickListener carrying its position and URL.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.core.util.glide.GlideRoundTransform;
import com.brivofen.pos.R;

import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BannerAdapter extends RecyclerView.Adapter {

    private List<String> images;
    private Context context;
    int selectedPosition = 0;

    ItemClickCallback listener;

    public BannerAdapter(Context context, List<String> images) {
        this.images = images;
        this.context = context;
    }

    /**
     * Set the listener before rows are bound; rows bound while it is null get no click handler
     * from this adapter.
     */
    public final void setOnBannerClickListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return (images.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;

        String element = images.get(position);

        Glide.with(context).load(element)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, 5)}).
                placeholder(R.drawable.placeholder2).error(R.drawable.placeholder2).into(new BannerImageTarget(this, bannerViewHolder.imageView));

        // The listener is checked at bind time. A recycled view bound while the listener is null
        // keeps whatever click handler an earlier bind gave it.
        if (listener != null) {
            bannerViewHolder.itemView.setOnClickListener(new BannerItemClickListener(this, position, element));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
        RecyclerView.ViewHolder holder = new BannerViewHolder(this, view);

        return holder;
    }
}

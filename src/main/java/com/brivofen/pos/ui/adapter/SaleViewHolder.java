/*
 * RecyclerView holder for a sale row. At creation it caches the root layout, the name and total
 * texts and the round avatar image by id, so SaleAdapter can bind recycled rows without calling
 * findViewById for each one.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.core.widget.CircleImageView;
import com.brivofen.pos.R;

final class SaleViewHolder extends RecyclerView.ViewHolder
{

    RelativeLayout root;
    TextView name;
    TextView total;
    CircleImageView avatar;
    final SaleAdapter adapter;

    public SaleViewHolder(SaleAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        root = (RelativeLayout) itemView.findViewById(R.id.root);
        name = (TextView) itemView.findViewById(R.id.tv_name);
        total = (TextView) itemView.findViewById(R.id.tv_total);
        avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);

    }
}

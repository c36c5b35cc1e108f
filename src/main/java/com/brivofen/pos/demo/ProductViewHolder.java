/*
 * Row holder for the product list that looks up the product-name text view once at construction,
 * so binding code can set it without searching the row again.
 */
package com.brivofen.pos.demo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivofen.pos.R;

final class ProductViewHolder extends RecyclerView.ViewHolder {
    final MyRecyclerViewAdapter adapter;
    TextView nameView;

    public ProductViewHolder(MyRecyclerViewAdapter myRecyclerViewAdapter, View view) {
        super(view);
        adapter = myRecyclerViewAdapter;
        nameView = (TextView) view.findViewById(R.id.tv_pro_name);
    }
}

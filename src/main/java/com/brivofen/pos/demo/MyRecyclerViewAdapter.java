/*
 * RecyclerView adapter that inflates an item layout for each product row, shows a tag plus the
 * position as the row text and attaches a click listener that knows that position.
 */
package com.brivofen.pos.demo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.pos.R;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String itemTag = "tag";

    @Override
    public int getItemCount() {
        // The sample product list is rebuilt on every call and only its size is used, so the row
        // count follows whatever the generator returns each time.
        return SampleDataGenerator.generateProducts().size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // This cast holds only because onCreateViewHolder always returns a ProductViewHolder.
        ProductViewHolder holder = (ProductViewHolder) viewHolder;

        // A new listener is created on every bind, so a recycled row always carries the position
        // it was last bound to.
        holder.itemView.setOnClickListener(new AdapterItemClickListener(this, position));
        holder.nameView.setText(itemTag + "-item:" + position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_product, viewGroup, false);

        return new ProductViewHolder(this, view);
    }
}

/*
 * Plain holder for one product-search row's button, image and three text views, keeping a
 * reference to the ProductSearchAdapter that created it.
 */
package com.brivofen.pos.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class FilterItemViewHolder
{
    FilterItemViewHolder(ProductSearchAdapter adapter)
    {
        this.adapter = adapter;
    }

    final ProductSearchAdapter adapter;
    public Button button;
    public ImageView image;
    public TextView title;
    public TextView value;
    public TextView subtitle;
}

/*
 * Supplies the vertical tab layout with one tab per entry in the product list's fragmentTitles.
 * getBackground returns -1, and the badge and icon are null.
 */
package com.brivofen.pos.ui.activity.products;

import com.brivofen.pos.R;

final class ProductTabAdapter implements q.rorbin.verticaltablayout.a.a_2{
    final ProductListActivity activity;

    ProductTabAdapter(ProductListActivity activitya){
        activity=activitya;
    }
    @Override
    public final int getBackground(int position)
    {
        return -1;
    }

    @Override
    public final q.rorbin.verticaltablayout.b.b_2 getBadge(int position)
    {
        return null;
    }

    @Override
    public final int getCount()
    {
        return activity.fragmentTitles.size();
    }

    @Override
    public final q.rorbin.verticaltablayout.b.d_2 getIcon(int position)
    {
        return null;
    }

    @Override
    public final q.rorbin.verticaltablayout.b.f_2 getTitle(int position)
    {
        // The title is rebuilt on each call from fragmentTitles at position and the colors
        // kBlueColor and bright_textColor2, passed in that order.
        return new q.rorbin.verticaltablayout.b.g_2().a(this.activity.fragmentTitles.get(position)).a(this.activity.getResources().getColor(R.color.kBlueColor), this.activity.getResources().getColor(R.color.bright_textColor2)).a();
    }
}

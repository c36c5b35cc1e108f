/*
 * Filter for ProductSearchAdapter that ignores the query text. On first use it copies the
 * adapter's products into productList, and after that it returns that saved list every time.
 * publishResults puts the list back as products, then notifies a change, or invalidates the list
 * when it is empty.
 */
package com.brivofen.pos.ui.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

final class SearchFilter2 extends Filter
{

    SearchFilter2(ProductSearchAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence charsequence)
    {
        FilterResults filterresults = new FilterResults();
        if (adapter.productList == null)
        {
            // The copy is taken only once, so each later filter run restores the list as it stood
            // at the first run.
            adapter.productList = new ArrayList(adapter.products);
        }
        filterresults.values = adapter.productList;
        filterresults.count = adapter.productList.size();
        return filterresults;
    }

    @Override
    protected final void publishResults(CharSequence charsequence, FilterResults filterresults)
    {
        adapter.products = (List)filterresults.values;
        if (filterresults.count > 0)
        {
            adapter.notifyDataSetChanged();
            return;
        } else
        {
            adapter.notifyDataSetInvalidated();
            return;
        }
    }

    final ProductSearchAdapter adapter;
}

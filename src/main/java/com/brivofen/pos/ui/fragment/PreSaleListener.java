/*
 * Callbacks for changes to the pre-sale line items.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.sale.PreSaleItem;

import java.util.List;

public interface PreSaleListener
{

    void onCleared();

    void onItemChanged(PreSaleItem presaleitem);

    void onItemsChanged(List<PreSaleItem> list);
}

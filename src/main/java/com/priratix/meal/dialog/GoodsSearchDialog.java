/*
 * A product search dialog. Each search replaces the frame with a new goods list that is told about
 * the main item, allowed to search the network, and filtered by the typed text.
 */
package com.priratix.meal.dialog;

import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.priratix.meal.list.GoodsListFragment;

public class GoodsSearchDialog extends SearchDialog2 {
    private PreSaleItem mainGoods;
    private GoodsListFragment goodsFragment;

    public final void setMainGoods(PreSaleItem mainGoods) {
        this.mainGoods = mainGoods;
    }

    @Override
    public final void onSearch(String name) {
        goodsFragment = GoodsListFragment.newInstance(0L);
        // The main item is read at search time, so setMainGoods must be called before a search for
        // the list to receive it.
        goodsFragment.setMainGoods(mainGoods);
        goodsFragment.setSearchNetwork(true);
        goodsFragment.filter(name, 0L);
        getChildFragmentManager().beginTransaction().replace(R.id.frame, goodsFragment).commit();
        goodsFragment.setUserVisibleHint(true);
    }

    @Override
    public final void submitSearch(String searchString) {
        this.onSearch(searchString);
    }
}

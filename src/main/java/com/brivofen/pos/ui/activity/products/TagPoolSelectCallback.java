/*
 * Turns tag pool dialog choices into label prints through activity.printTags, passing fromTagPools
 * as true each time.
 */
package com.brivofen.pos.ui.activity.products;

import com.brivofen.pos.dao.TagPool;
import com.brivofen.pos2.ui.dialog.TagPoolListener;

import java.util.ArrayList;
import java.util.List;

final class TagPoolSelectCallback implements TagPoolListener {

    final ProductListActivity activity;

    TagPoolSelectCallback(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void printOne(final TagPool tagPool) {
        List selectedTagPools = new ArrayList<>();
        selectedTagPools.add(tagPool);
        // Both paths pass a new empty product list, which the print run then fills from the tag
        // pools.
        activity.printTags(true, new ArrayList<>(), selectedTagPools);
    }

    @Override
    public final void printAll(List<TagPool> tagPools) {
        activity.printTags(true, new ArrayList<>(), tagPools);
    }

}

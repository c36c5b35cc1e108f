/*
 * Clears one product fragment's selection when run; SaveTagPoolsFunc posts it to the UI thread
 * after copying that fragment's selected products.
 */
package com.brivofen.pos.ui.activity.products;

import com.brivofen.pos.ui.fragment.ProductFragment;

final class RefreshFragmentRunnable implements Runnable {

    final SaveTagPoolsFunc parent;

    final ProductFragment fragment;

    RefreshFragmentRunnable(SaveTagPoolsFunc parent, ProductFragment fragment) {
        this.parent = parent;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.clearSelection();
    }

}

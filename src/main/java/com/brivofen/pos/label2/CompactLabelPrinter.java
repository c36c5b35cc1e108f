/*
 * Passes the product to the shared label builder and adds no layout of its own.
 */
package com.brivofen.pos.label2;

import com.brivofen.pos.db.product.Product;

public final class CompactLabelPrinter extends AbstractLabelPrinter {


    public CompactLabelPrinter(final Product product) {
        super(product);
    }
}

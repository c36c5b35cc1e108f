/*
 * Rx function that builds a product's color and size lists from their JSON strings. It changes the
 * product in place and returns null. Each list is parsed only when its JSON is non-empty, so empty
 * JSON leaves that list as it was.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos2.bean.SkuAttr;
import rx.functions.Func1;

final class ProductJsonParser implements Func1 {
    final SaleDialog2 owner;
    final Product product;

    ProductJsonParser(SaleDialog2 owner, Product product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public final Object call(Object obj) {
        if (!StringUtils.isEmpty(product.productColorsJson)) {
            product.productColors = Json2Bean.getList(product.productColorsJson, SkuAttr.class);
        }
        if (!StringUtils.isEmpty(product.productSizesJson)) {
            product.productSizes = Json2Bean.getList(product.productSizesJson, SkuAttr.class);
        }
        return null;
    }
}

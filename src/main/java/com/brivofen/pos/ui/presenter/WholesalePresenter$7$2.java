package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.SpecSkuBarcodeData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.SpecSkuBarcode;
import com.brivofen.pos.label.TitleHelper;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles the online spec-SKU barcode lookup. Results are added to the shared search list, and the
 * matching products and barcode rows are written to the local store.
 */
class WholesalePresenter$7$2 extends Subscriber {
    final WholesalePresenter$7 outer;
    final double weight;
    final String code;
    final List temp;
    final TitleHelper titleHelper;
    final int showModeForTitle;
    final ProductHelper helper;

    WholesalePresenter$7$2(final WholesalePresenter$7 wholesalePresenter$7, final double weight, final String code, final List list, final TitleHelper titleHelper, final int showModeForTitle, final ProductHelper productHelper) {
        super();
        this.outer = wholesalePresenter$7;
        this.weight = weight;
        this.code = code;
        this.temp = list;
        this.titleHelper = titleHelper;
        this.showModeForTitle = showModeForTitle;
        this.helper = productHelper;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(final Throwable t) {
    }

    @Override
    public void onNext(final Object o) {
        final ResData resData = (ResData)o;
        // A null response, null data or an empty row list changes nothing: no list entries and no
        // store writes.
        if (resData != null && resData.data != null && !ListUtils.isEmpty(((SpecSkuBarcodeData)resData.data).data)) {
            final List<SpecSkuBarcode> data = ((SpecSkuBarcodeData)resData.data).data;
            // LinkedHashSet keeps the products in first-seen order while filtering repeated
            // product ids.
            final Set set = new LinkedHashSet<>();
            final ArrayList<Product> list = new ArrayList<Product>();
            for (final SpecSkuBarcode specSkuBarcode : data) {
                final Product product = specSkuBarcode.product;
                product.curColor = specSkuBarcode.color;
                product.curSize = specSkuBarcode.size;
                product.curWeight = weight;
                // Barcodes are compared with the scanned code ignoring case and checked in the
                // order 4, 5, 6. If none matches, curSpecType keeps whatever value the product
                // already had.
                if (!StringUtils.isEmpty(specSkuBarcode.barCode4) && specSkuBarcode.barCode4.equalsIgnoreCase(this.code)) {
                    // curSpecType is stored as the BarcodeType constant minus one.
                    product.curSpecType = BarcodeType.BARCODE4 - 1;
                }
                else if (!StringUtils.isEmpty(specSkuBarcode.barCode5) && specSkuBarcode.barCode5.equalsIgnoreCase(this.code)) {
                    product.curSpecType = BarcodeType.BARCODE5 - 1;
                }
                else if (!StringUtils.isEmpty(specSkuBarcode.barCode6) && specSkuBarcode.barCode6.equalsIgnoreCase(this.code)) {
                    product.curSpecType = BarcodeType.BARCODE6 - 1;
                }
                // Every row adds a list entry, so one product can appear several times with
                // different colour or size.
                this.temp.add(this.outer.presenter.transfer(product, this.titleHelper, this.showModeForTitle));
                // each product is stored only once, however many of its barcodes matched
                if (!set.contains(specSkuBarcode.productId)) {
                    set.add(specSkuBarcode.productId);
                    list.add(product);
                }
            }
            // Products are updated before the barcode rows are replaced, so each stored row refers
            // to a product that was just written.
            this.helper.updateProducts(list);
            this.helper.replaceSpecSkuBarcodes(data);
        }
    }
}

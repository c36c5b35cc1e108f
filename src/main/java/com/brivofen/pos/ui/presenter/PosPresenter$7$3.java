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
 * Turns package SKU barcode hits into list entries of type 2 and refreshes the local store.
 */
class PosPresenter$7$3 extends Subscriber {
	final List temp;

	final String code;

	final double weightG;

	final TitleHelper productUtils;

	final ProductHelper helper;

	final PosPresenter$7 parent;

	PosPresenter$7$3(PosPresenter$7 parent, double weightG, String code, List list, TitleHelper titleHelper, ProductHelper productHelper) {
		this.parent = parent;
		this.weightG = weightG;
		this.code = code;
		this.temp = list;
		this.productUtils = titleHelper;
		this.helper = productHelper;
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable th) {
	}

	@Override
	public void onNext(Object obj) {
		ResData resData = (ResData) obj;
		if (!(resData == null || resData.data == null || ListUtils.isEmpty(((SpecSkuBarcodeData) resData.data).data))) {
			List<SpecSkuBarcode> barcodes = ((SpecSkuBarcodeData) resData.data).data;
			Set productIds = new LinkedHashSet();
			List<Product> products = new ArrayList<>();
			for (SpecSkuBarcode specSkuBarcode : barcodes) {
				Product product = specSkuBarcode.product;
				product.curColor = specSkuBarcode.color;
				product.curSize = specSkuBarcode.size;
				product.curWeight = this.weightG;
				product.curSpecType = this.parent.presenter.conf.mSaleOrderGuiGeType;
				// record which package barcode matched the scanned code
				if (!StringUtils.isEmpty(specSkuBarcode.barCode4) && specSkuBarcode.barCode4.equalsIgnoreCase(this.code)) {
					product.barcodeType = BarcodeType.BARCODE4 - 1;
				} else if (!StringUtils.isEmpty(specSkuBarcode.barCode5) && specSkuBarcode.barCode5.equalsIgnoreCase(this.code)) {
					product.barcodeType = BarcodeType.BARCODE5 - 1;
				} else if (!StringUtils.isEmpty(specSkuBarcode.barCode6) && specSkuBarcode.barCode6.equalsIgnoreCase(this.code)) {
					product.barcodeType = BarcodeType.BARCODE6 - 1;
				}
				// Each row adds its own entry, with that row's color, size and the weight in
				// grams.
				this.temp.add(this.parent.presenter.transfer(product, this.productUtils, this.parent.presenter.showModeForTitle, 2));
				// Two rows of one product give two entries but only one stored product, taken from
				// the first row.
				if (!productIds.contains(specSkuBarcode.productId)) {
					productIds.add(specSkuBarcode.productId);
					products.add(product);
				}
			}
			// Products are updated before their package barcodes are replaced.
			this.helper.updateProducts(products);
			this.helper.replaceSpecSkuBarcodes(barcodes);
		}
	}
}

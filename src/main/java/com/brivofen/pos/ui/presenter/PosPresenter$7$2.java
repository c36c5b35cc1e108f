package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.ProductSkuBarcodeData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.ProductSkuBarcode;
import com.brivofen.pos.label.TitleHelper;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns color-size SKU barcode hits into list entries of type 1 and refreshes the local store.
 */
class PosPresenter$7$2 extends Subscriber {
	final List temp;

	final double weightG;

	final TitleHelper productUtils;

	final ProductHelper helper;

	final PosPresenter$7 parent;

	PosPresenter$7$2(PosPresenter$7 parent, double weightG, List list, TitleHelper titleHelper, ProductHelper productHelper) {
		this.parent = parent;
		this.weightG = weightG;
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
		if (!(resData == null || resData.data == null || ListUtils.isEmpty(((ProductSkuBarcodeData) resData.data).data))) {
			List<ProductSkuBarcode> barcodes = ((ProductSkuBarcodeData) resData.data).data;
			Set productIds = new LinkedHashSet();
			List<Product> products = new ArrayList<>();
			// Each SKU row adds its own entry, with that row's color, size and the weight in
			// grams.
			for (ProductSkuBarcode productSkuBarcode : barcodes) {
				Product product = productSkuBarcode.product;
				product.curSpecType = this.parent.presenter.conf.mSaleOrderGuiGeType;
				product.curColor = productSkuBarcode.color;
				product.curSize = productSkuBarcode.size;
				product.curWeight = this.weightG;
				this.temp.add(this.parent.presenter.transfer(product, this.productUtils, this.parent.presenter.showModeForTitle, 1));
				// Two SKUs of one product give two entries but only one stored product, taken from
				// the first SKU.
				if (!productIds.contains(productSkuBarcode.productId)) {
					productIds.add(productSkuBarcode.productId);
					products.add(product);
				}
			}
			// Products are updated before their SKU barcodes are replaced.
			this.helper.updateProducts(products);
			this.helper.replaceSkuBarcodes(barcodes);
		}
	}
}

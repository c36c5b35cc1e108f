package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.label.TitleHelper;

import java.util.List;

/**
 * Collects matching products into the shared list and flags the shared search result on failure.
 */
class PosPresenter$7$1 extends ApiSubscriber {
	final List temp;

	final boolean exactSearch;

	final String code;

	final TitleHelper productUtils;

	final ProductHelper helper;

	final PosPresenter$SearchResult result;

	final PosPresenter$7 parent;

	PosPresenter$7$1(PosPresenter$7 parent, Context context, ProductHelper productHelper, boolean exactSearch, String code, TitleHelper titleHelper, List list, PosPresenter$SearchResult searchResult) {
		super(context);
		this.parent = parent;
		this.helper = productHelper;
		this.exactSearch = exactSearch;
		this.code = code;
		this.productUtils = titleHelper;
		this.temp = list;
		this.result = searchResult;
	}

	@Override
	protected void _onError(String stateMsg) {
		// Only this path sets a message. A failure inside _onNext sets stateErr and leaves
		// stateMsg unchanged.
		this.result.stateErr = true;
		this.result.stateMsg = stateMsg;
	}

	@Override
	protected void _onNext(Object obj, int i) {
		try {
			ResData resData = (ResData) obj;
			if (!(resData == null || resData.data == null || ListUtils.isEmpty(((ProductData) resData.data).products))) {
				// The whole batch is stored first, so products flagged deleted are written and
				// then removed below.
				this.helper.replaceProducts(((ProductData) resData.data).products);
				List<Product> products = ((ProductData) resData.data).products;
				boolean found = false;
				for (int position = 0; position < products.size(); position++) {
					Product product = products.get(position);
					if (product.deleted) {
						ProductHelper.getInstance();
						ProductHelper.deleteProductById(product.pid);
					} else {
						// In exact search a product counts only if the code equals its product
						// number or barcode1, ignoring case ("abc" matches "ABC"). Otherwise every
						// product counts.
						boolean matches = !found && !(this.exactSearch && !this.code.equalsIgnoreCase(product.productNumber) && (StringUtils.isEmpty(product.barcode1) || !product.barcode1.equalsIgnoreCase(this.code)));
						if (matches) {
							product.curSpecType = this.parent.presenter.conf.mSaleOrderGuiGeType;
							ProductBean productBean = new ProductBean(TitleHelper.productTitle(product, this.parent.presenter.showModeForTitle), product.productNumber, product.barcode1, product.unit, product.unitPrice, 0.0d, product.pic);
							productBean.baseProduct = product;
							this.temp.add(productBean);
						}
						// Exact search keeps only the first matching product that is not deleted,
						// while deleted products later in the batch are still removed.
						if (this.exactSearch && matches) {
							found = true;
						}
					}
				}
			}
		} catch (Exception e) {
			this.result.stateErr = true;
		}
	}
}

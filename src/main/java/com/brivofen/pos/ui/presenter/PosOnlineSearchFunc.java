/*
 * Turns a scanned or typed code into a PosSearchResult by asking the server. call first takes
 * weight digits out of a weighing barcode, then runs the product search, then the colour/size SKU
 * barcode search, then the package barcode search, each fallback only while nothing has been
 * found. The three subscribers share the list temp and add ProductBean entries to it, and they
 * write the server rows into the local product store through ProductHelper. The weight read from
 * the code goes onto each matched Product as curWeight, and the result carries the list, the
 * kilogram weight and any error state.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.api.bean.data.ProductSkuBarcodeData;
import com.brivofen.api.bean.data.SpecSkuBarcodeData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.ProductSkuBarcode;
import com.brivofen.pos.db.product.SpecSkuBarcode;
import com.brivofen.pos.label.TitleHelper;

import rx.Subscriber;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class PosOnlineSearchFunc implements Func1<String, PosSearchResult> {
	/**
	 * The raw code the search started from; the 13-digit weighing check reads this field, while
	 * the prefix check reads the input passed to call.
	 */
	final String keyword;

	final PosPresenter presenter;

	PosOnlineSearchFunc(PosPresenter posPresenter, String keyword) {
		this.presenter = posPresenter;
		this.keyword = keyword;
	}

	@Override
	public PosSearchResult call(String input) {
		// Local to this search, so a weight from another scan never carries over.
		double weightKG = 0.0d;
		PosSearchResult searchResult = new PosSearchResult(this.presenter);
		String code = input;
		boolean preciseSearch = this.presenter.conf.mEnablePreciseSearch;
		// Precise search asks each server lookup for one row, otherwise for five.
		int limit = preciseSearch ? 1 : 5;
		double weightG = 0.0d;
		// 13-digit weighing barcode: the first seven digits identify the product, digits 8-12 hold the weight
		if (this.presenter.mBarcodeWeight && !StringUtils.isEmpty(this.keyword) && this.keyword.length() == 13 && this.presenter.mBarcodeWeightPrefix.contains(this.keyword.substring(0, 2))) {
			// The lookup code keeps the first seven digits and pads them with six zeros, so it
			// stays 13 long.
			code = this.keyword.substring(0, 7) + "000000";
			try {
				String substring = this.keyword.substring(7, 12);
				// Example: keyword 2100001012345 gives code 2100001000000, and digits 01234 become
				// 01.234, so weightKG is 1.234. A weight that fails to parse leaves weightKG 0
				// while code stays replaced.
				weightKG = Double.parseDouble(substring.substring(0, 2) + "." + substring.substring(2));
			} catch (Exception e) {
			}
		} else {
			try {
				if (!StringUtils.isEmpty(this.presenter.conf.mWeightBarcodePrefix)) {
					// Prefixes are separated by semicolons; the first one the input starts with
					// ends the loop, and only a 13-character input is split. Example:
					// 2212345001500 with prefix 22 gives code 2212345 and weightG 150.0. Because
					// code is set before parsing, a non-numeric weight leaves the 7-character code
					// with weightG 0.
					String[] split = this.presenter.conf.mWeightBarcodePrefix.split(";");
					for (int i = 0; i < split.length; i++) {
						if (input.startsWith(split[i])) {
							if (input.length() == 13) {
								code = input.substring(0, 7);
								weightG = Double.parseDouble(input.substring(7, 12));
							}
							break;
						}
					}
				}
			} catch (Exception e2) {
			}
		}
		ArrayList<ProductBean> temp = new ArrayList<>();
		TitleHelper productUtils = new TitleHelper();
		ProductHelper helper = ProductHelper.getInstance();
		// Only the product search checks the network; the two barcode lookups below are sent
		// either way.
		if (NetUtil.isNetworkAvailable(this.presenter.getContext())) {
			new ProductApi(3000, 3000).getProducts(0L, code, limit, 0, false, "id", "asc", preciseSearch).subscribe(new ProductsSubscriber(this, this.presenter.getContext(), helper, preciseSearch, code, weightG, productUtils, temp, searchResult));
		}
		// Each fallback looks at temp right after the previous subscribe call returns, so it runs
		// only when nothing has been added by then.
		if (ListUtils.isEmpty(temp) && this.presenter.conf.mEnableBarcode3) {
			ProductApi.getInstance().colorSizeSkuBarcodes(code, 0, limit).subscribe(new ColorSizeSkuSubscriber(this, weightG, temp, productUtils, helper));
		}
		if (ListUtils.isEmpty(temp) && (this.presenter.conf.mEnableBarcode4 || this.presenter.conf.mEnableBarcode5 || this.presenter.conf.mEnableBarcode6)) {
			ProductApi.getInstance().packageSkuBarcodes(code, 0, limit).subscribe(new PackageSkuSubscriber(this, weightG, code, temp, productUtils, helper));
		}
		searchResult.products = temp;
		// Only the 13-digit weighing barcode sets this. The gram weight goes to the product and
		// barcode lookups instead.
		searchResult.weightKG = weightKG;
		return searchResult;
	}

	/**
	 * Handles the server product search: stores the returned batch, removes deleted products from
	 * the store and adds a bean for each product that counts as a match.
	 */
	static class ProductsSubscriber extends ApiSubscriber {
		final List temp;

		final boolean exactSearch;

		final String code;

		final double weightG;

		final TitleHelper productUtils;

		final ProductHelper helper;

		final PosSearchResult result;

		final PosOnlineSearchFunc parent;

		ProductsSubscriber(PosOnlineSearchFunc parent, Context context, ProductHelper productHelper, boolean exactSearch, String code, double weightG, TitleHelper titleHelper, List list, PosSearchResult searchResult) {
			super(context);
			this.parent = parent;
			this.helper = productHelper;
			this.exactSearch = exactSearch;
			this.code = code;
			this.weightG = weightG;
			this.productUtils = titleHelper;
			this.temp = list;
			this.result = searchResult;
		}

		@Override
		protected void _onError(String stateMsg) {
			// A failed request is reported through the result rather than thrown, with the message
			// for the screen.
			this.result.stateErr = true;
			this.result.stateMsg = stateMsg;
		}

		@Override
		protected void _onNext(Object obj, int i) {
			try {
				ResData resData = (ResData) obj;
				if (!(resData == null || resData.data == null || ListUtils.isEmpty(((ProductData) resData.data).products))) {
					// The whole batch, deleted rows included, is written first; the deleted ones
					// are then removed by pid.
					this.helper.replaceProducts(((ProductData) resData.data).products);
					List<Product> products = ((ProductData) resData.data).products;
					boolean found = false;
					for (int position = 0; position < products.size(); position++) {
						Product product = products.get(position);
						if (product.deleted) {
							ProductHelper.getInstance();
							ProductHelper.deleteProductById(product.pid);
						} else {
							// Outside exact search every product not deleted matches; in exact
							// search only one whose product number or first barcode equals code,
							// ignoring case, and only while found is still false.
							boolean matches = !found && !(this.exactSearch && !this.code.equalsIgnoreCase(product.productNumber) && (StringUtils.isEmpty(product.barcode1) || !product.barcode1.equalsIgnoreCase(this.code)));
							if (matches) {
								product.curSpecType = this.parent.presenter.conf.mSaleOrderGuiGeType;
								product.curWeight = this.weightG;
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
				// A cast or store failure marks the result as failed but leaves stateMsg unset;
				// beans already added stay in temp.
				this.result.stateErr = true;
			}
		}
	}

	/**
	 * Handles the colour/size SKU barcode lookup: one bean per barcode row, carrying that row's
	 * colour and size.
	 */
	static class ColorSizeSkuSubscriber extends Subscriber {
		final List temp;

		final double weightG;

		final TitleHelper productUtils;

		final ProductHelper helper;

		final PosOnlineSearchFunc parent;

		ColorSizeSkuSubscriber(PosOnlineSearchFunc parent, double weightG, List list, TitleHelper titleHelper, ProductHelper productHelper) {
			this.parent = parent;
			this.weightG = weightG;
			this.temp = list;
			this.productUtils = titleHelper;
			this.helper = productHelper;
		}

		@Override
		public void onCompleted() {
		}

		/**
		 * Errors are dropped, so a failed lookup only leaves temp as it was.
		 */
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
				for (ProductSkuBarcode productSkuBarcode : barcodes) {
					Product product = productSkuBarcode.product;
					product.curSpecType = this.parent.presenter.conf.mSaleOrderGuiGeType;
					product.curColor = productSkuBarcode.color;
					product.curSize = productSkuBarcode.size;
					product.curWeight = this.weightG;
					// Transfer type 1 marks beans from this lookup; the package lookup passes 2.
					this.temp.add(this.parent.presenter.transfer(product, this.productUtils, this.parent.presenter.showModeForTitle, 1));
					// The set keeps each product id once, so a product with several barcode rows
					// is stored once, as the object of its first row, while every row still gets
					// its own bean.
					if (!productIds.contains(productSkuBarcode.productId)) {
						productIds.add(productSkuBarcode.productId);
						products.add(product);
					}
				}
				// Products are stored before their barcode rows.
				this.helper.updateProducts(products);
				this.helper.replaceSkuBarcodes(barcodes);
			}
		}
	}

	/**
	 * Handles the package barcode lookup and also records which of barcodes 4, 5 and 6 the code
	 * matched.
	 */
	static class PackageSkuSubscriber extends Subscriber {
		final List temp;

		final String code;

		final double weightG;

		final TitleHelper productUtils;

		final ProductHelper helper;

		final PosOnlineSearchFunc parent;

		PackageSkuSubscriber(PosOnlineSearchFunc parent, double weightG, String code, List list, TitleHelper titleHelper, ProductHelper productHelper) {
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
						// Checked in the order 4, 5, 6, ignoring case; the first equal one wins,
						// and if none equals the code, barcodeType keeps the value the row's
						// product arrived with.
						product.barcodeType = BarcodeType.BARCODE4 - 1;
					} else if (!StringUtils.isEmpty(specSkuBarcode.barCode5) && specSkuBarcode.barCode5.equalsIgnoreCase(this.code)) {
						product.barcodeType = BarcodeType.BARCODE5 - 1;
					} else if (!StringUtils.isEmpty(specSkuBarcode.barCode6) && specSkuBarcode.barCode6.equalsIgnoreCase(this.code)) {
						product.barcodeType = BarcodeType.BARCODE6 - 1;
					}
					this.temp.add(this.parent.presenter.transfer(product, this.productUtils, this.parent.presenter.showModeForTitle, 2));
					if (!productIds.contains(specSkuBarcode.productId)) {
						productIds.add(specSkuBarcode.productId);
						products.add(product);
					}
				}
				this.helper.updateProducts(products);
				this.helper.replaceSpecSkuBarcodes(barcodes);
			}
		}
	}
}

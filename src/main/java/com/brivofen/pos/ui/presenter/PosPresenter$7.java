package com.brivofen.pos.ui.presenter;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.label.TitleHelper;

import rx.functions.Func1;

import java.util.ArrayList;

/**
 * Searches a code against products, then color-size SKU barcodes, then package SKU barcodes. Each
 * later step runs only while nothing has been found yet.
 */
class PosPresenter$7 implements Func1<String, PosPresenter$SearchResult> {
	final String keyword;

	final PosPresenter presenter;

	PosPresenter$7(PosPresenter posPresenter, String keyword) {
		this.presenter = posPresenter;
		this.keyword = keyword;
	}

	@Override
	public PosPresenter$SearchResult call(String input) {
		// Local to this search, so a weight from another scan never carries over.
		double weightKG = 0.0d;
		PosPresenter$SearchResult searchResult = new PosPresenter$SearchResult(this.presenter);
		String code = input;
		boolean preciseSearch = this.presenter.conf.mEnablePreciseSearch;
		// Precise search asks for one hit, otherwise up to five.
		int limit = preciseSearch ? 1 : 5;
		double weightG = 0.0d;
		// 13-digit weighing barcode: the first seven digits identify the product, digits 8-12 hold the weight
		if (this.presenter.mBarcodeWeight && !StringUtils.isEmpty(this.keyword) && this.keyword.length() == 13 && this.presenter.mBarcodeWeightPrefix.contains(this.keyword.substring(0, 2))) {
			// For example, "2012345012507" gives code "2012345000000", and its weight digits
			// "01250" are read as 01.250, which is 1.25 kg.
			code = this.keyword.substring(0, 7) + "000000";
			try {
				String substring = this.keyword.substring(7, 12);
				// An unparsable weight leaves weightKG at 0, but the padded code is still
				// searched.
				weightKG = Double.parseDouble(substring.substring(0, 2) + "." + substring.substring(2));
			} catch (Exception e) {
			}
		} else {
			try {
				if (!StringUtils.isEmpty(this.presenter.conf.mWeightBarcodePrefix)) {
					// Prefixes are separated by ";" and the first match ends the loop. Only a
					// 13-character code is cut to seven digits, with digits 8-12 read as grams
					// ("01250" gives 1250.0).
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
		// Only the product lookup depends on the network check. The barcode lookups run
		// regardless.
		if (NetUtil.isNetworkAvailable(this.presenter.getContext())) {
			new ProductApi(3000, 3000).getProducts(0L, code, limit, 0, false, "id", "asc", preciseSearch).subscribe(new PosPresenter$7$1(this, this.presenter.getContext(), helper, preciseSearch, code, productUtils, temp, searchResult));
		}
		if (ListUtils.isEmpty(temp) && this.presenter.conf.mEnableBarcode3) {
			ProductApi.getInstance().colorSizeSkuBarcodes(code, 0, limit).subscribe(new PosPresenter$7$2(this, weightG, temp, productUtils, helper));
		}
		if (ListUtils.isEmpty(temp) && (this.presenter.conf.mEnableBarcode4 || this.presenter.conf.mEnableBarcode5 || this.presenter.conf.mEnableBarcode6)) {
			ProductApi.getInstance().packageSkuBarcodes(code, 0, limit).subscribe(new PosPresenter$7$3(this, weightG, code, temp, productUtils, helper));
		}
		searchResult.products = temp;
		// Only the 13-digit weighing barcode sets this. The gram weight goes to the barcode
		// lookups instead.
		searchResult.weightKG = weightKG;
		return searchResult;
	}
}

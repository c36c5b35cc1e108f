/*
 * Loads one page of products from the local database, filtered by category and keyword and ordered
 * by displayIndex. When the request allows a network search and the local page is empty, it asks
 * ProductApi for products matching the keyword. It stores those products locally through
 * ProductHelper and puts them in place of the empty page. parseListData unwraps the product list
 * from the emitted result.
 */
package com.priratix.meal.list.presenter;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.ReqProduct;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.priratix.meal.base.ListPresenter;

import rx.Observable.OnSubscribe;
import net.RxObservable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;

public class GoodsListPresenter extends ListPresenter {
	public RxObservable loadData(final ReqProduct req) {
		return RxObservable.create(new OnSubscribe<ResData<ProductData>>() {
			@Override
			public void call(Subscriber<? super ResData<ProductData>> subscriber) {
				long categoryId = req.categoryId;

				String keyword = req.searchWord;

				// The lowercased keyword is used both in the local LIKE patterns and in the
				// network request.
				if (!StringUtils.isEmpty(keyword)) {
					keyword = keyword.toLowerCase();
				}

				ResData<ProductData> resData = new ResData<>();
				final ProductData productData = new ProductData();

				ClusterQuery clusterQuery;

				if (categoryId > 0) {

					if (!StringUtils.isEmpty(keyword)) {
						String search = "%" + keyword + "%";

						clusterQuery = DataSupport.where(
								"categoryRootId=? and (title1 like ? or productNumber like ? or barcode1 like ? or barcode2 like ? )",
								String.valueOf(categoryId), search, search, search, search);
					} else {
						clusterQuery = DataSupport.where("categoryRootId=?", String.valueOf(categoryId));
					}
				} else {
					if (!StringUtils.isEmpty(keyword)) {
						String search = "%" + keyword + "%";

						clusterQuery = DataSupport.where(
								"title1 like ? or productNumber like ? or barcode1 like ? or barcode2 like ?", search, search, search,
								search);
					} else {
						clusterQuery = DataSupport.where("1=1");
					}
				}

				// Zero-based paging: page 3 with size 10 starts at row 30.
				clusterQuery.offset(req.page == 0 ? 0 : req.page * req.size).limit(req.size).order("displayIndex desc");

				productData.products = clusterQuery.find(Product.class);

				// The network lookup runs only when searchNetwork is set and the local page holds
				// no rows.
				if (req.searchNetwork && productData.products.size() == 0) {
					ProductApi.getInstance().getProducts(0, 0, keyword, 50, 0).subscribe(new ApiSubscriber<ResData<ProductData>>(getContext()) {
						@Override
						protected void _onError(String error) {

						}

						@Override
						protected void _onNext(ResData<ProductData> resData, int id) {
							// Only a response with error code 0 is used. Saving it through
							// ProductHelper means later local searches can find these products. On
							// error nothing changes, so the local list stays empty.
							if (resData.error.code == 0) {
								ProductHelper.getInstance().replaceProducts(resData.data.products);
								productData.products = resData.data.products;
							}
						}
					});
				}

				if (req.page == 0) {
					// Counted on the first page only, and always from the local query.
					productData.total = clusterQuery.count(Product.class);
				}

				resData.data = productData;
				subscriber.onNext(resData);
			}
		});
	}

	@Override
	protected List parseListData(int type, Object result) {
		ResData<ProductData> goodsResData = (ResData<ProductData>) result;
		// Returns an empty list rather than null, whether the result, its data or its product list
		// is null or empty.
		if (goodsResData != null && goodsResData.data != null && !ListUtils.isEmpty(goodsResData.data.products)) {
			return goodsResData.data.products;
		} else {
			return new ArrayList<>();
		}
	}
}

/*
 * Feeds list screens with three kinds of data: customers and coupons come from OrderApi, while
 * products are read from the local database by category and keyword. loadData runs the product
 * query inside an observable and emits a single result holding one page of products. parseListData
 * then turns any of these results into a plain list, picking the cast by a type code. The code
 * passed there must match the kind of result given, or reading its data fails.
 */
package com.priratix.meal.list.presenter;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.ReqProduct;
import com.brivofen.api.bean.data.CouponReleasesData;
import com.brivofen.api.bean.data.CustomersData;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.product.Product;
import com.priratix.meal.base.ListPresenter;

import rx.Observable.OnSubscribe;
import net.RxObservable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;

public class CommonListPresenter extends ListPresenter {
	/**
	 * Type codes for parseListData; each one selects which result class the Object argument is
	 * treated as.
	 */
	public static final int WHAT_GOODS = 0;
	public static final int WHAT_CUSTOMER = 1;
	public static final int WHAT_COUPON = 2;

	public RxObservable loadCustomers(String condition, int page, int size) {
		return OrderApi.getInstance().getCustomers(condition, page, size);
	}

	public RxObservable loadCoupons(String condition, int page, int size) {
		return OrderApi.getInstance().getCouponReleases(condition, page, size);
	}

	public RxObservable loadData(final ReqProduct req) {
		return RxObservable.create(new OnSubscribe<ResData<ProductData>>() {
			@Override
			public void call(Subscriber<? super ResData<ProductData>> subscriber) {
				long categoryId = req.categoryId;

				String keyword = req.searchWord;

				// Matching uses the lowercased keyword; a null or empty keyword skips the text
				// filter entirely.
				if (!StringUtils.isEmpty(keyword)) {
					keyword = keyword.toLowerCase();
				}

				ResData<ProductData> resData = new ResData<>();
				ProductData productData = new ProductData();

				ClusterQuery clusterQuery;

				// Picks one of four filters: category with keyword, category alone, keyword alone,
				// or none. A categoryId of zero or below means any category, and "1=1" then
				// matches every row.
				if (categoryId > 0) {

					if (!StringUtils.isEmpty(keyword)) {
						// The % on both sides matches the keyword anywhere in the field, so "cola"
						// becomes "%cola%" and also matches "diet cola".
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

				// Pages are zero-based and ordered by displayIndex, highest first; page 2 with
				// size 20 skips 40 rows. The ternary gives the same offset as page * size, because
				// page 0 yields 0 either way.
				clusterQuery.offset(req.page == 0 ? 0 : req.page * req.size).limit(req.size).order("displayIndex desc");

				productData.products = clusterQuery.find(Product.class);

				// The total is counted only for the first page, so later pages leave it unset and
				// callers must keep the first page's total.
				if (req.page == 0) {
					productData.total = clusterQuery.count(Product.class);
				}

				resData.data = productData;
				subscriber.onNext(resData);
			}
		});
	}

	@Override
	protected List parseListData(int type, Object result) {
		// An empty list is returned when the result, its data or its inner list is null or empty,
		// and for a type code outside the three constants.
		List list = new ArrayList();
		switch (type) {
		case WHAT_GOODS:
			ResData<ProductData> goodsResData = (ResData<ProductData>) result;
			if (goodsResData != null && goodsResData.data != null && !ListUtils.isEmpty(goodsResData.data.products)) {
				list = goodsResData.data.products;
			}
			break;
		case WHAT_CUSTOMER:
			ResData<CustomersData> customerResData = (ResData<CustomersData>) result;
			if (customerResData != null && customerResData.data != null && !ListUtils.isEmpty(customerResData.data.customers)) {
				list = customerResData.data.customers;
			}
			break;
		case WHAT_COUPON:
			ResData<CouponReleasesData> couponResData = (ResData<CouponReleasesData>) result;
			if (couponResData != null && couponResData.data != null && !ListUtils.isEmpty(couponResData.data.couponReleases)) {
				list = couponResData.data.couponReleases;
			}
			break;
		}
		return list;
	}
}

/*
 * Builds an Observable that yields one page of products wrapped in ResData<ProductData>, choosing
 * the source from id and the request. With id 1 it asks ProductApi for a gift group's products and
 * copies each gift entry's product into the result. Otherwise, when reqProduct asks for a network
 * search, it fetches matching products remotely and passes them to ProductHelper.replaceProducts.
 * In the remaining case it builds a LitePal query over the local Product table. parseListData then
 * unwraps the product list for the base list presenter.
 */
package com.brivofen.pos.ui.presenter;

import android.util.Log;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.ReqProduct;
import com.brivofen.api.bean.data.GiftProductsData;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.bean.GiftProductInfo;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;

import rx.Observable;
import rx.Subscriber;

import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取商品数据
 */
public class ProductPresenter extends BaseListPresenter {


    /**
     * id 1 selects the gift path, which uses giftGroupId, page and pageSize. On the local path,
     * isNeedSearchCode switches keyword matching from substring to exact code match,
     * categoryRootId above 0 limits results to one category, and page is zero-based.
     */
    public Observable loadData(final ReqProduct reqProduct, final int id,
                        final long giftGroupId, final boolean isNeedSearchCode, final long categoryRootId,
                        final String keyword, final int page, final int pageSize) {
        // The conditional picks the OnSubscribe once, when loadData is called, so every
        // subscription to the returned Observable runs the same branch.
        return Observable.create(
                //查询赠品
                id == 1 ?
                        new Observable.OnSubscribe<ResData<ProductData>>() {
                            @Override
                            public void call(Subscriber<? super ResData<ProductData>> subscriber) {
                                // productData is filled inside the API subscriber's _onNext, and
                                // resData wraps this same object, so the products appear in it
                                // once that callback has run.
                                final ResData<ProductData> resData = new ResData<>();
                                final ProductData productData = new ProductData();
                                ProductApi.getInstance().
                                        giftGroupProducts(giftGroupId, null, page, pageSize)
                                        .subscribe(new ApiSubscriber<ResData<GiftProductsData>>(getContext()) {
                                            @Override
                                            protected void _onNext(ResData<GiftProductsData> giftProductsDataResData, int id) {
                                                List<Product> productList;
                                                // A null response or a non-zero error code yields an
                                                // empty list rather than null, so
                                                // productData.products is set whenever _onNext runs.
                                                if (giftProductsDataResData != null &&
                                                        giftProductsDataResData.error.code == 0) {
                                                    productList = new ArrayList<>();
                                                    List<GiftProductInfo> giftProductInfoList =
                                                            giftProductsDataResData.data.giftProducts;
                                                    if (!ListUtils.isEmpty(giftProductInfoList)) {
                                                        for (int i = 0; i < giftProductInfoList.size(); i++) {
                                                            // Each GiftProductInfo contributes only its product
                                                            // field, in the order the server returned them.
                                                            productList.add(giftProductInfoList.get(i).product);
                                                        }
                                                    }

                                                } else {
                                                    productList = new ArrayList<>();
                                                }
                                                productData.products = productList;
                                            }

                                            @Override
                                            protected void _onError(String error) {

                                            }
                                        });
                                resData.data = productData;
                                subscriber.onNext(resData);
                            }
                        } :
                        new Observable.OnSubscribe<ResData<ProductData>>() {
                            @Override
                            public void call(Subscriber<? super ResData<ProductData>> subscriber) {
                                // An empty keyword leaves searchText as the empty string;
                                // otherwise it is lowercased so the lower(...) comparisons below
                                // match codes regardless of case.
                                String searchText = "";
                                if (!StringUtils.isEmpty(keyword)) {
                                    searchText = keyword.toLowerCase();
                                }
                                final ResData<ProductData> resData = new ResData<>();
                                final ProductData productData = new ProductData();

                                // This path sends searchText with fixed other arguments, including
                                // 50, and does not use categoryRootId, page or pageSize.
                                if (reqProduct != null && reqProduct.searchNetwork) {
                                    Log.d("FGY", "categoryId:" + categoryRootId + ",keyword=" + searchText + ",scan=" + isNeedSearchCode + ",searchNetwork:" + reqProduct.searchNetwork);
                                    ProductApi.getInstance().getProducts(0, 0, searchText, 50, 0).subscribe(new ApiSubscriber<ResData<ProductData>>(getContext()) {
                                        @Override
                                        protected void _onNext(ResData<ProductData> productDataResData, int id) {
                                            // Only a zero error code stores the products and puts
                                            // them in the result; otherwise productData.products
                                            // is left unset.
                                            if (productDataResData.error.code == 0) {
                                                ProductHelper.getInstance().replaceProducts(productDataResData.data.products);
                                                productData.products = productDataResData.data.products;
                                            }
                                        }

                                        @Override
                                        protected void _onError(String error) {

                                        }
                                    });
                                } else {
                                    Log.d("FGY", "categoryId:" + categoryRootId + ",keyword=" + searchText + ",scan=" + isNeedSearchCode);
                                    // The offset is page times pageSize, so page 2 with pageSize
                                    // 20 skips 40 rows; page 0 starts at the first row.
                                    int offset = 0;
                                    if (page != 0) {
                                        offset = page * pageSize;
                                    }

                                    ClusterQuery query;
                                    // Four query shapes follow: with or without a category filter,
                                    // each split between keyword search and exact code search.
                                    if (categoryRootId > 0) {
                                        if (!isNeedSearchCode) {
                                            // With an empty keyword and no code search, every
                                            // product in the category matches.
                                            if (!StringUtils.isEmpty(searchText)) {
                                                // The same pattern fills all five placeholders, so
                                                // "cola" becomes "%cola%" and matches anywhere in
                                                // the titles, product number or either barcode; only
                                                // productNumber is lowercased on the column side.
                                                searchText = "%" + searchText + "%";
                                                query = DataSupport.where("categoryRootId=? and ("
                                                        + "title1 like ? or lower(productNumber) like ? or barcode1 like ? or barcode2 like ? or title2 like ?"
                                                        + ")", String.valueOf(categoryRootId), searchText, searchText, searchText, searchText, searchText);
                                            } else {
                                                query = DataSupport.where("categoryRootId=?", String.valueOf(categoryRootId));
                                            }
                                        } else {
                                            // Code search compares whole values with no %
                                            // wrapping, so a scanned code must equal the
                                            // lowercased product number or one of the two barcodes
                                            // exactly.
                                            query = DataSupport.where("categoryRootId=? and ( "
                                                    + "lower(productNumber) = ? or lower(barcode1) = ? or lower(barcode2) = ?"
                                                    + ")", String.valueOf(categoryRootId), searchText, searchText, searchText);
                                        }
                                    } else {
                                        if (!isNeedSearchCode) {
                                            if (!StringUtils.isEmpty(searchText)) {
                                                searchText = "%" + searchText + "%";
                                                query = DataSupport.where("title1 like ? or lower(productNumber) like ? or barcode1 like ? or barcode2 like ? or title2 like ?"
                                                        , searchText, searchText, searchText, searchText, searchText);
                                            } else {
                                                // "1=1" gives a where clause that matches every row,
                                                // so offset, limit and order can still be chained
                                                // onto a ClusterQuery.
                                                query = DataSupport.where("1=1");
                                            }
                                        } else {
                                            query = DataSupport.where("lower(productNumber) = ? or lower(barcode1) = ? or lower(barcode2) = ?"
                                                    , searchText, searchText, searchText);
                                        }
                                    }

                                    // Results come newest updateTime first, and the page is cut by
                                    // offset and pageSize.
                                    query.offset(offset)
                                            .limit(pageSize)
                                            .order("updateTime desc");
                                    productData.products = query.find(Product.class);
                                    // total is computed only for the first page; later pages leave
                                    // it at ProductData's default.
                                    if (page == 0)
                                        productData.total = query.count(Product.class);
                                }
                                resData.data = productData;
                                subscriber.onNext(resData);
                            }
                        }
        );
    }

    @Override
    protected List parseListData(int id, Object result) {
        // result is expected to be the ResData<ProductData> emitted by loadData; any other type
        // fails this cast.
        ResData<ProductData> resData = ((ResData<ProductData>) result);
        // Null is returned for a null response, missing data or an empty product list; otherwise
        // the response's own list is returned.
        List data = null;
        if (resData != null && resData.data != null &&
                !ListUtils.isEmpty(resData.data.products)) {
            data = resData.data.products;
        }
        return data;
    }

}

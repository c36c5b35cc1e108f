/*
 * Runs a product sync as an Rx mapping step whose result is always null. It refreshes the
 * categories, replaces the stored promo products, records whether any exist, and then pulls
 * products 200 per page, ordered by ascending update time. The first page sets the fragment's
 * shared progress fields and views, and the total held in syncProgressCurrent decides how many
 * further pages are requested. The fragment flags isSyncRunning and isSyncCancelled gate the first
 * page and stop the page loop.
 */
package com.brivofen.pos.ui.fragment;

import android.util.Log;
import android.view.View;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.data.CategoryData;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.api.bean.data.PromoProductsData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.EmptyResourceHolder;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.PromoProduct;

import java.util.ArrayList;
import java.util.List;
import rx.functions.Func1;

final class PromoSyncTask implements Func1 {

    final NavBarFragment fragment;
    /**
     * days narrows the product query by update time when positive, and it is also passed straight
     * through to getProducts.
     */
    final int days;

    PromoSyncTask(NavBarFragment fragment, int days) {
        this.fragment = fragment;
        this.days = days;
    }

    private EmptyResourceHolder syncPromoProducts() {
        // Stays 0 unless days is positive; page is overwritten by the loop below.
        long updateTime = 0L;
        int page = 1;
        try {
            ProductApi.getInstance().getCategories(-1, 0L, 0)
                    .subscribe(new ApiSubscriber<Object>(fragment.getActivity()) {
                        @Override
                        protected void _onError(String errMsg) {
                            Logger.e(fragment.logTag, String.format("updateTime:%s,同步产品分类失败：%s", 0, errMsg));
                        }

                        @Override
                        protected void _onNext(Object res, int requestCode) {
                            ResData resData = (ResData) res;
                            // Categories are saved only when the error code is zero and the list
                            // is non-empty, so an empty response leaves the stored categories
                            // unchanged.
                            if (resData.error.code == 0 && resData.data != null &&
                                    !ListUtils.isEmpty(((CategoryData) resData.data).data)) {
                                ProductHelper.getInstance();
                                ProductHelper.saveCategories(((CategoryData) resData.data).data);
                            }
                        }
                    });

            // The replace below uses whatever the promo subscriber has added to this list by then,
            // which may be nothing.
            final List<PromoProduct> tempResult = new ArrayList<>();

            ProductApi.getInstance().promoProducts("", 0, 100)
                    .subscribe(new ApiSubscriber<Object>(fragment.activity) {
                        @Override
                        protected void _onError(String errMsg) {
                        }

                        @Override
                        protected void _onNext(Object res, int requestCode) {
                            ResData resData = (ResData) res;
                            if (resData != null && resData.data != null && !ListUtils.isEmpty(((PromoProductsData) resData.data).list)) {
                                tempResult.addAll(((PromoProductsData) resData.data).list);
                            }
                        }
                    });

            ProductHelper.getInstance().replacePromoProducts(tempResult);

            // HasPromoProduct is stored as true only when at least one promo product was
            // collected.
            fragment.newAppPrefs.put("HasPromoProduct", tempResult.size() > 0).commit();


        } catch (Exception ignored) {
        }

        // An exception in the category or promo step is swallowed, so the product sync still runs
        // here inside its own try block.
        try {
            // With days 7, updateTime becomes the timestamp of midnight seven days before today,
            // parsed from the string that dateToStamp returns.
            if (0 < this.days) {
                String limitAfterDateStr = DateUtil.getSpecifiedDayBefore(DateUtil.getCurDateStr("yyyy-MM-dd"),
                        this.days, "yyyy-MM-dd");
                updateTime = Long.parseLong(new TimestampUtil().dateToStamp(limitAfterDateStr + " 00:00:00"));
            }
            // The first page, index 0, is requested only while the fragment reports a running
            // sync.
            if (fragment.isSyncRunning) {
                Logger.e(fragment.logTag, "产品同步CCCC: page:" + 0 + ",size:" + 200);
                ProductApi.getInstance().getProducts(updateTime, "", 200, 0, true, "updateTime", "asc", days, false)
                        .subscribe(new ApiSubscriber<Object>(fragment.getActivity()) {
                            @Override
                            protected void _onError(String errMsg) {
                                fragment.syncError = errMsg;
                            }

                            @Override
                            protected void _onNext(Object res, int requestCode) {
                                ResData paseData = (ResData) res;
                                if (paseData != null && paseData.data != null) {
                                    // syncProgressCurrent receives the server's total count, while
                                    // syncProgressTotal accumulates the products received so far,
                                    // so the label reads received/total, for example 200/450.
                                    fragment.syncProgressCurrent = ((ProductData) paseData.data).total;
                                    if (!ListUtils.isEmpty(((ProductData) paseData.data).products)) {
                                        int count2 = ((ProductData) paseData.data).products.size();
                                        fragment.syncProgressTotal += (long) count2;
                                        // 更新 view
                                        fragment.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (fragment.progressText != null) {
                                                    fragment.progressText.setVisibility(View.VISIBLE);
                                                    fragment.progressText.setText(fragment.syncProgressTotal + "/" + fragment.syncProgressCurrent);
                                                }
                                                if (fragment.syncProgress != null) {
                                                    // The long counters are cast to int for the progress
                                                    // bar's maximum and position.
                                                    fragment.syncProgress.setMax((int) fragment.syncProgressCurrent);
                                                    fragment.syncProgress.setProgress((int) fragment.syncProgressTotal);
                                                }
                                            }
                                        });

                                        // A page's products are stored only when its list is
                                        // non-empty.
                                        ProductHelper.getInstance().replaceProductsSynced(
                                                ((ProductData) paseData.data).products, true);
                                    }
                                }
                            }
                        });
            }

            // Further pages exist only when the total exceeds one page of 200. A total of 450
            // gives ceil(2.25) = 3 pages, so pages 1 and 2 follow page 0; a total of exactly 200
            // requests none.
            if (fragment.syncProgressCurrent > (long) 200) {
                int totalPage = (int) Math.ceil((double) fragment.syncProgressCurrent / 200.0D);
                for (page = 1; page < totalPage; ++page) {
                    // The cancel flag is read before each request, so a cancel stops later pages
                    // but not pages already subscribed.
                    if (fragment.isSyncCancelled) {
                        Log.e(fragment.logTag, "手动停止同步");
                        return null;
                    }

                    Logger.e(fragment.logTag, "产品同步CCCC: page:" + page + ",size:" + 200);
                    ProductApi.getInstance().getProducts(updateTime, "", 200, page, true, "updateTime", "asc", days, false)
                            .subscribe(new ProductSyncCallback2(this, fragment.getActivity()));
                }
            }
        } catch (Exception ex2) {
            // A failure in the date parsing or the page requests ends the sync with a log entry
            // instead of reaching the Rx chain.
            Log.e(fragment.logTag, "产品同步异常中止", ex2);
        }

        return null;
    }

    @Override
    public Object call(Object o) {
        return syncPromoProducts();
    }
}

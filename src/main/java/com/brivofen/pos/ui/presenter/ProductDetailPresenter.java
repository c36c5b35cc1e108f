package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.ProductBean;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.pos.R;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.dao.sale.ScanProduct;
import com.brivofen.pos.db.product.Product;

import rx.Observable;

import java.util.List;

/**
 * Presenter for looking up a scanned code and for uploading a stock check in batches. Results
 * reach the screen through ProductDetailPresenter.View.
 */
public class ProductDetailPresenter extends BasePresenter<ProductDetailPresenter.View> {

    public final String TAG = "ProductDetailPresenter";

    //transform
    final ProductBean transfer(Product bean, TitleHelper titleHelper, int titleMode) {
        ProductBean productBean = new ProductBean(TitleHelper.productTitle(bean,
                titleMode), bean.productNumber, bean.barcode1, bean.unit,
                bean.unitPrice, 0.0, bean.pic);
        productBean.baseProduct = bean;
        return productBean;
    }

    public void mergeSearch(String input, boolean enablePreciseSearch, boolean enableVerifyWholeSale) {
        getRxManage().add(Observable.just(input)
                .map(new ProductDetailPresenter$2(this))
                .compose(RxSchedulers.ioScheduler()).subscribe(new ProductDetailPresenter$1(this, getContext(), getContext().getString(R.string.vip_searching))));
    }

    @Override protected void onSuccess(int requestCode, Object data) {

    }

    /**
     * These fields are shared with the upload steps in ProductDetailPresenter$4 and its
     * subscribers. They are written on the io thread and read by ProductDetailPresenter$3.
     */
    ErrData errData;
    long transferId;
    String stId;
    int uploadedNumber = 0;
    int serDetailsCount = 0;
    public void submitStockCheck(final List<ScanProduct> scanProducts, final int type, final int singleStepNumber, final boolean commit, final String memo, final ProductDetailPresenter.Callback callback){

        // Reset on each call, so a failed create leaves transferId at 0, which
        // ProductDetailPresenter$4 treats as failure.
        transferId = 0;
        stId = "";

        getRxManage().add(Observable.just("createStockCheck")
                .map(new ProductDetailPresenter$4(this, type, callback, scanProducts, singleStepNumber, commit, memo))
                .compose(RxSchedulers.ioScheduler()).subscribe(new ProductDetailPresenter$3(this, getContext(), type)));
    }

    /**
     * createOrder follows sheet creation, and saveCommit follows a successful final reply.
     */
    public interface View {
        void showToast(String text);

        void productFilterResult(List<ProductBean> beans);

        void createOrder(int type, long id, String stId);

        void saveCommit(int type, long id, String stId);

        void showAlert(String message);
    }

    /**
     * Failures arrive with id 0. add receives the running uploaded count.
     */
    public interface Callback {
        void callback(long id,ErrData errData);

        void add(int total);
    }
}

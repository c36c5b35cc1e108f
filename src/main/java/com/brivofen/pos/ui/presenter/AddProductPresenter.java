package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class AddProductPresenter extends BasePresenter<AddProductPresenter.AddProductView> {

    Product mProduct;
    ErrData mErrDara;
    long mProductId;

    /**
     * Resets the shared result fields first, because the online subscribers fill them while the
     * request runs.
     */
    public void add(final Product product) {
        Observable observable;
        ApiSubscriber subscriber;
        mProductId = 0;
        mProduct = null;
        mErrDara = new ErrData();
        // With a network the product goes to the server via AddProductPresenter$2. Otherwise
        // AddProductPresenter$4 stores it locally and AddProductPresenter$3 reports the outcome.
        if (NetUtil.isNetworkAvailable(getContext())) {
            observable = Observable.just("add").map(new AddProductPresenter$2(this, product)).compose(RxSchedulers.schedulers());
            subscriber = new AddProductPresenter$1(this, getContext(), getContext().getString(R.string.submitting));
        } else {
            // offline: the product is only saved locally
            observable = Observable.just(product).subscribeOn(Schedulers.newThread()).map(new AddProductPresenter$4(this)).observeOn(AndroidSchedulers.mainThread());
            subscriber = new AddProductPresenter$3(this, getContext());
        }

        // The subscription is tracked by the presenter's Rx manager.
        getRxManage().add(observable.subscribe(subscriber));
    }

    @Override
    protected void onSuccess(int requestId, Object object) {
        switch (requestId) {
            case 0:
                ResData<SimpleProduct> rst = (ResData<SimpleProduct>) object;
                // Success needs error code 0, non-null data and a positive server id. Anything
                // else shows the server message.
                if (rst.error.code == 0 && rst.data != null && rst.data.id > 0) {
                    SimpleProduct sp = (SimpleProduct) rst.data;

                    getView().addResult(ProductHelper.getInstance().upsertProduct(sp));
                } else ToastUtil.getInstance().showToast(getContext(), rst.error.message);
                break;
        }
    }

    /**
     * Receives the added product from either the online or the offline path.
     */
    public interface AddProductView {
        void addResult(Product product);
    }

    /**
     * Result of an offline add. product is set only when result is 0.
     */
    public static class AddProResult {
        AddProResult(AddProductPresenter add) {
            presenter = add;
        }

        public Product product;
        public int result;
        final AddProductPresenter presenter;
    }
}

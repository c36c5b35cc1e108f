/*
 * Adds a new product either on the server or, without a network, only in local storage, and
 * reports the stored product to the AddProductView. Online, OnlineAddFunc calls the add-product
 * API and, when an id came back and opening stock is set, the add-stock API. Their subscribers
 * write the new id, the local copy and any error into the presenter's fields, and
 * OnlineAddSubscriber then reports from those. Offline, LocalAddFunc saves on a new thread and
 * returns a result code that LocalAddSubscriber turns into a callback or a toast on the main
 * thread.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.Stock;
import com.priratix.meal.global.ConfigManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddProductPresenter extends BasePresenter<AddProductPresenter.AddProductView> {

    /**
     * These three fields are shared state written by the nested subscribers; add clears all of
     * them before each run so values from a previous add are not reported again.
     */
    Product mProduct;
    ErrData mErrDara;
    /**
     * Server id of the new product; it stays 0 unless the server returns an id above 0, and it
     * gates the stock request.
     */
    long mProductId;

    public void add(final Product product) {
        Observable observable;
        ApiSubscriber subscriber;
        mProductId = 0;
        mProduct = null;
        mErrDara = new ErrData();
        // With a network the product goes to the server via OnlineAddFunc. Otherwise
        // LocalAddFunc stores it locally and LocalAddSubscriber reports the outcome.
        if (NetUtil.isNetworkAvailable(getContext())) {
            // The emitted value only triggers OnlineAddFunc, which works from the product passed
            // to its constructor, so both API calls run inside this map step.
            observable = Observable.just("add").map(new OnlineAddFunc(this, product)).compose(RxSchedulers.schedulers());
            subscriber = new OnlineAddSubscriber(this, getContext(), getContext().getString(R.string.submitting));
        } else {
            // offline: the product is only saved locally
            observable = Observable.just(product).subscribeOn(Schedulers.newThread()).map(new LocalAddFunc(this)).observeOn(AndroidSchedulers.mainThread());
            subscriber = new LocalAddSubscriber(this, getContext());
        }

        // The subscription is added to the presenter's rx manager rather than kept in a local
        // field.
        getRxManage().add(observable.subscribe(subscriber));
    }

    @Override
    protected void onSuccess(int requestId, Object object) {
        // Request id 0 carries a ResData<SimpleProduct>. Success needs error code 0, data present
        // and a server id above 0; the upserted local product then goes to the view, otherwise the
        // server message is toasted.
        switch (requestId) {
            case 0:
                ResData<SimpleProduct> rst = (ResData<SimpleProduct>) object;
                if (rst.error.code == 0 && rst.data != null && rst.data.id > 0) {
                    SimpleProduct sp = rst.data;

                    getView().addResult(ProductHelper.getInstance().upsertProduct(sp));
                } else ToastUtil.getInstance().showToast(getContext(), rst.error.message);
                break;
        }
    }

    public interface AddProductView {
        void addResult(Product product);
    }

    /**
     * Outcome of a local add: result 0 means saved with product set, 1 means the product number
     * already exists, 2 means saving threw.
     */
    public static class AddProResult {
        AddProResult(AddProductPresenter add) {
            presenter = add;
        }

        public Product product;
        public int result;
        final AddProductPresenter presenter;
    }

    /**
     * Reports the online add. It receives the ErrData that OnlineAddFunc returns.
     */
    static class OnlineAddSubscriber extends ApiSubscriber<ErrData> {

        OnlineAddSubscriber(AddProductPresenter add, Context paramContext, String paramString) {
            super(paramContext, paramString);
            presenter = add;
        }

        @Override
        protected void _onError(String paramString) {
            ToastUtil.getInstance().showToast(presenter.getContext(), paramString);
        }

        @Override
        protected void _onNext(ErrData paramT, int paramInt) {
            // Code 0 passes on mProduct, the local copy stored by AddProductSubscriber. add resets
            // it to null.
            if (paramT.code == 0) {
                presenter.getView().addResult(presenter.mProduct);
            } else {
                // A non-zero code hands the whole ErrData to the toast rather than just its
                // message.
                ToastUtil.getInstance().showToast(presenter.getContext(), paramT);
            }
        }

        final AddProductPresenter presenter;
    }

    /**
     * Online add: creates the product on the server, then optionally its opening stock. It returns the
     * collected error for OnlineAddSubscriber.
     */
    static class OnlineAddFunc
            implements Func1<String, ErrData> {

        OnlineAddFunc(AddProductPresenter add, Product paramProduct) {
            presenter = add;
            product = paramProduct;
        }

        @Override
        public ErrData call(String paramString) {
            presenter.mErrDara = new ErrData();
            // The add request is subscribed inside the map step. AddProductSubscriber writes
            // mProductId, mProduct or mErrDara, and the check below reads whatever it has stored
            // by the time subscribe returns.
            ProductApi.getInstance().addProduct(product).subscribe(new AddProductSubscriber(this, presenter.getContext()));
            // stock is only added once the server has assigned an id to the new product
            if ((presenter.mProductId > 0L) && (product.stockAll > 0.0D)) {
                // Builds a single stock row for the default warehouse with empty color and size
                // and the full stockAll quantity; for example, stockAll 12.0 gives number 12.0.
                Stock localStock = new Stock();
                localStock.warehouseId = ConfigManager.getInstance().getDefWarehouseId();
                localStock.productId = presenter.mProductId;
                localStock.color = "";
                localStock.size = "";
                localStock.number = product.stockAll;
                ProductApi.getInstance().addStock(localStock).subscribe(new AddStockSubscriber(this, presenter.getContext(), presenter.getContext().getString(R.string.submitting), true, 0));
            }
            // Returns the shared error holder, which either subscriber may have replaced with the
            // failing response's error.
            return presenter.mErrDara;
        }

        final AddProductPresenter presenter;
        final Product product;
    }

    /**
     * Handles the add-product response. Errors are stored in mErrDara rather than shown, so
     * OnlineAddSubscriber reports them.
     */
    static class AddProductSubscriber
            extends ApiSubscriber {

        AddProductSubscriber(OnlineAddFunc add2, Context paramContext) {
            super(paramContext);
            outer = add2;
        }

        @Override
        protected void _onError(String paramString) {
            outer.presenter.mErrDara = new ErrData(paramString);
        }

        @Override
        protected void _onNext(Object paramObject, int paramInt) {
            ResData rst = (ResData) paramObject;
            // Success needs code 0, data present and a server id above 0; anything else stores the
            // response's error for OnlineAddSubscriber.
            if ((rst.error.code == 0) && (rst.data != null) && (((SimpleProduct) rst.data).id > 0)) {
                SimpleProduct product = (SimpleProduct) rst.data;
                outer.presenter.mProductId = product.id;
                // The server product is upserted locally, and that local copy is what the view
                // later receives.
                outer.presenter.mProduct = ProductHelper.getInstance().upsertProduct(product);
                return;
            }
            outer.presenter.mErrDara = rst.error;
        }

        final OnlineAddFunc outer;
    }

    /**
     * Handles the opening-stock response. On success it copies the requested stockAll onto the
     * locally stored product and saves it; failures go into mErrDara like add errors.
     */
    static class AddStockSubscriber
            extends ApiSubscriber {

        AddStockSubscriber(OnlineAddFunc add2, Context paramContext, String paramString, boolean paramBoolean, int paramInt) {
            super(paramContext, paramString, paramBoolean, paramInt);
            outer = add2;
        }

        @Override
        protected void _onError(String paramString) {
            outer.presenter.mErrDara = new ErrData(paramString);
        }

        @Override
        protected void _onNext(Object paramObject, int paramInt) {
            ResData rst = (ResData) paramObject;
            if ((rst != null) && (rst.error.code == 0)) {
                // The product is looked up by the server id recorded from the add response.
                Product product = ProductHelper.getInstance().findByPid(outer.presenter.mProductId);
                product.stockAll = outer.product.stockAll;
                ProductHelper.getInstance().updateStockAll(product);
                return;
            }
            outer.presenter.mErrDara = rst.error;
        }

        final OnlineAddFunc outer;
    }

    /**
     * Turns a LocalAddFunc result into a view callback for code 0 or a toast for code 1 and any
     * other code, reusing _onError so every message takes the same toast path.
     */
    static class LocalAddSubscriber
            extends ApiSubscriber<AddProductPresenter.AddProResult> {

        LocalAddSubscriber(AddProductPresenter add, Context paramContext) {
            super(paramContext);
            presenter = add;
        }

        @Override
        protected void _onError(String paramString) {
            ToastUtil.getInstance().showToast(presenter.getContext(), paramString);
        }

        @Override
        protected void _onNext(AddProductPresenter.AddProResult paramAddProResult, int paramInt) {
            if (paramAddProResult.result == 0) {
                presenter.getView().addResult(paramAddProResult.product);
                return;
            }
            if (paramAddProResult.result == 1) {
                _onError(presenter.getContext().getString(R.string.add_product_number_exist));
                return;
            }
            _onError(presenter.getContext().getString(R.string.add_product_failure_local));
        }

        final AddProductPresenter presenter;
    }

    /**
     * Offline add. It rejects a product whose productNumber is already stored; otherwise it stamps
     * create and update time with one timestamp and saves the product locally.
     */
    static class LocalAddFunc
            implements Func1<Product, AddProductPresenter.AddProResult> {

        LocalAddFunc(AddProductPresenter add) {
            presenter = add;
        }

        @Override
        public AddProductPresenter.AddProResult call(Product paramProduct) {
            AddProductPresenter.AddProResult localAddProResult = new AddProductPresenter.AddProResult(presenter);
            try {
                if (ProductHelper.getInstance().findByProductNumber(paramProduct.productNumber) == null) {
                    paramProduct.createTime = new TimestampUtil().getTimestamp();
                    paramProduct.updateTime = paramProduct.createTime;
                    localAddProResult.product = ProductHelper.saveLocalProduct(paramProduct);
                    localAddProResult.result = 0;
                    return localAddProResult;
                }
                localAddProResult.result = 1;
                return localAddProResult;
            } catch (Exception localException) {
                localAddProResult.result = 2;
            }
            return localAddProResult;
        }

        final AddProductPresenter presenter;
    }
}

/*
 * Looks up a scanned or typed code in the local product tables and, when those miss, on the
 * server, and uploads a stock check sheet in batches; both report to the screen through View. A
 * search runs SearchFunc through RxSchedulers.ioScheduler(). It first cuts a weighing barcode down
 * to its product code, then tries local products, local or remote SKU barcodes, local or remote
 * package barcodes, and finally the server product list, each step only while the result list is
 * still empty. A stock check runs StockCheckUploadFunc, whose subscribers pass their results back
 * through the presenter's errData, transferId, stId, uploadedNumber and serDetailsCount fields;
 * StockCheckSubscriber reads these at the end.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.api.ProductApi;
import com.brivofen.api.PurchaseApi;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.check.StockCheckDetail;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.api.bean.data.ProductSkuBarcodeData;
import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.api.bean.data.SpecSkuBarcodeData;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.dao.sale.ScanProduct;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.ProductSkuBarcode;
import com.brivofen.pos.db.product.SpecSkuBarcode;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter for looking up a scanned code and for uploading a stock check in batches. Results
 * reach the screen through ProductDetailPresenter.View.
 */
public class ProductDetailPresenter extends BasePresenter<ProductDetailPresenter.View> {

    /**
     * Log tag that ProductsSubscriber uses for its completion and error messages.
     */
    public final String TAG = "ProductDetailPresenter";

    //transform
    final ProductBean transfer(Product bean, TitleHelper titleHelper, int titleMode) {
        // Uses the static TitleHelper.productTitle with titleMode to build the display title.
        // baseProduct keeps the same Product object, so the curSpecType, curColor, curSize and
        // curWeight values that callers set just before this call travel with the bean to the
        // view.
        ProductBean productBean = new ProductBean(TitleHelper.productTitle(bean,
                titleMode), bean.productNumber, bean.barcode1, bean.unit,
                bean.unitPrice, 0.0, bean.pic);
        productBean.baseProduct = bean;
        return productBean;
    }

    public void mergeSearch(String input, boolean enablePreciseSearch, boolean enableVerifyWholeSale) {
        // Runs the search off the main thread and hands the list to SearchSubscriber. SearchFunc
        // takes its precise-search choice from the global Conf.
        getRxManage().add(Observable.just(input)
                .map(new SearchFunc(this))
                .compose(RxSchedulers.ioScheduler()).subscribe(new SearchSubscriber(this, getContext(), getContext().getString(R.string.vip_searching))));
    }

    @Override protected void onSuccess(int requestCode, Object data) {

    }

    /**
     * These fields are shared with the upload steps in StockCheckUploadFunc and its
     * subscribers. They are written on the io thread and read by StockCheckSubscriber.
     */
    ErrData errData;
    /**
     * Server id of the sheet, set only by CreateStockCheckSubscriber. A value of zero or below
     * after the create call counts as a failed create.
     */
    long transferId;
    /**
     * Check id returned when the sheet is created. SaveCommitSubscriber replaces it with the id
     * from the save reply.
     */
    String stId;
    /**
     * Running sum of the sizes of the batches the server accepted. It is passed to Callback.add
     * after each batch.
     */
    int uploadedNumber = 0;
    /**
     * The server's own detail count from the latest accepted batch. It overwrites the old value
     * rather than adding to it, and is compared with the total number of scanned rows.
     */
    int serDetailsCount = 0;
    public void submitStockCheck(final List<ScanProduct> scanProducts, final int type, final int singleStepNumber, final boolean commit, final String memo, final ProductDetailPresenter.Callback callback){

        // Reset on each call, so a failed create leaves transferId at 0, which
        // StockCheckUploadFunc treats as failure.
        transferId = 0;
        stId = "";

        // The "createStockCheck" string only starts the chain; StockCheckUploadFunc ignores its
        // input.
        getRxManage().add(Observable.just("createStockCheck")
                .map(new StockCheckUploadFunc(this, type, callback, scanProducts, singleStepNumber, commit, memo))
                .compose(RxSchedulers.ioScheduler()).subscribe(new StockCheckSubscriber(this, getContext(), type)));
    }

    public interface View {
        void showToast(String text);

        /**
         * SearchSubscriber calls this only with a non-empty list; an empty result goes to
         * showToast instead.
         */
        void productFilterResult(List<ProductBean> beans);

        /**
         * Called as soon as the sheet exists on the server, before any details are uploaded.
         */
        void createOrder(int type, long id, String stId);

        /**
         * Called only when the whole upload ends with an error code of 0. It passes the
         * presenter's final transferId and stId.
         */
        void saveCommit(int type, long id, String stId);

        void showAlert(String message);
    }

    public interface Callback {
        /**
         * In the shown upload steps this is called only on the two failure checks, each time with
         * id 0 and the error that was just set.
         */
        void callback(long id,ErrData errData);

        /**
         * Receives the running count of uploaded rows. For example, batches of 10, 10 and 5 give
         * 10, 20 and 25.
         */
        void add(int total);
    }

    static class SearchSubscriber extends ApiSubscriber<List<ProductBean>> {
        final ProductDetailPresenter presenter;

        SearchSubscriber(ProductDetailPresenter productDetailPresenter, Context context, String str) {
            super(context, str);
            this.presenter = productDetailPresenter;
        }

        protected void _onError(String message) {
            ToastUtil.getInstance().showToast(this.presenter.getContext(), message);
        }

        protected void _onNext(List<ProductBean> data, int tag) {
            // A search that finds nothing plays the error sound and shows a not-found toast, so
            // the view never receives an empty list.
            if (ListUtils.isEmpty(data)) {
                KFTApplication.getInstance().playSoundError();
                this.presenter.getView().showToast(this.presenter.getContext().getString(R.string.pos_product_not_exist));
                return;
            }
            this.presenter.getView().productFilterResult(data);
        }
    }

    static class SearchFunc implements Func1<String, List<ProductBean>> {
        final ProductDetailPresenter presenter;

        SearchFunc(ProductDetailPresenter productDetailPresenter) {
            this.presenter = productDetailPresenter;
        }

        public List<ProductBean> call(String input) {
            Conf conf = KFTApplication.getConf();
            boolean enablePreciseSearch = conf.mEnablePreciseSearch;
            // Precise search asks for one match; a fuzzy search asks for up to ten.
            int limit = enablePreciseSearch?1:10;
            String code = input;
            double weight = 0;
            // 称重条码：前7位为编码，第8-12位为重量
            try {
                // Conf.mWeightBarcodePrefix may hold several prefixes separated by ';'. Only a
                // 13-character input that starts with one of them counts as a weighing code. For
                // example, with prefix "20", the input "2012345012349" gives code "2012345" and
                // weight 1234.0 from "01234". If the parse fails, the exception is swallowed: code
                // keeps its cut value and weight stays 0.
                if (!StringUtils.isEmpty(conf.mWeightBarcodePrefix)) {
                    String[] weightPrefix = conf.mWeightBarcodePrefix.split(";");
                    for (int i = 0; i < weightPrefix.length; i++) {
                        if (input.startsWith(weightPrefix[i]) && input.length() == 13) {
                            code = input.substring(0, 7);
                            weight = Double.parseDouble(input.substring(7, 12));
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
            final List<ProductBean> temp = new ArrayList<>();
            final TitleHelper titleHelper = new TitleHelper();
            final int mode = KFTApplication.getInstance().getShowTitleMode();
            ProductHelper helper = ProductHelper.getInstance();
            // Products flagged deleted are removed from the local table and skipped. Every other
            // product gets the configured spec type and the parsed weight before conversion.
            List<Product> products = enablePreciseSearch?ProductHelper.findProductsByExactName(code, limit):ProductHelper.searchByTitleOrCode(code, limit);
            if (!ListUtils.isEmpty(products)) {
                for (int i = 0; i < products.size(); i++) {
                    Product product = products.get(i);
                    if (product.deleted) {
                        ProductHelper.getInstance().deleteProductById(product.pid);
                    } else {
                        product.curSpecType = conf.mSaleOrderGuiGeType;
                        product.curWeight = weight;
                        temp.add(this.presenter.transfer(product, titleHelper, mode));
                    }
                }
            }
            // SKU barcode lookup, used only when barcode3 is enabled and nothing matched yet. A
            // local hit yields at most one product with its color and size. A local miss queries
            // the server, and ColorSizeSkuSubscriber appends its results to the same temp list.
            if (ListUtils.isEmpty(temp) && conf.mEnableBarcode3) {
                ProductSkuBarcode skuBarcode = ProductHelper.findSkuBarcode(code);
                if (skuBarcode == null) {
                    ProductApi.getInstance().colorSizeSkuBarcodes(code, 0, limit)
                            .subscribe(new ColorSizeSkuSubscriber(this, conf, weight, temp, titleHelper, mode, helper));
                } else {
                    Product p = ProductHelper.findByPid(skuBarcode.productId);
                    if (p != null) {
                        p.curSpecType = conf.mSaleOrderGuiGeType;
                        p.curColor = skuBarcode.color;
                        p.curSize = skuBarcode.size;
                        p.curWeight = weight;
                        temp.add(this.presenter.transfer(p, titleHelper, mode));
                    }
                }
            }
            // Package barcode lookup, used only while temp is still empty when this check runs. A
            // local hit takes its spec type from the stored barcode row. Otherwise the server is
            // queried with the same code and limit.
            if (ListUtils.isEmpty(temp) && (conf.mEnableBarcode4 || conf.mEnableBarcode5 || conf.mEnableBarcode6)) {
                SpecSkuBarcode specSkuBarcode = ProductHelper.findSpecSkuBarcode(code, conf.mEnableBarcode4, conf.mEnableBarcode5, conf.mEnableBarcode6);
                if (specSkuBarcode != null) {
                    Product p2 = ProductHelper.findByPid(specSkuBarcode.productId);
                    if (p2 != null) {
                        p2.curSpecType = specSkuBarcode.specType;
                        p2.curColor = specSkuBarcode.color;
                        p2.curSize = specSkuBarcode.size;
                        p2.curWeight = weight;
                        temp.add(this.presenter.transfer(p2, titleHelper, mode));
                    }
                } else {
                    ProductApi.getInstance().packageSkuBarcodes(code, 0, limit)
                            .subscribe(new PackageSkuSubscriber(this, weight, code, temp, titleHelper, mode, helper));
                }
            }
            // Last step: ask the server's product list, and only when a network is available.
            // ProductsSubscriber fills temp, which is returned either way.
            if (ListUtils.isEmpty(temp) && NetUtil.isNetworkAvailable(this.presenter.getContext())) {
                ProductApi.getInstance().getProducts(0, code, limit, 0, false, "id", "asc", enablePreciseSearch)
                        .subscribe(new ProductsSubscriber(this, helper, enablePreciseSearch, code, conf, weight, titleHelper, mode, temp));
                return temp;
            }
            return temp;
        }
    }

    static class ColorSizeSkuSubscriber extends Subscriber<ResData<ProductSkuBarcodeData>> {
        final SearchFunc outer;
        final Conf conf;
        final double weightG;
        final List temp;
        final TitleHelper titleHelper;

        final int titleMode;
        final ProductHelper helper;

        ColorSizeSkuSubscriber(SearchFunc outer, Conf conf, double weightG,List temp,TitleHelper titleHelper,int titleMode,ProductHelper helper) {
            this.outer = outer;
            this.conf =conf;
            this.weightG = weightG;
            this.temp = temp;
            this.titleHelper = titleHelper;
            this.titleMode = titleMode;
            this.helper = helper;
        }

        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {

        }

        /**
         * Each returned barcode row adds one bean to temp, so a product with several color or size
         * rows appears several times. The LinkedHashSet keeps only the first Product object per
         * productId, in first-seen order, for the local product update. onError is empty, so a
         * failed request leaves temp as it was.
         */
        @Override public void onNext(ResData<ProductSkuBarcodeData> productSkuBarcodeDataResData) {
            if(productSkuBarcodeDataResData!=null
                    && productSkuBarcodeDataResData.data!=null &&
                    !ListUtils.isEmpty(productSkuBarcodeDataResData.data.data)){
                List<ProductSkuBarcode> skuBarcodes = productSkuBarcodeDataResData.data.data;
                final Set<Long> productIds = new LinkedHashSet<>();
                final List<Product> productsTemp = new ArrayList<>();
                for(ProductSkuBarcode barcode: skuBarcodes){
                    Product product = barcode.product;
                    product.curSpecType = conf.mSaleOrderGuiGeType;
                    product.curColor = barcode.color;
                    product.curSize = barcode.size;
                    product.curWeight = weightG;

                    temp.add(outer.presenter.transfer(product, titleHelper, titleMode));
                    if(!productIds.contains(barcode.productId)){
                        productIds.add(barcode.productId);
                        productsTemp.add(product);
                    }
                }
                helper.updateProducts(productsTemp);
                helper.replaceSkuBarcodes(skuBarcodes);
            }
        }
    }

    /**
     * Handles the server reply for package SKU barcodes. Like ColorSizeSkuSubscriber, but the spec
     * type comes from the barcode column that matched.
     */
    static class PackageSkuSubscriber extends Subscriber<ResData<SpecSkuBarcodeData>> {

        final SearchFunc outer;
        final double weightG;
        final String code;
        final List temp;
        final TitleHelper titleHelper;

        final int titleMode;
        final ProductHelper helper;


        PackageSkuSubscriber(SearchFunc outer, double weightG,String code,List temp,TitleHelper titleHelper,int titleMode,ProductHelper helper){
            this.outer = outer;
            this.weightG = weightG;
            this.code =code;
            this.temp = temp;
            this.titleHelper = titleHelper;
            this.titleMode = titleMode;
            this.helper = helper;
        }


        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {

        }

        @Override public void onNext(ResData<SpecSkuBarcodeData> specSkuBarcodeDataResData) {
            if(specSkuBarcodeDataResData!=null
                    && specSkuBarcodeDataResData.data!=null &&
                    !ListUtils.isEmpty(specSkuBarcodeDataResData.data.data)){
                List<SpecSkuBarcode> skuBarcodeList = specSkuBarcodeDataResData.data.data;
                final Set<Long> productIds = new LinkedHashSet<>();
                final List<Product> productsTemp = new ArrayList<>();
                for(SpecSkuBarcode barcode: skuBarcodeList){
                    Product product = barcode.product;
                    product.curColor = barcode.color;
                    product.curSize = barcode.size;
                    product.curWeight = weightG;

                    // Barcode columns are checked in the order 4, 5, 6, ignoring case. The first
                    // match sets the spec type to that BarcodeType value minus one. If no column
                    // matches, curSpecType keeps whatever the server's Product object carried.
                    if(!StringUtils.isEmpty(barcode.barCode4) && barcode.barCode4.equalsIgnoreCase(code)){
                        product.curSpecType = BarcodeType.barcode4Type-1;
                    }else if(!StringUtils.isEmpty(barcode.barCode5) &&barcode.barCode5.equalsIgnoreCase(code)){
                        product.curSpecType = BarcodeType.barcode5Type-1;
                    }else if(!StringUtils.isEmpty(barcode.barCode6) &&barcode.barCode6.equalsIgnoreCase(code)){
                        product.curSpecType = BarcodeType.barcode6Type-1;
                    }

                    temp.add(outer.presenter.transfer(product, titleHelper, titleMode));

                    if(!productIds.contains(barcode.productId)){
                        productIds.add(barcode.productId);
                        productsTemp.add(product);
                    }
                }
                // Saves each distinct product once, then replaces the local package barcode rows
                // with the full list from the server.
                helper.updateProducts(productsTemp);
                helper.replaceSpecSkuBarcodes(skuBarcodeList);

            }
        }
    }

    static class ProductsSubscriber extends Subscriber<ResData<ProductData>> {
        final SearchFunc outer;
        final ProductHelper helper;
        final boolean enablePreciseSearch;

        final String code;
        final Conf conf;
        final double weightG;

        final TitleHelper titleHelper;
        final int titleMode;

        final List temp;

        ProductsSubscriber(SearchFunc outer,ProductHelper helper,boolean enablePreciseSearch,String code
                ,Conf conf,double weightG,TitleHelper titleHelper,int titleMode,List temp) {
            this.outer = outer;
            this.helper = helper;
            this.enablePreciseSearch = enablePreciseSearch;
            this.code = code;
            this.conf = conf;
            this.weightG = weightG;

            this.titleHelper = titleHelper;
            this.titleMode = titleMode;

            this.temp =temp;

        }

        @Override
        public void onCompleted() {
            Logger.e(outer.presenter.TAG,"onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            Logger.e(outer.presenter.TAG, e.getMessage());
        }

        @Override
        public void onNext(ResData<ProductData> productDataResData) {
            if(productDataResData!=null && productDataResData.data!=null && !ListUtils.isEmpty(productDataResData.data.products)){
                // The whole server list, including rows flagged deleted, is written locally first.
                // The deleted rows are then removed one by one in the loop.
                helper.replaceProducts(productDataResData.data.products);
                List<Product> products = productDataResData.data.products;
                for (int i = 0; i < products.size(); i++) {
                    Product product = products.get(i);
                    if (product.deleted) {
                        ProductHelper.getInstance().deleteProductById(product.pid);
                    }else {

                        boolean filter = true;
                        //复核逻辑：精确过滤
                        if (enablePreciseSearch) {
                            // In precise mode a product is kept only if the code equals its
                            // productNumber or a non-empty barcode1, ignoring case.
                            if (!code.equalsIgnoreCase(product.productNumber) && (StringUtils.isEmpty(product.barcode1) || !product.barcode1.equalsIgnoreCase(code))) {
                                filter = false;
                            }
                        }

                        if(filter) {
                            product.curSpecType = conf.mSaleOrderGuiGeType;
                            product.curWeight = weightG;

                            // Builds the same bean as transfer() does, but inline.
                            ProductBean productBean = new ProductBean(TitleHelper.productTitle(product,
                                    titleMode), product.productNumber, product.barcode1, product.unit,
                                    product.unitPrice, 0.0, product.pic);
                            productBean.baseProduct = product;
                            temp.add(productBean);
                        }
                        // In precise mode the loop stops after the first product that is not
                        // deleted, whether or not it passed the filter. So at most one bean is
                        // added.
                        if (enablePreciseSearch) {
                            break;
                        }
                    }
                }
            }
        }
    }

    static class StockCheckSubscriber extends ApiSubscriber<ErrData> {
        final ProductDetailPresenter presenter;
        final int type;

        StockCheckSubscriber(ProductDetailPresenter productDetailPresenter, Context context, int i) {
            super(context);
            this.presenter = productDetailPresenter;
            this.type = i;
        }

        protected void _onNext(ErrData data, int tag) {
            // An error code of 0 means the sheet was created, filled and saved or committed. Any
            // other code shows its message as an alert.
            if (data.code == 0) {
                this.presenter.getView().saveCommit(this.type, this.presenter.transferId, this.presenter.stId);
                return;
            }
            _onError(data.message);
        }

        protected void _onError(String message) {
            this.presenter.getView().showAlert(message);
        }
    }

    /**
     * Creates a stock check sheet and uploads details in batches of singleStepNumber. It saves or
     * commits only if the server's detail count matches. Returns errData to StockCheckSubscriber.
     */
    static class StockCheckUploadFunc implements Func1<String, ErrData> {

        final ProductDetailPresenter presenter;
        final List scanProducts;
        final int singleStepNumber;
        final ProductDetailPresenter.Callback callback;
        final boolean commit;
        final String memo;

        final int type;

        StockCheckUploadFunc(ProductDetailPresenter presenter, int type,ProductDetailPresenter.Callback callback,List s,int singleStepNumber,boolean commit,String memo){
            this.presenter = presenter;
            this.type = type;
            this.callback = callback;
            this.scanProducts = s;
            this.singleStepNumber = singleStepNumber;
            this.commit = commit;
            this.memo = memo;
        }

        @Override
        public ErrData call(String s) {



            // A fresh ErrData for each run, so an error from an earlier submit does not carry
            // over. The subscribers below may replace it with the server's error object.
            presenter.errData = new ErrData();

            final PurchaseApi api = PurchaseApi.getInstance();
            // CreateStockCheckSubscriber stores the id or the error on the presenter. The check
            // below reads those fields once subscribe returns.
            api.createStockCheck().subscribe(new CreateStockCheckSubscriber(this,presenter.getContext()));

            if(presenter.errData.code == 0) {
                if (presenter.transferId <= 0) {
                    presenter.errData.code = 101003;
                    presenter.errData.message = "创建库存盘点单失败";
                    callback.callback(0, presenter.errData);
                } else {

                    int total = scanProducts.size();
                    // The number of batches is the ceiling of total / singleStepNumber. For
                    // example, 25 rows with a step of 10 gives 2 + 1 = 3 batches: [0,10), [10,20)
                    // and [20,25). singleStepNumber must be positive, or the integer division
                    // throws. With 0 rows there are no batches, and the count check below compares
                    // 0 with 0.
                    int scSize = total / singleStepNumber;
                    if (total % singleStepNumber != 0) {
                        scSize = scSize + 1;
                    }

                    // Both counters are reset before the first batch, because AddDetailsSubscriber
                    // adds to or overwrites them per batch.
                    presenter.uploadedNumber = 0;
                    presenter.serDetailsCount = 0;

                    for (int i = 0; i < scSize; i++) {
                        int start = i * singleStepNumber;
                        int end = (i + 1) * singleStepNumber;
                        if (end > total) {
                            end = total;
                        }

                        List<StockCheckDetail> stockCheckDetails = new ArrayList<>();

                        for (int j = start; j < end; j++) {
                            ScanProduct scanProduct = (ScanProduct)scanProducts.get(j);
                            StockCheckDetail detail = new StockCheckDetail();
                            detail.productId = scanProduct.productId;
                            detail.color = scanProduct.color;
                            detail.size = scanProduct.size;
                            detail.warehouseId = scanProduct.warehouseId;
                            detail.warehouseZone = scanProduct.warehouseZone;

                            // Box, big-bag and bag counts are sent as 0, and the whole scanned
                            // quantity goes in unit.
                            detail.box = 0;
                            detail.bigBag = 0;
                            detail.bag = 0;
                            detail.unit = scanProduct.number;
                            stockCheckDetails.add(detail);
                        }

                        int number = stockCheckDetails.size();


                        // Logs the 1-based batch number, the sheet id, the batch size and the
                        // batch as JSON.
                        String tag = String.format("%s.批量添加库存盘点单详情项: checkId:%s。本次%s条。 details:%s ", i + 1, presenter.transferId + "", stockCheckDetails.size(), Json2Bean.toJsonFromBean(stockCheckDetails));
                        Logger.w("addStockCheckDetails", tag);

                        // The batch size is passed on so the subscriber can add it to
                        // uploadedNumber. A rejected batch only replaces errData; the loop still
                        // sends the remaining batches.
                        api.addStockCheckDetails(presenter.transferId, stockCheckDetails).subscribe(new AddDetailsSubscriber(this,presenter.getContext(),number));
                    }

                    // Saves or commits only if the server's latest detail count equals the number
                    // of scanned rows. Otherwise it reports the mismatch through the callback and
                    // returns the error.
                    if (presenter.serDetailsCount == total) {
                        api.saveCommitStockCheck(presenter.transferId, commit, memo).subscribe(new SaveCommitSubscriber(this,presenter.getContext()));
                    } else {
                        presenter.errData.code = 101004;
                        presenter.errData.message = "库存盘点单项校验失败";
                        callback.callback(0, presenter.errData);
                    }

                }
            }
            return presenter.errData;
        }
    }

    static class CreateStockCheckSubscriber extends ApiSubscriber {
        final StockCheckUploadFunc outer;


        CreateStockCheckSubscriber(StockCheckUploadFunc outer, Context cxt) {
            super(cxt);
            this.outer=outer;
        }

        protected void _onNext(Object data, int tag) {
            ResData<SimpleData> resData = (ResData)data;
            // On success it records the sheet id and check id and tells the view right away. An
            // error reply replaces errData. _onError is empty, so a request failure leaves
            // transferId at the 0 set by submitStockCheck.
            if(resData.error.code == 0) {
                outer.presenter.transferId = resData.data.id;
                outer.presenter.stId = resData.data.checkId;

                outer.presenter.getView().createOrder(outer.type, resData.data.id,outer.presenter.stId);
            }else {
                outer.presenter.errData = resData.error;
            }
        }

        protected void _onError(String message) {

        }
    }

    static class AddDetailsSubscriber extends ApiSubscriber<ResData<SimpleData>> {

        final StockCheckUploadFunc outer;
        final int singleSize;


        AddDetailsSubscriber(StockCheckUploadFunc outer,Context cxt,int singleSize) {
            super(cxt);
            this.outer = outer;
            this.singleSize = singleSize;
        }

        @Override
        protected void _onNext(ResData<SimpleData> data, int tag) {
            if(data.error.code == 0){
                // uploadedNumber is a local sum of batch sizes, while serDetailsCount is taken
                // directly from the server's reply.
                outer.presenter.uploadedNumber = outer.presenter.uploadedNumber + singleSize;
                outer.presenter.serDetailsCount = data.data.detailsCount;
                outer.callback.add(outer.presenter.uploadedNumber);
            }else {
                outer.presenter.errData = data.error;
            }
        }

        @Override
        protected void _onError(String message) {

        }
    }

    /**
     * Handles the save/commit reply. Success replaces stId with the server's checkId. Failure stores
     * the error, which StockCheckUploadFunc returns and StockCheckSubscriber shows.
     */
    static class SaveCommitSubscriber extends ApiSubscriber {
        final StockCheckUploadFunc outer;


        SaveCommitSubscriber(StockCheckUploadFunc outer,Context context) {
            super(context);
            this.outer=outer;

        }

        @Override
        protected void _onNext(Object o, int tag) {
            ResData<SimpleData> resData = (ResData)o;
            if (resData.error.code == 0) {
                // On a save error, errData takes the server's error, and StockCheckSubscriber
                // shows it as an alert instead of calling saveCommit.
                outer.presenter.stId = resData.data.checkId;
            }else {
                outer.presenter.errData = resData.error;
            }
        }

        @Override
        protected void _onError(String message) {

        }
    }
}

package com.brivofen.pos.ui.presenter;

import com.brivofen.api.PurchaseApi;
import com.brivofen.api.bean.check.StockCheckDetail;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.dao.sale.ScanProduct;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a stock check sheet and uploads details in batches of singleStepNumber. It saves or
 * commits only if the server's detail count matches. Returns errData to ProductDetailPresenter$3.
 */
class ProductDetailPresenter$4 implements Func1<String, ErrData> {

    final ProductDetailPresenter presenter;
    final List scanProducts;
    final int singleStepNumber;
    final ProductDetailPresenter.Callback callback;
    final boolean commit;
    final String memo;

    final int type;

    ProductDetailPresenter$4(ProductDetailPresenter presenter, int type,ProductDetailPresenter.Callback callback,List s,int singleStepNumber,boolean commit,String memo){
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



        // A new ErrData each run. Subscribers write failures into it, and later steps check its
        // code.
        presenter.errData = new ErrData();

        final PurchaseApi api = PurchaseApi.getInstance();
        api.createStockCheck().subscribe(new ProductDetailPresenter$4$1(this,presenter.getContext()));

        if(presenter.errData.code == 0) {
            // A success code without an id also counts as failure, and the callback gets id 0.
            if (presenter.transferId <= 0) {
                presenter.errData.code = 101003;
                presenter.errData.message = "创建库存盘点单失败";
                callback.callback(0, presenter.errData);
            } else {

                int total = scanProducts.size();
                // Ceiling division: 25 items with step 10 give 3 batches of 10, 10 and 5. An empty
                // list gives 0 batches. A step of 0 throws ArithmeticException.
                int scSize = total / singleStepNumber;
                if (total % singleStepNumber != 0) {
                    scSize = scSize + 1;
                }

                // Reset so counts from an earlier submit do not add up.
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

                        // Pack counts are zero, and the whole scanned quantity goes in unit.
                        detail.box = 0;
                        detail.bigBag = 0;
                        detail.bag = 0;
                        detail.unit = scanProduct.number;
                        stockCheckDetails.add(detail);
                    }

                    // The real batch size is passed so the smaller last batch adds its true count.
                    int number = stockCheckDetails.size();


                    String tag = String.format("%s.批量添加库存盘点单详情项: checkId:%s。本次%s条。 details:%s ", i + 1, presenter.transferId + "", stockCheckDetails.size(), Json2Bean.toJsonFromBean(stockCheckDetails));
                    Logger.w("addStockCheckDetails", tag);

                    api.addStockCheckDetails(presenter.transferId, stockCheckDetails).subscribe(new ProductDetailPresenter$4$2(this,presenter.getContext(),number));
                }

                // Commits only when the server's detailsCount from the last successful batch
                // equals the number of scanned items. Otherwise the mismatch is reported through
                // the callback.
                if (presenter.serDetailsCount == total) {
                    api.saveCommitStockCheck(presenter.transferId, commit, memo).subscribe(new ProductDetailPresenter$4$3(this,presenter.getContext()));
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

/*
 * Rx step that checks stock for a product id and then brings the pending sale item in line with
 * the answer. It subscribes StockQueryCallback to the product request and reads the shared result
 * once subscribe returns. When stock suffices it recalculates quantities, may reprice the item and
 * saves it; otherwise it restores the quantities captured before the change and recalculates.
 * Either way the VerifyOverSaleResult is returned to the next step.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.VerifyOverSaleResult;
import com.brivofen.pos.bean.PriceInfo;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;

import rx.functions.Func1;

final class StockVerifyFunc implements Func1 {

    final SaleProductDialogFragment dialog;
    final double requiredNumber;
    final PreSaleItem item;
    final double specQty;
    final boolean reduce;
    final int unitType;
    /**
     * Counts captured before the change, used to roll the item back when stock is short.
     */
    final double originalUnitNumber;
    final double originalBoxNumber;

    StockVerifyFunc(SaleProductDialogFragment dialog, double requiredNumber, PreSaleItem item, double specQty, int unitType, double originalUnitNumber, double originalBoxNumber) {
        this.dialog = dialog;
        this.requiredNumber = requiredNumber;
        this.item = item;
        this.specQty = specQty;
        this.reduce = false;
        this.unitType = unitType;
        this.originalUnitNumber = originalUnitNumber;
        this.originalBoxNumber = originalBoxNumber;
    }

    @Override
    public final Object call(Object t) {

        // The input must be the product id as a Long.
        Long productId = (Long) t;

        VerifyOverSaleResult res = new VerifyOverSaleResult();
        res.stockEnough = true;
        // res is read right after subscribe returns; if no callback has run by then, stockEnough
        // keeps its initial true.
        ProductApi.getInstance()
                .getProduct(productId.longValue())
                .subscribe(new StockQueryCallback(this, res));

        PreSaleItem p = item;
        if (res.stockEnough) {
            res.specQty = specQty;
            // Quantities are recalculated before any pricing step reads the item.
            p.calcQty();
            if (dialog.conf.mSaleEnableHelixPrice) {
                double oldBasePrice = p.basePriceOld;
                PriceInfo priceInfo = p.getPriceInfo(dialog.conf.mSaleEnablePromoPriceDiscount, dialog.conf.mSaleEnableHelixPrice,
                        dialog.conf.mSaleOrderCurrencyRelativeBaseRate, false, null);
                double newBasePrice = priceInfo.basePrice;
                // The price is replaced only when the base price changed, taking the promo price
                // when one applies; an unchanged base keeps the current price.
                if (oldBasePrice != newBasePrice) {
                    p.price = priceInfo.hasPromo ? priceInfo.soPrice : priceInfo.basePrice;
                }
            } else if (dialog.conf.mSaleEnablePriceGroup) {
                // With price groups only the total is rebuilt: 3 at 2.5 gives 7.5.
                p.total = p.number * p.price;
            }

            // Only the enough-stock path saves the item.
            DBHelper.getInstance().insertOrReplacePreSale(p);
            return res;
        }

        if (reduce) {
            double packing = 1;
            if (unitType == BarcodeType.BOX - 1) {
                p.boxNumber -= 1;
                packing = p.packingBox;
            } else if (unitType == BarcodeType.BIG_BAG - 1) {
                p.bigBagNumber -= 1;
                packing = p.packingBigBag;
            } else if (unitType == BarcodeType.BAG - 1) {
                p.bagNumber -= 1;
                packing = p.packingBag;
            } else {
                p.unitNumber -= 1;
                packing = 1;
            }
            p.number -= packing;
            return res;
        }

        // not enough stock: restore the previous quantities
        p.unitNumber = originalUnitNumber;
        // originalBoxNumber holds the count for whichever pack type unitType names, box, big bag
        // or bag; plain units need only the unit count restored above.
        if (unitType == BarcodeType.BOX - 1) {
            p.boxNumber = originalBoxNumber;
        } else if (unitType == BarcodeType.BIG_BAG - 1) {
            p.bigBagNumber = originalBoxNumber;
        } else if (unitType == BarcodeType.BAG - 1) {
            p.bagNumber = originalBoxNumber;
        }

        // Derived quantities are recomputed so they match the restored counts.
        p.calcQty();
        // The item is not saved on this path.
        return res;
    }
}

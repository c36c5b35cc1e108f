/*
 * Turns the rows ticked in the return dialog into return line items and saves them to the local
 * pre-sale table. It runs as an Rx map step whose input is ignored: the selected positions index
 * into the order detail list, and each chosen detail becomes a PreSaleItem with a negated quantity
 * priced at the order's sale price. All items are written in one transaction, the DAO's cache is
 * cleared, and the chosen details are passed on to the next step.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.SaleOrderDetail;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.sale.PreSaleItem;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class PreSaleItemsBuilder implements Func1 {
    final ReturnGoodsDialogFragment dialog;
    /**
     * Positions within items; the set's iteration order decides the order of the saved rows.
     */
    final Set selectedPositions;
    final List items;
    final String fiscalId;

    PreSaleItemsBuilder(ReturnGoodsDialogFragment dialog, Set selectedPositions, List items, String fiscalId) {
        this.dialog = dialog;
        this.selectedPositions = selectedPositions;
        this.items = items;
        this.fiscalId = fiscalId;
    }

    @Override
    public final Object call(Object t) {
        List<SaleOrderDetail> selectedDetails = new ArrayList<>();
        for (Iterator iterator = selectedPositions.iterator(); iterator.hasNext(); ) {
            Integer position = (Integer) iterator.next();
            // A position beyond the list size throws IndexOutOfBoundsException, ending the step
            // before anything is saved.
            selectedDetails.add((SaleOrderDetail) items.get(position.intValue()));
        }

        List<PreSaleItem> list = new ArrayList<>();
        // Every item takes the currency name of the order loaded into the dialog, so saleOrder
        // must be set before this runs.
        CurrencyBean currencyBean = dialog.saleOrder.currency;
        for (int i = 0; i < selectedDetails.size(); i++) {
            SaleOrderDetail detail = selectedDetails.get(i);
            PreSaleItem p = new PreSaleItem();
            p.productId = detail.productId;
            p.basePrice = detail.basePrice;
            // Returns carry negative quantities: a detail of 2 becomes -2, and with soPrice 5.5
            // the total is -11.
            p.number = -detail.number;
            p.unitNumber = p.number;
            p.color = detail.color;
            p.size = detail.size;
            p.price = detail.soPrice;
            p.total = p.number * detail.soPrice;
            p.basePrice = detail.basePrice;
            p.currency = currencyBean.name;
            p.isReturn = 1;
            // The unit barcode type is stored minus one, the same offset StockVerifyFunc uses when
            // comparing unitType, with a pack size of 1.
            p.guiGeType = BarcodeType.UNIT - 1;
            p.guiGe = 1;
            p.returnBad = detail.selectedReturnType;
            p.returnBySoPrice = true;
            // The return cap equals the full negated quantity, so at most the whole sold amount
            // can come back.
            p.returnMaxNumber = p.number;
            p.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
            // refFiscalId is set only for a non-empty fiscal id and otherwise keeps its default.
            if (!StringUtils.isEmpty(fiscalId))
                p.refFiscalId = fiscalId;
            SaleOrderDetail.ProductInfo productInfo = detail.product;
            // Product fields keep their defaults when the detail carries no product info.
            if (productInfo != null) {
                p.productNumber = productInfo.productNumber;
                p.title = productInfo.title1;
                p.title2 = productInfo.title2;
                p.barcode = productInfo.barcode1;
                p.barcode2 = productInfo.barcode2;
                if (productInfo.image != null) {
                    p.pic = productInfo.image.url;
                }
            }
            list.add(p);
        }

        // insertOrReplace overwrites an existing row with the same key instead of adding a
        // duplicate.
        DaoManager.getInstance().getSession().getPreSaleItemDao().insertOrReplaceInTx(list);
        // detachAll drops the cached entities, so later reads load fresh rows from the database.
        DaoManager.getInstance().getSession().getPreSaleItemDao().detachAll();
        return selectedDetails;
    }
}

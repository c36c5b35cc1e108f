package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.ProductAttrBean;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.bean.SaleData;
import com.brivofen.pos.bean.SalesInfo;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.receipt.PrintOptions;

import java.util.List;
import java.util.Vector;

/**
 * Screen operations of the POS view: adding sales, printing, dialogs, toasts, totals, logout and
 * settlement.
 */
public interface PosPresenter$PosView {
    void directAddSale(PreSaleItem preSaleItem);

    void printReceipt(Order order, List<ReceiptInfo> receiptInfoList, PrintOptions printOptions);



    void printKitchenBytes(Vector<Byte> printBuffer);


    /**
     * Two refreshSaleInfo overloads exist: this one is handed the sale data, the other takes none.
     */
    void refreshSaleInfo(SaleData data);

    void showProductDialog(PreSaleItem saleItem, ProductAttrBean attrs);

    void showCategory(List<Category> categoryList);

    void clearCurrentChoice();

    void showToast(String msg);

    void refreshSaleInfo();

    void printEscTicketBytes(Vector<Byte> byteBuffer, int paramInt);

    void productFilterResult(List<ProductBean> products, double paramDouble);

    void refreshSalesTotal(SalesInfo salesInfo);

    void logout(boolean forced);

    void settlement(boolean hasCash, String cash);

    void hangOrderSuccess(String hangNO);
}

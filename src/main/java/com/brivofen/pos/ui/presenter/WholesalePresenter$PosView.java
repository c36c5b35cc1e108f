package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.ProductAttrBean;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.receipt.PrintOptions;

import java.util.List;
import java.util.Vector;

/**
 * View callbacks the wholesale presenter drives.
 */
public interface WholesalePresenter$PosView {
    void clearCurrentChoice();

    /**
     * Adds the item to the sale without asking for spec or weight.
     */
    void directAddSale(final PreSaleItem p0);

    void hangOrderSuccess(final String p0);

    void lastChangePreSale(final PreSaleItem p0);

    void logout(final boolean p0);

    void printEscTicketBytes(final Vector<Byte> p0, final int p1);

    void printReceipt(final Order p0, final List<ReceiptInfo> p1, final PrintOptions p2);

    /**
     * Receives the products found by a search or filter.
     */
    void productFilterResult(final List<ProductBean> p0);

    void refreshSaleInfo();

    void settlement(final boolean p0, final String p1);

    void showAlert(final String p0);

    void showCategory(final List<Category> p0);

    /**
     * Asks the user for spec or weight before the item is added.
     */
    void showProductDialog(final PreSaleItem p0, final ProductAttrBean p1);

    void showToast(final String p0);
}

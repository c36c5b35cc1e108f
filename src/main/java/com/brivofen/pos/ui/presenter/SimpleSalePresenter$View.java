package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.ProductAttrBean;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.product.Category;

import java.util.List;
import java.util.Vector;

/**
 * Callbacks through which the presenter updates the sale screen.
 */
public interface SimpleSalePresenter$View {

    public abstract void initAttrs(PreSaleItem saleItem);

    // 弹层选择规格
    public abstract void showAttrDialog(PreSaleItem saleItem, ProductAttrBean attrBean);

    public abstract void refreshSaleInfo();

    /**
     * bizNo identifies the order that was just hung.
     */
    public abstract void hangOrderSuccess(String bizNo);

    public abstract void showToast(String msg);

    public abstract void settlement(boolean isPay, String extra);

    public abstract void logout(boolean isPrintVipTicket);

    /**
     * datas holds the raw ticket bytes, and copies is how many times they are printed.
     */
    public abstract void printEscTicketBytes(Vector<Byte> datas, int copies);

    public abstract void directAddSale(PreSaleItem saleItem);

    public abstract void clearCurrentChoice();

    public abstract void showCategory(List<Category> categories);

    /**
     * Receives the products found by a filter or search.
     */
    public abstract void productFilterResult(List<ProductBean> products);
}

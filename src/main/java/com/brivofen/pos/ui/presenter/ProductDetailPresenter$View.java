package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.ProductBean;

import java.util.List;

/**
 * createOrder follows sheet creation, and saveCommit follows a successful final reply.
 */
public interface ProductDetailPresenter$View {
    void showToast(String text);

    void productFilterResult(List<ProductBean> beans);

    void createOrder(int type, long id, String stId);

    void saveCommit(int type, long id, String stId);

    void showAlert(String message);
}

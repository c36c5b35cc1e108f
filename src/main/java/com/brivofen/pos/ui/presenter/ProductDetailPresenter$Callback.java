package com.brivofen.pos.ui.presenter;

import com.brivofen.core.api.ErrData;

/**
 * Failures arrive with id 0. add receives the running uploaded count.
 */
public interface ProductDetailPresenter$Callback {
    void callback(long id,ErrData errData);

    void add(int total);
}

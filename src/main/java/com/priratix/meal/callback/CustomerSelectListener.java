package com.priratix.meal.callback;

import com.brivofen.api.bean.CustomerBean;

/**
 * Callback interface that hands a CustomerBean to its implementer through onCustomer.
 */
public interface CustomerSelectListener {
    void onCustomer(CustomerBean bean);
}

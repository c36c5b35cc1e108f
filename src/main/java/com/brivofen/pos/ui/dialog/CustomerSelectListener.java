/*
 * Callback that receives the customer bean returned by the server after a successful save.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.bean.CustomerBean;

public interface CustomerSelectListener {
    void onCustomerSelected(CustomerBean customerBean);
}

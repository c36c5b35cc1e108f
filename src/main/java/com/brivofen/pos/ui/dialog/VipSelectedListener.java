/*
 * Callback interface with one method that receives a chosen CustomerBean.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.bean.CustomerBean;

public interface VipSelectedListener {

    void onCustomerSelected(CustomerBean customer);
}

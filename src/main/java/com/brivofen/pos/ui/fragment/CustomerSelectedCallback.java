/*
 * Callback through which the VIP box hands its current customer to whoever listens.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.CustomerBean;

public interface CustomerSelectedCallback {

    void onCustomerSelected(CustomerBean customer);
}

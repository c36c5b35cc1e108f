/*
 * Receives the CustomerBean picked from the customer list.
 */
package com.brivofen.pos.ui.adapter;

import com.brivofen.api.bean.CustomerBean;

public abstract interface CustomerCallback
{
    public abstract void onCustomerSelected(CustomerBean customerBean);
}

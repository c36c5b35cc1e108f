/*
 * Forwards a click on one customer row to the adapter's notifyCustomerSelected, passing that row's
 * customer.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.api.bean.CustomerBean;

final class CustomerClickListener implements View.OnClickListener
{
  private final CustomerAdapter adapter;
  private final int position;
  private final CustomerBean customer;
  
  CustomerClickListener(CustomerAdapter customerAdapter, int position, CustomerBean customerBean)
  {
    this.adapter = customerAdapter;
    this.position = position;
    this.customer = customerBean;
  }
  
  @Override
  public final void onClick(View view)
  {
    // This listener sets no adapter field itself; any selection handling stays inside the adapter
    // method.
    this.adapter.notifyCustomerSelected(this.customer);
  }
}

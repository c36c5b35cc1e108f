/*
 * Receives the pay mode that was picked and its row position.
 */
package com.priratix.meal.adapter;

import com.brivofen.api.bean.PayModeBean;

public interface PayTypeCallback {
    void onPayTypeSelected(PayModeBean bean, int position);
}

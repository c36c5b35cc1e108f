/*
 * Copies the total and wiped-change prefixes from the received SaleTicketInfo into the two labels
 * of the FrontScreenPresentation; errors are ignored.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.bean.SaleTicketInfo;

final class SaleTicketInfoSubscriber extends ApiSubscriber {
    final FrontScreenPresentation owner;

    SaleTicketInfoSubscriber(FrontScreenPresentation owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override protected void _onNext(Object o, int code) {
        // Unchecked cast: the upstream must emit SaleTicketInfo, and a null value would throw on
        // the field reads.
        SaleTicketInfo saleTicketInfo = (SaleTicketInfo) o;
        owner.totalLabel.setText(saleTicketInfo.totalPrefix);
        owner.wipedChangeLabel.setText(saleTicketInfo.wipedChangePrefix);
    }

    @Override protected void _onError(String msg) {
    }
}

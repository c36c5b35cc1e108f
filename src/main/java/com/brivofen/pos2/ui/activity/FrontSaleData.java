/*
 * Plain holder passed from a loader to a subscriber, carrying the pending-sale list, the subtotal
 * and the two display settings read with them.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.api.bean.data.PreSaleData;

final class FrontSaleData {
    final FrontScreenPresentation owner;
    public double subtotal;
    public PreSaleData data;
    public boolean showImage;
    public int titleMode;

    FrontSaleData(FrontScreenPresentation owner) {
        this.owner = owner;
    }
}

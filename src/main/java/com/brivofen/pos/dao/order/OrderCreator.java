/*
 * Rebuilds Order objects from a Parcel for Android's Parcelable machinery by delegating to Order's
 * Parcel constructor.
 */
package com.brivofen.pos.dao.order;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderCreator implements Parcelable.Creator<Order> {
    @Override
    public final Order createFromParcel(Parcel parcel) {
        return new Order(parcel);
    }

    @Override
    public final Order[] newArray(int size) {
        return new Order[size];
    }
}

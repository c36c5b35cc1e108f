/*
 * Rebuilds PreSaleItem objects through its protected Parcel constructor and allocates typed arrays
 * for the Parcelable framework.
 */
package com.brivofen.pos.dao.sale;

import android.os.Parcel;
import android.os.Parcelable;

final class PreSaleItemCreator implements Parcelable.Creator<PreSaleItem> {
    @Override
    public final PreSaleItem createFromParcel(Parcel source) {
        return new PreSaleItem(source);
    }

    @Override
    public final PreSaleItem[] newArray(int size) {
        return new PreSaleItem[size];
    }
}

/*
 * Holds the child views of one inflated device row, so DeviceListAdapter can reuse them through
 * the row's tag instead of looking them up again.
 */
package com.brivofen.printer.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
    public ImageView iconLeft;
    public ImageView iconRight;
    public Button deleteButton;
    public Button statusButton;
    public TextView titleView;
    public TextView infoView;
    public TextView indexView;

    final DeviceListAdapter adapter;
    public ViewHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }
}

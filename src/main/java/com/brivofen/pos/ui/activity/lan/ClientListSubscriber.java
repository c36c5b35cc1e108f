/*
 * Receives a list of devices and shows it in the LanActivity reached through owner. The first
 * result creates a ClientAdapter and attaches it to recyclerView; later results only hand the new
 * list to that adapter. Errors are dropped, leaving the current list on screen.
 */
package com.brivofen.pos.ui.activity.lan;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

import java.util.List;

final class ClientListSubscriber extends ApiSubscriber {
    final LoadDataListener owner;

    ClientListSubscriber(LoadDataListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    protected final void _onError(String message) {
    }

    protected final void _onNext(Object data, int type) {
        List list = (List) data;
        if (this.owner.activity.clientAdapter == null) {
            this.owner.activity.clientAdapter = new ClientAdapter(this.owner.activity.activity, list);
            this.owner.activity.recyclerView.setAdapter(this.owner.activity.clientAdapter);
        } else {
            this.owner.activity.clientAdapter.updateDevices(list);
        }
    }
}

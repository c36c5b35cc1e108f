/*
 * Stores the order-details response it receives on the fragment of the PrintOrderFunc that created
 * it, where PrintOrderFunc reads it back. An error leaves that field as it was.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;

final class OrderDetailSubscriber extends ApiSubscriber {
    final PrintOrderFunc function;

    OrderDetailSubscriber(PrintOrderFunc function, Context context) {
        super(context);
        this.function = function;
    }

    @Override
    protected final void _onNext(Object data, int successCode) {
        ResData response = (ResData) data;
        function.fragment.details = response;
    }

    @Override
    protected final void _onError(String message) {

    }
}

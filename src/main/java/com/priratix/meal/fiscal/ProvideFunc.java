/*
 * An Rx Func1 that ignores its input and returns whatever the given ErrDataProvider's fetchError
 * produces, so that provider's result can be mapped into an Rx chain.
 */
package com.priratix.meal.fiscal;

import com.priratix.meal.callback.ErrDataProvider;

final class ProvideFunc implements rx.functions.Func1 {
    final ReceiptPrinter owner; // Parent reference
    final ErrDataProvider source;

    ProvideFunc(ReceiptPrinter owner, ErrDataProvider provider) {
        this.owner = owner;
        this.source = provider;
    }

    @Override
    public final Object call(Object obj) {
        return source.fetchError();
    }
}

package com.priratix.meal.print2;

import android.content.Context;

/**
 * Abstract base that only stores an Android Context for its subclasses.
 */
public abstract class PrintBase {
    public Context context;

    public PrintBase(Context context) {
        this.context = context;
    }
}

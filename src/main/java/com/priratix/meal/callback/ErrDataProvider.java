package com.priratix.meal.callback;

import com.brivofen.core.api.ErrData;

/**
 * Single-method interface whose implementers supply an ErrData on request.
 */
public interface ErrDataProvider {
    ErrData fetchError();
}

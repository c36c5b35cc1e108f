package com.priratix.meal.callback;

/**
 * No-argument callback that signals completion through onComplete.
 */
public interface SimpleCallback {
    void onComplete();
}

/*
 * Single-method hook; both percent discount actions implement it to rewrite the sale price.
 */
package com.brivofen.pos2.ui.dialog;

public interface DiscountCallback {
    void apply();
}

/*
 * Marker interface for discount type selection; it declares no methods.
 */
package com.brivofen.pos.ui.adapter;

public abstract interface DiscountTypeCallback {}

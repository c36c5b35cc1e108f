/*
 * Callback with no arguments, fired when a product-search header is clicked.
 */
package com.brivofen.pos.ui.adapter;

public interface OnActionListener
{
    void onAction();
}

/*
 * Text style for a receipt line, defaulting to size 12, left gravity and no bold.
 */
package com.brivofen.pos.bean;

import android.view.Gravity;

public class ReceiptParam {

    public boolean boldW;
    public boolean bold;
    public int size = 12;
    public int gravity = Gravity.LEFT;
}

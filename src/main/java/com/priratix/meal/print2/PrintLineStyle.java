package com.priratix.meal.print2;

import android.view.Gravity;

/**
 * Style defaults inherited by PrintLine: left alignment and the NORMAL size 12.
 */
public class PrintLineStyle {
    public int align = Gravity.LEFT;
    public int fontSize = FontSize.NORMAL.getSize();

}

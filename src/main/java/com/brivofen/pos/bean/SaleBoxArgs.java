/*
 * Carries bag, bigBag, box and unit strings together with a Conf reference.
 */
package com.brivofen.pos.bean;

import com.brivofen.pos.global.Conf;

public class SaleBoxArgs {

    public String bag;
    public String bigBag;
    public String box;
    public String unit;
    public Conf conf;
}

/*
 * Holds a gift quantity and a total, both doubles that start at zero.
 */
package com.brivofen.pos.bean;

public class GiftsInfo {

    public double number;
    public double total;
}

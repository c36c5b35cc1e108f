package com.brivofen.pos2.bean;

/** Order list filter: isSync 0 keeps only the orders not uploaded yet. */
public class OrderFilter {
    public int isSync;
}

/*
 * Holds an id, a perId and an int perComprobante value.
 */
package com.brivofen.pos.bean;

public class TaxBean {

    public long id;
    public int perComprobante;
    public long perId;
}

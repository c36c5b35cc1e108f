package com.brivofen.pos2.bean;

import com.brivofen.core.api.ErrData;

/** Bytes of an invoice for the tax device, their readable log, the total and the error if any. */
public class TaxData {
    public byte[] data;
    public String escData;
    public double total;
    public ErrData errData;
}

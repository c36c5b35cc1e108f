/*
 * Pairs a numbered request, with its okp string, and the response it got back.
 */
package com.priratix.fiscal.sk.bean;

import com.priratix.fiscal.sk.ISkasaResponse;

public class ISKasaData {
    public int number;
    public String okp;
    public ISKasaRegister requset;
    public ISkasaResponse response;
}

package com.priratix.fiscal.sk.bean;

/**
 * An X or Z report request; type is ISkasaReportType.getName().
 */
public class ISKasaReport {
    public String cashRegisterCode;
    public String createdBy;
    public String type;
    public boolean withoutPrint;
}

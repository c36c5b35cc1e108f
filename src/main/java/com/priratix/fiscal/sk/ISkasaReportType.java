package com.priratix.fiscal.sk;

/**
 * eKasa reports: X shows the day so far, Z closes it. getName is the code the service expects.
 */
public enum ISkasaReportType {
    X("X"),
    Z("Z");

    private final String name;

    ISkasaReportType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

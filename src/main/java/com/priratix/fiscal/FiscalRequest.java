/*
 * Mutable description of one fiscal job: its kind and SkasaJobType, with report or receipt type,
 * amounts, count, reference, time span and status flags.
 */
package com.priratix.fiscal;

import com.priratix.fiscal.sk.ISkasaReceiptType;
import com.priratix.fiscal.sk.ISkasaReportType;

public final class FiscalRequest {
    public int kind;
    public boolean cancelled;
    public String note;
    public double amount;
    public SkasaJobType jobType;
    public boolean reversed;
    public ISkasaReportType reportType;
    public int count;
    public double discount;
    public ISkasaReceiptType receiptType;
    public String reference;
    public long startTime;
    public long endTime;
    public boolean printed;

    /**
     * Only kind and jobType are set here. Numbers start at zero, objects at null and flags at
     * false.
     */
    public FiscalRequest(int kind, SkasaJobType jobType) {
        this.kind = kind;
        this.jobType = jobType;
    }
}

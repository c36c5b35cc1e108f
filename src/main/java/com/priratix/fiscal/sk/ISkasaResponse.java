/*
 * Holds the outcome of one cash-register call: a status, a timestamp, two tax flags, any error
 * object, and either a receipt or a print response.
 */
package com.priratix.fiscal.sk;

import com.priratix.fiscal.sk.bean.ISkasaPrintResponse;
import com.priratix.fiscal.sk.bean.ISkasaReceiptResponse;

public class ISkasaResponse {
    public int status;
    public String timestamp;
    /**
     * skTax starts as true and skEx as false until a response sets them.
     */
    public boolean skTax = true;
    public boolean skEx;
    public Object error;
    public ISkasaReceiptResponse receiptResponse;
    public ISkasaPrintResponse printResponse;
}

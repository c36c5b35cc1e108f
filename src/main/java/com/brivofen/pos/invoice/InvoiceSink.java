/*
 * Empty interface; TaxInvoiceCallback's field of this type is set to null.
 */
package com.brivofen.pos.invoice;

public interface InvoiceSink {
}

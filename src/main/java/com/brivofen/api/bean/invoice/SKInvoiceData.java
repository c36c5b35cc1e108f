/*
 * Public-field record with no logic: three summed totals, a URL string, two ISkasaResponse values,
 * then ids, VAT number, soId, a total and two flags.
 */
package com.brivofen.api.bean.invoice;

import com.priratix.fiscal.sk.ISkasaResponse;

public class SKInvoiceData
{
    public double sumTotalVat;
    public double sumTotalVatPrice;
    public double sumTotalPrice;
    public String slovakiaVatUrl;
    public ISkasaResponse slovakiaVat;
    public ISkasaResponse slovakiaReturnVat;

    public long id;
    public long saleOrderId;
    public String vatNo;
    public double slovakiaTotalPrice;
    public String soId;
    public boolean slovakiaTax;
    public boolean slovakiaEx;
}

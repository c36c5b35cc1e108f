/*
 * Plain mutable record of public fields with no logic: ids, VAT number, two VAT strings with
 * matching totals, boolean flags, order date and pay-method text.
 */
package com.brivofen.api.bean.invoice;

public class SKInvoice
{
    public long id;
    public long saleOrderId;
    public String vatNo;
    public String slovakiaVat;
    public String slovakiaReturnVat;
    public double slovakiaTotalPrice;
    public double slovakiaReturnTotalPrice;
    public boolean commit;
    public boolean slovakiaTax;
    public boolean slovakiaEx;
    public String orderDateTime;
    public String payMethod;
    public boolean reopen;
}

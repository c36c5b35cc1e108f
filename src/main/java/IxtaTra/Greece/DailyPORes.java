/*
 * Carries the same five indexed amounts as DailyAvailableAmountsRes plus a NumPO value, all as
 * nullable Double fields with public getters and protected setters. No arithmetic or validation
 * happens, so callers must handle null for any field that was not filled.
 */
package IxtaTra.Greece;

public class DailyPORes {
    public Double AmountPayment0;
    public Double AmountPayment1;
    public Double AmountPayment2;
    public Double AmountPayment3;
    public Double AmountPayment4;
    /**
     * NumPO is a boxed Double, so unboxing it while it is null throws NullPointerException.
     */
    public Double NumPO;

    public  Double getAmountPayment0() {
        return this.AmountPayment0;
    }

    public  Double getAmountPayment1() {
        return this.AmountPayment1;
    }

    public  Double getAmountPayment2() {
        return this.AmountPayment2;
    }

    public  Double getAmountPayment3() {
        return this.AmountPayment3;
    }

    public  Double getAmountPayment4() {
        return this.AmountPayment4;
    }

    public  Double getNumPO() {
        return this.NumPO;
    }

    /**
     * Only the IxtaTra.Greece package or subclasses can call these setters, but the public fields
     * stay writable from anywhere.
     */
    protected void setAmountPayment0(Double AmountPayment0) {
        this.AmountPayment0 = AmountPayment0;
    }

    protected void setAmountPayment1(Double AmountPayment1) {
        this.AmountPayment1 = AmountPayment1;
    }

    protected void setAmountPayment2(Double AmountPayment2) {
        this.AmountPayment2 = AmountPayment2;
    }

    protected void setAmountPayment3(Double AmountPayment3) {
        this.AmountPayment3 = AmountPayment3;
    }

    protected void setAmountPayment4(Double AmountPayment4) {
        this.AmountPayment4 = AmountPayment4;
    }

    protected void setNumPO(Double NumPO) {
        this.NumPO = NumPO;
    }
}

/*
 * Holds five amounts, indexed 0 to 4, as nullable Double fields, each with a public getter and a
 * protected setter. Nothing is computed or checked here: values pass through unchanged, so a field
 * that was never set reads back as null.
 */
package IxtaTra.Greece;

public class DailyAvailableAmountsRes {
    /**
     * These fields are public, so code anywhere can write them directly and bypass the protected
     * setters.
     */
    public Double AmountPayment0;
    public Double AmountPayment1;
    public Double AmountPayment2;
    public Double AmountPayment3;
    public Double AmountPayment4;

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

    /**
     * Protected access lets only classes in IxtaTra.Greece or subclasses call these setters.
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
}

/*
 * Carries five nullable Double amounts in slots 0 through 4, using public fields, public getters
 * and protected setters, with no checks and no derived values.
 */
package IxtaTra.Bulgaria;

public class DailyAvailableAmounts_OldRes {
    
    /**
     * Each slot stays null until it is assigned, either directly through the public field or
     * through its setter. Only five slots exist, numbered 0 to 4.
     */
    public Double AmountPayment0;
    public Double AmountPayment1;
    public Double AmountPayment2;
    public Double AmountPayment3;
    public Double AmountPayment4;

    public Double getAmountPayment0() {
        return AmountPayment0;
    }

    public Double getAmountPayment1() {
        return AmountPayment1;
    }

    public Double getAmountPayment2() {
        return AmountPayment2;
    }

    public Double getAmountPayment3() {
        return AmountPayment3;
    }

    public Double getAmountPayment4() {
        return AmountPayment4;
    }

    /**
     * Assigns the value exactly as passed, null included, which lets a caller put a slot back to
     * unset.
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

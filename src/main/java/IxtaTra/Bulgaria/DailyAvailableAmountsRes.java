/*
 * Carries twelve nullable Double amounts in slots numbered 0 through 11, with one public field,
 * one public getter and one protected setter for each slot. The fields are public, so any caller
 * can read or assign them directly. The setters are protected, so only code in this package or in
 * a subclass can call them. Nothing is computed or checked, and a slot that is never assigned
 * stays null.
 */
package IxtaTra.Bulgaria;

public class DailyAvailableAmountsRes 
{
    /**
     * Boxed rather than primitive, so an unset slot is null instead of 0.0. Unboxing that null
     * into a double throws NullPointerException.
     */
    public Double AmountPayment0;
    public Double AmountPayment1;
    public Double AmountPayment2;
    public Double AmountPayment3;
    public Double AmountPayment4;
    public Double AmountPayment5;
    public Double AmountPayment6;
    public Double AmountPayment7;
    public Double AmountPayment8;
    public Double AmountPayment9;
    public Double AmountPayment10;
    public Double AmountPayment11;

    /**
     * Returns the stored reference unchanged, so it returns null when slot 0 was never assigned.
     */
    public Double getAmountPayment0() {
        return this.AmountPayment0;
    }

    public Double getAmountPayment1() {
        return this.AmountPayment1;
    }

    public Double getAmountPayment2() {
        return this.AmountPayment2;
    }

    public Double getAmountPayment3() {
        return this.AmountPayment3;
    }

    public Double getAmountPayment4() {
        return this.AmountPayment4;
    }

    public Double getAmountPayment5() {
        return this.AmountPayment5;
    }

    public Double getAmountPayment6() {
        return this.AmountPayment6;
    }

    public Double getAmountPayment7() {
        return this.AmountPayment7;
    }

    public Double getAmountPayment8() {
        return this.AmountPayment8;
    }

    public Double getAmountPayment9() {
        return this.AmountPayment9;
    }

    public Double getAmountPayment10() {
        return this.AmountPayment10;
    }

    public Double getAmountPayment11() {
        return this.AmountPayment11;
    }

    /**
     * Stores the argument without checks, so null, negative values, NaN and infinity are all kept
     * as given. The parameter has the same name as the field, so the this. qualifier is what makes
     * the value reach the field instead of being assigned to itself.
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

    protected void setAmountPayment5(Double AmountPayment5) {
        this.AmountPayment5 = AmountPayment5;
    }

    protected void setAmountPayment6(Double AmountPayment6) {
        this.AmountPayment6 = AmountPayment6;
    }

    protected void setAmountPayment7(Double AmountPayment7) {
        this.AmountPayment7 = AmountPayment7;
    }

    protected void setAmountPayment8(Double AmountPayment8) {
        this.AmountPayment8 = AmountPayment8;
    }

    protected void setAmountPayment9(Double AmountPayment9) {
        this.AmountPayment9 = AmountPayment9;
    }

    protected void setAmountPayment10(Double AmountPayment10) {
        this.AmountPayment10 = AmountPayment10;
    }

    /**
     * Highest slot index; a value for any further slot would need its own field, getter and setter
     * in the same pattern.
     */
    protected void setAmountPayment11(Double AmountPayment11) {
        this.AmountPayment11 = AmountPayment11;
    }
}

/*
 * Groups a Double named PONum, a Double total and twelve Double amounts in slots 0 through 11,
 * each exposed through a public field, a public getter and a protected setter. Nothing here
 * computes SumAllPayment from the slots or compares it with them. The total is whatever was
 * stored, and keeping it equal to the sum of the slots is left to the code that fills the object.
 */
package IxtaTra.Bulgaria;

public class DailyPORes 
{
    /**
     * Kept as a Double, so a value stored as 1234 reads back as 1234.0, and an unset value is null
     * rather than 0.
     */
    public Double PONum;
    /**
     * Not derived from the twelve slots. For example, if slots 0 to 11 each hold 10.0, this field
     * still reads null unless 120.0 is stored in it separately.
     */
    public Double SumAllPayment;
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

    public Double getPONum() {
        return this.PONum;
    }

    /**
     * Returns the stored total as is, even when it disagrees with the slot values.
     */
    public Double getSumAllPayment() {
        return SumAllPayment;
    }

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
     * The parameter has the same name as the field, so this. is required; without it the parameter
     * would be assigned to itself and the field would stay unchanged.
     */
    protected void setPONum(Double PONum) {
        this.PONum = PONum;
    }

    /**
     * Accepts any value, including one that does not match the slots or null, with no validation.
     */
    protected void setSumAllPayment(Double SumAllPayment) {
        this.SumAllPayment = SumAllPayment;
    }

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
     * Like the other setters, it accepts null, so a caller can clear this last slot back to unset.
     */
    protected void setAmountPayment11(Double AmountPayment11) {
        this.AmountPayment11 = AmountPayment11;
    }
}

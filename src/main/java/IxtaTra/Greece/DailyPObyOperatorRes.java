/*
 * Holds five indexed amounts, a NumPO value and an OperNum value, all as nullable Double fields.
 * Getters are public and setters protected, and each one just reads or writes its own field with
 * no checks. The amount fields are named AmountPO_PaymentN rather than AmountPaymentN, so any code
 * that maps data by field or accessor name must use these exact names.
 */
package IxtaTra.Greece;

public class DailyPObyOperatorRes {
    public Double AmountPO_Payment0;
    public Double AmountPO_Payment1;
    public Double AmountPO_Payment2;
    public Double AmountPO_Payment3;
    public Double AmountPO_Payment4;
    public Double NumPO;
    /**
     * OperNum is a boxed Double like the other fields, so comparing two instances with == compares
     * references; use equals or unbox first.
     */
    public Double OperNum;

    public  Double getAmountPO_Payment0() {
        return this.AmountPO_Payment0;
    }

    public  Double getAmountPO_Payment1() {
        return this.AmountPO_Payment1;
    }

    public  Double getAmountPO_Payment2() {
        return this.AmountPO_Payment2;
    }

    public  Double getAmountPO_Payment3() {
        return this.AmountPO_Payment3;
    }

    public  Double getAmountPO_Payment4() {
        return this.AmountPO_Payment4;
    }

    public  Double getNumPO() {
        return this.NumPO;
    }

    public  Double getOperNum() {
        return this.OperNum;
    }

    /**
     * Stores the argument as given, null included, with no range or sign check.
     */
    protected void setAmountPO_Payment0(Double AmountPO_Payment0) {
        this.AmountPO_Payment0 = AmountPO_Payment0;
    }

    protected void setAmountPO_Payment1(Double AmountPO_Payment1) {
        this.AmountPO_Payment1 = AmountPO_Payment1;
    }

    protected void setAmountPO_Payment2(Double AmountPO_Payment2) {
        this.AmountPO_Payment2 = AmountPO_Payment2;
    }

    protected void setAmountPO_Payment3(Double AmountPO_Payment3) {
        this.AmountPO_Payment3 = AmountPO_Payment3;
    }

    protected void setAmountPO_Payment4(Double AmountPO_Payment4) {
        this.AmountPO_Payment4 = AmountPO_Payment4;
    }

    protected void setNumPO(Double NumPO) {
        this.NumPO = NumPO;
    }

    protected void setOperNum(Double OperNum) {
        this.OperNum = OperNum;
    }
}

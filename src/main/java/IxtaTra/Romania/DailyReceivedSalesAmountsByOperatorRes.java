/*
 * Sales amounts one operator received, split by payment number. CreateRes builds the object with
 * the no-argument constructor and then copies each reply field into the public field of the same
 * name, converted to Double.
 */
package IxtaTra.Romania;

public class DailyReceivedSalesAmountsByOperatorRes {

    /**
     * Parsed as a number, so the operator text "2" becomes 2.0 and text that is not a number
     * raises a mismatch SException.
     */
    public Double OperNum;
    /**
     * The ten fields ReceivedSalesAmountPayment0 through ReceivedSalesAmountPayment9 are matched
     * by exact name. An absent or JSON-null reply value leaves the field null.
     */
    public Double ReceivedSalesAmountPayment0;
    public Double ReceivedSalesAmountPayment1;
    public Double ReceivedSalesAmountPayment2;
    public Double ReceivedSalesAmountPayment3;
    public Double ReceivedSalesAmountPayment4;
    public Double ReceivedSalesAmountPayment5;
    public Double ReceivedSalesAmountPayment6;
    public Double ReceivedSalesAmountPayment7;
    public Double ReceivedSalesAmountPayment8;
    public Double ReceivedSalesAmountPayment9;

    /**
     * Each getter returns the boxed field as it is, so callers must check for null before doing
     * arithmetic on it.
     */
    public Double getOperNum() {
        return OperNum;
    }

    public Double getReceivedSalesAmountPayment0() {
        return ReceivedSalesAmountPayment0;
    }

    public Double getReceivedSalesAmountPayment1() {
        return ReceivedSalesAmountPayment1;
    }

    public Double getReceivedSalesAmountPayment2() {
        return ReceivedSalesAmountPayment2;
    }

    public Double getReceivedSalesAmountPayment3() {
        return ReceivedSalesAmountPayment3;
    }

    public Double getReceivedSalesAmountPayment4() {
        return ReceivedSalesAmountPayment4;
    }

    public Double getReceivedSalesAmountPayment5() {
        return ReceivedSalesAmountPayment5;
    }

    public Double getReceivedSalesAmountPayment6() {
        return ReceivedSalesAmountPayment6;
    }

    public Double getReceivedSalesAmountPayment7() {
        return ReceivedSalesAmountPayment7;
    }

    public Double getReceivedSalesAmountPayment8() {
        return ReceivedSalesAmountPayment8;
    }

    public Double getReceivedSalesAmountPayment9() {
        return ReceivedSalesAmountPayment9;
    }
}

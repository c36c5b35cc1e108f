/*
 * Holds ten received sales amounts, one for each payment index from 0 to 9, as public Double
 * fields with plain getters. A field that is never set stays null and its getter returns null, so
 * unboxing it to double throws NullPointerException.
 */
package IxtaTra.Romania;

public class DailyReceivedSalesAmountsRes {

    /**
     * The suffix digits 0 to 9 match the values of OptionPaymentType, where Payment_0 is cash.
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

    public Double getAmountPayment5() {
        return AmountPayment5;
    }

    public Double getAmountPayment6() {
        return AmountPayment6;
    }

    public Double getAmountPayment7() {
        return AmountPayment7;
    }

    public Double getAmountPayment8() {
        return AmountPayment8;
    }

    public Double getAmountPayment9() {
        return AmountPayment9;
    }
}

/*
 * Holds one operator's daily returned change, split over payment indexes 0 to 9, in public Double
 * fields with plain getters. Nothing here checks or fills the fields, so any field that is never
 * set stays null.
 */
package IxtaTra.Romania;

public class DailyReturnedChangeAmountsByOperatorRes {

    /**
     * The operator number is kept as a Double, so comparing two of these with == on the boxed
     * objects tests identity, not value.
     */
    public Double OperNum;
    /**
     * Indexes 0 to 9 follow OptionPaymentType, while OptionPaymentNum only covers 1 to 9.
     */
    public Double ChangeAmountPayment0;
    public Double ChangeAmountPayment1;
    public Double ChangeAmountPayment2;
    public Double ChangeAmountPayment3;
    public Double ChangeAmountPayment4;
    public Double ChangeAmountPayment5;
    public Double ChangeAmountPayment6;
    public Double ChangeAmountPayment7;
    public Double ChangeAmountPayment8;
    public Double ChangeAmountPayment9;

    public Double getOperNum() {
        return OperNum;
    }

    public Double getChangeAmountPayment0() {
        return ChangeAmountPayment0;
    }

    public Double getChangeAmountPayment1() {
        return ChangeAmountPayment1;
    }

    public Double getChangeAmountPayment2() {
        return ChangeAmountPayment2;
    }

    public Double getChangeAmountPayment3() {
        return ChangeAmountPayment3;
    }

    public Double getChangeAmountPayment4() {
        return ChangeAmountPayment4;
    }

    public Double getChangeAmountPayment5() {
        return ChangeAmountPayment5;
    }

    public Double getChangeAmountPayment6() {
        return ChangeAmountPayment6;
    }

    public Double getChangeAmountPayment7() {
        return ChangeAmountPayment7;
    }

    public Double getChangeAmountPayment8() {
        return ChangeAmountPayment8;
    }

    public Double getChangeAmountPayment9() {
        return ChangeAmountPayment9;
    }
}

/*
 * Holds the names of payments 0 to 9 and one exchange rate, as public fields with plain getters.
 * Nothing here ties the rate to a particular payment.
 */
package IxtaTra.Romania;

public class PaymentsRes {

    /**
     * The suffix digits match the values of OptionPaymentType, where Payment_0 is cash, so
     * NamePayment0 sits at the cash index.
     */
    public String NamePayment0;
    public String NamePayment1;
    public String NamePayment2;
    public String NamePayment3;
    public String NamePayment4;
    public String NamePayment5;
    public String NamePayment6;
    public String NamePayment7;
    public String NamePayment8;
    public String NamePayment9;
    /**
     * Stays null until set, so unboxing it throws NullPointerException.
     */
    public Double ExchangeRate;

    public String getNamePayment0() {
        return NamePayment0;
    }

    public String getNamePayment1() {
        return NamePayment1;
    }

    public String getNamePayment2() {
        return NamePayment2;
    }

    public String getNamePayment3() {
        return NamePayment3;
    }

    public String getNamePayment4() {
        return NamePayment4;
    }

    public String getNamePayment5() {
        return NamePayment5;
    }

    public String getNamePayment6() {
        return NamePayment6;
    }

    public String getNamePayment7() {
        return NamePayment7;
    }

    public String getNamePayment8() {
        return NamePayment8;
    }

    public String getNamePayment9() {
        return NamePayment9;
    }

    public Double getExchangeRate() {
        return ExchangeRate;
    }
}

/*
 * Holds daily counters as public Double fields with plain getters: a customer count, plus count
 * and amount pairs for discounts, additions and corrections. Counts are kept as Double like the
 * amounts, so a count of 3 prints as 3.0.
 */
package IxtaTra.Romania;

public class GeneralDailyRegistersRes {

    public Double CustomersNum;
    public Double DiscountsNum;
    public Double DiscountsAmount;
    public Double AdditionsNum;
    public Double AdditionsAmount;
    public Double CorrectionsNum;
    public Double CorrectionsAmount;

    public Double getCustomersNum() {
        return CustomersNum;
    }

    public Double getDiscountsNum() {
        return DiscountsNum;
    }

    public Double getDiscountsAmount() {
        return DiscountsAmount;
    }

    public Double getAdditionsNum() {
        return AdditionsNum;
    }

    public Double getAdditionsAmount() {
        return AdditionsAmount;
    }

    public Double getCorrectionsNum() {
        return CorrectionsNum;
    }

    public Double getCorrectionsAmount() {
        return CorrectionsAmount;
    }
}

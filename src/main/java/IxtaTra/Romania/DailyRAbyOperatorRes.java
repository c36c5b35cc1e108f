/*
 * One operator's received-on-account count and amounts, split by payment number. CreateRes fills
 * the fields by exact name from the reply and parses each value as a Double.
 */
package IxtaTra.Romania;

public class DailyRAbyOperatorRes {

    public Double OperNum;
    /**
     * Text that Double.valueOf cannot parse makes CreateRes throw a
     * ServMismatchBetweenDefinitionAndFPResult SException, and no object is returned.
     */
    public Double NumRA;
    /**
     * The suffix must match the reply name exactly: AmountRA_Payment0 through AmountRA_Payment9. A
     * missing name leaves the field null.
     */
    public Double AmountRA_Payment0;
    public Double AmountRA_Payment1;
    public Double AmountRA_Payment2;
    public Double AmountRA_Payment3;
    public Double AmountRA_Payment4;
    public Double AmountRA_Payment5;
    public Double AmountRA_Payment6;
    public Double AmountRA_Payment7;
    public Double AmountRA_Payment8;
    public Double AmountRA_Payment9;

    public Double getOperNum() {
        return OperNum;
    }

    public Double getNumRA() {
        return NumRA;
    }

    public Double getAmountRA_Payment0() {
        return AmountRA_Payment0;
    }

    public Double getAmountRA_Payment1() {
        return AmountRA_Payment1;
    }

    public Double getAmountRA_Payment2() {
        return AmountRA_Payment2;
    }

    public Double getAmountRA_Payment3() {
        return AmountRA_Payment3;
    }

    public Double getAmountRA_Payment4() {
        return AmountRA_Payment4;
    }

    public Double getAmountRA_Payment5() {
        return AmountRA_Payment5;
    }

    public Double getAmountRA_Payment6() {
        return AmountRA_Payment6;
    }

    public Double getAmountRA_Payment7() {
        return AmountRA_Payment7;
    }

    public Double getAmountRA_Payment8() {
        return AmountRA_Payment8;
    }

    public Double getAmountRA_Payment9() {
        return AmountRA_Payment9;
    }
}

/*
 * One operator's paid-out count and amounts, split by payment number. CreateRes sets each field
 * from the reply field of the same name and skips names this class does not declare.
 */
package IxtaTra.Romania;

public class DailyPObyOperatorRes {

    public Double OperNum;
    /**
     * Parsed with Double.valueOf, so a count such as "5" is stored as 5.0.
     */
    public Double NumPO;
    /**
     * AmountPO_Payment0 through AmountPO_Payment9 each take the reply field of exactly that name.
     * A payment the reply leaves out stays null, not zero.
     */
    public Double AmountPO_Payment0;
    public Double AmountPO_Payment1;
    public Double AmountPO_Payment2;
    public Double AmountPO_Payment3;
    public Double AmountPO_Payment4;
    public Double AmountPO_Payment5;
    public Double AmountPO_Payment6;
    public Double AmountPO_Payment7;
    public Double AmountPO_Payment8;
    public Double AmountPO_Payment9;

    public Double getOperNum() {
        return OperNum;
    }

    public Double getNumPO() {
        return NumPO;
    }

    public Double getAmountPO_Payment0() {
        return AmountPO_Payment0;
    }

    public Double getAmountPO_Payment1() {
        return AmountPO_Payment1;
    }

    public Double getAmountPO_Payment2() {
        return AmountPO_Payment2;
    }

    public Double getAmountPO_Payment3() {
        return AmountPO_Payment3;
    }

    public Double getAmountPO_Payment4() {
        return AmountPO_Payment4;
    }

    public Double getAmountPO_Payment5() {
        return AmountPO_Payment5;
    }

    public Double getAmountPO_Payment6() {
        return AmountPO_Payment6;
    }

    public Double getAmountPO_Payment7() {
        return AmountPO_Payment7;
    }

    public Double getAmountPO_Payment8() {
        return AmountPO_Payment8;
    }

    public Double getAmountPO_Payment9() {
        return AmountPO_Payment9;
    }
}

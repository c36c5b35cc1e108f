/*
 * Per-operator currency amounts bought and sold. CreateRes fills these public fields from reply
 * fields with exactly the same names.
 */
package IxtaTra.Romania;

public class CurrencyAmountsByOperatorRes {

    /**
     * A String, so the reply text is stored unchanged rather than parsed as a number.
     */
    public String OperNum;
    public Double AmountBought;
    public Double AmountSold;

    public String getOperNum() {
        return OperNum;
    }

    public Double getAmountBought() {
        return AmountBought;
    }

    public Double getAmountSold() {
        return AmountSold;
    }
}

/*
 * Holds the last receipt number and a total receipt counter, both as Double and both null until
 * set.
 */
package IxtaTra.Romania;

public class LastAndTotalReceiptNumRes {

    public Double LastReceiptNum;
    public Double TotalReceiptCounter;

    public Double getLastReceiptNum() {
        return LastReceiptNum;
    }

    public Double getTotalReceiptCounter() {
        return TotalReceiptCounter;
    }
}

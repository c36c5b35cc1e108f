/*
 * State of the receipt in progress. CreateRes sets each public field from the reply field with the
 * same case-sensitive name.
 */
package IxtaTra.Romania;

public class CurrentReceiptInfoRes {

    /**
     * True only when the reply sends "1" or "true" in any case; an absent field or any other text
     * gives false.
     */
    public boolean Opened_Receipt;
    public Double SalesNumber;
    public Double SubtotalAmount;
    public Double PaidAmount;

    public boolean getOpened_Receipt() {
        return Opened_Receipt;
    }

    public Double getSalesNumber() {
        return SalesNumber;
    }

    public Double getSubtotalAmount() {
        return SubtotalAmount;
    }

    public Double getPaidAmount() {
        return PaidAmount;
    }
}

/*
 * Daily counters for one operator. Reply names with no matching field are skipped, and renaming a
 * field silently leaves it null.
 */
package IxtaTra.Romania;

public class DailyCountersByOperatorRes {

    /**
     * A Double here, so a reply of "3" is stored as 3.0.
     */
    public Double OperNum;
    public Double NumOfCustomers;
    public Double NumOfDiscounts;
    public Double NumOfAdditions;
    public Double NumOfCorrections;

    public Double getOperNum() {
        return OperNum;
    }

    public Double getNumOfCustomers() {
        return NumOfCustomers;
    }

    public Double getNumOfDiscounts() {
        return NumOfDiscounts;
    }

    public Double getNumOfAdditions() {
        return NumOfAdditions;
    }

    public Double getNumOfCorrections() {
        return NumOfCorrections;
    }
}

/*
 * Daily counters since reset. CreateRes matches reply names to these field names exactly, so each
 * field must keep the server's spelling and case.
 */
package IxtaTra.Romania;

public class DailyCountersRes {

    /**
     * Stays null when the reply has no field of this name or sends JSON null.
     */
    public Double LastReportNumFromReset;
    public Double NumOfCustomers;
    public Double NumOfDiscounts;
    public Double NumOfAdditions;
    public Double NumOfCorrections;

    public Double getLastReportNumFromReset() {
        return LastReportNumFromReset;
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

/*
 * Holds the date and number of the last Z daily report, along with a RAM reset number.
 */
package IxtaTra.Romania;

import java.util.Date;

public class LastDailyReportInfoRes {

    public Date LastZDailyReportDate;
    public Double LastZDailyReportNum;
    public Double LastRAMResetNum;

    /**
     * Returns the stored Date object itself rather than a copy, so changing the returned Date also
     * changes this holder.
     */
    public Date getLastZDailyReportDate() {
        return LastZDailyReportDate;
    }

    public Double getLastZDailyReportNum() {
        return LastZDailyReportNum;
    }

    public Double getLastRAMResetNum() {
        return LastRAMResetNum;
    }
}

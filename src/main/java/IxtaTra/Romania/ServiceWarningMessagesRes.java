/*
 * Holds three lines of warning text, each a String that stays null until set.
 */
package IxtaTra.Romania;

public class ServiceWarningMessagesRes {

    public String Line1;
    public String Line2;
    public String Line3;

    public String getLine1() {
        return Line1;
    }

    public String getLine2() {
        return Line2;
    }

    public String getLine3() {
        return Line3;
    }
}

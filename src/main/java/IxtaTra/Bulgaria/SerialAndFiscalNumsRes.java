/*
 * Holds the two number strings that CreateRes copies, by field name, from the
 * ReadSerialAndFiscalNums reply.
 */
package IxtaTra.Bulgaria;

public class SerialAndFiscalNumsRes {

    public String SerialNumber;
    public String FMNumber;

    public String getSerialNumber() {
        return SerialNumber;
    }

    public String getFMNumber() {
        return FMNumber;
    }
}

package IxtaTra.Bulgaria;

/**
 * The device status flags ReadStatus returns; each has a getter (StatusTab lists them through the getters).
 */
public class StatusRes {

    public boolean Opened_Fiscal_Receipt;
    public boolean Opened_Non_fiscal_Receipt;
    public boolean Fiscalized;
    public boolean Paper_out;
    public boolean Cover_open;
    public boolean Z_report_needed;

    public boolean getOpened_Fiscal_Receipt() {
        return Opened_Fiscal_Receipt;
    }

    public boolean getOpened_Non_fiscal_Receipt() {
        return Opened_Non_fiscal_Receipt;
    }

    public boolean getFiscalized() {
        return Fiscalized;
    }

    public boolean getPaper_out() {
        return Paper_out;
    }

    public boolean getCover_open() {
        return Cover_open;
    }

    public boolean getZ_report_needed() {
        return Z_report_needed;
    }
}

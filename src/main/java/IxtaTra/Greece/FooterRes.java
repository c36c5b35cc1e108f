/*
 * Pairs a footer text String with an OptionFooterLine value. Getters are public and setters
 * protected, and each stores or returns the reference exactly as given, so either field may be
 * null.
 */
package IxtaTra.Greece;

public class FooterRes {
    public String FooterText;
    public OptionFooterLine OptionFooterLine;

    public  String getFooterText() {
        return this.FooterText;
    }

    public OptionFooterLine getOptionFooterLine() {
        return this.OptionFooterLine;
    }

    protected void setFooterText(String FooterText) {
        this.FooterText = FooterText;
    }

    protected void setOptionFooterLine(OptionFooterLine OptionFooterLine) {
        this.OptionFooterLine = OptionFooterLine;
    }
}

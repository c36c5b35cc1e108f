/*
 * Pairs a header text String with an OptionHeaderLine value. Getters are public and setters
 * protected, and each stores or returns the reference exactly as given, so either field may be
 * null.
 */
package IxtaTra.Greece;

public class HeaderRes {
    public String HeaderText;
    public OptionHeaderLine OptionHeaderLine;

    public  String getHeaderText() {
        return this.HeaderText;
    }

    public OptionHeaderLine getOptionHeaderLine() {
        return this.OptionHeaderLine;
    }

    protected void setHeaderText(String HeaderText) {
        this.HeaderText = HeaderText;
    }

    protected void setOptionHeaderLine(OptionHeaderLine OptionHeaderLine) {
        this.OptionHeaderLine = OptionHeaderLine;
    }
}

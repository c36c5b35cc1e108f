/*
 * CreateRes fills these public fields from result fields of the same name; any field the result
 * lacks stays null.
 */
package IxtaTra.Romania;

public class FooterRes {

    public String FooterText;
    public OptionFooterLine OptionFooterLine;

    public String getFooterText() {
        return FooterText;
    }

    public OptionFooterLine getOptionFooterLine() {
        return OptionFooterLine;
    }
}

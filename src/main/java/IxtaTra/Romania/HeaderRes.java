/*
 * CreateRes fills these fields by name; OptionHeaderLine takes the constant whose device value
 * matches.
 */
package IxtaTra.Romania;

public class HeaderRes {

    public String HeaderText;
    public OptionHeaderLine OptionHeaderLine;

    public String getHeaderText() {
        return HeaderText;
    }

    public OptionHeaderLine getOptionHeaderLine() {
        return OptionHeaderLine;
    }
}

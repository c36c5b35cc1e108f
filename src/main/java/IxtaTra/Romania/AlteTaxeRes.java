package IxtaTra.Romania;

/**
 * Result holder whose fields start null; setters are protected, but the public fields can still be
 * assigned from anywhere.
 */
public class AlteTaxeRes {
    public String Name;
    public String Number;

    /**
     * Gets the Name property
     * @return a Name text field from 1 to 10 Digital letters and – length.
     */
    public String getName()
    {
        return Name;
    }

    /**
     * Gets the Number property
     * @return the Number field of 12 digits length, divided with 4 decimal digits.
     */
    public String getNumber()
    {
        return Number;
    }

    protected void setName(String value)
    {
        Name=value;
    }

    protected void setNumber(String value)
    {
        Number=value;
    }

}

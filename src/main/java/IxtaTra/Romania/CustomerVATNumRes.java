package IxtaTra.Romania;

public class CustomerVATNumRes {
    public String CustomerVATNum;
    /**
     * The field shares its type's name, so inside this class the name in an expression means the
     * field; reaching the type there needs its qualified name.
     */
    public OptionTypeVATregistration OptionTypeVATregistration;

    /**
     * Gets the CustomerVATNum property
     * @return the field can contain the fiscal payer’s code or the fiscal payer’s status beeing out EC
     */
    public String getCustomerVATNum()
    {
        return CustomerVATNum;
    }
    
    /**
     * Gets the OptionTypeVATregistration property
     * @return 0=inactive VAT payer; 1=active VAT payer; 2=active VAT payer out EC
     */
    public OptionTypeVATregistration getOptionTypeVATregistration()
    {
        return OptionTypeVATregistration;
    }


    protected void setCustomerVATNum(String value)
    {
        CustomerVATNum=value;
    }

    protected void setOptionTypeVATregistration(OptionTypeVATregistration value)
    {
        OptionTypeVATregistration=value;
    }

}

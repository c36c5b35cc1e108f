package IxtaTra.Romania;

public class VATNumRes {

    public String VATNum;
    public String FMNum;
    public OptionTypeVATregistration OptionTypeVATregistration;

    public String getVATNum() {
        return VATNum;
    }

    public String getFMNum() {
        return FMNum;
    }

    public OptionTypeVATregistration getOptionTypeVATregistration() {
        return OptionTypeVATregistration;
    }
}

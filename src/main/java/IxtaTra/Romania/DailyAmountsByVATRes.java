package IxtaTra.Romania;

/**
 * Holds one daily total per tax group. Each amount is a boxed Double, so an unset group reads as
 * null rather than zero.
 */
public class DailyAmountsByVATRes {
    /**
     * The AlteTaxe total is kept apart from VAT groups A to E; summing all six needs a null check
     * on each.
     */
    public Double SaleAmountAlteTaxeF;
    public Double SaleAmountVATGrA;
    public Double SaleAmountVATGrB;
    public Double SaleAmountVATGrC;
    public Double SaleAmountVATGrD;
    /**
     * Amounts arrive as Double, so the three documented decimal places are not exact binary
     * values; round before comparing totals.
     */
    public Double SaleAmountVATGrE;

    /**
     * Gets the SaleAmountAlteTaxeF property
     * @return the daily total sale amount, for free AlteTaxe(since the last Z Report).
     * The Amount is filled in with 13 digits: 10 first digits before and 3 digits after decimal point.
     */
    public Double getSaleAmountAlteTaxeF()
    {
        return SaleAmountAlteTaxeF;
    }
    
    /**
     * Gets the SaleAmountVATGrA property
     * @return the daily total sale amount for VATGrA (since the last Z Report).
     * The Amount is filled in with 13 digits: 10 first digits before and 3 digits after decimal point.
     */
    public Double getSaleAmountVATGrA()
    {
        return SaleAmountVATGrA;
    }
    
    /**
     * Gets the SaleAmountVATGrB property
     * @return the daily total sale amount for VATGrB(since the last Z Report).
     * The Amount is filled in with 13 digits: 10 first digits before and 3 digits after decimal point.
     */
    public Double getSaleAmountVATGrB()
    {
        return SaleAmountVATGrB;
    }
    
    /**
     * Gets the SaleAmountVATGrC property
     * @return the daily total sale amount for VATGrC(since the last Z Report).
     * The Amount isfilled in with 13 digits: 10 first digits before and 3 digits after decimal point.
     */
    public Double getSaleAmountVATGrC()
    {
        return SaleAmountVATGrC;
    }

    /**
     * Gets the SaleAmountVATGrD property
     * @return the daily total sale amount for VATGrD(since the last Z Report).
     * The Amount is filled in with 13 digits: 10 first digits before and 3 digits after decimal point.
     */
    public Double getSaleAmountVATGrD()
    {
        return SaleAmountVATGrD;
    }
    
    /**
     * Gets the SaleAmountVATGrE property
     * @return the daily total sale amount for VATGrE(since the last Z Report).
     * The Amount is filled in with 13 digits: 10 first digits before and 3 digits after decimal point.
     */
    public Double getSaleAmountVATGrE()
    {
        return SaleAmountVATGrE;
    }


    /**
     * Setters are protected, limiting this route to the package and subclasses; the public fields
     * themselves stay writable from anywhere.
     */
    protected void setSaleAmountAlteTaxeF(Double value)
    {
        SaleAmountAlteTaxeF=value;
    }

    protected void setSaleAmountVATGrA(Double value)
    {
        SaleAmountVATGrA=value;
    }
    
    protected  void setSaleAmountVATGrB(Double value)
    {
        SaleAmountVATGrB=value;
    }
    
    protected void setSaleAmountVATGrC(Double value)
    {
        SaleAmountVATGrC=value;
    }
    
    protected void setSaleAmountVATGrD(Double value)
    {
        SaleAmountVATGrD=value;
    }
    
    protected void setSaleAmountVATGrE(Double value)
    {
        SaleAmountVATGrE=value;
    }

}

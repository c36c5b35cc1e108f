package IxtaTra.Romania;

/**
 * Ten available amounts indexed by payment number 0 to 9. Each index has its own field rather than
 * an array slot, so no loop can reach them by index.
 */
public class DailyAvailableAmountsRes {
    /**
     * Each amount is a boxed Double that stays null until its setter runs; unboxing an unset one
     * throws NullPointerException.
     */
    public Double AmountPayment0;
    public Double AmountPayment1;
    public Double AmountPayment2;
    public Double AmountPayment3;
    public Double AmountPayment4;
    public Double AmountPayment5;
    public Double AmountPayment6;
    public Double AmountPayment7;
    public Double AmountPayment8;
    /**
     * Index 9 is the last payment; adding another payment needs a new field, getter and setter
     * together.
     */
    public Double AmountPayment9;

    /**
     * Gets the AmountPayment0 property
     * @return the daily available amount for payment # 0.
     */
    public Double getAmountPayment0()
    {
        return AmountPayment0;
    }

    /**
     * Gets the AmountPayment1 property
     * @return the daily available amount for payment # 1.
     */
    public Double getAmountPayment1()
    {
        return AmountPayment1;
    }

    /**
     * Gets the AmountPayment2 property
     * @return the daily available amount for payment # 2.
     */
    public Double getAmountPayment2()
    {
        return AmountPayment2;
    }

    /**
     * Gets the AmountPayment3 property
     * @return the daily available amount for payment # 3.
     */
    public Double getAmountPayment3()
    {
        return AmountPayment3;
    }

    /**
     * Gets the AmountPayment4 property
     * @return the daily available amount for payment # 4.
     */
    public Double getAmountPayment4()
    {
        return AmountPayment4;
    }

    /**
     * Gets the AmountPayment5 property
     * @return the daily available amount for payment # 5.
     */
    public Double getAmountPayment5()
    {
        return AmountPayment5;
    }

    /**
     * Gets the AmountPayment6 property
     * @return the daily available amount for payment # 6.
     */
    public Double getAmountPayment6()
    {
        return AmountPayment6;
    }

    /**
     * Gets the AmountPayment7 property
     * @return the daily available amount for payment # 7.
     */
    public Double getAmountPayment7()
    {
        return AmountPayment7;
    }

    /**
     * Gets the AmountPayment8 property
     * @return the daily available amount for payment # 8.
     */
    public Double getAmountPayment8()
    {
        return AmountPayment8;
    }

    /**
     * Gets the AmountPayment9 property
     * @return the daily available amount for payment # 9.
     */
    public Double getAmountPayment9()
    {
        return AmountPayment9;
    }


    /**
     * The protected setters limit this route to the package and subclasses, yet the public fields
     * can still be assigned directly.
     */
    protected void setAmountPayment0(Double value)
    {
        AmountPayment0 = value;
    }

    protected void setAmountPayment1(Double value)
    {
        AmountPayment1 = value;
    }

    protected void setAmountPayment2(Double value)
    {
        AmountPayment2 = value;
    }

    protected void setAmountPayment3(Double value)
    {
        AmountPayment3 = value;
    }

    protected void setAmountPayment4(Double value)
    {
        AmountPayment4 = value;
    }

    protected void setAmountPayment5(Double value)
    {
        AmountPayment5 = value;
    }

    protected void setAmountPayment6(Double value)
    {
        AmountPayment6 = value;
    }

    protected void setAmountPayment7(Double value)
    {
        AmountPayment7 = value;
    }

    protected void setAmountPayment8(Double value)
    {
        AmountPayment8 = value;
    }

    protected void setAmountPayment9(Double value)
    {
        AmountPayment9 = value;
    }
}

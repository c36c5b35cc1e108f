package IxtaTra.Romania;

/**
 * Per-payment amounts since the last Z Report plus the count of POs; same payment layout as
 * DailyRARes, with NumPO in place of NumRA.
 */
public class DailyPORes {
    /**
     * Amounts are boxed Doubles that stay null until set; unboxing an unset one throws
     * NullPointerException.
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
    public Double AmountPayment9;
    /**
     * NumPO is a count held as a Double; converting it to an int needs a null check and truncates
     * any fraction.
     */
    public Double NumPO;

    /**
     * Gets the AmountPayment0 property
     * @return the amount of the payment # 0 (since the last Z Report).
     */
    public Double getAmountPayment0()
    {
        return AmountPayment0;
    }

    /**
     * Gets the AmountPayment1 property
     * @return the amount of the payment # 1(since the last Z Report).
     */
    public Double getAmountPayment1()
    {
        return AmountPayment1;
    }

    /**
     * Gets the AmountPayment2 property
     * @return the amount of the payment # 2(since the last Z Report).
     */
    public Double getAmountPayment2()
    {
        return AmountPayment2;
    }

    /**
     * Gets the AmountPayment3 property
     * @return the amount of the payment # 3(since the last Z Report).
     */
    public Double getAmountPayment3()
    {
        return AmountPayment3;
    }

    /**
     * Gets the AmountPayment4 property
     * @return the amount of the payment # 4(since the last Z Report).
     */
    public Double getAmountPayment4()
    {
        return AmountPayment4;
    }

    /**
     * Gets the AmountPayment5 property
     * @return the amount of the payment # 5(since the last Z Report).
     */
    public Double getAmountPayment5()
    {
        return AmountPayment5;
    }

    /**
     * Gets the AmountPayment6 property
     * @return the amount of the payment # 6(since the last Z Report).
     */
    public Double getAmountPayment6()
    {
        return AmountPayment6;
    }

    /**
     * Gets the AmountPayment7 property
     * @return the amount of the payment # 7(since the last Z Report).
     */
    public Double getAmountPayment7()
    {
        return AmountPayment7;
    }

    /**
     * Gets the AmountPayment8 property
     * @return the amount of the payment # 8(since the last Z Report).
     */
    public Double getAmountPayment8()
    {
        return AmountPayment8;
    }

    /**
     * Gets the AmountPayment9 property
     * @return the amount of the payment # 9(since the last Z Report).
     */
    public Double getAmountPayment9()
    {
        return AmountPayment9;
    }

    /**
     * Gets the NumPO property
     * @return the POs served today(since the last Z Report).
     */
    public Double getNumPO()
    {
        return NumPO;
    }


    /**
     * Setters are protected, so only the package and subclasses fill this through them; the public
     * fields remain directly writable.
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

    /**
     * NumPO is set separately from the amounts, so a partly filled result can hold amounts with a
     * null count.
     */
    protected void setNumPO(Double value)
    {
        NumPO = value;
    }

}

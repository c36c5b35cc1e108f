/*
 * Holds five numbered payment amounts as Double fields, with public getters that return the stored
 * reference and protected setters that assign it with no checks. It carries no RANum,
 * SumAllPayment or OperNum field, and every value reads null until set.
 */
package IxtaTra.Bulgaria;

public class DailyReceivedSalesAmounts_OldRes {
    public Double AmountPayment0;
    public Double AmountPayment1;
    public Double AmountPayment2;
    public Double AmountPayment3;
    public Double AmountPayment4;

    public Double getAmountPayment0(){
      return(AmountPayment0);
    }

    public Double getAmountPayment1(){
      return(AmountPayment1);
    }

    public Double getAmountPayment2(){
      return(AmountPayment2);
    }

    public Double getAmountPayment3(){
      return(AmountPayment3);
    }

    public Double getAmountPayment4(){
      return(AmountPayment4);
    }

    /**
     * Setting null is allowed and leaves the getter returning null.
     */
    protected void setAmountPayment0(Double Value) {
      this.AmountPayment0 = Value;
    }

    protected void setAmountPayment1(Double Value) {
      this.AmountPayment1 = Value;
    }

    protected void setAmountPayment2(Double Value) {
      this.AmountPayment2 = Value;
    }

    protected void setAmountPayment3(Double Value) {
      this.AmountPayment3 = Value;
    }

    protected void setAmountPayment4(Double Value) {
      this.AmountPayment4 = Value;
    }

}

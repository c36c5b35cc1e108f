/*
 * Holds a record of five numbered payment amounts plus RANum and SumAllPayment as nullable Double
 * values, read through public getters and written through protected setters or the public fields
 * directly; it has the same shape as DailyRARes but only indices 0 through 4, and nothing links
 * the two classes in code.
 */
package IxtaTra.Bulgaria;

public class DailyRA_OldRes {
    public Double AmountPayment0;
    public Double AmountPayment1;
    public Double AmountPayment2;
    public Double AmountPayment3;
    public Double AmountPayment4;
    public Double RANum;
    public Double SumAllPayment;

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

    public Double getRANum(){
      return(RANum);
    }

    public Double getSumAllPayment(){
      return(SumAllPayment);
    }

    /**
     * Stores the value as given; null is accepted and makes the matching getter return null.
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

    protected void setRANum(Double Value) {
      this.RANum = Value;
    }

    protected void setSumAllPayment(Double Value) {
      this.SumAllPayment = Value;
    }

}

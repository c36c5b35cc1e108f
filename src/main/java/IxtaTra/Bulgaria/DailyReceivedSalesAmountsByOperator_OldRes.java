/*
 * Holds one record with an OperNum value and five numbered ReceivedSalesAmountPayment values, all
 * as Double fields that stay null until assigned. Getters are public and setters protected, yet
 * the fields are public too, so outside code can still assign them directly without going through
 * a setter.
 */
package IxtaTra.Bulgaria;

public class DailyReceivedSalesAmountsByOperator_OldRes {
    /**
     * OperNum is a Double, not an integer type, so a caller needing a whole number must convert
     * it, and it may be null.
     */
    public Double OperNum;
    public Double ReceivedSalesAmountPayment0;
    public Double ReceivedSalesAmountPayment1;
    public Double ReceivedSalesAmountPayment2;
    public Double ReceivedSalesAmountPayment3;
    public Double ReceivedSalesAmountPayment4;

    public Double getOperNum(){
      return(OperNum);
    }

    public Double getReceivedSalesAmountPayment0(){
      return(ReceivedSalesAmountPayment0);
    }

    public Double getReceivedSalesAmountPayment1(){
      return(ReceivedSalesAmountPayment1);
    }

    public Double getReceivedSalesAmountPayment2(){
      return(ReceivedSalesAmountPayment2);
    }

    public Double getReceivedSalesAmountPayment3(){
      return(ReceivedSalesAmountPayment3);
    }

    public Double getReceivedSalesAmountPayment4(){
      return(ReceivedSalesAmountPayment4);
    }

    protected void setOperNum(Double Value) {
      this.OperNum = Value;
    }

    protected void setReceivedSalesAmountPayment0(Double Value) {
      this.ReceivedSalesAmountPayment0 = Value;
    }

    protected void setReceivedSalesAmountPayment1(Double Value) {
      this.ReceivedSalesAmountPayment1 = Value;
    }

    protected void setReceivedSalesAmountPayment2(Double Value) {
      this.ReceivedSalesAmountPayment2 = Value;
    }

    protected void setReceivedSalesAmountPayment3(Double Value) {
      this.ReceivedSalesAmountPayment3 = Value;
    }

    protected void setReceivedSalesAmountPayment4(Double Value) {
      this.ReceivedSalesAmountPayment4 = Value;
    }

}

/*
 * Holds one record of twelve numbered payment amounts, a RANum value and a SumAllPayment value,
 * each as a boxed Double that starts out null. Callers read values through the public getters,
 * while the setters are protected, so only this package or a subclass fills the record through
 * them. The fields are public too, so any code can also read or assign them directly. No method
 * checks or computes anything, so SumAllPayment is only what was stored, not a total derived here.
 */
package IxtaTra.Bulgaria;

public class DailyRARes {
    /**
     * Fields are declared in text order (0, 1, 10, 11, 2, ...), which has no effect on behavior;
     * the numbered suffixes run 0 through 11 with none missing.
     */
    public Double AmountPayment0;
    public Double AmountPayment1;
    public Double AmountPayment10;
    public Double AmountPayment11;
    public Double AmountPayment2;
    public Double AmountPayment3;
    public Double AmountPayment4;
    public Double AmountPayment5;
    public Double AmountPayment6;
    public Double AmountPayment7;
    public Double AmountPayment8;
    public Double AmountPayment9;
    public Double RANum;
    public Double SumAllPayment;

    /**
     * Each getter returns the field as is, so it yields null for any value never set; unboxing
     * that into a primitive double throws NullPointerException.
     */
    public Double getAmountPayment0(){
      return(AmountPayment0);
    }

    public Double getAmountPayment1(){
      return(AmountPayment1);
    }

    public Double getAmountPayment10(){
      return(AmountPayment10);
    }

    public Double getAmountPayment11(){
      return(AmountPayment11);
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

    public Double getAmountPayment5(){
      return(AmountPayment5);
    }

    public Double getAmountPayment6(){
      return(AmountPayment6);
    }

    public Double getAmountPayment7(){
      return(AmountPayment7);
    }

    public Double getAmountPayment8(){
      return(AmountPayment8);
    }

    public Double getAmountPayment9(){
      return(AmountPayment9);
    }

    public Double getRANum(){
      return(RANum);
    }

    public Double getSumAllPayment(){
      return(SumAllPayment);
    }

    /**
     * Setters store the given reference unchanged with no range or null check, so passing null
     * clears a value.
     */
    protected void setAmountPayment0(Double Value) {
      this.AmountPayment0 = Value;
    }

    protected void setAmountPayment1(Double Value) {
      this.AmountPayment1 = Value;
    }

    protected void setAmountPayment10(Double Value) {
      this.AmountPayment10 = Value;
    }

    protected void setAmountPayment11(Double Value) {
      this.AmountPayment11 = Value;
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

    protected void setAmountPayment5(Double Value) {
      this.AmountPayment5 = Value;
    }

    protected void setAmountPayment6(Double Value) {
      this.AmountPayment6 = Value;
    }

    protected void setAmountPayment7(Double Value) {
      this.AmountPayment7 = Value;
    }

    protected void setAmountPayment8(Double Value) {
      this.AmountPayment8 = Value;
    }

    protected void setAmountPayment9(Double Value) {
      this.AmountPayment9 = Value;
    }

    protected void setRANum(Double Value) {
      this.RANum = Value;
    }

    protected void setSumAllPayment(Double Value) {
      this.SumAllPayment = Value;
    }

}

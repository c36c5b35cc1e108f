/*
 * Has the same layout as the twelve-slot result but holds only five nullable Double slots, 0 to 4.
 * The empty constructor leaves them null, public getters read them, and protected setters fill
 * them from the package or a subclass.
 */
package IxtaTra.Bulgaria;

public class DailyReturnedChangeAmounts_OldRes {	
	
	public Double AmountPayment0;
	public Double AmountPayment1;
	public Double AmountPayment2;
	public Double AmountPayment3;
	public Double AmountPayment4;
	
	
	public DailyReturnedChangeAmounts_OldRes(){
		
	}
	
	public Double getAmountPayment0(){
		return this.AmountPayment0;		
		}
	
	public Double getAmountPayment1(){
		return this.AmountPayment1;		
		}
	
	public Double getAmountPayment2(){
		return this.AmountPayment2;		
		}
	
	public Double getAmountPayment3(){
		return this.AmountPayment3;		
		}
	
	public Double getAmountPayment4(){
		return this.AmountPayment4;		
		}
		
	/**
	 * The value is stored unchanged, so null or negative amounts pass through as they are.
	 */
	protected void setAmountPayment0(Double value) 
	{
	    this.AmountPayment0 = value;
	}
	protected void setAmountPayment1(Double value) 
	{
	    this.AmountPayment1 = value;
	}
	protected void setAmountPayment2(Double value) 
	{
	    this.AmountPayment2  = value;
	}
	protected void setAmountPayment3(Double value) 
	{
	    this.AmountPayment3 = value;
	}
	protected void setAmountPayment4(Double value) 
	{
	    this.AmountPayment4 = value;
	}
	
}

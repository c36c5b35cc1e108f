/*
 * Holds twelve nullable Double amounts in numbered payment slots 0 to 11 as one plain result
 * object. The empty constructor leaves every slot null. Code in the same package or a subclass
 * fills the slots through the protected setters, and readers use the public getters. The fields
 * are public too, so any caller can also read or write them directly.
 */
package IxtaTra.Bulgaria;

public class DailyReturnedChangeAmountsRes {	
	
	/**
	 * These are boxed Doubles rather than double, so a slot that was never set reads as null, not
	 * 0.0, and unboxing a getter result without a null check throws.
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
	public Double AmountPayment10;
	public Double AmountPayment11;
	
	/**
	 * Does no setup, so all twelve slots start null.
	 */
	public DailyReturnedChangeAmountsRes(){
		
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
	public Double getAmountPayment5(){
		return this.AmountPayment5;		
		}
	public Double getAmountPayment6(){
		return this.AmountPayment6;		
		}
	public Double getAmountPayment7(){
		return this.AmountPayment7;		
		}
	public Double getAmountPayment8(){
		return this.AmountPayment8;		
		}
	public Double getAmountPayment9(){
		return this.AmountPayment9;		
		}
	public Double getAmountPayment10(){
		return this.AmountPayment10;		
		}
	public Double getAmountPayment11(){
		return this.AmountPayment11;		
		}
	

	/**
	 * Each setter stores its value as given, with no range or null check, and outside the package
	 * and its subclasses the public fields are the only way to write.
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
	protected void setAmountPayment5(Double value) 
	{
	    this.AmountPayment5 = value;
	}
	protected void setAmountPayment6(Double value) 
	{
	    this.AmountPayment6= value;
	}
	protected void setAmountPayment7(Double value) 
	{
	    this.AmountPayment7 = value;
	}
	protected void setAmountPayment8(Double value) 
	{
	    this.AmountPayment8 = value;
	}
	protected void setAmountPayment9(Double value) 
	{
	    this.AmountPayment9 = value;
	}
	protected void setAmountPayment10(Double value) 
	{
	    this.AmountPayment10 = value;
	}	
	protected void setAmountPayment11(Double value) 
	{
	    this.AmountPayment11 	= value;
	}
	
	
}

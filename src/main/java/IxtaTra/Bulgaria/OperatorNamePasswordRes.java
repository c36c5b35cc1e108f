/*
 * Carries a name, a Double number and a password string as one result. All three start null and
 * are set through the protected setters or the public fields.
 */
package IxtaTra.Bulgaria;

public class OperatorNamePasswordRes {
	
	public String Name;
	public Double Number;
	public String Password;
	
	public OperatorNamePasswordRes(){
		
	}
	
	public String getName(){
		return this.Name;
	}
	
	public Double getNumber(){
		return this.Number;
	}
	
	public String getPassword(){
		return this.Password;
	}
	
	protected  void setName(String name){
		this.Name = name;
	}
	
	protected  void setNumber(Double number){
		this.Number = number;
	}
	
	protected  void setPassword(String password){
		this.Password = password;
	}
}

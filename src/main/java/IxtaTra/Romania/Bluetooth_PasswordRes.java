package IxtaTra.Romania;

public class Bluetooth_PasswordRes {
    /**
     * PassLength is a boxed Double and stays null until set; unboxing it to an int before then
     * throws NullPointerException.
     */
    public Double PassLength;
    public String Password;

    /**
     * Gets the PassLength property
     * @return the length of the password.
     */
    public Double getPassLength()
    {
        return PassLength;
    }
    
    /**
     * Gets the Password property
     * @return Password from 1 to 6 symbols. 
     */
    public String getPassword()
    {
        return Password;
    }

    protected void setPassLength(Double value)
    {
        PassLength=value;
    }
    protected void setPassword(String value)
    {
        Password=value;
    }
}

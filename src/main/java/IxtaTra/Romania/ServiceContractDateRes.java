/*
 * Holds one expiry Date; the getter returns that mutable object itself, not a copy.
 */
package IxtaTra.Romania;

import java.util.Date;

public class ServiceContractDateRes {

    public Date ExpiryDate;

    public Date getExpiryDate() {
        return ExpiryDate;
    }
}

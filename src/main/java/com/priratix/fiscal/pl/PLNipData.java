/*
 * Reply to a NIP query: an error code and English message, customer id, NIP, names and address.
 * Fields typed Object accept any JSON value, so callers must cast them.
 */
package com.priratix.fiscal.pl;

import java.io.Serializable;

public class PLNipData implements Serializable {

    public int ErrorCode;
    public long CustomerId;
    public String Nip;
    public String Nazwa;
    public String CustomerName;
    public String Address;
    public Object Ulica;
    public Object NrNieruchomosci;
    public Object Miejscowosc;
    public Object KodPocztowy;
    public String ErrorMessageEn;
    public Object Typ;
    public Object SilosID;
    public int receiptType;
    public int copy;
    public boolean queried;

}

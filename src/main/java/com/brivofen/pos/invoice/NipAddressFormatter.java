/*
 * Reads address parts from PLNipData, whose fields may hold a single String or a list of strings,
 * and returns each part as one String. Every getter applies the same rule to one field and catches
 * every exception, so a failure or an unknown shape gives empty or partial text.
 */
package com.brivofen.pos.invoice;

import com.priratix.fiscal.pl.PLNipData;

import java.util.ArrayList;
import java.util.List;

public final class NipAddressFormatter {

    /**
     * A String value is returned unchanged; a list is joined with a space after each item, so
     * ["A", "B"] gives "A B " with the trailing space kept. A null argument or a null field gives
     * "".
     */
    public static String getCity(PLNipData nipData) {
        String address = "";
        try {
            if (nipData.Miejscowosc != null) {

                if (nipData.Miejscowosc instanceof String) {
                    address = (String) nipData.Miejscowosc;
                    return address;
                } else if (nipData.Miejscowosc instanceof List) {

                    // The cast needs an ArrayList; an exception here or on a non-String item is
                    // swallowed, and the text appended so far is returned.
                    for (String values : (ArrayList<String>) nipData.Miejscowosc) {
                        address += values.toString() + " ";
                    }
                }
            }
        } catch (Exception e) {

        }
        // A value of any other type, such as a number, arrives here with address still empty.
        return address;
    }


    /**
     * Same String-or-list rule as getCity, applied to KodPocztowy.
     */
    public static String getPostalCode(PLNipData nipData) {
        String address = "";
        try {
            if (nipData.KodPocztowy != null) {

                if (nipData.KodPocztowy instanceof String) {
                    address = (String) nipData.KodPocztowy;
                    return address;
                } else if (nipData.KodPocztowy instanceof List) {
                    for (String values : (ArrayList<String>) nipData.KodPocztowy) {
                        address += values.toString() + " ";
                    }
                }
            }
        } catch (Exception e) {

        }
        return address;
    }

    /**
     * Same rule as getCity, applied to Ulica.
     */
    public static String getStreet(PLNipData nipData) {
        String address = "";
        try {
            if (nipData.Ulica != null) {

                if (nipData.Ulica instanceof String) {
                    address = (String) nipData.Ulica;
                    return address;
                } else if (nipData.Ulica instanceof List) {
                    for (String values : (ArrayList<String>) nipData.Ulica) {
                        address += values.toString() + " ";
                    }
                }
            }
        } catch (Exception e) {

        }
        return address;
    }

    /**
     * Same rule as getCity, applied to NrNieruchomosci.
     */
    public static String getBuildingNumber(PLNipData nipData) {
        String address = "";
        try {
            if (nipData.NrNieruchomosci != null) {

                if (nipData.NrNieruchomosci instanceof String) {
                    address = (String) nipData.NrNieruchomosci;
                    return address;
                } else if (nipData.NrNieruchomosci instanceof List) {
                    for (String values : (ArrayList<String>) nipData.NrNieruchomosci) {
                        address += values.toString() + " ";
                    }
                }
            }
        } catch (Exception e) {

        }
        return address;
    }


    /**
     * Same rule as getCity, applied to Typ.
     */
    public static String getType(PLNipData nipData) {
        String address = "";
        try {
            if (nipData.Typ != null) {

                if (nipData.Typ instanceof String) {
                    address = (String) nipData.Typ;
                    return address;
                } else if (nipData.Typ instanceof List) {
                    for (String values : (ArrayList<String>) nipData.Typ) {
                        address += values.toString() + " ";
                    }
                }
            }
        } catch (Exception e) {

        }
        return address;
    }

    /**
     * Same rule as getCity, applied to SilosID.
     */
    public static String getSilosId(PLNipData nipData) {
        String address = "";
        try {
            if (nipData.SilosID != null) {

                if (nipData.SilosID instanceof String) {
                    address = (String) nipData.SilosID;
                    return address;
                } else if (nipData.SilosID instanceof List) {
                    for (String values : (ArrayList<String>) nipData.SilosID) {
                        address += values.toString() + " ";
                    }
                }
            }
        } catch (Exception e) {

        }
        return address;
    }


}

/*
 * Mutable holder of pricing and tax options with no logic. Defaults are multiplier 1, VAT class
 * "D", taxable, printable and rounded true, and reversed and voided false.
 */
package com.evbelor;

public final class TaxOptions {
        public String label;
        public String note;

        public double basePrice;
        public double total;

        public double surcharge;
        public double discount;
        public double multiplier = 1;
        public int count;

        public boolean reversed = false;
        public boolean taxable = true;
        public boolean printable = true;

        public String vatClass = "D";
        public boolean voided = false;
        public boolean rounded = true;
    }

package com.priratix.fiscal.sk.bean;

/**
 * Message carrying one closure record with its id, creation time, and count and card totals.
 */
public class ISkasaClosureResponse extends ISkasaMsg {
    public Closure closure;

    /**
     * Non-static inner class, so each Closure instance is tied to an enclosing response.
     */
    public class Closure {
        public int id;
        public String createdAt;
        public double count;
        public double card;
    }
}

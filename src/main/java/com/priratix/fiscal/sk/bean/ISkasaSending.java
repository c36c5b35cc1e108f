/*
 * Holds the request date and send count that go with a registered receipt.
 */
package com.priratix.fiscal.sk.bean;

public class ISkasaSending {
    public String requestDate;
    public int sendingCount;
}

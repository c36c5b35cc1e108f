/*
 * Result of registering a receipt: a success flag, a message, an error code, an untyped fault and
 * response, the registration details and the request text.
 */
package com.priratix.fiscal.sk.bean;

public class ISkasaReceiptResponse {
    public boolean success;
    public String message;
    public int ekasaErrorCode;
    public Object fault;
    public Object response;
    public ISkasaReceiptRegisterInfo registrationInfo;
    public String request;
}

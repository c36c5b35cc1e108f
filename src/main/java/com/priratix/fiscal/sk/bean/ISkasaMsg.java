package com.priratix.fiscal.sk.bean;

/**
 * Base of the service's plain answers: whether the request succeeded, and its message.
 */
public class ISkasaMsg {
    public boolean success;
    public String message;
}

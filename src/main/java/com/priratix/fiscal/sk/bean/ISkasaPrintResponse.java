/*
 * The plain answer of a print call: a success flag and a message.
 */
package com.priratix.fiscal.sk.bean;

public class ISkasaPrintResponse {
    public boolean success;
    public String message;
}

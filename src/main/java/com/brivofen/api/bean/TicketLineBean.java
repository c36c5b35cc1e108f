/*
 * Carries one text value and nothing else.
 */
package com.brivofen.api.bean;

//分割线
public class TicketLineBean {
    public String value;
}

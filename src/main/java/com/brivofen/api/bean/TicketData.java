/*
 * Holds a ticket's total, its item count and the list of ticket items.
 */
package com.brivofen.api.bean;

import java.util.List;

public class TicketData {
    public double total;
    public int totalNumber;
    public List<TicketItemBean> data;
}

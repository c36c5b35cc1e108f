/*
 * The row kinds for ticket items; items store them by ordinal, so the order of these constants
 * matters.
 */
package com.brivofen.api.bean;

public enum TicketViewType {
    HEAD,
    ITEM,
    TEXT,
    TEXT_WEIGHT,
    TEXT_TWO,
    TEXT_THREE,
    LINE,
    COUPON,
    VOUCHER,
    TEXT_DOUBLE_HEIGHT_WIDTH
}

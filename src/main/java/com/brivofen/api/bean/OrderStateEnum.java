/*
 * Lifecycle states of an order.
 */
package com.brivofen.api.bean;

/**
 * 订单状态
 */
public enum OrderStateEnum {
    UNPAID,
    PAID,
    REVOKE_ORDER,
    CANCEL_ORDER
}

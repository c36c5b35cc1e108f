package com.brivofen.api.bean;

/**
 * 预订单的类型
 */
public enum PreOrderStateEnum {
    /**
     * PRE_SALE has ordinal 0 and HOLD_ORDER has ordinal 1.
     */
    PRE_SALE, // 预售
    HOLD_ORDER // 挂单
}

package com.brivofen.api.bean;

/**
 * 桌子的状态
 */
public enum DeskStateEnum {
    /**
     * ordinal() follows this order from 0 to 3, so reordering changes any value stored by ordinal.
     */
    FREE,
    WAIT_PRE_ORDER,
    WAIT_BALANCE,
    WAIT_CLEAR
}

package com.brivofen.pos.config;

/**
 * Desk operations counted from 1; callers pass and compare the value minus one (a desk's operType,
 * the "operate" result extra).
 */
public final class OperateCodes {
    public static final int BASE_CODE = 1;
    public static final int MERGE = 2;
    public static final int DESK_ORDER = 3;

    public static final int code = BASE_CODE, OPEN_DESK = BASE_CODE, ACTION_FIRST = BASE_CODE;
    public static final int MERGE_ORDER = MERGE, ACTION_SECOND = MERGE;
    public static final int ACTION_THIRD = DESK_ORDER;

    private OperateCodes() {
    }
}

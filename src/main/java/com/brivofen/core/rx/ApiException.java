package com.brivofen.core.rx;

/**
 * 错误异常
 */
public final class ApiException extends Exception {
}

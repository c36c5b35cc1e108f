package com.brivofen.core.api;

/**
 * The server's answer: the data asked for, or an error.
 */
public class ResData<T> {

    public T data;

    public ErrData error;

    public ResData() {
    }
}

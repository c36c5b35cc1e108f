package com.brivofen.api.bean;

/** A reply of the registry: code 0 means success, with data. */
public class JsonRootBean<T> {
    public int code;
    public T data;
}

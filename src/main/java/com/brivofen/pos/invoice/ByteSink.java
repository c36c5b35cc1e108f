/*
 * Single-method callback receiving a byte array together with a length count.
 */
package com.brivofen.pos.invoice;

public interface ByteSink {
    void write(byte[] bytes, int len);
}

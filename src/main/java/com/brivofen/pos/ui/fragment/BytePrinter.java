/*
 * Single-method contract: an implementer receives the whole byte payload as one Vector.
 */
package com.brivofen.pos.ui.fragment;

import java.util.Vector;

/**
 * 字节数据打印接口
 */
public interface BytePrinter {
    void print(Vector<Byte> vector);
}

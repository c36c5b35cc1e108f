/*
 * Callback that receives output to print as a vector of boxed bytes.
 */
package com.brivofen.pos.ui.fragment;

import java.util.Vector;

public interface BytePrinter2 {
     void print(Vector<Byte> bytes);
}

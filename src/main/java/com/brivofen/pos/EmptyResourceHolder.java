/*
 * Declares a final class that has no fields or methods of its own.
 */
package com.brivofen.pos;

public final class EmptyResourceHolder {
}

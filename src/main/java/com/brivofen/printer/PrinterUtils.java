/*
 * Declares no members; it is an empty final utility class.
 */
package com.brivofen.printer;

@SuppressWarnings("unused")
public final class PrinterUtils {
}

/*
 * Declares an empty final class with no members or behaviour.
 */
package com.brivofen.core;

public final class EmptyCoreHolder {
}

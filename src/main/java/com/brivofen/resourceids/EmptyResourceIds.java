/*
 * Declares an empty final class with no members or behaviour.
 */
package com.brivofen.resourceids;

public final class EmptyResourceIds {
}

/*
 * Marker interface with no members; implementing it adds no behavior.
 */
package com.brivofen.widget;

public interface EmptyMarker {
}

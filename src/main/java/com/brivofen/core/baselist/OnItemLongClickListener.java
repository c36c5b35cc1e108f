/*
 * Marker interface with no methods; RecycleViewAdapter attaches a long-click handler only when one
 * is set.
 */
package com.brivofen.core.baselist;

public interface OnItemLongClickListener {
}

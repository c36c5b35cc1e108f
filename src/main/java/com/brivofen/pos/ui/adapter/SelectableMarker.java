package com.brivofen.pos.ui.adapter;

/**
 * Empty marker interface with no methods.
 */
public interface SelectableMarker
{
}

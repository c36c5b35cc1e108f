package com.priratix.meal.data;

import java.util.List;

/**
 * Generic wrapper pairing a list of T items with an itemCount set apart from the list size.
 */
public class SimpleData<T> {
    public int itemCount;
    public List<T> items;
}

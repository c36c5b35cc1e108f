/*
 * SimpleRecyclerAdapter subclass whose bind leaves every holder's views untouched; its constructor
 * passes 0 and null to the superclass.
 */
package com.priratix.meal.adapter;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;

public class SimpleAdapter extends SimpleRecyclerAdapter {
    @Override
    protected void bind(SimpleViewHolder holder, Object item, int position) {

    }

    protected SimpleAdapter() {
        super(0, null);
    }
}

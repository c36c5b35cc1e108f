/*
 * Long-click listener that holds its fragment; OnItemLongClickListener declares no methods.
 */
package com.brivofen.core.baselist;

final class FragmentLongClickListener implements OnItemLongClickListener{

    private final BaseListFragment fragment;

    FragmentLongClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Forwards a click on a language list item to NavBarFragment.onLanguageSelected, passing the
 * clicked position together with the LangAdapter and DimPopupWindow captured when the listener was
 * built.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.pos.ui.adapter.LangAdapter;
import com.brivofen.widget.DimPopupWindow;

final class NavItemClickListener implements AdapterView.OnItemClickListener {
    private final NavBarFragment fragment;
    private final LangAdapter adapter;
    private final DimPopupWindow menu;

    NavItemClickListener(NavBarFragment fragment, LangAdapter adapter, DimPopupWindow menu) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.menu = menu;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The parent view and row id are not passed on; the stored adapter and menu go along
        // instead.
        this.fragment.onLanguageSelected(this.adapter, this.menu, position);
    }
}

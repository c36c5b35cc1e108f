/*
 * Rx mapping step that builds the table dialog's pager and ignores its incoming object. It makes
 * one TableListFragment per desk room read from DeskDBHelper, preceded by an "all" tab, and wires
 * each one to the given selection callback. The fragments are collected into a
 * GoodsFragmentPagerAdapter on the given fragment manager.
 */
package com.priratix.meal.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brivofen.pos.R;
import com.brivofen.pos.dao.DeskDBHelper;
import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;
import com.priratix.meal.callback.SelectCallback;
import com.priratix.meal.list.TableListFragment;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

final class TableRoomPagerFunc implements Func1 {

    final TableDialog dialog;
    final SelectCallback listener;
    final FragmentManager fragmentManager;

    TableRoomPagerFunc(TableDialog dialog, SelectCallback listener,
                       FragmentManager fragmentManager) {
        this.dialog = dialog;
        this.listener = listener;
        this.fragmentManager = fragmentManager;
    }

    @SuppressWarnings("unchecked") @Override public Object call(Object o) {
        List<String> rooms = DeskDBHelper.getInstance().getDeskRooms();
        // The "all" title is inserted at index 0 of the list returned by getDeskRooms; example:
        // rooms A and B give tabs all, A, B.
        rooms.add(0, dialog.getContext().getString(R.string.all));

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rooms.size(); i++) {
            String roomName = rooms.get(i);
            titles.add(roomName);

            TableListFragment tableListFragment = TableListFragment
                    .newInstance(roomName, -1);
            tableListFragment.setListener(listener);
            fragments.add(tableListFragment);
        }

        GoodsFragmentPagerAdapter adapter = new GoodsFragmentPagerAdapter(
                fragmentManager);
        adapter.setFragmentsAndTitles(fragments, titles);
        return adapter;
    }
}

/*
 * Click handler an adapter creates for one row position; a click only logs that position, and the
 * stored adapter is not read here.
 */
package com.brivofen.pos.demo;

import android.util.Log;
import android.view.View;

final class AdapterItemClickListener implements View.OnClickListener {
    final MyRecyclerViewAdapter adapter;
    final int pos;

    AdapterItemClickListener(MyRecyclerViewAdapter myRecyclerViewAdapter, int i) {
        adapter = myRecyclerViewAdapter;
        pos = i;
    }

    @Override
    public final void onClick(View view) {
        Log.i("MyRecyclerViewAdapter", "onClick: xxxx" + pos);
    }
}

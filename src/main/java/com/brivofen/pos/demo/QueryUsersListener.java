/*
 * Click handler that asks the user DAO from the shared session for its column list and discards
 * the result.
 */
package com.brivofen.pos.demo;

import android.view.View;

import com.brivofen.pos.dao.DaoManager;

final class QueryUsersListener implements View.OnClickListener {
    final DemoActivity activity;

    QueryUsersListener(DemoActivity demoActivity) {
        activity = demoActivity;
    }

    @Override
    public final void onClick(View view) {
        DaoManager.getInstance().getSession().getUserDao().getAllColumns();
    }
}

package com.brivofen.pos.demo;

import android.view.View;

import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.User;

final class InsertUserListener implements View.OnClickListener {
    final DemoActivity activity;

    InsertUserListener(DemoActivity demoActivity) {
        activity = demoActivity;
    }

    @Override
    public final void onClick(View view) {
        // Each click inserts one more record with the same user id and name; the id is left null.
        User user = new User(null, 20, "zhangsan", "zhangsan");
        DaoManager.getInstance().getSession().getUserDao().insert(user);
    }
}

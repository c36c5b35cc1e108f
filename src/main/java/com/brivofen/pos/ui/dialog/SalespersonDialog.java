/*
 * Dialog that slides in from the right, lists users and reports the one tapped. The private
 * constructor builds the list and loads the users. create then stores the preselected id and name,
 * the title and the listener. The adapter reads that id and name when drawing rows, and the item
 * click listener reads the listener and the adapter.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ListView;

import com.brivofen.core.util.DensityUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.User;

import java.util.List;

/**
 * 销售员选择对话框
 */
public final class SalespersonDialog extends Dialog {

    private Context context;
    private ListView listView;
    private List<User> users;       // 成员数据
    SalespersonAdapter adapter;     // 成员adapter
    int userId;
    String username;

    OnSalespersonSelectedListener listener;

    private SalespersonDialog(Context context, List<User> users) {
        super(context, R.style.StandardDialog);
        this.context = context;
        this.users = users;

        //设置布局
        setContentView(R.layout.dialog_salesperson);
        // Fixed width of 250 dp converted to pixels and full screen height, pinned to the right
        // edge below.
        getWindow().setLayout(DensityUtil.dip2px(this.context, 250), WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.RIGHT);
        getWindow().setWindowAnimations(R.style.RightInAndOutStyle);

        // 初始化视图
        listView = (ListView) findViewById(R.id.listView);
        adapter = new SalespersonAdapter(this, this.context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SalespersonItemClickListener(this));

        // 初始化数据
        adapter.setUsers(this.users);
    }

    public static SalespersonDialog create(Context context, CharSequence title,
                                           OnSalespersonSelectedListener listener, List<User> users,
                                           String username, int userId) {
        SalespersonDialog dialog = new SalespersonDialog(context, users);
        dialog.userId = userId;
        dialog.username = username;
        dialog.setTitle(title);
        dialog.listener = listener;

        return dialog;
    }
}

/*
 * Side panel that lists stored tag pools for printing. The constructor pins the window to the
 * right edge, 280 dp wide and full height, loads the tag pools from DBHelper into a
 * TagPoolAdapter, and wires the clear, per-row print, swipe-refresh and print-all handlers. Those
 * handlers reach back into context, adapter and listener. showTagPoolDialog sets the title and
 * listener but never calls show, so the caller must show the dialog it returns.
 */
package com.brivofen.pos2.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.TagPool;
import com.brivofen.pos2.ui.adapter.TagPoolAdapter;

import java.util.ArrayList;
import java.util.List;

public final class TagPoolDialog extends Dialog {
    Context context;
    private String title;
    private List<TagPool> tagPools;
    /**
     * Null until showTagPoolDialog sets it; the print handlers check for null before they use it.
     */
    TagPoolListener listener;
    private TextView titleView;
    private RecyclerView recyclerView;
    TagPoolAdapter adapter;

    private TagPoolDialog(Context context, List<TagPool> tagPools) {
        super(context, R.style.StandardDialog);
        this.context = context;
        this.tagPools = tagPools;
        setContentView(R.layout.dialog_tag_pool);
        int width = DensityUtil.dip2px(this.context, 280);
        // -1 is MATCH_PARENT, so the panel spans the whole height of the window.
        getWindow().setLayout(width, -1);
        getWindow().setGravity(Gravity.RIGHT);
        getWindow().setWindowAnimations(R.style.RightInAndOutStyle);
        findViewById(R.id.iv_clear).setOnClickListener(new DeleteClickListener(this));
        recyclerView = findViewById(R.id.rv);
        titleView = findViewById(R.id.tv_title);
        // RefreshListener reads the same range later. An empty result is replaced by a new empty
        // list before it reaches the adapter.
        List<TagPool> storedTagPools = DBHelper.getInstance().getTagPools(0, 9999);
        List list = ListUtils.isEmpty(storedTagPools) ?
                new ArrayList() : storedTagPools;
        adapter = new TagPoolAdapter(this.context, list);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ColorDividerItemDecoration(this.context.getResources().getColor(R.color.lineColor)));
        adapter.setOnItemClickListener(new PrintItemClickListener(this));
        SwipeRefreshLayout swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this, swipeRefresh));
        findViewById(R.id.btn_print).setOnClickListener(new PrintAllClickListener(this));
    }

    public static TagPoolDialog showTagPoolDialog(Context context, String title, TagPoolListener listener, List<TagPool> tagPools) {
        TagPoolDialog dialog = new TagPoolDialog(context, tagPools);
        dialog.title = title;
        dialog.setTitleText(title);
        dialog.listener = listener;
        return dialog;
    }

    public final void setTitleText(String titleText) {
        // Skips the update when the layout provides no tv_title view.
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }
}

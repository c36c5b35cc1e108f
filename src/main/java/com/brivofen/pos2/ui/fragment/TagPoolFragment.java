/*
 * Lists tag pool entries, showing each one's product number and title with a divider between rows.
 * The row and its button each get a click listener holding that TagPool.
 */
package com.brivofen.pos2.ui.fragment;

import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.TagPool;
import com.brivofen.pos2.ui.presenter.TagPoolPresenter;

import net.RxObservable;

public class TagPoolFragment extends BaseListFragment<TagPoolPresenter, Object> {
    TagPoolListener listener;

    @Override
    protected final int getItemLayoutId() {
        return R.layout.item_tag_pool;
    }

    @Override
    protected final RxObservable createRequest() {
        // Passes an empty first argument, page 0 and a page size of 99999, so one request returns
        // the whole pool.
        return mPresenter.loadData("", 0, 99999);
    }

    @Override
    protected final void initView() {
        super.initView();
        getRecyclerView().addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.lineColor)));
    }

    @Override
    protected final void bindItem(BaseViewHolder holder, Object data) {
        TagPool tagPool = (TagPool) data;
        holder.setText(R.id.tv_product_number, tagPool.productNumber);
        holder.setText(R.id.tv_title, tagPool.title);
        // The root and btn views get separate listener objects built around the same TagPool.
        holder.getView(R.id.root).setOnClickListener(new TagPoolClickListener(this, tagPool));
        holder.getView(R.id.btn).setOnClickListener(new TagPoolItemClickListener(this, tagPool));
    }

    @Override
    protected final void onItemClick(int position) {

    }

}

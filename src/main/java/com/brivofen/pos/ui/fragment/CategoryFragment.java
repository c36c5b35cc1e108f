/*
 * Shows product categories in a grid of root categories, loading them all in one request through
 * CategoryPresenter. newInstance sets id 0, 5 columns, forceUpdate and the image host; the host is
 * read back from the arguments if the field is lost. The first cell always shows a fixed icon, and
 * the others show a remote image by imageId or a placeholder. A click passes the position to the
 * IndexCallback, and setSelectedPosition moves the blue highlight.
 */
package com.brivofen.pos.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.decoration.SpacesItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.ui.presenter.CategoryPresenter;
import rx.Observable;
import com.bumptech.glide.Glide;
import net.RxObservable;

/**
 * 商品分类fragment
 */
public class CategoryFragment extends BaseListFragment<CategoryPresenter, Object> {

    private String keyword;

    // 分类图片服务器地址
    private String imageHost;

    private IndexCallback listener;

    private boolean enabled = true;

    private int selectedPosition = 0;

    /**
     * Root categories (id 0) in 5 columns with forced update. imageHost is kept in the field and
     * in the arguments.
     */
    public static CategoryFragment newInstance(String imageHost) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putBoolean("forceUpdate", true);
        args.putLong("id", 0);
        args.putInt("spanCount", 5);
        args.putString("imageHost", imageHost);
        fragment.setArguments(args);
        fragment.imageHost = imageHost;
        return fragment;
    }

    @Override
    protected RxObservable createRequest() {
        // A page size of 9999 brings all categories in one page.
        return RxObservable.from(((CategoryPresenter) mPresenter).loadData(getArguments().getLong("id"), keyword, pageIndex, 9999));
    }

    @Override
    protected void initLayoutManager() {
        int spanCount = getArguments().getInt("spanCount", 5);
        GridLayoutManager manager = new GridLayoutManager(((CategoryPresenter) mPresenter).getContext(), spanCount);
        getRecyclerView().setLayoutManager(manager);
        getRecyclerView().addItemDecoration(new SpacesItemDecoration(3, spanCount));
        // The grid's size may change with its content, so fixed size is off.
        getRecyclerView().setHasFixedSize(false);
    }

    @Override
    protected void bindItemWithPosition(BaseViewHolder holder, Object item, final int position) {
        final Category category = (Category) item;
        TextView nameTextView = (TextView) holder.getView(R.id.tv_name);
        // Shows the name with the product count in brackets, e.g. "Name(3)" for 3 products.
        nameTextView.setText(category.name + String.format("(%s)", category.productCount + ""));
        nameTextView.setTextColor(getResources().getColor(selectedPosition == position ? R.color.colorBlue : R.color.textGreyColor));
        // Position 0 always gets the category_selected icon.
        if (position == 0) {
            holder.setImageResource2(R.id.iv, R.mipmap.category_selected);
        } else {
            ImageView iv = (ImageView) holder.getView(R.id.iv);
            iv.setVisibility(View.VISIBLE);
            // Recovers the host from the arguments when the field is null, as after the system
            // recreates the fragment without newInstance.
            if (imageHost == null && getArguments() != null) {
                imageHost = getArguments().getString("imageHost");
            }
            if (!StringUtils.isEmpty(imageHost) && category.imageId > 0) {
                Glide.with(getActivity())
                        .load("https://" + imageHost + String.format("/be/api/resource/download?id=%s", category.imageId + ""))
                        .placeholder(R.drawable.ic_picture)
                        .error(R.drawable.ic_picture)
                        .into(iv);
            } else {
                iv.setImageResource(R.drawable.ic_picture);
            }
        }
    }

    public final void setListener(IndexCallback listener) {
        this.listener = listener;
    }

    // 点击了其中一个分类
    @Override
    protected final void onItemClick(int position) {
        // Only the position is passed on; with no listener a click does nothing.
        if (listener != null) {
            adapter.getItem(position);
            listener.onIndexSelected(position);
        }
    }

    // 内容在带位置的 bindItemAt 中绑定
    @Override
    protected void bindItem(BaseViewHolder helper, Object model) {

    }

    @Override
    protected final int getItemLayoutId() {
        return R.layout.item_category;
    }

    @Override
    protected void lazyFetchData() {
        // Unfreezes the RecyclerView so layout runs again, and restarts paging at 0 before the
        // base fetch.
        getRecyclerView().setLayoutFrozen(false);
        pageIndex = 0;
        super.lazyFetchData();
    }

    /**
     * Redraws all rows so both the old and the new highlight update; before the adapter exists,
     * the value is only stored and applied at the first bind.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}

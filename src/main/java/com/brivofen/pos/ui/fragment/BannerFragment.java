/*
 * Shows product categories as a grid, loading up to 100 per page for the category id in the
 * arguments through CategoryPresenter. It overrides the hooks of BaseListFragment: createRequest
 * builds the query, initLayoutManager sets the grid, and bindItemWithPosition fills each cell. The
 * first cell always shows a fixed icon. Other cells load a remote image by imageId when an image
 * host is known, and otherwise show a placeholder. The name of the cell at selectedPosition is
 * drawn blue.
 */
package com.brivofen.pos.ui.fragment;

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
public class BannerFragment extends BaseListFragment<CategoryPresenter, Object> {

    /**
     * Passed to loadData as the keyword filter.
     */
    private String keyword;

    // 分类图片服务器地址
    private String imageHost;

    private FragmentMarker listener;

    private boolean enabled = true;

    private int selectedPosition = 0;

    @Override
    protected RxObservable createRequest() {
        // Needs arguments holding an "id" long. pageIndex comes from the base class and is reset
        // to 0 in lazyFetchData.
        return RxObservable.from(((CategoryPresenter) mPresenter).loadData(getArguments().getLong("id"), keyword, pageIndex, 100));
    }

    @Override
    protected void initLayoutManager() {
        // Falls back to 5 columns when no "spanCount" argument is given; the same count sizes the
        // spacing decoration.
        int spanCount = getArguments().getInt("spanCount", 5);
        GridLayoutManager manager = new GridLayoutManager(((CategoryPresenter) mPresenter).getContext(), spanCount);
        getRecyclerView().setLayoutManager(manager);
        getRecyclerView().addItemDecoration(new SpacesItemDecoration(3, spanCount));
    }

    @Override
    protected void bindItemWithPosition(BaseViewHolder holder, Object item, int position) {
        Category category = (Category) item;
        TextView nameTextView = (TextView) holder.getView(R.id.tv_name);
        // Shows the name with the product count in brackets, e.g. a category with 12 products
        // reads "Name(12)".
        nameTextView.setText(category.name + String.format("(%s)", category.productCount + ""));
        nameTextView.setTextColor(getResources().getColor(selectedPosition == position ? R.color.colorBlue : R.color.textGreyColor));
        // Position 0 always gets the category_selected icon, whatever its data.
        if (position == 0) {
            holder.setImageResource2(R.id.iv, R.mipmap.category_selected);
        } else {
            ImageView iv = (ImageView) holder.getView(R.id.iv);
            // Holders are reused across positions, so visibility is set again on each bind.
            iv.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(imageHost) && category.imageId > 0) {
                Glide.with(getActivity())
                        .load("https://" + imageHost + String.format("/be/api/resource/download?id=%s", category.imageId + ""))
                        .placeholder(R.drawable.ic_picture)
                        .error(R.drawable.ic_picture)
                        .into(iv);
            } else {
                // An empty host or an imageId of 0 or less gets the placeholder without any
                // request.
                iv.setImageResource(R.drawable.ic_picture);
            }
        }
    }

    // 点击了其中一个分类
    @Override
    protected final void onItemClick(int position) {
        if (listener != null) {
            adapter.getItem(position);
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
        // Unfreezes the RecyclerView, because a frozen one skips layout and scrolling, then resets
        // pageIndex so the reload starts from the first page.
        getRecyclerView().setLayoutFrozen(false);
        pageIndex = 0;
        super.lazyFetchData();
    }
}

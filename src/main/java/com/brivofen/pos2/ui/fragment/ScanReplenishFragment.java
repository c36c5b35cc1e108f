/*
 * Shows scanned replenishment items in one list and reports changes to a DataChangeListener.
 * newInstance reads the base currency's decimal places and name from app preferences once, and
 * every row formats its price with them. Rows show the product number, combined title, price,
 * quantity and image. Rows whose sId is positive hide their delete and edit controls.
 * getScanReplenishes reads back the loaded items.
 */
package com.brivofen.pos2.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.ReqParam;
import com.brivofen.pos.dao.ScanReplenish;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos2.ui.presenter.ScanReplenishPresenter;

import java.util.ArrayList;
import java.util.List;
import net.RxObservable;
import com.bumptech.glide.Glide;

public class ScanReplenishFragment extends BaseListFragment<ScanReplenishPresenter, Object> {
    DataChangeListener listener;
    /**
     * The defaults of 2 decimals and an empty name apply only if the fragment is created without
     * newInstance.
     */
    int baseDecimals = 2;
    String baseCurrencyName = "";

    public static ScanReplenishFragment newInstance() {
        ScanReplenishFragment replenishFragment = new ScanReplenishFragment();
        SharePreferenceUtils prefs = KFTApplication.getInstance().appPrefs();
        /*基本币小数位*/
        replenishFragment.baseDecimals = prefs.getInt("baseCurrencyDecimals", 2);
        /*基本币名称*/
        replenishFragment.baseCurrencyName = prefs.getString("baseCurrencyName", "");
        return replenishFragment;
    }

    @Override
    protected final void bindItemWithPosition(BaseViewHolder holder, Object o, int position) {
        ScanReplenish replenish = (ScanReplenish) o;
        // The name joins title1 and title2 with a slash. If only title2 is present, the result
        // starts with the slash, for example "/Blue".
        String name = "";
        if (!StringUtils.isEmpty(replenish.title1)) {
            name = replenish.title1;
        }

        if (!StringUtils.isEmpty(replenish.title2)) {
            name = name + "/" + replenish.title2;
        }
        holder.setText(R.id.tv, replenish.productNumber)
                .setText(R.id.tv_price, MoneyFormat.formatDigitToStr(replenish.roPrice, baseDecimals) + baseCurrencyName)
                .setText(R.id.tv_name, name)
                .setText(R.id.tv_number, "x" + MoneyFormat.formatDouble(replenish.number));
        final ImageView imageView = (ImageView) holder.getView(R.id.iv);
        // The placeholder is set first, so a reused row without an image URL does not keep the
        // previous row's picture.
        imageView.setImageResource(R.drawable.placeholder);
        if (!StringUtils.isEmpty(replenish.imageUrl)) {
            Glide.with(getActivity()).load(replenish.imageUrl).placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder).into(imageView);
        }

        ImageView deleteView = (ImageView) holder.getView(R.id.delete);
        int visibility;
        // An sId greater than 0 hides the delete control. An sId of 0 or less shows it.
        if (replenish.sId > 0L) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        deleteView.setVisibility(visibility);
        // The delete listener gets the position as well as the item, so the right row can be
        // removed.
        deleteView.setOnClickListener(new ScanReplenishDeleteListener(this, replenish, position));
        TextView editView = (TextView) holder.getView(R.id.edit);
        // The edit control follows the same sId rule as the delete control.
        if (replenish.sId > 0L) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        editView.setVisibility(visibility);
        editView.setOnClickListener(new ScanReplenishClickListener(this, replenish));
        // A tap on the row root goes to its own listener, separate from the edit control.
        holder.getView(R.id.root).setOnClickListener(new ScanReplenishAddListener(this, replenish));
    }

    public final void setListener(DataChangeListener dataChangeListener) {
        listener = dataChangeListener;
    }

    @Override
    protected final void onItemClick(int position) {
    }

    @Override
    protected final int getItemLayoutId() {
        return R.layout.item_replenish_scan;
    }

    @Override
    protected final RxObservable createRequest() {
        ReqParam param = new ReqParam();
        // Page 0 with size 99999 loads the list as a single page.
        param.page = 0;
        param.size = 99999;
        return mPresenter.loadData(param);
    }

    @Override
    protected final void initView() {
        super.initView();
        // This divider also passes 1, unlike the one-argument form used in the other list
        // fragments.
        getRecyclerView().addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.lineColor), 1));
    }

    public final List<ScanReplenish> getScanReplenishes() {
        // Before the adapter exists, an empty list is returned instead of null.
        return adapter != null ? adapter.getData() : new ArrayList<ScanReplenish>();
    }
}

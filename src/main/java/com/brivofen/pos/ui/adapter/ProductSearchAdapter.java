/*
 * Lists products for a filterable search dropdown, mixing ordinary product rows with rows whose
 * type is 1, which show only an add button. The constructor copies the given list, so later
 * additions or removals in the caller's list do not reach the adapter; the list must be non-null.
 * The constructor also reads once whether thumbnails are shown. getView picks one of two layouts
 * per row and caches that row's child views in a FilterItemViewHolder stored as the row's tag.
 * Filtering is handed to a SearchFilter2 that is created on first use and receives this adapter.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.TitleHelper;

import java.util.ArrayList;
import java.util.List;

public final class ProductSearchAdapter extends BaseAdapter implements Filterable {

    /**
     * Rows backing the adapter. getCount treats null as empty, but getProduct and getView index
     * the list directly, so positions must stay below products.size().
     */
    List<ProductBean> products = null;

    private Context context;
    private boolean showImage;
    TitleHelper helper;
    private final int TYPE_PRODUCT = 0;
    private final int TYPE_ADD_BUTTON = 1;

    public ProductSearchAdapter(Context context, List<ProductBean> list) {
        this.context = context;
        this.products = new ArrayList<>();
        this.products.addAll(list);
        KFTApplication.getInstance().getSettings();
        // Read only here, so a change to this setting applies to adapters built afterwards. With
        // the default false, getView leaves the image view untouched.
        showImage = SettingHelper.getSettingBoolean("PosShowProductImageForFilter", false);
        helper = new TitleHelper();
    }

    public ProductBean getProduct(int position) {
        return products.get(position);
    }

    /**
     * 设置添加按钮的点击函数
     */
    public void setClickListener(OnActionListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置所应用的过滤类型
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Filter getFilter() {
        // Created on the first request and reused afterwards, so every caller shares one
        // SearchFilter2 bound to this adapter.
        if (filter == null) {
            filter = new SearchFilter2(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position rather than the
        // product when the list is filtered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns. ListView therefore keeps a separate
        // recycle pool per layout, and a reused convertView carries a holder of the matching kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // getView treats type 1 as the add-button row and any other value as a product row.
        return getProduct(position).type == 1 ? TYPE_ADD_BUTTON : TYPE_PRODUCT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FilterItemViewHolder viewHolder;
        // Views are inflated and the holder filled only when nothing is recycled. Otherwise the
        // holder saved as the tag is reused, which depends on getItemViewType keeping the two
        // layouts apart.
        if (convertView == null) {

            if (getProduct(position).type != 1) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_product_filter, null);
                viewHolder = new FilterItemViewHolder(this);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.pro_image);
                viewHolder.title = (TextView) convertView.findViewById(R.id.pro_name);
                viewHolder.subtitle = (TextView) convertView.findViewById(R.id.pro_product_number);
                viewHolder.value = (TextView) convertView.findViewById(R.id.pro_price);
            } else {
                // The add-button layout has no image, subtitle or price view, so only the button
                // and title are bound for these rows.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_product_add,null);
                viewHolder = new FilterItemViewHolder(this);
                viewHolder.button = (Button) convertView.findViewById(R.id.btn_new_add);
                viewHolder.title = (TextView) convertView.findViewById(R.id.pro_name);
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FilterItemViewHolder) convertView.getTag();
        }

        ProductBean product = getProduct(position);

        if (product.type == 1) {
            // A fresh HeaderClickListener is attached on every bind, and add-button rows return
            // before any product field is set.
            viewHolder.button.setOnClickListener(new HeaderClickListener(this));
            return convertView;
        }

        viewHolder.title.setText(product.title);
        viewHolder.subtitle.setText(product.productNumber);
        viewHolder.value.setText(SaleCurrency.getInstance().formatAmount(product.price));

        // The product's pic is loaded only when the setting is on and it is non-empty; otherwise
        // the placeholder is shown.
        if (showImage) {
            viewHolder.image.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(product.pic)) {
                // ic_picture serves both as the placeholder while loading and as the image shown
                // if loading fails.
                Glide.with(context).load(product.pic).placeholder(R.mipmap.ic_picture)
                        .error(R.mipmap.ic_picture).into(viewHolder.image);
            } else {
                // Loading a null model still runs a Glide request on this ImageView. That request
                // replaces any request left from a recycled row, so the previous row's picture is
                // not kept.
                Glide.with(context).load((String) null).placeholder(R.mipmap.ic_picture)
                        .error(R.mipmap.ic_picture).into(viewHolder.image);
            }
        }

        return convertView;
    }

    OnActionListener clickListener;
    ArrayList<ProductBean> productList;
    /**
     * Filter mode set through setMode; it stays 1 until changed.
     */
    private int mode = 1;
    private SearchFilter2 filter;
}

package com.brivofen.pos2.ui.adapter;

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
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.TitleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表适配器
 */
public class SimpleProductAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    List<Product> mData;

    private boolean isShow;
    private int showModeForTitle = 1;//商品标题显示格式

    /**
     * Copies the given list, so later changes to the caller's list don't reach the adapter.
     */
    public SimpleProductAdapter(Context context, List<Product> datat) {
        this.mContext = context;
        this.mData = new ArrayList<>();
        mData.addAll(datat);

        KFTApplication.getInstance().getSettings();
        // Product images are shown only when this setting is true. It defaults to false.
        isShow = SettingHelper.getSettingBoolean("PosShowProductImageForFilter", false);

        showModeForTitle = KFTApplication.getInstance().getShowTitleMode();

        productUtils = new TitleHelper();

    }

    /**
     * Returns the number of items in the group. <p/>
     *
     * @return the number of items available in this group.
     */
    @Override
    public int getCount() {
        // Guards against a null list, since setNewData and publishResults store whatever list they
        // get.
        return mData == null ? 0 : mData.size();
    }

    private ArrayFilter mFilter;

    @Override
    public Filter getFilter() {
        // The filter is created once and reused on every call.
        if (mFilter == null) {
            mFilter = new ArrayFilter(this);
        }
        return mFilter;

    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position The position of the item within the data set whose data we
     *                 want.
     * @return The data at the specified position.
     */
    @Override
    public Product getItem(int position) {
        return mData.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the data set whose row id
     *                 we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids don't stay with a product when the data changes.
        return position;
    }

    class ViewHolder {
        public TextView name;
        public TextView sku;
        public Button btn;
        public ImageView image;
        public TextView price;
    }

    /**
     * Get a View that displays the data at the specified position in the data set.
     *
     * @param position    The position of the item within the adapter's data set of the
     *                    item whose view we want.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                R.layout.item_simple_product, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.pro_image);
            holder.name = (TextView) convertView.findViewById(R.id.pro_name);
            holder.sku = (TextView) convertView.findViewById(R.id.pro_product_number);
            holder.price = (TextView) convertView.findViewById(R.id.pro_price);


            // The holder is kept in the view's tag, so recycled rows skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Product product = getItem(position);
        holder.name.setText(TitleHelper.productTitle(product, showModeForTitle));
        holder.sku.setText(product.productNumber);
        // Price text comes from the shared SaleCurrency formatter, not from the row.
        holder.price.setText(SaleCurrency.getInstance().formatAmount(product.unitPrice));

        if (isShow) {
            holder.image.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(product.pic)) {
                Glide.with(mContext)
                    .load(product.pic)
                    .placeholder(R.mipmap.ic_picture)
                    .error(R.mipmap.ic_picture)
                    .into(holder.image);
            } else {
                Glide.with(mContext)
                    .load((String) null)
                    .placeholder(R.mipmap.ic_picture)
                    .error(R.mipmap.ic_picture)
                    .into(holder.image);
            }
        }

        return convertView;
    }

    /**
     * Filter that always restores the full, unfiltered product list.
     */
    private class ArrayFilter extends Filter {

        final SimpleProductAdapter adapter;

        ArrayFilter(SimpleProductAdapter productAdapter) {
            adapter = productAdapter;
        }

        /**
         * Android runs this on a worker thread, while mData may still be read on the UI thread.
         */
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (adapter.mUnfilteredData == null) {
                adapter.mUnfilteredData = new ArrayList<>(adapter.mData);
            }

            ArrayList<Product> list = adapter.mUnfilteredData;
            // The snapshot list itself is published, not a copy. After publishResults, mData and
            // mUnfilteredData are the same list.
            results.values = list;
            results.count = list.size();

            return results;
        }

        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            //noinspection unchecked
            adapter.mData = (List<Product>) results.values;
            // An empty result invalidates the list instead of just signalling a change.
            if (results.count > 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetInvalidated();
            }
        }
    }

    ArrayList<Product> mUnfilteredData;

    TitleHelper productUtils;

    /**
     * Unlike the constructor, this keeps the caller's list reference without copying it.
     */
    public void setNewData(List<Product> data) {
        this.mData = data;
        this.mUnfilteredData = null;
        notifyDataSetChanged();
    }


    /**
     * 设置名称显示模式
     */
    public void setShowModeForTitle(int showModeForTitle) {
        this.showModeForTitle = showModeForTitle;
    }
}

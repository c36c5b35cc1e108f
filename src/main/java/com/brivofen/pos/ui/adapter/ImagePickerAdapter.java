/*
 * RecyclerView adapter for a list of picked images that can end with an add button. setImages
 * copies the given list and, while there are fewer than maxCount images, appends an empty
 * ImageItem as the add slot and sets hasAddButton. Each holder binds either that slot, with the
 * add icon and position -1, or a real image loaded through the ImagePicker's image loader. Clicks
 * report the stored position to the PositionCallback, and getSelectedImages strips the add slot
 * again.
 */
package com.brivofen.pos.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivofen.pos.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter {

    private int maxCount;
    Context context;
    List<com.lzy.imagepicker.bean.ImageItem> images;
    boolean hasAddButton;
    private LayoutInflater inflater;
    PositionCallback listener;

    public ImagePickerAdapter(Context context, List<com.lzy.imagepicker.bean.ImageItem> list, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(context);
        setImages(list);
    }

    public final List<com.lzy.imagepicker.bean.ImageItem> getSelectedImages() {
        if (hasAddButton) {
            // With maxCount 9 and 3 images there are 4 items; a copy of the first 3 is returned,
            // without the trailing empty item.
            return new ArrayList<>(images.subList(0, images.size() - 1));
        } else {
            // When the list is full there is no slot, and the internal list itself is returned
            // rather than a copy.
            return images;
        }
    }

    public final void setOnPicClickListener(PositionCallback listener) {
        this.listener = listener;
    }

    public final void setImages(List<com.lzy.imagepicker.bean.ImageItem> list) {
        this.images = new ArrayList<>(list);
        // getItemCount here counts only the copied images, before any slot is added; 9 images with
        // a maxCount of 9 give no add button.
        if (getItemCount() < maxCount) {
            images.add(new com.lzy.imagepicker.bean.ImageItem());
            hasAddButton = true;
        } else {
            hasAddButton = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SelectedPicViewHolder) holder).bindItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(this, inflater.inflate(R.layout.list_item_image, parent, false));
    }

    public static class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private int position;
        final ImagePickerAdapter adapter;

        public SelectedPicViewHolder(ImagePickerAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public final void bindItem(int position) {
            itemView.setOnClickListener(this);
            com.lzy.imagepicker.bean.ImageItem imageItem = adapter.images.get(position);
            if (adapter.hasAddButton && position == adapter.getItemCount() - 1) {
                imageView.setImageResource(R.drawable.selector_image_add);
                position = -1;//添加按钮的位置记为-1
            } else {
                // context is cast to Activity here, so the adapter must be built with an Activity
                // context.
                com.lzy.imagepicker.ImagePicker.getInstance().getImageLoader().displayImage((Activity) adapter.context, imageItem.path, imageView);
            }
            // The position is kept for onClick, so the listener receives -1 for the add slot and
            // the adapter index for images.
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (null != adapter.listener) {
                adapter.listener.onPositionSelected(position);
            }
        }
    }
}

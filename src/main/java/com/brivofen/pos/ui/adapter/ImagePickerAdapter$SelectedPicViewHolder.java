package com.brivofen.pos.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brivofen.pos.R;

/**
 * Binds one grid cell. A click reports the bound position, or -1 for the add button.
 */
public class ImagePickerAdapter$SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView imageView;
    private int position;
    final ImagePickerAdapter adapter;

    public ImagePickerAdapter$SelectedPicViewHolder(ImagePickerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        imageView = (ImageView) itemView.findViewById(R.id.iv_img);
    }

    public final void bindItem(int position) {
        itemView.setOnClickListener(this);
        com.lzy.imagepicker.bean.ImageItem imageItem = adapter.images.get(position);
        // The last item is treated as the add button only while hasAddButton is set.
        if (adapter.hasAddButton && position == adapter.getItemCount() - 1) {
            imageView.setImageResource(R.drawable.selector_image_add);
            // Sets the parameter, which is stored in the field below, so add-button clicks report
            // -1.
            position = -1;//添加按钮的位置记为-1
        } else {
            com.lzy.imagepicker.ImagePicker.getInstance().getImageLoader().displayImage((Activity) adapter.context, imageItem.path, imageView);
        }
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onPositionSelected(position);
        }
    }
}

/*
 * ViewHolder that caches child views by id in a SparseArray, so findViewById runs once per id per
 * holder, and offers chained setters for text, images and click listeners. The image helpers load
 * URLs with Glide into fixed ids from the app's R class, so item layouts that use them must
 * contain those ids.
 */
package com.brivofen.core.baselist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.core.util.glide.GlideRoundTransform;
import com.brivofen.pos.R;

/**
 * 说明：适用于RecycleView的ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> viewCache = new SparseArray<>();
    public View itemRoot;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.itemRoot = itemView;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int viewId) {
        // A lookup that returns null is stored as null, so a missing id is searched again on every
        // call.
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemRoot.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // The cast is unchecked: a wrong T fails with ClassCastException where the caller assigns
        // the result.
        return (T) view;
    }

    public final <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    /**
     * Delegates to setText2; both return this so calls can be chained.
     */
    public final BaseViewHolder setText(int id, CharSequence value) {
        return setText2(id, value);
    }

    public final BaseViewHolder setImageResource2(int id, int srcId) {
        ((ImageView) findView(id)).setImageResource(srcId);
        return this;
    }

    public final BaseViewHolder setText2(int id, CharSequence value) {
        ((TextView) findView(id)).setText(value);
        return this;
    }

    public final BaseViewHolder loadImage(Context ctx, String url) {
        // The item layout must contain R.id.pro_pic.
        ImageView pro_pic=(ImageView)findView(R.id.pro_pic);
        com.bumptech.glide.Glide.with(ctx)
                .load(url)
                .into(pro_pic);
        return this;
    }

    public final BaseViewHolder loadRoundImage(Context ctx, String url) {
        ImageView pro_image=(ImageView)findView(R.id.pro_image);
        // Applies GlideRoundTransform with 10 as its argument and shows ic_picture both while
        // loading and on error; the view must be R.id.pro_image.
        com.bumptech.glide.Glide.with(ctx)
                .load(url)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] {new GlideRoundTransform(ctx, 10)})
                .placeholder(R.mipmap.ic_picture)
                .error(R.mipmap.ic_picture)
                .into(pro_image);
        return this;
    }

    public final BaseViewHolder setRemoveListener(View.OnClickListener clickListener){
        // The item layout must contain R.id.iv_remove.
        findView(R.id.iv_remove).setOnClickListener(clickListener);
        return this;
    }
}

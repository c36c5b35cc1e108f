/*
 * A RecyclerView holder that sends clicks on its whole item view to an
 * AdapterView.OnItemClickListener, always with a null parent. Items that have no background get
 * the theme's selectable background. Child views are looked up by id, where id 0 means the item
 * view itself.
 */
package com.lorvatia.core.widget.smartrefresh.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivofen.pos.R;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final AdapterView.OnItemClickListener listener;
    private int position = RecyclerView.NO_POSITION;

    public SmartViewHolder(View view, AdapterView.OnItemClickListener listener) {
        super(view);
        this.listener = listener;
        view.setOnClickListener(this);
        // Padding is saved before the background is set and restored afterwards, even when the
        // theme attribute does not resolve.
        if (view.getBackground() == null) {
            TypedValue background = new TypedValue();
            Resources.Theme theme = view.getContext().getTheme();
            int p1 = view.getPaddingTop();
            int p2 = view.getPaddingBottom();
            int p3 = view.getPaddingLeft();
            int p4 = view.getPaddingRight();
            // Resolves the theme's selectableItemBackground attribute through any references to a
            // resource id; if it fails, the view stays without a background.
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
                view.setBackgroundResource(background.resourceId);
            }
            // setting the background resets the padding, so restore it
            view.setPadding(p3, p1, p4, p2);
        }
    }

    private View findItemView(int id) {
        View view;
        // An id of 0 returns the item root, so getView(0) gives itemView.
        if (id == 0) {
            view = itemView;
        } else {
            view = itemView.findViewById(id);
        }
        return view;
    }

    public final SmartViewHolder setMoreText(CharSequence text) {
        View view = findItemView(R.id.tv_more);
        // If tv_more is missing or is not a TextView, nothing changes; this is returned either
        // way, so calls can be chained.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }


    /**
     * A fallback position, used in onClick only when the adapter position is not available.
     */
    public final void setPosition(int position) {
        this.position = position;
    }

    public final <T extends View> T getView(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) findItemView(id);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            int position = getAdapterPosition();
            // getAdapterPosition is -1 (NO_POSITION) while the holder is unbound or a layout is
            // pending. The stored position is used next, and if both are negative the click is
            // ignored.
            if (position >= 0) {
                listener.onItemClick(null, view, position, getItemId());
            } else if (this.position >= 0) {
                listener.onItemClick(null, view, this.position, getItemId());
            }
        }
    }
}

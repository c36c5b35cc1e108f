/*
 * Click handler that TagPoolFragment attaches to each row's btn view, capturing the fragment and
 * that row's TagPool when the row is bound.
 */
package com.brivofen.pos2.ui.fragment;

import android.view.View;

import com.brivofen.pos.dao.TagPool;

final class TagPoolItemClickListener implements View.OnClickListener {
    final TagPoolFragment fragment;
    final TagPool pool;

    TagPoolItemClickListener(TagPoolFragment fragment, TagPool pool) {
        this.fragment = fragment;
        this.pool = pool;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.listener != null) {
            TagPoolListener listener = this.fragment.listener;
        }
    }
}

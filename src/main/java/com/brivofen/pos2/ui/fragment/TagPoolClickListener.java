/*
 * Click listener tied to one TagPool and to the TagPoolFragment whose listener field it reads on
 * each click.
 */
package com.brivofen.pos2.ui.fragment;

import android.view.View;

import com.brivofen.pos.dao.TagPool;

final class TagPoolClickListener implements View.OnClickListener {

    final TagPoolFragment fragment;
    /**
     * The pool this listener was built for.
     */
    final TagPool pool;

    TagPoolClickListener(TagPoolFragment fragment, TagPool pool) {
        this.fragment = fragment;
        this.pool = pool;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.listener != null) {
            TagPoolListener listener = fragment.listener;
        }
    }
}

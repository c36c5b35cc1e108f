/*
 * Row callback for the TagPoolDialog adapter: tapping print on a row passes that TagPool to the
 * listener's printOne when a listener exists, and selecting a row does nothing.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.pos.dao.TagPool;
import com.brivofen.pos2.ui.adapter.TagPoolAdapter;

final class PrintItemClickListener implements TagPoolAdapter.OnItemClickListener {
    final TagPoolDialog dialog;

    PrintItemClickListener(TagPoolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPrint(int position, TagPool pool) {
        if (dialog.listener != null) {
            dialog.listener.printOne(pool);
        }
    }

    @Override
    public final void onSelect(int position, TagPool pool) {
    }
}

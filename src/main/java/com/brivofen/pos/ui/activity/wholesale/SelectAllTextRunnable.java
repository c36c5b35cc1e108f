/*
 * Delayed task posted by SearchTextListener that selects all text in the search field and gives
 * the field focus again after the submit is handled.
 */
package com.brivofen.pos.ui.activity.wholesale;

final class SelectAllTextRunnable
        implements Runnable {
    SelectAllTextRunnable(SearchTextListener searchtextlistener) {
        parent = searchtextlistener;
    }

    @Override
    public final void run() {
        parent.wholesaleActivity.autoTextView.setSelection(0, parent.wholesaleActivity.autoTextView.length());
        parent.wholesaleActivity.autoTextView.requestFocus();
    }

    final SearchTextListener parent;
}

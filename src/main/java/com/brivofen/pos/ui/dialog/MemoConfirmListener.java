/*
 * Writes the confirmed memo text into the memoView of the fragment that owns the click listener.
 */
package com.brivofen.pos.ui.dialog;

final class MemoConfirmListener implements OnConfirmListener {
    final MemoClickListener owner;

    MemoConfirmListener(MemoClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onConfirmClick(String value) {
        owner.fragment.memoView.setText(value);
    }
}

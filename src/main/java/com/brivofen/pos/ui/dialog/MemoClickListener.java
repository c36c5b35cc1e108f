/*
 * A click opens a memo input dialog prefilled with the fragment's current memo. A confirmed value
 * is written back through MemoConfirmListener.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.pos.R;

final class MemoClickListener implements View.OnClickListener {
    final BalanceDialogFragment fragment;

    MemoClickListener(BalanceDialogFragment dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onClick(View v) {
        MemoInputDialog dialog = new MemoInputDialog(fragment.getActivity());
        dialog.setTitleText(fragment.getString(R.string.settlement_memo_w));
        // Prefilling lets the user edit the current memo instead of retyping it.
        dialog.setInputText(fragment.memoView.getText().toString());
        dialog.setListener(new MemoConfirmListener(this));
        dialog.show();
    }
}

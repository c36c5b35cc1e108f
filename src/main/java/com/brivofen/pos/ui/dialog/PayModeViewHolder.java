/*
 * Holds the views of one payment-method row so that PayModeAdapter can reuse them through the
 * row's tag; the fragment reference is only stored.
 */
package com.brivofen.pos.ui.dialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.widget.BreakTextView;

final class PayModeViewHolder {
   public BreakTextView titleView;
   public ImageView iconView;
   public TextView checkView;
   public LinearLayout container;
   final BalanceDialogFragment fragment;

  PayModeViewHolder(BalanceDialogFragment fragment) {
    this.fragment = fragment;
  }
}

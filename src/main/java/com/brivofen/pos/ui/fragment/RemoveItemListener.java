/*
 * Dialog button that deletes the sale item at the position captured when the dialog was built.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

final class RemoveItemListener implements DialogInterface.OnClickListener {
   final SaleFragment fragment;
   final int position;

   RemoveItemListener(SaleFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.fragment.deleteItem(this.position);
   }
}

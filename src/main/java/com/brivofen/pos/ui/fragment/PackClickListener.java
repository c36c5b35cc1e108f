/*
 * Toggles the "pack" marker of a pre-sale item when its pack control is tapped. The layout and
 * icon selection state flip together, the memo gains or loses the word "pack", and the item is
 * submitted back to SaleFragment at its position.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.sale.PreSaleItem;

final class PackClickListener implements View.OnClickListener {
   final SaleFragment fragment;
   final PreSaleItem item;
   final FrameLayout layout;
   final ImageView icon;
   final int position;

   PackClickListener(SaleFragment fragment, PreSaleItem item, FrameLayout layout, ImageView icon, int position) {
      this.fragment = fragment;
      this.item = item;
      this.layout = layout;
      this.icon = icon;
      this.position = position;
   }

   @Override
   public final void onClick(View v) {
      // A null memo becomes "", so the contains and replace calls below never see null.
      this.item.memo = StringUtils.isEmpty(this.item.memo) ? "" : this.item.memo;
      boolean selected = this.layout.isSelected();
      this.layout.setSelected(!selected);
      this.icon.setSelected(!selected);
      // Toggle the "pack" marker in the item memo
      if (this.layout.isSelected()) {
         // The prefix is added only once, even after repeated selection.
         if (!this.item.memo.contains("pack")) {
            this.item.memo = "pack " + this.item.memo;
         }
      } else {
         // Removes every "pack" but keeps the space that followed it, e.g. "pack spicy" becomes "
         // spicy".
         this.item.memo = this.item.memo.replace("pack", "");
      }

      this.fragment.submitItem(this.item, this.position);
   }
}

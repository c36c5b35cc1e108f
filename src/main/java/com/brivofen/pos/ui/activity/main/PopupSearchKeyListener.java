/*
 * The sale screen's popup search: on an Enter release the keyword is cleaned, shown as the field's
 * hint and searched either online or in the local data.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

/**
 * Runs a search when Enter, or numeric keypad Enter, is released in the search field.
 */
final class PopupSearchKeyListener implements View.OnKeyListener {
   final SaleActivity activity;
   final EditText searchText;

   PopupSearchKeyListener(SaleActivity activity, EditText searchText) {
      this.activity = activity;
      this.searchText = searchText;
   }

   @Override
   public final boolean onKey(View v, int keyCode, KeyEvent event) {
      if(event.getAction()==KeyEvent.ACTION_UP &&(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) ) {
         CustomKeyboardController.hideSystemSoftInput(this.activity.mActivity, this.searchText);
         String title = searchText.getText().toString().trim();
         if(!StringUtils.isEmpty(title)) {
            // Every line break and space is removed, not just the ones at the ends: "12 34\n"
            // becomes "1234".
            title = title.replace("\n", "").replace(" ", "");
            this.searchText.setHint(title);
            this.searchText.getText().clear();
            // The online search runs only when the PosOnlineSale preference is on and a network is
            // available; with no network, or with the preference off, the local mergeSearch runs
            // with the same searchFlag.
            if(this.activity.appPrefs.getBoolean("PosOnlineSale", false)) {
               if(!NetUtil.isNetworkAvailable(this.activity.mActivity)) {
                  this.activity.mPresenter.mergeSearch(title, this.activity.searchFlag, false);
               } else {
                  this.activity.mPresenter.mergeSearchOnline(title, this.activity.searchFlag, false);
               }
            } else {
               this.activity.mPresenter.mergeSearch(title, this.activity.searchFlag, false);
            }
         }
      }

      // Returning false leaves the event to the field's own handling.
      return false;
   }
}

/*
 * Close-icon click handler that ends the hosting WebActivity through terminate with a null view,
 * whatever the web history holds.
 */
package com.brivofen.pos.ui.activity.web;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
  final WebActivity activity;

  CloseClickListener(WebActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.terminate(null);
  }
}

/*
 * Empties the LAN activity's log on click by starting a new shared text builder and blanking the
 * shown text.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

final class ClearLogListener
  implements View.OnClickListener
{
  final LanActivity activity;

  ClearLogListener(LanActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.messageBuilder = new StringBuilder();
    this.activity.showTextView.setText("");
  }
}

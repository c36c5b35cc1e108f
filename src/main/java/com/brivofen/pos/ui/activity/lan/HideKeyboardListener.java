package com.brivofen.pos.ui.activity.lan;

import com.brivofen.core.util.UIHelper;

/**
 * Only c() reacts. It hides the soft keyboard attached to ipEditText.
 */
final class HideKeyboardListener
  implements android.support.v4.widget.t
{
  final LanActivity activity;

  HideKeyboardListener(LanActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void a()
  {
  }

  @Override
  public final void a(float value)
  {
  }

  @Override
  public final void b()
  {
  }

  @Override
  public final void c()
  {
    UIHelper.hideSystemKeyBoard(this.activity.ipEditText);
  }
}

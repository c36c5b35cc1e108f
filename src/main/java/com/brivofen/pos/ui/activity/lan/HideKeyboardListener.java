/*
 * Listens to the LAN activity's drawer, and its open, slide and close callbacks are empty.
 */
package com.brivofen.pos.ui.activity.lan;

import com.brivofen.core.util.UIHelper;

/**
 * Only a drawer state change reacts. It hides the soft keyboard attached to ipEditText.
 */
final class HideKeyboardListener
  implements android.support.v4.widget.DrawerLayout.DrawerListener
{
  final LanActivity activity;

  HideKeyboardListener(LanActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDrawerOpened(android.view.View drawerView)
  {
  }

  @Override
  public final void onDrawerSlide(android.view.View drawerView, float value)
  {
  }

  @Override
  public final void onDrawerClosed(android.view.View drawerView)
  {
  }

  @Override
  public final void onDrawerStateChanged(int newState)
  {
    // Runs on every state change, so it fires several times in one open or close as the drawer
    // goes through dragging, settling and idle.
    UIHelper.hideSystemKeyBoard(this.activity.ipEditText);
  }
}

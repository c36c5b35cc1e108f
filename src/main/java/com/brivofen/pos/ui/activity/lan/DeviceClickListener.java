/*
 * Binds a device row's adapter, list position and DeviceSocket to a click listener; a click on the
 * row runs no action.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

import com.brivofen.pos.dao.lan.DeviceSocket;

final class DeviceClickListener
  implements View.OnClickListener
{
  final ClientAdapter adapter;
  final int position;
  final DeviceSocket device;

  DeviceClickListener(ClientAdapter adapter, int position, DeviceSocket device)
  {
    this.adapter = adapter;
    this.position = position;
    this.device = device;
  }

  @Override
  public final void onClick(View view)
  {
  }
}

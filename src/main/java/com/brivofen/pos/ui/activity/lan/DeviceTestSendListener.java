/*
 * Sends the fixed line test100 to one device's socket through ClientAdapter.sendLine when clicked.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

import com.brivofen.pos.dao.lan.DeviceSocket;

final class DeviceTestSendListener
  implements View.OnClickListener
{
  final ClientAdapter adapter;
  final DeviceSocket device;

  DeviceTestSendListener(ClientAdapter adapter, DeviceSocket device)
  {
    this.adapter = adapter;
    this.device = device;
  }

  @Override
  public final void onClick(View view)
  {
    ClientAdapter.sendLine("test100", this.device.Socket);
  }
}

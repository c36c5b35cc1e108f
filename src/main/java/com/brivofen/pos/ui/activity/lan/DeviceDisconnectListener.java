/*
 * Closes one device's socket from its row: a toast confirms the click, then the socket is closed
 * and cleared and the adapter redraws.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;
import android.widget.Toast;

import com.brivofen.pos.dao.lan.DeviceSocket;

import java.io.IOException;

final class DeviceDisconnectListener
  implements View.OnClickListener
{
  final ClientAdapter adapter;
  final DeviceSocket device;

  DeviceDisconnectListener(ClientAdapter adapter, DeviceSocket device)
  {
    this.adapter = adapter;
    this.device = device;
  }

  @Override
  public final void onClick(View view)
  {
    Toast.makeText(this.adapter.context, "断开", Toast.LENGTH_SHORT).show();
    try
    {
      if (this.device.Socket != null)
      {
        this.device.Socket.close();
        // The field is cleared only after close succeeds; if close throws, the field keeps the
        // socket and the list is not refreshed.
        this.device.Socket = null;
      }
      this.adapter.notifyDataSetChanged();
      return;
    }
    catch (IOException exception)
    {
      exception.printStackTrace();
    }
  }
}

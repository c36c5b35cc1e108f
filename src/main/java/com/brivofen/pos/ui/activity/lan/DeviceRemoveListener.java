/*
 * Removes a device on click from both the database and the adapter's list, shows the removed text
 * as a toast and redraws the list.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.lan.DeviceSocket;

final class DeviceRemoveListener
  implements View.OnClickListener
{
  final ClientAdapter adapter;
  final DeviceSocket device;

  DeviceRemoveListener(ClientAdapter adapter, DeviceSocket device)
  {
    this.adapter = adapter;
    this.device = device;
  }

  @Override
  public final void onClick(View view)
  {
    DBHelper.getInstance().removeDeviceSocket(this.device);
    // The list changes before notifyDataSetChanged, so the redraw no longer shows the row.
    this.adapter.devices.remove(this.device);
    ToastUtil.getInstance().showToast(this.adapter.context, this.adapter.context.getString(R.string.removed));
    this.adapter.notifyDataSetChanged();
  }
}

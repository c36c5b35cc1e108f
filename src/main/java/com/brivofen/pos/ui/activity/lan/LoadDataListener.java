/*
 * Closes the drawers, then maps the fixed key lan through DeviceListLoader, applies
 * RxSchedulers.ioToMain and subscribes ClientListSubscriber, keeping the subscription in
 * mRxManager.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

import com.brivofen.core.rx.RxSchedulers;
import rx.Observable;

final class LoadDataListener
  implements View.OnClickListener
{
  final LanActivity activity;

  LoadDataListener(LanActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.drawerLayout.closeDrawers();
    this.activity.mRxManager.add(Observable.just("lan").map(new DeviceListLoader(this)).compose(RxSchedulers.ioToMain()).subscribe(new ClientListSubscriber(this, this.activity.mActivity)));
  }
}

/*
 * Subscriber for the VIP and desk marking chain. Both handlers are empty, so results and errors
 * are ignored.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class VipSelectCallback extends ApiSubscriber {
  final VipSelectListener owner;

  VipSelectCallback(VipSelectListener owner, Context context) {
    super(context);
    this.owner = owner;
  }

  @Override
  protected final void _onNext(Object result, int code) {
  }

  @Override
  protected final void _onError(String message) {
  }
}

/*
 * Reports the result of the fiscal print in a toast on the given activity. This covers both a
 * stream error's message and an error carried inside the TaxData.
 */
package com.brivofen.pos.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos2.bean.TaxData;

class PosFiscalPlSubscriber extends ApiSubscriber<TaxData>
{

  final Activity activity;

  final PosPresenter presenter;

  PosFiscalPlSubscriber(PosPresenter posPresenter, Context context, String msg, Activity activity)
  {
    super(context, msg);
    this.presenter = posPresenter;
    this.activity = activity;
  }

  @Override
  protected void _onError(String message)
  {
    ToastUtil.getInstance().showToast(this.activity, message);
  }

  @Override
  protected void _onNext(TaxData taxData, int i)
  {
    // Only a nonzero error code is shown, so a successful print shows nothing.
    if (taxData.errData.code != 0)
      ToastUtil.getInstance().showToast(this.activity, taxData.errData);
  }
}

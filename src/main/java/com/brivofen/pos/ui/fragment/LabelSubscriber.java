package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

/**
 * Subscriber whose success and error callbacks do nothing. The label work lives entirely in the
 * mapping step, so this only starts the chain and receives its end.
 */
final class LabelSubscriber extends ApiSubscriber<Object>
{
    final LabelSettingFragment fragment;

    LabelSubscriber(LabelSettingFragment labelsettingfragment, Context context)
    {
        super(context);
        fragment = labelsettingfragment;
    }

    @Override
    protected final void _onError(String message)
    {
    }

    @Override
    protected final void _onNext(Object obj, int i)
    {
    }
}

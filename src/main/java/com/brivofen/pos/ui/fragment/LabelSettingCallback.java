/*
 * Subscriber that makes LabelSettingFragment refresh its label texts on each successful result;
 * the result data and code are ignored, and errors are dropped silently.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import rx.Subscriber;

final class LabelSettingCallback extends ApiSubscriber {
    final LabelSettingFragment fragment;

    LabelSettingCallback(LabelSettingFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected final void _onNext(Object data, int code) {
        this.fragment.refreshLabelTexts();
    }

    @Override
    protected final void _onError(String errMsg) {
    }
}

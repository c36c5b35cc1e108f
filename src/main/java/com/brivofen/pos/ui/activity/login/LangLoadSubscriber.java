/*
 * Subscriber that shows the selected language's icon and label in the login screen's language
 * views.
 */
package com.brivofen.pos.ui.activity.login;

import android.content.Context;

import com.brivofen.api.bean.LangBean;
import com.brivofen.core.rx.ApiSubscriber;

class LangLoadSubscriber extends ApiSubscriber<LangBean> {
    final LoginActivity activity;

    LangLoadSubscriber(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void _onNext(LangBean bean, int index) {
        // A null bean leaves the current icon and text unchanged.
        if (bean != null) {
            this.activity.ivLangIcon.setImageResource(bean.IconId);
            this.activity.tvLangText.setText(bean.Text);
        }

    }

    /**
     * Errors are ignored, so a failed load keeps whatever language the views already show.
     */
    @Override
    protected void _onError(String message) {
    }
}

/*
 * Shows the selected language's icon and label on the login screen when the language stream emits
 * a LangBean.
 */
package com.brivofen.pos.ui.activity.login;

import android.content.Context;

import com.brivofen.api.bean.LangBean;
import com.brivofen.core.rx.ApiSubscriber;

class LoginLangSubscriber extends ApiSubscriber<LangBean> {
    private final LoginActivity0 activity;

    LoginLangSubscriber(LoginActivity0 loginActivity0, Context context) {
        super(context);
        this.activity = loginActivity0;
    }

    @Override
    protected void _onNext(LangBean langBean, int actType) {
        // A null value is ignored, and _onError is empty, so on failure the current icon and text
        // stay as they are.
        if (langBean != null) {
            activity.ivLangIcon.setImageResource(langBean.IconId);
            activity.tvLangText.setText(langBean.Text);
        }
    }

    @Override
    protected void _onError(String message) {

    }
}

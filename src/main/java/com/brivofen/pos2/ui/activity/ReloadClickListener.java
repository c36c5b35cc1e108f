/*
 * Click handler that shows a short toast and reloads SIIWebActivity's web view; when that load
 * finishes, InvoiceWebViewClient reloads the page once more.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

import com.brivofen.core.util.ToastUtil;

final class ReloadClickListener implements View.OnClickListener{
    final SIIWebActivity activity;

    ReloadClickListener(SIIWebActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onClick(View v){
        ToastUtil.getInstance().showToast(activity.mActivity, "dd");
        activity.mWebView.reload();
    }
}

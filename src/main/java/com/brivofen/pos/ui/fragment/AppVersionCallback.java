/*
 * Shows NavBarFragment's version hint when the server reports a newer APK version code than the
 * installed one, and hides the hint when the request fails.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.update.model.UpdateEntity;

final class AppVersionCallback extends ApiSubscriber {
    final NavBarFragment fragment;
    final int            currentVersionCode;

    AppVersionCallback(final NavBarFragment fragment, final Context _context, final int currentVersionCode) {
        super(_context);
        this.fragment = fragment;
        this.currentVersionCode = currentVersionCode;
    }

    @Override
    protected final void _onError(final String msg) {
        // Any request error hides the hint; a successful response can only reveal it and never
        // hides it.
        this.fragment.findVersionText.setVisibility(android.view.View.GONE);
    }

    @Override
    protected final void _onNext(final Object response, final int tag) {
        final ResData<UpdateEntity> result = (ResData<UpdateEntity>) response;
        if (result.data != null) {
            final UpdateEntity data = result.data;
            // A server code of zero or less counts as no update; with 41 installed, a server code
            // of 42 shows the hint, while 41 leaves its visibility unchanged.
            if (data.apkLastVersionCode > 0 && this.currentVersionCode < data.apkLastVersionCode) {
                this.fragment.findVersionText.setVisibility(android.view.View.VISIBLE);
            }
        }
    }
}

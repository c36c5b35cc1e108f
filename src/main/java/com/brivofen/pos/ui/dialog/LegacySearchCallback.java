/*
 * Search submit handler for the older VIP fragment: a non-empty query reloads customers with it,
 * and an empty submission is ignored, so the list stays as it is.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.helper.SubmitEditorListener;

final class LegacySearchCallback extends SubmitEditorListener {

    final SelectVipDialogFragment0 fragment;

    LegacySearchCallback(SelectVipDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onSubmit(String input) {
        if (!StringUtils.isEmpty(input)) {
            fragment.loadCustomers(input);
        }
    }
}

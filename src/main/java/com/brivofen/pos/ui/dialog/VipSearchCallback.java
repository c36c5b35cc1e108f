/*
 * Search submit handler: a non-empty query resets paging to page zero and loads the matching
 * customers, while an empty submission is ignored and the list stays.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.helper.SubmitEditorListener;

final class VipSearchCallback extends SubmitEditorListener {

    final SelectVipDialogFragment fragment;

    VipSearchCallback(SelectVipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onSubmit(String query) {
        if (!StringUtils.isEmpty(query)) {
            fragment.pageIndex = 0;
            fragment.loadCustomers(query);
        }
    }
}

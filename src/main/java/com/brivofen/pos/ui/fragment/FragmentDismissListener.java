/*
 * On dismissal of a dialog, removes the fragment's product-sync subscription from its Rx manager
 * when one exists, asks the fragment to cancel the product sync, and dismisses the dialog.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

final class FragmentDismissListener implements DialogInterface.OnDismissListener {

    final NavBarFragment fragment;

    FragmentDismissListener(NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.productSyncSubscription != null) {
            fragment.mRxManager.remove(fragment.productSyncSubscription);
        }
        fragment.cancelProductSync();
        dialog.dismiss();
    }
}

package com.brivofen.pos.ui.dialog;

/**
 * Told when a batch of vouchers has been issued and printed.
 */
public interface VoucherIssueListener {
    void onVouchersIssued();
}

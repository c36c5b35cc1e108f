/*
 * Receives the user tapped in the salesperson dialog; SalespersonItemClickListener calls it.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.db.product.User;

/**
 * 成员选择监听器
 */
public interface OnSalespersonSelectedListener {

    void onSalespersonSelected(User user);
}

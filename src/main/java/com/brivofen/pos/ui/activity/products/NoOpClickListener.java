/*
 * A shared click listener that does nothing, for buttons that need a listener but have no action
 * of their own.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener{
    static final View.OnClickListener NO_OP_LISTENER = new NoOpClickListener();

    private NoOpClickListener() {}

    @Override
    public void onClick(View view)
    {
    }
}

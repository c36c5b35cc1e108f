/*
 * Forwards a header click to the ProductSearchAdapter's action listener, and does nothing when no
 * listener is set.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener
{
    HeaderClickListener(ProductSearchAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        if (adapter.clickListener != null)
        {
            adapter.clickListener.onAction();
        }
    }

    final ProductSearchAdapter adapter;
}

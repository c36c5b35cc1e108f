/*
 * Each click toggles the activity's more-info panel between shown and gone. It also swaps the
 * expand arrow: arrow_up while the panel is collapsed, arrow_down while it is open.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;

import com.brivofen.pos.R;

final class ExpandMoreInfoListener implements View.OnClickListener {

    final AddProductActivity activity;

    ExpandMoreInfoListener(AddProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // GONE, unlike INVISIBLE, releases the panel's layout space, so the content below it moves
        // up when it collapses.
        if (this.activity.llMoreInfo.getVisibility() == View.VISIBLE) {
            this.activity.llMoreInfo.setVisibility(View.GONE);
            this.activity.ivExpand.setImageResource(R.mipmap.arrow_up);
        } else {
            this.activity.llMoreInfo.setVisibility(View.VISIBLE);
            this.activity.ivExpand.setImageResource(R.mipmap.arrow_down);
        }
    }
}

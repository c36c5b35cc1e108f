/*
 * Gives a flow layout single selection that can be toggled off. The selected child's index and
 * item are kept as tags on the layout itself. Clicking the selected child clears them, and
 * clicking another child moves the selection there. For the price-group layout, every click,
 * whether it selects or deselects, is passed to selectPriceGroup with the clicked position.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.AutoFlowLayout;
import com.brivofen.core.widget.OnItemClickListener2;
import com.brivofen.pos.R;

import java.util.List;

final class FlowLayoutSelectListener implements OnItemClickListener2 {
    final SaleDialog2 owner;
    final AutoFlowLayout layout;
    final List items;

    FlowLayoutSelectListener(SaleDialog2 owner, AutoFlowLayout layout, List items) {
        this.owner = owner;
        this.layout = layout;
        this.items = items;
    }

    @Override
    public final void onItemClick(int position) {
        String s = (String) layout.getTag(R.id.tag_sel_pos);
        if (StringUtils.isEmpty(s)) {
            // No tag means nothing is selected, and -1 marks that, since it can never match a real
            // position.
            s = "-1";
        }
        // The index is stored as a String tag, so it is parsed back here. Example: tag "2" plus a
        // click on position 2 deselects that child.
        int selectedPos = Integer.parseInt(s);
        if (position == selectedPos) {
            layout.getChildAt(position).setSelected(false);
            layout.setTag(R.id.tag_sel_pos, null);
            layout.setTag(R.id.tag_sel_txt, null);
            if (layout.getId() == R.id.afl_price_group) {
                SaleDialog2.selectPriceGroup(owner, position);
            }
        } else {
            // The old child is unselected before the new one is marked, which keeps at most one
            // child selected.
            if (selectedPos != -1) {
                layout.getChildAt(selectedPos).setSelected(false);
            }
            layout.getChildAt(position).setSelected(true);
            layout.setTag(R.id.tag_sel_pos, String.valueOf(position));
            layout.setTag(R.id.tag_sel_txt, items.get(position));
            if (layout.getId() == R.id.afl_price_group) {
                SaleDialog2.selectPriceGroup(owner, position);
            }
        }
    }
}

/*
 * Click handler for one tag flow layout (colors, sizes or price groups). It tracks a single
 * selected tag by storing its position and text as tags on the layout. Tapping the selected tag
 * clears it. Tapping another tag moves the selection and then, depending on the layout id, checks
 * the product code for a color, loads the product for a size, or selects a price group.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.AutoFlowLayout;
import com.brivofen.core.widget.OnItemClickListener2;
import com.brivofen.pos.R;

import java.util.ArrayList;
import java.util.List;

final class TagSelectListener implements OnItemClickListener2 {
    final SaleProductDialogFragment fragment;
    final AutoFlowLayout layout;
    final List tags;

    TagSelectListener(SaleProductDialogFragment fragment, AutoFlowLayout layout, List tags) {
        this.fragment = fragment;
        this.layout = layout;
        this.tags = tags;
    }

    @Override
    public void onItemClick(int position) {
        // The selected position is kept as a string under tag_sel_pos; when none is stored it
        // reads as -1, meaning nothing is selected.
        String lastPosStr = (String) layout.getTag(R.id.tag_sel_pos);
        if (StringUtils.isEmpty(lastPosStr)) {
            lastPosStr = "-1";
        }
        int lastPos = Integer.parseInt(lastPosStr);

        // 取消选中
        if (position == lastPos) {
            layout.getChildAt(position).setSelected(false);
            layout.setTag(R.id.tag_sel_pos, null);
            layout.setTag(R.id.tag_sel_txt, null);

            // 颜色
            if (layout.getId() == R.id.afl_colors) {
                // Clearing a color redraws the size tags from the full size set, and clearing a
                // size redraws the color tags; a price group goes to selectPriceGroup in either
                // case.
                if (fragment.productAttrs != null && fragment.productAttrs.sizeSet != null && fragment.productAttrs.sizeSet.size() > 0) {
                    List sizes = new ArrayList(fragment.productAttrs.sizeSet);
                    fragment.refreshFlowTags(fragment.sizeFlowLayout, sizes, fragment.saleItem != null ? fragment.saleItem.size : null);
                }

            } else if (layout.getId() == R.id.afl_sizes) { // 尺码
                if (fragment.productAttrs != null && fragment.productAttrs.colorSet != null && fragment.productAttrs.colorSet.size() > 0) {
                    List colors = new ArrayList(fragment.productAttrs.colorSet);
                    fragment.refreshFlowTags(fragment.colorLayout, colors, fragment.saleItem != null ? fragment.saleItem.color : null);
                }

            } else if (layout.getId() == R.id.afl_price_group) { // 价格组
                SaleProductDialogFragment.selectPriceGroup(fragment, position);
            }

        } else {  // 选中
            // For example, with 1 selected and 3 tapped, tag 1 is deselected, tag 3 is selected
            // and "3" is stored.
            if (lastPos != -1) {
                layout.getChildAt(lastPos).setSelected(false);
            }

            layout.getChildAt(position).setSelected(true);
            layout.setTag(R.id.tag_sel_pos, String.valueOf(position));
            layout.setTag(R.id.tag_sel_txt, tags.get(position));

            // 颜色
            if (layout.getId() == R.id.afl_colors) {
                fragment.verifyProductCode((String) tags.get(position));
            } else if (layout.getId() == R.id.afl_sizes) { // 尺码
                fragment.loadProduct((String) tags.get(position));
            } else if (layout.getId() == R.id.afl_price_group) { // 价格组
                SaleProductDialogFragment.selectPriceGroup(fragment, position);
            }

            // The tapped tag's text is shown as a toast on every new selection.
            ToastUtil.getInstance().showToast(fragment.getContext(), (String) tags.get(position));
        }
    }
}

/*
 * Click handler for the pack toggle icon on one pre-sale line. Each click flips the icon's
 * selected state. Selecting puts "pack " in front of the item's memo unless the memo already
 * contains "pack", and deselecting removes every "pack" from the memo. A toast names the new
 * state, and the item with its list position is then passed to HotelSaleFragment.processItem.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;

final class PackToggleClickListener
    implements android.view.View.OnClickListener
{
    final HotelSaleFragment fragment;
    final PreSaleItem item;
    final ImageView view;
    final int position;

    PackToggleClickListener(HotelSaleFragment hotelsalefragment, PreSaleItem presaleitem, ImageView imageview, int i)
    {
        fragment = hotelsalefragment;
        item = presaleitem;
        view = imageview;
        position = i;
    }

    @Override
    public final void onClick(View clickedView)
    {
        String memo;
        boolean selected = true;
        boolean wasSelected;
        // A null or empty memo is normalized to "" so the contains and replace calls below can
        // run.
        if(StringUtils.isEmpty(item.memo))
        {
            memo = "";
        } else
        {
            memo = item.memo;
        }
        item.memo = memo;
        wasSelected = view.isSelected();
        ImageView imageview = view;
        // The icon's selected state is the source of truth for packing; the memo text is updated
        // to match it.
        if(wasSelected)
            selected = false;
        imageview.setSelected(selected);
        if(view.isSelected())
        {
            // The check uses contains, so a memo already holding "pack" anywhere is left unchanged
            // rather than getting a second prefix.
            if(!item.memo.contains("pack"))
            {
                // A memo "no ice" becomes "pack no ice", and an empty memo becomes "pack ".
                item.memo = (new StringBuilder()).append("pack ").append(item.memo).toString();
            }
            ToastUtil toastutil = ToastUtil.getInstance();
            KFTApplication kftapplication = KFTApplication.getInstance();
            HotelSaleFragment hotelsalefragment = fragment;
            String text = hotelsalefragment.getString(R.string.pack);
            toastutil.showToast(kftapplication, text);
        } else
        {
            // Only the word is removed, so "pack no ice" becomes " no ice" with the space kept.
            item.memo = item.memo.replace("pack", "");
            ToastUtil toastutil1 = ToastUtil.getInstance();
            KFTApplication kftapplication1 = KFTApplication.getInstance();
            HotelSaleFragment hotelsalefragment1 = fragment;
            String text1 = hotelsalefragment1.getString(R.string.cancel);
            toastutil1.showToast(kftapplication1, text1);
        }
        // processItem runs in both cases, so the changed memo is passed on after either toggle.
        fragment.processItem(item, position);
    }
}

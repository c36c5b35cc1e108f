/*
 * RecyclerView holder for a stock check row. The constructor resolves the row's layouts, checkbox,
 * image and nine text fields once. Binding code and StockCheckBoxListener, which keeps this
 * holder, reuse the same widget instances.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.pos.R;

class StockCheckViewHolder extends RecyclerView.ViewHolder
{
    final StockCheckAdapter adapter;
    LinearLayout checkNumberLayout;
    /**
     * StockCheckBoxListener calls setChecked on this box after it toggles the Stock's checked
     * flag.
     */
    CheckBox checkBox;
    TextView chaNumberText;
    TextView colorText;
    TextView guiGeNumberText;
    ImageView image;
    TextView numberText;
    TextView oldNumberText;
    TextView productNumberText;
    RelativeLayout rootLayout;
    TextView sizeText;
    TextView warehouseText;
    TextView warehouseZoneText;

    public StockCheckViewHolder(StockCheckAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        this.rootLayout = ((RelativeLayout)view.findViewById(R.id.root));
        // These casts require the IDs to name a LinearLayout, a CheckBox and an ImageView in the
        // row layout; a wrong type throws ClassCastException when the holder is built.
        this.checkNumberLayout = ((LinearLayout)view.findViewById(R.id.ll_check_number));
        this.checkBox = ((CheckBox)view.findViewById(R.id.checkbox));
        this.image = ((ImageView)view.findViewById(R.id.iv));
        this.warehouseText = ((TextView)view.findViewById(R.id.tvWarehouse));
        this.warehouseZoneText = ((TextView)view.findViewById(R.id.tvWarehouseZone));
        this.numberText = ((TextView)view.findViewById(R.id.tvNumber));
        // oldNumberText is read from tvNumberOld, so the field name and the ID name order their
        // words differently.
        this.oldNumberText = ((TextView)view.findViewById(R.id.tvNumberOld));
        this.chaNumberText = ((TextView)view.findViewById(R.id.tvChaNumber));
        this.guiGeNumberText = ((TextView)view.findViewById(R.id.tvGuiGeNumber));
        this.productNumberText = ((TextView)view.findViewById(R.id.tvProductNumber));
        this.colorText = ((TextView)view.findViewById(R.id.tvColor));
        this.sizeText = ((TextView)view.findViewById(R.id.tvSize));
    }
}

/*
 * RecyclerView adapter for a stock-check list; each row shows a stock line's product, warehouse,
 * zone, color, size, counted and previous numbers and their difference. Rows whose warehouse
 * differs from the set warehouse filter are greyed, disabled and forced unchecked. Other rows get
 * normal colors, an alarm highlight and, outside piece mode, the count converted to the chosen
 * packing unit. Click, checkbox and long-click handlers are attached only while a
 * StockCheckCallback is set, so setListener must come before binding. The passed list is held, not
 * copied.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GuiGeInfo;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.db.product.Stock;

import java.util.List;
import java.util.Map;

public class StockCheckAdapter extends RecyclerView.Adapter
{
	Context             context;
	private List<Stock>         stocks;
	private Map<Integer, GuiGeInfo> guiGeInfos;
	StockCheckCallback listener;
    /**
     * Packing-unit mode, compared against each BarcodeType constant minus one; 0 by default.
     */
    private int unitMode = 0;
    /**
     * Warehouse id that rows must match to stay active; 0 or less turns the filter off, see
     * isWarehouseChanged.
     */
    int warehouseFilterId;
    String warehouseFilterName;
	
	public StockCheckAdapter(Context context, List<Stock> stocks, Map<Integer, GuiGeInfo> guiGeInfos)
	{
		this.context = context;
		this.stocks = stocks;
		this.guiGeInfos = guiGeInfos;
	}

    public final List<Stock> getStocks()
    {
        return stocks;
    }

    /**
     * List.remove throws IndexOutOfBoundsException for a position outside the list; the whole list
     * is redrawn, not one row.
     */
    public final void removeStock(int poxs)
    {
        stocks.remove(poxs);
        notifyDataSetChanged();
    }

	/**
	 * Only stores the filter and does not redraw, so rows reflect it after the next notify or
	 * setStocks.
	 */
	public final void setWarehouseFilter(int warehouseFilterId, String warehouseFilterName)
	{
		this.warehouseFilterId = warehouseFilterId;
		this.warehouseFilterName = warehouseFilterName;
	}

    /**
     * New stock goes to the top at index 0, shifting every earlier row down by one.
     */
    public final void addStock(Stock stock)
    {
        stocks.add(0, stock);
        notifyDataSetChanged();
    }

    public final void setListener(StockCheckCallback listener)
    {
        this.listener = listener;
    }

    public final void setStocks(List<Stock> stocks)
    {
        this.stocks = stocks;
        notifyDataSetChanged();
    }


    public final Stock getStock(int pos)
    {
        return stocks.get(pos);
    }

    public final void setUnitMode(int unitMode)
    {
        this.unitMode = unitMode;
        notifyDataSetChanged();
    }

    /**
     * True when a filter id is set and differs from the row's, e.g. (3, 5) gives true, (3, 3)
     * false, and (0, 5) false since a non-positive filter means no filter.
     */
    public static boolean isWarehouseChanged(long branchId, long warehouseId)
    {
        return branchId > 0 && branchId != warehouseId;
    }

    @Override
	public int getItemCount()
	{
		return stocks.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int p)
	{
        final StockCheckViewHolder mHolder = (StockCheckViewHolder)holder;

        Stock stock = stocks.get(p);
        mHolder.productNumberText.setText(stock.productNumber);
        mHolder.warehouseText.setText(stock.warehouse != null && !StringUtils.isEmpty(stock.warehouse.name) ? stock.warehouse.name: stock.warehouseName);
        // The image shows only when sid is not positive, e.g. sid 0 shows it and sid 12 hides it.
        mHolder.image.setVisibility(stock.sid > 0 ? View.GONE : View.VISIBLE);
        mHolder.warehouseZoneText.setText(stock.warehouseZone);
        mHolder.colorText.setText(stock.color);
        mHolder.sizeText.setText(stock.size);
        mHolder.numberText.setText(MoneyFormat.formatDigitToStr(stock.number));
        mHolder.oldNumberText.setText(MoneyFormat.formatDigitToStr(stock.numberOld));
        // New minus old count, e.g. 12 against 10 shows 2 and 7 against 10 shows -3; a zero
        // difference is hidden.
        double chaNumber = stock.number - stock.numberOld;
        mHolder.chaNumberText.setText(MoneyFormat.formatDigitToStr(chaNumber));
        mHolder.chaNumberText.setVisibility(chaNumber != 0 ? View.VISIBLE : View.GONE);
        // Listeners are created on each bind so they capture this row's stock and position rather
        // than those of an earlier row in a recycled view.
        if (listener != null) {
            mHolder.checkNumberLayout.setOnClickListener(new StockCheckClickListener(this, stock,p));
            mHolder.itemView.setOnClickListener(new StockCheckBoxListener(this, stock, mHolder));
            mHolder.itemView.setOnLongClickListener(new StockCheckLongClickListener(this, stock, p));
        }

        if (isWarehouseChanged(warehouseFilterId, stock.warehouseId))
        {
            // Clearing the flag on the Stock object itself drops a greyed-out row from the checked
            // set in the data, not just in the view.
            stock.checked = false;
            mHolder.rootLayout.setSelected(false);
            mHolder.checkBox.setEnabled(false);
            mHolder.guiGeNumberText.setTextColor(context.getResources().getColor(R.color.textGreyColor));
            mHolder.numberText.setTextColor(context.getResources().getColor(R.color.textGreyColor));
            mHolder.warehouseText.setTextColor(context.getResources().getColor(R.color.textGreyColor));
            mHolder.warehouseZoneText.setTextColor(context.getResources().getColor(R.color.textGreyColor));
            mHolder.guiGeNumberText.setVisibility(View.GONE);

        }
        else
        {
            // Highlighted only when an alarm level is set and the count is below it, e.g. alarm 5
            // with 3 in stock selects the row; alarm 0 never does.
            mHolder.rootLayout.setSelected(stock.stockAlarm != 0 && stock.number < stock.stockAlarm);
            mHolder.checkBox.setEnabled(true);
            mHolder.guiGeNumberText.setTextColor(context.getResources().getColor(R.color.textColor));
            mHolder.numberText.setTextColor(context.getResources().getColor(R.color.textColor));
            mHolder.warehouseText.setTextColor(context.getResources().getColor(R.color.textColor));
            mHolder.warehouseZoneText.setTextColor(context.getResources().getColor(R.color.textColor));

            // unitMode is compared with each BarcodeType constant minus one; piece mode shows no
            // converted count.
            if (unitMode != (BarcodeType.piece-1)){
                double packingUnit = 1;
                if (unitMode == (BarcodeType.bag-1)){
                    packingUnit = stock.packingBag;
                }
                else if (unitMode == (BarcodeType.bigBag-1)){
                    packingUnit = stock.packingBigBag;
                }
                else if (unitMode == (BarcodeType.box-1)){
                    packingUnit = stock.packingBox;
                }
                // Zero or negative packing sizes, and a unitMode matching none of the three
                // packing branches, fall back to 1, so the division never divides by zero.
                packingUnit = packingUnit <= 0? 1: packingUnit;
                // Unit name comes from guiGeInfos keyed by unitMode; a missing map or key leaves
                // the number with no suffix.
                String unitName = guiGeInfos != null && guiGeInfos.containsKey(unitMode)? guiGeInfos.get(unitMode).guiGeName: "";
                mHolder.guiGeNumberText.setVisibility(View.VISIBLE);
                // E.g. number 24 with packingBox 12 in box mode shows formatDigitToStr(2.0)
                // followed by the unit name.
                mHolder.guiGeNumberText.setText(MoneyFormat.formatDigitToStr(stock.number/packingUnit) +unitName);
            }
            else {
                mHolder.guiGeNumberText.setVisibility(View.GONE);
            }

        }
        // Set after both branches, so a greyed row shows the false flag written above.
        mHolder.checkBox.setChecked(stock.checked);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.item_stock_check, parent, false);
		StockCheckViewHolder mHolder = new StockCheckViewHolder(this, view);
		return mHolder;
    }



}

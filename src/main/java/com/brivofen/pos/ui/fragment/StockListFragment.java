/*
 * Shows a paged list of stock records, loaded 50 per page by keyword and by an id from the
 * arguments. Each row shows product number, colour, size, warehouse labels, image, packing
 * conversions, min/max limits, the stock count and sales. setKeyword triggers a reload through the
 * base class's onRefresh. A tap marks the row selected in the adapter and passes the Stock and its
 * position to the optional listener. Packing lines appear only for the units turned on by
 * setPackingVisibility, and updateStock patches a row that is already loaded.
 */
package com.brivofen.pos.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Stock;
import com.brivofen.pos.db.product.StockSales;
import rx.Observable;

import org.litepal.crud.DataSupport;
import net.RxObservable;
import com.brivofen.pos.ui.presenter.StockPresenter;

public class StockListFragment extends BaseListFragment<StockPresenter, Stock> {
  private String keyword;
  private StockSelectListener listener;

  /**
   * Set only by setPackingVisibility; bindItem reads each flag to decide whether to fill the
   * matching packing view.
   */
  boolean showBag;
  boolean showBigBag;
  boolean showBox;

  @Override
  public void showEmptyView() {
    super.showEmptyView();
    setEmptyIcon(R.mipmap.check_wifi);
  }

  public static StockListFragment newInstance() {
    StockListFragment fragment = new StockListFragment();
    Bundle bundle = new Bundle();
    // The id starts at 0 and the keyword at null; createRequest reads the id from this Bundle on
    // every page request.
    bundle.putString("keyword", null);
    bundle.putInt("id",0);
    fragment.setArguments(bundle);
    fragment.keyword = null;
    return fragment;
  }

  @Override
  protected final int getItemLayoutId() {
    return R.layout.item_stock;
  }

  @Override
  protected RxObservable createRequest() {
    // Asks for page pageIndex with a page size of 50; the keyword stays null until setKeyword is
    // called.
    return RxObservable.from(ProductApi.getInstance().stocks(keyword, getArguments().getInt("id"), pageIndex, 50));
  }

  @Override
  protected void initLayoutManager() {
        super.initLayoutManager();
    getRecyclerView().addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.lineColor)));
  }

  @Override protected final void onItemClick(int position) {
    // The selection lives in the adapter, and the whole list is redrawn so the previously selected
    // row is repainted too; the listener is called only when one is set.
    adapter.setSelectedPosition(position);
    adapter.notifyDataSetChanged();
    if(listener != null) listener.onStockSelected(adapter.getItem(position), position);
  }

  @Override protected void bindItem(BaseViewHolder holder, Stock item) {
    Stock stock = (Stock) item;
    SimpleProduct product = stock.product;

    // Builds a label from the warehouse name and zone, each in brackets and each left out when
    // empty: name "Main" and zone "A1" give "[Main][A1]", and an empty zone gives "[Main]".
    // stock.warehouse itself must not be null.
    String warehouseStr="";
    if(!StringUtils.isEmpty(stock.warehouse.name))
      warehouseStr = "["+ stock.warehouse.name+"]";
    if(!StringUtils.isEmpty(stock.warehouseZone))
      warehouseStr = warehouseStr + "["+ stock.warehouseZone+"]";
    holder.setText(R.id.pro_product_number, product.productNumber)
        .setText(R.id.pro_color, stock.color)
        .setText(R.id.pro_size, stock.size)
        .setText(R.id.pro_warehouse,warehouseStr);

    // The placeholder is used when the product has no image object or the image URL is empty.
    if (product.image == null || StringUtils.isEmpty(product.image.url)) {
      holder.setImageResource2(R.id.pro_pic, R.drawable.placeholder2);
    } else {
      holder.loadImage(getActivity(), product.image.url);
    }

    // 显示包装规格
    double stockNumber = stock.number;
    double packing = 0;
    String packingStr = "";
    // Each packing view is hidden first, so a recycled row does not keep text from another
    // product. It is shown again only when that packing size is above zero, which also keeps
    // formatPackingQuantity from dividing by zero.
    if(showBag) {
      TextView tvPacking = (TextView) holder.getView(R.id.pro_bag);
      tvPacking.setVisibility(View.GONE);
      packing = product.packingBag;
      if(packing > 0d) {
        packingStr = formatPackingQuantity(stockNumber, packing,
            getString(R.string.bag));
        tvPacking.setVisibility(View.VISIBLE);
        tvPacking.setText(packingStr);
      }
    }
    if(showBigBag) {
      TextView tvPacking = (TextView) holder.getView(R.id.pro_big_bag);
      tvPacking.setVisibility(View.GONE);
      packing = product.packingBigBag;
      if(packing > 0d) {
        packingStr = formatPackingQuantity(stockNumber, packing,
            getString(R.string.big_bag));
        tvPacking.setVisibility(View.VISIBLE);
        tvPacking.setText(packingStr);
      }
    }
    if(showBox) {
      TextView tvPacking = (TextView) holder.getView(R.id.pro_box);
      tvPacking.setVisibility(View.GONE);
      packing = product.packingBox;
      if(packing > 0d) {
        packingStr = formatPackingQuantity(stockNumber, packing,
            getString(R.string.box));
        tvPacking.setVisibility(View.VISIBLE);
        tvPacking.setText(packingStr);
      }
    }

    // Skipped when the item layout has no such view. Shows the limits as min, "/" and max, with
    // "-" for any limit of zero or below: min 5 and max 0 give the formatted 5 followed by "/-".
    TextView tvMinMax = (TextView) holder.getView(R.id.pro_stock_limit);
    if(tvMinMax != null) {
      String minMaxStr = "";
      if (stock.minNumber > 0) {
        minMaxStr += MoneyFormat.formatDouble(stock.minNumber);
      } else {
        minMaxStr += "-";
      }
      minMaxStr += "/";
      if (stock.maxNumber > 0) {
        minMaxStr += MoneyFormat.formatDouble(stock.maxNumber);
      } else {
        minMaxStr += "-";
      }

      tvMinMax.setText(minMaxStr);
    }

    TextView tvStock = (TextView) holder.getView(R.id.pro_stock);
    tvStock.setText(MoneyFormat.formatDouble(stockNumber));
    int colorResId;
    // Stock at or below the minimum is drawn in red; with a minimum of 0, this means zero or
    // negative stock.
    if(stockNumber <= stock.minNumber) {
      colorResId = R.color.colorRed;
    } else {
      colorResId = R.color.textColor;
    }
    tvStock.setTextColor(getResources().getColor(colorResId));

    // 销量
    double saleNumber = stock.saleNumber;
    // A locally stored StockSales row with the same sid replaces the sale number carried on the
    // Stock. If the lookup throws, the Stock's own value is kept.
    try {
      StockSales stockSales = DataSupport.where("sid=?", ""+stock.sid)
          .findFirst(StockSales.class);
      if(stockSales != null) {
        saleNumber = stockSales.saleNumber;
      }
    } catch (Exception e) {

    }
    TextView tvSaleNumber = (TextView) holder.getView(R.id.tv_sale_number);
    if(tvSaleNumber != null) {
      // A zero or negative sale count shows as "-".
      if (saleNumber > 0) {
        tvSaleNumber.setText(MoneyFormat.formatDouble(saleNumber));
      } else {
        tvSaleNumber.setText("-");
      }
    }
  }

  /**
   * Turns a piece count into packages: 120 pieces at 24 per bag give 120 / 24 = 5, shown as the
   * formatted 5, then the unit name, then "(x24)".
   */
  private static String formatPackingQuantity(double quantity, double unitQuantity, String unit) {
    double packingNumber = quantity / unitQuantity;
    return String.format("%s%s(x%s)",MoneyFormat.formatDigitToStr(packingNumber), unit,
            MoneyFormat.formatDouble(unitQuantity));
  }

  public final void setKeyword(String keyword) {
    // Setting a new keyword starts over through onRefresh.
    this.keyword = keyword;
    onRefresh();
  }

  @Override protected void lazyFetchData() {
    // The icon set here replaces the one that showEmptyView sets each time it runs.
    super.lazyFetchData();
    setEmptyIcon(R.mipmap.box_bright);
  }

  // 更新某个库存信息
  public final void updateStock(Stock stock, int position) {
    try {
      adapter.getItem(position).warehouse = stock.warehouse;
      adapter.getItem(position).warehouseId = stock.warehouseId;
      adapter.getItem(position).warehouseZone = stock.warehouseZone;
      adapter.getItem(position).size = stock.size;
      adapter.getItem(position).number = stock.number;
      adapter.getItem(position).minNumber = stock.minNumber;
      adapter.getItem(position).maxNumber = stock.maxNumber;
    } catch (Exception e) {

    }
    adapter.notifyDataSetChanged();
  }

  // 设置选择监听
  public final void setListener(StockSelectListener listener) {
    this.listener = listener;
  }

  /**
   * The list is not refreshed here; the flags only affect rows bound afterwards.
   */
  public final void setPackingVisibility(boolean showBag, boolean showBigBag, boolean showBox) {
    this.showBag = showBag;
    this.showBigBag = showBigBag;
    this.showBox = showBox;
  }
}

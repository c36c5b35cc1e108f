/*
 * Loads the data the stock screen needs, on an I/O thread started from StockActivity.initView. It
 * collects the unit keys and names, which packing units exist, the warehouse list with a leading
 * placeholder, and whether the user may open the stocks page. All results are written straight
 * into the activity's fields, and the returned value is null. StockListLoadSubscriber reads those
 * fields on the main thread afterwards.
 */
package com.brivofen.pos.ui.activity.stock;

import com.brivofen.api.bean.PrivilegeBean;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Warehouse;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.CurrencyUnitUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StockDataLoader implements rx.functions.Func1 {
    final StockActivity activity;

    StockDataLoader(StockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object o) {
        CurrencyUnitUtils currencyUnitUtils = new CurrencyUnitUtils();

        KFTApplication.getInstance().getSettings();
        // The map holds two parallel lists under "keys" and "names", and UnitSpinnerListener
        // switches on the keys.
        Map<String, List<String>> units = CurrencyUnitUtils.getUnitData();
        activity.unitKeys = units.get("keys");
        activity.unitNames = units.get("names");

        // Keys are matched case-insensitively; for example, keys "BagUnit" and "BoxUnit" set
        // hasBagUnit and hasBoxUnit but leave hasBigBagUnit false.
        if (!ListUtils.isEmpty(activity.unitKeys)) {
            for (int i = 0; i < activity.unitKeys.size(); i++) {
                if (activity.unitKeys.get(i).equalsIgnoreCase("BagUnit")) {
                    activity.hasBagUnit = true;
                } else if (activity.unitKeys.get(i).equalsIgnoreCase("BigBagUnit")) {
                    activity.hasBigBagUnit = true;
                } else if (activity.unitKeys.get(i).equalsIgnoreCase("BoxUnit")) {
                    activity.hasBoxUnit = true;
                }
            }
        }

        ProductHelper.getInstance();
        activity.warehouses = ProductHelper.findWarehouses();
        if (ListUtils.isEmpty(activity.warehouses)) activity.warehouses = new ArrayList<>();
        Warehouse warehouse = new Warehouse();
        warehouse.name = activity.getString(R.string.not_limited);
        // The placeholder carries only a name, so two stored warehouses give three entries, and
        // choosing index 0 writes a new Warehouse's default serverId into the stock.
        activity.warehouses.add(0, warehouse);
        for (int i = 0; i < activity.warehouses.size(); i++) {
            activity.warehouseNames.add(activity.warehouses.get(i).name);
        }

        // 检查是否有'库存管理'权限
        Conf conf = KFTApplication.getConf();
        if (!StringUtils.isEmpty(conf.mUserPagePrivileges)) {
            List<PrivilegeBean> list = Json2Bean.getList(conf.mUserPagePrivileges, PrivilegeBean.class);
            if (!ListUtils.isEmpty(list)) {
                for (PrivilegeBean bean : list) {
                    // The first entry for page "stocks" with "Accessable" access grants
                    // permission; otherwise hasStockPermission stays false.
                    if (bean.page.equalsIgnoreCase("stocks") && bean.privilege.equalsIgnoreCase("Accessable")) {
                        activity.hasStockPermission = true;
                        break;
                    }
                }
            }
        }

        return null;
    }
}

/*
 * Prepares the product detail activity's state off the main flow, as an Rx mapping step whose
 * return value is always null. It grants page access if any user page privilege is "Accessable",
 * stores the EnableColor and EnableSize settings, and loads unit keys, names and a map from
 * CurrencyUnitUtils. It then fills three parallel structures: the warehouse list, their display
 * names in textList, and indexMap from serverId text to position.
 */
package com.brivofen.pos.ui.activity.products;

import com.brivofen.api.bean.PrivilegeBean;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Warehouse;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.CurrencyUnitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

final class ProductDetailInitializer implements Func1 {
   final ProductDetailActivity activity;

   ProductDetailInitializer(ProductDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object call(Object o) {
      Conf conf = KFTApplication.getConf();
      // An empty privileges string skips the permission check, and no grant is made.
      if(!StringUtils.isEmpty(conf.mUserPagePrivileges)) {
         List privileges = Json2Bean.getList(conf.mUserPagePrivileges, PrivilegeBean.class);
         if(!ListUtils.isEmpty(privileges)) {
            Iterator iterator = privileges.iterator();

            // The loop stops at the first privilege equal to "Accessable" in any letter case.
            // grantPermission runs at most once.
            do {
               if(!iterator.hasNext()) {
                  break;
               }

               if(((PrivilegeBean)iterator.next()).privilege.equalsIgnoreCase("Accessable")) {
                  ProductDetailActivity.grantPermission(this.activity);
                  break;
               }
            } while(true);
         }
      }

      KFTApplication.getInstance().getSettings();
      int i = 0;
      // needRefresh holds the EnableColor setting and showEmptyState holds EnableSize. Both are
      // false when the setting is absent.
      this.activity.needRefresh = SettingHelper.getSettingBoolean("EnableColor", false);
      this.activity.showEmptyState = SettingHelper.getSettingBoolean("EnableSize", false);
      KFTApplication.getInstance().getSettings();
      Map unitData = CurrencyUnitUtils.getUnitData();
      this.activity.specList = (List)unitData.get("keys");
      this.activity.attrTagList = (List)unitData.get("names");
      this.activity.guiGeInfoMap = (Map)unitData.get("map");
      this.activity.textList = new ArrayList<>();
      this.activity.indexMap = new HashMap<>();
      this.activity.warehouses = new ArrayList<>();
      // A positive selectedIndex stands for a preselected warehouse. A single warehouse is built
      // from it and keyword and placed at position 0, so indexMap maps that id to 0.
      if(this.activity.selectedIndex > 0) {
         Warehouse warehouse = new Warehouse();
         warehouse.serverId = this.activity.selectedIndex;
         warehouse.name = this.activity.keyword;
         this.activity.warehouses.add(warehouse);
         this.activity.textList.add(warehouse.name);
         this.activity.indexMap.put("" + warehouse.serverId, 0);
      } else {
         ProductHelper.getInstance();
         this.activity.warehouses = ProductHelper.findWarehouses();
         // A null or empty lookup becomes an empty list, so the loop below adds nothing.
         if(ListUtils.isEmpty(this.activity.warehouses)) {
            this.activity.warehouses = new ArrayList<>();
         }

         // Warehouses with serverIds 7 and 12 give textList of their names and an indexMap of "7"
         // to 0 and "12" to 1. A repeated serverId keeps the later position.
         for(; i < this.activity.warehouses.size(); ++i) {
            this.activity.textList.add(this.activity.warehouses.get(i).name);
            this.activity.indexMap.put("" + this.activity.warehouses.get(i).serverId, i);
         }
      }

      return null;
   }
}

/*
 * Builds the sales summary for the view from the stored sales totals and the current
 * configuration, ignoring the input string. Each non-zero quantity among unit, bag, big bag and
 * box becomes a heading labelled from settings, in that order. The summary also carries the
 * current spec type and the sale type index.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.pos.bean.SaleHeadBean;
import com.brivofen.pos.bean.SaleTotalInfo;
import com.brivofen.pos.bean.SalesInfo;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇总销售数量，并按规格生成表头数据
 */
class PosSalesTotalFunc implements Func1<String, SalesInfo> {
    final PosPresenter presenter;

    PosSalesTotalFunc(PosPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public SalesInfo call(String str) {
        Conf conf = KFTApplication.getConf();
        List<SaleHeadBean> arrayList = new ArrayList();
        SaleTotalInfo salesTotal = DBHelper.getInstance().getSalesTotal();
        KFTApplication.getInstance().getSettings();
        // Unit labels default to empty strings when unset.
        String settingValue = SettingHelper.getSettingValue("UnitUnit", "");
        String settingValue2 = SettingHelper.getSettingValue("BagUnit", "");
        String settingValue3 = SettingHelper.getSettingValue("BigBagUnit", "");
        String settingValue4 = SettingHelper.getSettingValue("BoxUnit", "");
        // Zero totals get no heading. With only bag 2.0 and box 1.0 set, the list holds a bag
        // heading and then a box heading.
        if (salesTotal.unitNumber != 0.0d) {
            // A heading is flagged when the configured spec type equals the BarcodeType constant
            // minus one, so the conf value runs one below BarcodeType.
            arrayList.add(new SaleHeadBean(settingValue, salesTotal.unitNumber, 3, conf.mSaleOrderGuiGeType == BarcodeType.UNIT - 1, BarcodeType.UNIT - 1));
        }
        if (salesTotal.bagNumber != 0.0d) {
            arrayList.add(new SaleHeadBean(settingValue2, salesTotal.bagNumber, 3, conf.mSaleOrderGuiGeType == BarcodeType.BAG - 1, BarcodeType.BAG - 1));
        }
        if (salesTotal.bigBagNumber != 0.0d) {
            arrayList.add(new SaleHeadBean(settingValue3, salesTotal.bigBagNumber, 3, conf.mSaleOrderGuiGeType == BarcodeType.BIG_BAG - 1, BarcodeType.BIG_BAG - 1));
        }
        if (salesTotal.boxNumber != 0.0d) {
            arrayList.add(new SaleHeadBean(settingValue4, salesTotal.boxNumber, 3, conf.mSaleOrderGuiGeType == BarcodeType.BOX - 1, BarcodeType.BOX - 1));
        }
        SalesInfo salesInfo = new SalesInfo();
        salesInfo.currentSpecType = conf.mSaleOrderGuiGeType;
        salesInfo.saleTotalInfo = salesTotal;
        salesInfo.specClass = arrayList;
        salesInfo.currentPosSaleType = conf.mPosSaleTypeIndex;
        return salesInfo;
    }
}

/*
 * Reads the same data as FrontSaleImageLoader and produces a FrontSaleData with up to 100000
 * pending-sale rows, the subtotal, the image flag and the title mode. It sets no field on the
 * owner, so it only returns data.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.api.bean.data.PreSaleData;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.db.SettingHelper;

import java.util.Map;
import rx.functions.Func1;

/**
 * 加载待支付的数据列表显示在副显示屏
 */
final class FrontSaleLoader implements Func1 {
    final FrontScreenPresentation owner;

    FrontSaleLoader(FrontScreenPresentation owner) {
        this.owner = owner;
    }

    @Override
    public Object call(Object input) {
        FrontSaleData result = new FrontSaleData(this.owner);
        PreSaleData dataList = DBHelper.getInstance().getPreSaleList(0, 100000);
        result.data = dataList;
        Map subtotalData = DBHelper.getInstance().getSubtotal();
        // The "subtotal" entry must be present, because a null value throws when unboxed on the
        // next line.
        Double subtotal = (Double) subtotalData.get("subtotal");
        result.subtotal = subtotal;
        KFTApplication.getInstance().getSettings();
        boolean showImage = SettingHelper.getSettingBoolean("PosShowFrontSaleImage", true);
        result.showImage = showImage;
        int titleMode = KFTApplication.getInstance().getShowTitleMode();
        result.titleMode = titleMode;
        return result;
    }
}

package com.brivofen.pos2.common;

import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos2.bean.DiscountInfo;

/**
 * Works out a sale's discount percent from the shop's sale settings: the promotion discount
 * (DefaultSaleDiscount2), which applies to every non-empty sale and cannot be changed by hand, the
 * default discount (DefaultSaleDiscount) and the largest discount a cashier may give
 * (MaxSaleDiscount, 0 for no limit). The settings are read when the calculator is made.
 */
public class DiscountCalculator {
    private final double activityDiscount;
    private final double defaultDiscount;
    private final double maxDiscount;

    public DiscountCalculator() {
        activityDiscount = setting("DefaultSaleDiscount2");
        defaultDiscount = setting("DefaultSaleDiscount");
        maxDiscount = setting("MaxSaleDiscount");
    }

    private static double setting(String key) {
        try {
            return Double.parseDouble(SettingHelper.getSettingValue(key, "0"));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A discount checked against a limit: useful when it lies between 0 and the limit (a limit of 0
     * or less means 100). The discount itself is kept as given.
     */
    public DiscountInfo computeDiscountInfo(double discount, double limit) {
        DiscountInfo info = new DiscountInfo();
        info.discount = discount;
        info.useful = discount >= 0 && discount <= (limit > 0 ? limit : 100);
        return info;
    }

    /**
     * The discount typed for a sale of the given total: a running promotion takes its place
     * (useActivity), otherwise it is useful when it does not pass the shop's limit.
     */
    public DiscountInfo calculate(double discount, double totalAmount) {
        if (totalAmount > 0 && activityDiscount > 0) {
            DiscountInfo info = new DiscountInfo();
            info.discount = activityDiscount;
            info.useActivity = true;
            info.useful = true;
            return info;
        }
        return computeDiscountInfo(discount, maxDiscount > 0 ? Math.min(maxDiscount, 100) : 100);
    }

    /**
     * The discount a sale of the given total starts with: the promotion discount, else the default
     * discount cut down to the shop's limit; 0 for an empty sale.
     */
    public double clampDiscount(double totalAmount) {
        if (totalAmount <= 0) {
            return 0;
        }
        if (activityDiscount > 0) {
            return activityDiscount;
        }
        return maxDiscount > 0 ? Math.min(defaultDiscount, maxDiscount) : defaultDiscount;
    }
}

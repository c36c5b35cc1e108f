/*
 * Picks display titles for products, order items, sale items, pre-items and categories from their
 * alternate title fields. The titleFor methods take displayType 0, 1 or 2 to choose the first,
 * second or third title, and fall back to the first when the chosen one is empty or the type is
 * unknown. The combined methods take 1, 2 or 3, where 3 joins the first two titles with a
 * separator, and give an empty string when nothing is chosen. The localized methods choose by the
 * app locale string.
 */
package com.brivofen.pos.label;

import com.brivofen.api.bean.SaleOrderDetail.ProductInfo;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.KFTApplication;
import com.priratix.meal.db.PreItem;

public final class TitleHelper {

    /**
     * Example: displayType 1 with an empty title2 keeps title1. The final check can only reassign
     * title1, so the result is empty only when title1 itself is.
     */
    public static String titleForProductInfo(ProductInfo info, int displayType) {
        String title = info.title1;
        if (displayType == 0) {
            title = info.title1;
        } else if (displayType == 1 && !StringUtils.isEmpty(info.title2)) {
            title = info.title2;
        } else if (displayType == 2 && !StringUtils.isEmpty(info.title3)) {
            title = info.title3;
        }
        if (StringUtils.isEmpty(title)) {
            title = info.title1;
        }
        return title;
    }

    /**
     * Same rule as titleForProductInfo, using the order item's title, title2 and title3 fields.
     */
    public static String titleForOrderItem(OrderItem item, int displayType) {
        String title = item.title;
        if (displayType == 0) {
            title = item.title;
        } else if (displayType == 1 && !StringUtils.isEmpty(item.title2)) {
            title = item.title2;
        } else if (displayType == 2 && !StringUtils.isEmpty(item.title3)) {
            title = item.title3;
        }
        if (StringUtils.isEmpty(title)) {
            title = item.title;
        }
        return title;
    }

    /**
     * Example with separator " / ": titles "Tea" and "Chai" give "Tea / Chai" for type 3. If only
     * one of them is set, that one alone is returned.
     */
    public static String combinedTitleForOrderItem(OrderItem item, int displayType, String separator) {
        String title = "";
        if (displayType == 1) {
            title = item.title;
        } else if (displayType == 2) {
            title = item.title2;
        } else if (displayType == 3) {
            if (!StringUtils.isEmpty(item.title) && !StringUtils.isEmpty(item.title2)) {
                title = item.title + separator + item.title2;
            } else if (!StringUtils.isEmpty(item.title)) {
                title = item.title;
            } else if (!StringUtils.isEmpty(item.title2)) {
                title = item.title2;
            }
        }
        // Normalizes an empty result to "" for types 1 and 2 and for any other displayType.
        if (StringUtils.isEmpty(title)) {
            title = "";
        }
        return title;
    }

    /**
     * Locale "en" prefers title3, "zh_CN" keeps title, and any other locale prefers title2; an
     * empty preferred field keeps title. The match is exact, so "en_US" counts as another locale
     * and picks title2 when it is set.
     */
    public static String localizedSaleItemTitle(PreSaleItem item) {
        String locale = KFTApplication.getInstance().getLocale().toString();
        String title = item.title;
        if (!StringUtils.isEmpty(item.title2) && !locale.equalsIgnoreCase("en")
                && !locale.equalsIgnoreCase("zh_CN")) {
            title = item.title2;
        } else if (!StringUtils.isEmpty(item.title3) && locale.equalsIgnoreCase("en")) {
            title = item.title3;
        }
        if (StringUtils.isEmpty(title)) {
            title = item.title;
        }
        return title;
    }

    /**
     * Same displayType rule as titleForProductInfo, applied to the sale item's fields.
     */
    public static String titleForSaleItem(PreSaleItem item, int displayType) {
        String title = item.title;
        if (displayType == 0) {
            title = item.title;
        } else if (displayType == 1 && !StringUtils.isEmpty(item.title2)) {
            title = item.title2;
        } else if (displayType == 2 && !StringUtils.isEmpty(item.title3)) {
            title = item.title3;
        }
        if (StringUtils.isEmpty(title)) {
            title = item.title;
        }
        return title;
    }

    /**
     * Same as combinedTitleForOrderItem, applied to a sale item.
     */
    public static String combinedTitleForSaleItem(PreSaleItem item, int displayType, String separator) {
        String title = "";
        if (displayType == 1) {
            title = item.title;
        } else if (displayType == 2) {
            title = item.title2;
        } else if (displayType == 3) {
            if (!StringUtils.isEmpty(item.title) && !StringUtils.isEmpty(item.title2)) {
                title = item.title + separator + item.title2;
            } else if (!StringUtils.isEmpty(item.title)) {
                title = item.title;
            } else if (!StringUtils.isEmpty(item.title2)) {
                title = item.title2;
            }
        }
        if (StringUtils.isEmpty(title)) {
            title = "";
        }
        return title;
    }

    /**
     * Same locale rule as localizedSaleItemTitle, over name, name2 and name3.
     */
    public static String localizedCategoryName(Category category) {
        String locale = KFTApplication.getInstance().getLocale().toString();
        String name = category.name;
        if (!StringUtils.isEmpty(category.name2) && !locale.equalsIgnoreCase("en")
                && !locale.equalsIgnoreCase("zh_CN")) {
            name = category.name2;
        } else if (!StringUtils.isEmpty(category.name3) && locale.equalsIgnoreCase("en")) {
            name = category.name3;
        }
        if (StringUtils.isEmpty(name)) {
            name = category.name;
        }
        return name;
    }

    /**
     * Like the combined order item title, but with a fixed "/" separator over title1 and title2;
     * title3 is never used.
     */
    public static String productTitle(Product product, int displayType) {
        String title = "";
        if (displayType == 1) {
            title = product.title1;
        } else if (displayType == 2) {
            title = product.title2;
        } else if (displayType == 3) {
            if (!StringUtils.isEmpty(product.title1) && !StringUtils.isEmpty(product.title2)) {
                title = product.title1 + "/" + product.title2;
            } else if (!StringUtils.isEmpty(product.title1)) {
                title = product.title1;
            } else if (!StringUtils.isEmpty(product.title2)) {
                title = product.title2;
            }
        }
        if (StringUtils.isEmpty(title)) {
            title = "";
        }
        return title;
    }

    /**
     * Same locale rule as localizedSaleItemTitle, applied to a pre-item.
     */
    public static String localizedPreItemTitle(PreItem item) {
        String locale = KFTApplication.getInstance().getLocale().toString();
        String title = item.title;
        if (!StringUtils.isEmpty(item.title2) && !locale.equalsIgnoreCase("en")
                && !locale.equalsIgnoreCase("zh_CN")) {
            title = item.title2;
        } else if (!StringUtils.isEmpty(item.title3) && locale.equalsIgnoreCase("en")) {
            title = item.title3;
        }
        if (StringUtils.isEmpty(title)) {
            title = item.title;
        }
        return title;
    }

    /**
     * Same displayType rule as titleForProductInfo, applied to the pre-item's fields.
     */
    public static String titleForPreItem(PreItem item, int displayType) {
        String title = item.title;
        if (displayType == 0) {
            title = item.title;
        } else if (displayType == 1 && !StringUtils.isEmpty(item.title2)) {
            title = item.title2;
        } else if (displayType == 2 && !StringUtils.isEmpty(item.title3)) {
            title = item.title3;
        }
        if (StringUtils.isEmpty(title)) {
            title = item.title;
        }
        return title;
    }
}

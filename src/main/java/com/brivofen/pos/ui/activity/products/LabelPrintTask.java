/*
 * Prints labels for products taken either from stored tag pool entries or from the selections in
 * the activity's product fragments, picking the path from the label brand setting. ZEBRA_2844 gets
 * the whole list at once; ZEBRA prints one product at a time with a ZPL method chosen by the label
 * type and deletes each printed tag pool entry. An empty brand or any other brand falls back to
 * activity.print. Every path returns null.
 */
package com.brivofen.pos.ui.activity.products;

import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.PrinterBrand;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.TagPool;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.ui.fragment.ProductFragment;

import java.util.List;

final class LabelPrintTask implements rx.functions.Func1 {

    final ProductListActivity activity;

    final boolean fromTagPools;

    final List tagPools;

    /**
     * This is an output list: the products found below are appended to what it already holds, and
     * this same list goes to the print methods.
     */
    final List products;

    final int printMode;

    LabelPrintTask(ProductListActivity activity, boolean fromTagPools, List tagPools, List products, int printMode) {
        this.activity = activity;
        this.fromTagPools = fromTagPools;
        this.tagPools = tagPools;
        this.products = products;
        this.printMode = printMode;
    }

    @Override
    public final Object call(Object o) {
        return printLabels();
    }

    private Object printLabels() {
        // Tag pool entries keep their product as JSON, so each one is rebuilt into a Product, in
        // tagPools order.
        if (fromTagPools) {
            for (TagPool tagPool : (List<TagPool>) tagPools) {
                products.add(Json2Bean.getT(tagPool.productJson, Product.class));
            }
        } else {
            for (int i = 0; i < activity.fragments.size(); i++) {
                ProductFragment fragment = activity.fragments.get(i);
                products.addAll(fragment.getSelectedProducts());
            }
        }

        // With no products, nothing is printed.
        if (!ListUtils.isEmpty(products)) {
            KFTApplication.getInstance().getSettings();
            String posLabelBrand = SettingHelper.getSettingValue("PosLabelBrand", "");
            // An empty brand setting skips both Zebra branches and goes to activity.print; a
            // non-numeric value makes Integer.parseInt throw out of call.
            if (!StringUtils.isEmpty(posLabelBrand)) {
                int printerBrandCode = Integer.parseInt(posLabelBrand);
                if (printerBrandCode == PrinterBrand.ZEBRA_2844.getCode()) {
                    String posLabelLeftMargin = SettingHelper.getSettingValue("PosLabelLeftMargin", "0");
                    String posLabelTopMargin = SettingHelper.getSettingValue("PosLabelTopMargin", "0");
                    // scale the configured margins to printer units
                    int leftMargin = Integer.parseInt(MoneyFormat.formatDigitToStr(Integer.parseInt(posLabelLeftMargin) * 7.5, 0));
                    // For example, a setting of 4 gives 4 * 7.5 = 30.0, which is formatted with no
                    // decimals and parsed as 30; a setting that is not an integer throws.
                    int topMargin = Integer.parseInt(MoneyFormat.formatDigitToStr(Integer.parseInt(posLabelTopMargin) * 7.5, 0));
                    // This branch hands over the whole list and deletes no tag pool entries here.
                    activity.printEplLabels(products, leftMargin, topMargin, printMode);
                    return null;
                } else if (printerBrandCode == PrinterBrand.ZEBRA.getCode()) {
                    KFTApplication.getInstance().getSettings();
                    // The part before the first dash is the label type, so the default 1-70*40
                    // gives 1; a stored empty value falls back to that default.
                    String posLabelSpec = SettingHelper.getSettingValue("PosLabelSpec", "1-70*40");
                    if (StringUtils.isEmpty(posLabelSpec)) {
                        posLabelSpec = "1-70*40";
                    }
                    int labelType = Integer.parseInt(posLabelSpec.split("-")[0]);
                    KFTApplication.getInstance().getSettings();
                    String posLabelLeftMargin = SettingHelper.getSettingValue("PosLabelLeftMargin", "0");
                    KFTApplication.getInstance().getSettings();
                    String posLabelTopMargin = SettingHelper.getSettingValue("PosLabelTopMargin", "0");
                    int showTitleMode = KFTApplication.getInstance().getShowTitleMode();
                    activity.titleHelper = new TitleHelper();
                    int leftMargin = Integer.parseInt(MoneyFormat.formatDigitToStr(Integer.parseInt(posLabelLeftMargin) * 7.5, 0));
                    int topMargin = Integer.parseInt(MoneyFormat.formatDigitToStr(Integer.parseInt(posLabelTopMargin) * 7.5, 0));

                    for (int i = 0; i < products.size(); i++) {
                        Product product = (Product) products.get(i);

                        // Types 4, 5, 9, 10 and 11 each have their own method, and 10 and 11 pass
                        // the same two sizes in swapped order. Every other type prints a number
                        // label with a wrapped title, and type 3 uses the large one.
                        if (labelType == 4) {
                            activity.printZplLabel(product, leftMargin, topMargin, printMode);
                            // Index i pairs this product with the entry it was rebuilt from, which
                            // holds only if products was empty before being filled above. A failed
                            // delete, including an index past the end, is swallowed so the
                            // remaining labels still print.
                            try {
                                if (fromTagPools && !ListUtils.isEmpty(tagPools)) {
                                    DBHelper.getInstance().deleteTagPool((TagPool) tagPools.get(i));
                                }
                            } catch (Exception e) {
                            }
                        } else if (labelType == 5) {
                            activity.printZplPromoLabel(product, leftMargin, topMargin, printMode);
                            try {
                                if (fromTagPools && !ListUtils.isEmpty(tagPools)) {
                                    DBHelper.getInstance().deleteTagPool((TagPool) tagPools.get(i));
                                }
                            } catch (Exception e) {
                            }
                        } else if (labelType == 10) {
                            activity.printZplLabelWithSize(product, leftMargin, topMargin, printMode, 400, 750);
                            try {
                                if (fromTagPools && !ListUtils.isEmpty(tagPools)) {
                                    DBHelper.getInstance().deleteTagPool((TagPool) tagPools.get(i));
                                }
                            } catch (Exception e) {
                            }
                        } else if (labelType == 11) {
                            activity.printZplLabelWithSize(product, leftMargin, topMargin, printMode, 750, 400);
                            try {
                                if (fromTagPools && !ListUtils.isEmpty(tagPools)) {
                                    DBHelper.getInstance().deleteTagPool((TagPool) tagPools.get(i));
                                }
                            } catch (Exception e) {
                            }
                        } else if (labelType == 9) {
                            activity.printZplPromoLabelSmall(product, leftMargin, topMargin, printMode);
                            try {
                                if (fromTagPools && !ListUtils.isEmpty(tagPools)) {
                                    DBHelper.getInstance().deleteTagPool((TagPool) tagPools.get(i));
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            String title = TitleHelper.productTitle(product, showTitleMode);
                            // wrap the title into lines of 20 characters
                            if (!StringUtils.isEmpty(title)) {
                                // For example, a 45-character title becomes lines of 20, 20 and 5
                                // characters. Above 60 characters the fourth line takes the whole
                                // rest of the title.
                                if (title.length() > 60) {
                                    title = title.substring(0, 20) + "\n" + title.substring(20, 40) + "\n" + title.substring(40, 60) + "\n" + title.substring(60);
                                } else if (title.length() > 40) {
                                    title = title.substring(0, 20) + "\n" + title.substring(20, 40) + "\n" + title.substring(40);
                                } else if (title.length() > 20) {
                                    title = title.substring(0, 20) + "\n" + title.substring(20);
                                }
                            } else {
                                title = "";
                            }

                            if (labelType == 3) {
                                activity.printZplNumberLabelLarge(product, title, leftMargin, topMargin, printMode);
                            } else {
                                activity.printZplNumberLabel(product, title, leftMargin, topMargin, printMode);
                            }
                            try {
                                if (fromTagPools && !ListUtils.isEmpty(tagPools)) {
                                    DBHelper.getInstance().deleteTagPool((TagPool) tagPools.get(i));
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Returning here keeps ZEBRA output from also going through activity.print.
                    return null;
                }
            }
            activity.print(products, tagPools, printMode);
        }
        return null;
    }
}

/*
 * Maps unit keys and currency keys to zero-based indexes and back, and builds the unit and
 * currency choice lists from stored settings. Each index is the BarcodeType or CurrencyType
 * constant minus one. The unit data always starts with the base unit and adds bag, big bag and box
 * only when their setting holds a name. Currency options include each of the three currencies only
 * when its JSON setting is non-empty.
 */
package com.brivofen.pos.label;

import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.bean.GuiGeInfo;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.db.SettingHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CurrencyUnitUtils {

    /**
     * Matching ignores case, and any key it does not recognise falls back to the base unit; a null
     * key throws because equalsIgnoreCase is called on it.
     */
    public static int getUnitIndex(String key) {
        int unitindex;
        if (key.equalsIgnoreCase("BoxUnit")) {
            // box
            unitindex = BarcodeType.BOX;
        } else if (key.equalsIgnoreCase("BigBagUnit")) {
            // 大bag
            unitindex = BarcodeType.BIG_BAG;
        } else if (key.equalsIgnoreCase("BagUnit")) {
            // bag
            unitindex = BarcodeType.BAG;
        } else {
            // unit
            unitindex = BarcodeType.UNIT;
        }
        // Shifts the one-based constant to the zero-based index that getUnitName and the
        // getUnitData map use.
        unitindex = unitindex - 1;
        return unitindex;
    }

    /**
     * Turns an index back into a key; any index that is not box, big bag or bag yields "UnitUnit".
     */
    public static String getUnitName(int index) {
        String unitName;
        if (index == BarcodeType.BOX - 1) {
            // box
            unitName = "BoxUnit";
        } else if (index == BarcodeType.BIG_BAG - 1) {
            // 大bag
            unitName = "BigBagUnit";
        } else if (index == BarcodeType.BAG - 1) {
            // bag
            unitName = "BagUnit";
        } else {
            // unit
            unitName = "UnitUnit";
        }
        return unitName;
    }

    /**
     * Returns "keys" and "names" as parallel lists in the order unit, bag, big bag, box, and "map"
     * from unit index to GuiGeInfo. The result map is raw-typed, so callers must cast each entry.
     */
    public static Map<String, List<String>> getUnitData() {
        // holds the key list, the name list and the index-to-info map
        Map result = new LinkedHashMap<String, List<String>>();
        List<String> key = new ArrayList<String>();
        List<String> name = new ArrayList<String>();

        Map<Integer, GuiGeInfo> everything = new LinkedHashMap<>();
        // The base unit is always listed and is named "Unit" when no setting exists; the other
        // units are skipped when their setting is empty.
        String tmpstr = SettingHelper.getSettingValue("UnitUnit", "Unit");
        name.add(tmpstr);
        key.add("UnitUnit");
        // The last GuiGeInfo argument is the entry's position in the key and name lists, not its
        // unit index. For example, with only BoxUnit named, the keys are [UnitUnit, BoxUnit] and
        // the box entry records position 1.
        everything.put(BarcodeType.UNIT - 1, new GuiGeInfo(BarcodeType.UNIT - 1, "UnitUnit", tmpstr, key.size() - 1));

        tmpstr = SettingHelper.getSettingValue("BagUnit", "");
        if (!StringUtils.isEmpty(tmpstr)) {
            name.add(tmpstr);
            key.add("BagUnit");
            everything.put(BarcodeType.BAG - 1, new GuiGeInfo(BarcodeType.BAG - 1, "BagUnit", tmpstr, key.size() - 1));
        }

        tmpstr = SettingHelper.getSettingValue("BigBagUnit", "");
        if (!StringUtils.isEmpty(tmpstr)) {
            name.add(tmpstr);
            key.add("BigBagUnit");
            everything.put(BarcodeType.BIG_BAG - 1, new GuiGeInfo(BarcodeType.BIG_BAG - 1, "BigBagUnit", tmpstr, key.size() - 1));
        }

        tmpstr = SettingHelper.getSettingValue("BoxUnit", "");
        if (!StringUtils.isEmpty(tmpstr)) {
            name.add(tmpstr);
            key.add("BoxUnit");
            everything.put(BarcodeType.BOX - 1, new GuiGeInfo(BarcodeType.BOX - 1, "BoxUnit", tmpstr, key.size() - 1));
        }

        result.put("keys", key);
        result.put("names", name);
        result.put("map", everything);
        return result;
    }

    /**
     * Calls equals on the literal and matches case, so a null, unknown or differently cased key
     * maps to the base currency index.
     */
    public static int getCurrencyIndex(String key) {
        int currenyindex;
        if ("SecondCurrencyID".equals(key)) {
            // 第二币种
            currenyindex = CurrencyType.SECOND;
        } else if ("ThirdCurrencyID".equals(key)) {
            // 第3个币种
            currenyindex = CurrencyType.THIRD;
        } else {
            // 第一币种
            currenyindex = CurrencyType.BASE;
        }
        currenyindex = currenyindex - 1;
        return currenyindex;
    }

    /**
     * Turns an index back into a key; any index other than second or third gives "BaseCurrencyID".
     */
    public static String getCurrencyName(int index) {
        String currencyName;
        if (index == CurrencyType.SECOND - 1) {
            // 第二币种
            currencyName = "SecondCurrencyID";
        } else if (index == CurrencyType.THIRD - 1) {
            // 第3个币种
            currencyName = "ThirdCurrencyID";
        } else {
            // 第1个币种
            currencyName = "BaseCurrencyID";
        }
        return currencyName;
    }

    /**
     * Options keep the order base, second, third but skip unset currencies, so a list position
     * need not match getCurrencyIndex. For example, with only base and third set, the third
     * currency sits at position 1.
     */
    public static List<SaleOptionBean> getCurrencyOptions() {
        List<SaleOptionBean> options = new ArrayList<SaleOptionBean>();
        CurrencyBean tmpbean;
        String currency = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
        if (!StringUtils.isEmpty(currency)) {
            tmpbean = Json2Bean.getT(currency, CurrencyBean.class);
            options.add(new SaleOptionBean("BaseCurrencyID", tmpbean.name, tmpbean.exchangeRate));
        }
        currency = SettingHelper.getSettingValue("SECOND_CURRENCY_JSON", "");
        if (!StringUtils.isEmpty(currency)) {
            tmpbean = Json2Bean.getT(currency, CurrencyBean.class);
            options.add(new SaleOptionBean("SecondCurrencyID", tmpbean.name, tmpbean.exchangeRate));
        }
        currency = SettingHelper.getSettingValue("THIRD_CURRENCY_JSON", "");
        if (!StringUtils.isEmpty(currency)) {
            tmpbean = Json2Bean.getT(currency, CurrencyBean.class);
            options.add(new SaleOptionBean("ThirdCurrencyID", tmpbean.name, tmpbean.exchangeRate));
        }
        return options;
    }
}

/*
 * Converts the settings beans the server sends into flat lists of Settings rows, one row for each
 * setting field that is present. Each public build method covers one bean or one part of a bean.
 * It checks every field for null, skips the absent ones, and returns a new list in a fixed order.
 * The private helpers fill the shared columns: locale, group, category, code, name, value text,
 * field type, serId and hide. buildPosSettings, buildCompanySettings and both ticket builders
 * write into the incoming beans before copying them, so each bean should go through them once.
 * Currency settings expand into a JSON row plus suffixed rows from buildCurrencySettings.
 */
package com.brivofen.pos.db.settings;

import android.content.Context;

import com.brivofen.api.bean.SystemSettings.CurrencySettingBean;
import com.brivofen.api.bean.SystemSettings.SaleOrderSettingsBean;
import com.brivofen.api.bean.SystemSettings.SystemSettingBoolean;
import com.brivofen.api.bean.SystemSettings.SystemSettingDouble;
import com.brivofen.api.bean.SystemSettings.SystemSettingInteger;
import com.brivofen.api.bean.SystemSettings.SystemSettingString;
import com.brivofen.api.bean.SystemSettings.SystemSettingsBean;
import com.brivofen.api.bean.SystemSettings.WarehouseSettingBean;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and keeps no fields. Results depend only on the beans passed in, the
 * Context resource strings and, for the ESC builder, a flag read through SettingHelper.
 */
public final class PosSettingsMapper {

    /**
     * Copies a boolean server setting into a row with the seven-argument Settings constructor. The
     * value becomes text by string concatenation, and the server id is kept in serId. hide is left
     * at whatever the constructor sets.
     */
    private static Settings fromBoolean(String locale, SystemSettingBoolean item) {
        Settings old = new Settings(locale, item.groupName, item.category, item.code, item.name, item.value + "", item.fieldType);
        old.serId = item.id;
        return old;
    }

    /**
     * Works like fromBoolean, except the row is first built with locale "server" and then given
     * the caller's locale, and hide comes from the argument. Several callers in buildPosSettings
     * set hide again on the returned row, so their last assignment decides.
     */
    private static Settings fromBooleanWithHide(String locale, SystemSettingBoolean item, boolean hide) {
        Settings old = new Settings("server", item.groupName, item.category, item.code, item.name, item.value + "", item.fieldType);
        old.hide = hide;
        old.locale = locale;
        old.serId = item.id;
        return old;
    }

    /**
     * Copies a string server setting into a row. Because of value + "", a null value is stored as
     * the text "null" rather than null, while an empty value stays empty.
     */
    private static Settings fromString(String locale, SystemSettingString item) {
        Settings old = new Settings(locale, item.groupName, item.category, item.code, item.name, item.value + "", item.fieldType);
        old.serId = item.id;
        return old;
    }

    /**
     * Builds a hidden row that is not tied to any server entry. Its locale is "local", group and
     * category are "PosLocal", type fills both code and name, and the field type is "string". For
     * example, localSetting("X", "1") gives code "X", name "X" and value "1", with no serId set.
     */
    public static Settings localSetting(String type, String value) {
        Settings settings = new Settings("local", "PosLocal", "PosLocal", type, type, value, "string");
        settings.hide = true;
        return settings;
    }

    /**
     * Builds a hidden row with the six-argument constructor, passing the item's groupName and then
     * its name twice, so the server name fills both key columns. groupName is then replaced by the
     * caller's group, such as "PosSale" or "System". The bean itself is not modified on this path.
     */
    private static Settings fromBooleanInGroup(String locale, String group, SystemSettingBoolean item) {
        Settings old = new Settings(locale, item.groupName, item.name, item.name, item.value + "", item.fieldType);
        old.groupName = group;
        old.hide = true;
        old.serId = item.id;
        return old;
    }

    /**
     * Maps the POS fields of the settings bean into rows in group "Pos". For each present field it
     * rewrites the bean in place: groupName becomes "Pos", category becomes a resource label or
     * "Pos", code becomes the server name, and name becomes a display label. The code = name copy
     * must come before name is overwritten, or the server key is lost. A second call on the same
     * bean would copy the label into code. Absent fields are skipped, so the list may be empty.
     */
    public static List<Settings> buildPosSettings(Context context, String locale, SystemSettingsBean posSettingsBean) {
        List<Settings> posSettings = new ArrayList<>();

        if (posSettingsBean.PosSaleType != null) {
            posSettingsBean.PosSaleType.groupName = "Pos";
            // The server name is copied into code before name receives its label. Swapping this
            // line and the next would put the label into code.
            posSettingsBean.PosSaleType.code = posSettingsBean.PosSaleType.name;
            posSettingsBean.PosSaleType.name = "POS销售类型";
            // This row goes through fromString, so it keeps locale "server" instead of the passed
            // locale, and category stays as the server sent it.
            Settings old = fromString("server", posSettingsBean.PosSaleType);
            old.hide = true;
            posSettings.add(old);
        }

        // This row is built with hide false and then set to true, so it ends up hidden. Its
        // category is the literal "Pos" instead of a resource string.
        if (posSettingsBean.MenuShowOrderClear != null) {
            posSettingsBean.MenuShowOrderClear.groupName = "Pos";
            posSettingsBean.MenuShowOrderClear.category = "Pos";
            posSettingsBean.MenuShowOrderClear.code = posSettingsBean.MenuShowOrderClear.name;
            posSettingsBean.MenuShowOrderClear.name = "订单清理功能";
            Settings old = fromBooleanWithHide(locale, posSettingsBean.MenuShowOrderClear, false);
            old.hide = true;
            old.serId = posSettingsBean.MenuShowOrderClear.id;
            posSettings.add(old);
        }

        // Follows the same pattern as the order-clear entry: category "Pos", a hidden row, and a
        // fixed English label instead of a resource.
        if (posSettingsBean.PosUpdateSettingFromPos != null) {
            posSettingsBean.PosUpdateSettingFromPos.groupName = "Pos";
            posSettingsBean.PosUpdateSettingFromPos.category = "Pos";
            posSettingsBean.PosUpdateSettingFromPos.code = posSettingsBean.PosUpdateSettingFromPos.name;
            posSettingsBean.PosUpdateSettingFromPos.name = "allow pos update";
            Settings old = fromBooleanWithHide(locale, posSettingsBean.PosUpdateSettingFromPos, false);
            old.hide = true;
            old.serId = posSettingsBean.PosUpdateSettingFromPos.id;
            posSettings.add(old);
        }

        // The image display flags share the category text from R.string.set_image and stay visible
        // (hide false). Their labels come from string resources, so they follow the current
        // resource language, while code keeps the server name.
        if (posSettingsBean.PosShowSaleImage != null) {
            posSettingsBean.PosShowSaleImage.groupName = "Pos";
            // context is needed only for these resource lookups. Category and label text can
            // therefore change with the device language, while code cannot.
            posSettingsBean.PosShowSaleImage.category = context.getString(R.string.set_image);
            posSettingsBean.PosShowSaleImage.code = posSettingsBean.PosShowSaleImage.name;
            posSettingsBean.PosShowSaleImage.name = context.getString(R.string.set_image_sale_show);
            posSettings.add(fromBooleanWithHide(locale, posSettingsBean.PosShowSaleImage, false));
        }

        if (posSettingsBean.PosShowFrontSaleImage != null) {
            posSettingsBean.PosShowFrontSaleImage.groupName = "Pos";
            posSettingsBean.PosShowFrontSaleImage.category = context.getString(R.string.set_image);
            posSettingsBean.PosShowFrontSaleImage.code = posSettingsBean.PosShowFrontSaleImage.name;
            posSettingsBean.PosShowFrontSaleImage.name = context.getString(R.string.set_image_front_screen_show);
            posSettings.add(fromBooleanWithHide(locale, posSettingsBean.PosShowFrontSaleImage, false));
        }

        if (posSettingsBean.PosShowOrderImage != null) {
            posSettingsBean.PosShowOrderImage.groupName = "Pos";
            posSettingsBean.PosShowOrderImage.category = context.getString(R.string.set_image);
            posSettingsBean.PosShowOrderImage.code = posSettingsBean.PosShowOrderImage.name;
            posSettingsBean.PosShowOrderImage.name = context.getString(R.string.set_image_order_show);
            posSettings.add(fromBooleanWithHide(locale, posSettingsBean.PosShowOrderImage, false));
        }

        if (posSettingsBean.PosShowProductImage != null) {
            posSettingsBean.PosShowProductImage.groupName = "Pos";
            posSettingsBean.PosShowProductImage.category = context.getString(R.string.set_image);
            posSettingsBean.PosShowProductImage.code = posSettingsBean.PosShowProductImage.name;
            posSettingsBean.PosShowProductImage.name = context.getString(R.string.set_image_product_show);
            posSettings.add(fromBooleanWithHide(locale, posSettingsBean.PosShowProductImage, false));
        }

        if (posSettingsBean.PosShowProductDetailImage != null) {
            posSettingsBean.PosShowProductDetailImage.groupName = "Pos";
            posSettingsBean.PosShowProductDetailImage.category = context.getString(R.string.set_image);
            posSettingsBean.PosShowProductDetailImage.code = posSettingsBean.PosShowProductDetailImage.name;
            posSettingsBean.PosShowProductDetailImage.name = context.getString(R.string.set_image_product_detail_show);
            posSettings.add(fromBooleanWithHide(locale, posSettingsBean.PosShowProductDetailImage, false));
        }

        if (posSettingsBean.PosShowProductImageForFilter != null) {
            posSettingsBean.PosShowProductImageForFilter.groupName = "Pos";
            posSettingsBean.PosShowProductImageForFilter.category = context.getString(R.string.set_image);
            posSettingsBean.PosShowProductImageForFilter.code = posSettingsBean.PosShowProductImageForFilter.name;
            posSettingsBean.PosShowProductImageForFilter.name = context.getString(R.string.set_image_auto_filter_show);
            posSettings.add(fromBooleanWithHide(locale, posSettingsBean.PosShowProductImageForFilter, false));
        }

        // The order-upload flag goes into the R.string.set_order category and stays visible.
        if (posSettingsBean.PosUploadOrderUnderWIFI != null) {
            posSettingsBean.PosUploadOrderUnderWIFI.groupName = "Pos";
            posSettingsBean.PosUploadOrderUnderWIFI.category = context.getString(R.string.set_order);
            posSettingsBean.PosUploadOrderUnderWIFI.code = posSettingsBean.PosUploadOrderUnderWIFI.name;
            posSettingsBean.PosUploadOrderUnderWIFI.name = context.getString(R.string.set_upload_order_under_WIFI);
            posSettings.add(fromBooleanWithHide(locale, posSettingsBean.PosUploadOrderUnderWIFI, false));
        }

        if (posSettingsBean.PosDeleteUploadedOrderBeforeMinutes != null) {
            posSettingsBean.PosDeleteUploadedOrderBeforeMinutes.groupName = "Pos";
            posSettingsBean.PosDeleteUploadedOrderBeforeMinutes.category = context.getString(R.string.set_order);
            posSettingsBean.PosDeleteUploadedOrderBeforeMinutes.code = posSettingsBean.PosDeleteUploadedOrderBeforeMinutes.name;
            posSettingsBean.PosDeleteUploadedOrderBeforeMinutes.name = context.getString(R.string.set_delete_uploaded_order_before_minutes);
            Settings old = new Settings("server", posSettingsBean.PosDeleteUploadedOrderBeforeMinutes.groupName,
                    posSettingsBean.PosDeleteUploadedOrderBeforeMinutes.category,
                    posSettingsBean.PosDeleteUploadedOrderBeforeMinutes.code,
                    posSettingsBean.PosDeleteUploadedOrderBeforeMinutes.name,
                    posSettingsBean.PosDeleteUploadedOrderBeforeMinutes.value + "",
                    posSettingsBean.PosDeleteUploadedOrderBeforeMinutes.fieldType);
            // Overwriting the locale after construction has the same effect that
            // fromBooleanWithHide gives the boolean rows.
            old.locale = locale;
            posSettings.add(old);
        }

        // The label is a fixed Chinese string, not a resource, so unlike its neighbours it does
        // not follow the device language. The value is stored as concatenated text.
        if (posSettingsBean.PosAutoUploadInterval != null) {
            posSettingsBean.PosAutoUploadInterval.groupName = "Pos";
            posSettingsBean.PosAutoUploadInterval.category = context.getString(R.string.set_order);
            posSettingsBean.PosAutoUploadInterval.code = posSettingsBean.PosAutoUploadInterval.name;
            posSettingsBean.PosAutoUploadInterval.name = "自动上传订单空闲间隔(分钟)";
            Settings old = new Settings("server", posSettingsBean.PosAutoUploadInterval.groupName,
                    posSettingsBean.PosAutoUploadInterval.category,
                    posSettingsBean.PosAutoUploadInterval.code,
                    posSettingsBean.PosAutoUploadInterval.name,
                    posSettingsBean.PosAutoUploadInterval.value + "",
                    posSettingsBean.PosAutoUploadInterval.fieldType);
            old.locale = locale;
            posSettings.add(old);
        }

        // Same handling as the two rows above, under the R.string.set_order category with a
        // resource label.
        if (posSettingsBean.PosUploadUnpaidOrdersBeforeDays != null) {
            posSettingsBean.PosUploadUnpaidOrdersBeforeDays.groupName = "Pos";
            posSettingsBean.PosUploadUnpaidOrdersBeforeDays.category = context.getString(R.string.set_order);
            posSettingsBean.PosUploadUnpaidOrdersBeforeDays.code = posSettingsBean.PosUploadUnpaidOrdersBeforeDays.name;
            posSettingsBean.PosUploadUnpaidOrdersBeforeDays.name = context.getString(R.string.set_upload_unpaid_orders_before_days);
            Settings old = new Settings("server", posSettingsBean.PosUploadUnpaidOrdersBeforeDays.groupName,
                    posSettingsBean.PosUploadUnpaidOrdersBeforeDays.category,
                    posSettingsBean.PosUploadUnpaidOrdersBeforeDays.code,
                    posSettingsBean.PosUploadUnpaidOrdersBeforeDays.name,
                    posSettingsBean.PosUploadUnpaidOrdersBeforeDays.value + "",
                    posSettingsBean.PosUploadUnpaidOrdersBeforeDays.fieldType);
            old.locale = locale;
            posSettings.add(old);
        }

        // The URL value is passed as is, without + "". A null value stays null here, whereas rows
        // built with + "" would hold the text "null".
        if (posSettingsBean.PosFrontPropagandaUrl != null) {
            posSettingsBean.PosFrontPropagandaUrl.groupName = "Pos";
            posSettingsBean.PosFrontPropagandaUrl.category = context.getString(R.string.set_front_screen);
            posSettingsBean.PosFrontPropagandaUrl.code = posSettingsBean.PosFrontPropagandaUrl.name;
            posSettingsBean.PosFrontPropagandaUrl.name = context.getString(R.string.set_propaganda_url);
            Settings old = new Settings("server", posSettingsBean.PosFrontPropagandaUrl.groupName,
                    posSettingsBean.PosFrontPropagandaUrl.category,
                    posSettingsBean.PosFrontPropagandaUrl.code,
                    posSettingsBean.PosFrontPropagandaUrl.name,
                    posSettingsBean.PosFrontPropagandaUrl.value,
                    posSettingsBean.PosFrontPropagandaUrl.fieldType);
            old.locale = locale;
            posSettings.add(old);
        }

        if (posSettingsBean.PosFrontCopyright != null) {
            posSettingsBean.PosFrontCopyright.groupName = "Pos";
            posSettingsBean.PosFrontCopyright.category = context.getString(R.string.set_front_screen);
            posSettingsBean.PosFrontCopyright.code = posSettingsBean.PosFrontCopyright.name;
            posSettingsBean.PosFrontCopyright.name = context.getString(R.string.set_copyright);
            Settings old = new Settings("server", posSettingsBean.PosFrontCopyright.groupName,
                    posSettingsBean.PosFrontCopyright.category,
                    posSettingsBean.PosFrontCopyright.code,
                    posSettingsBean.PosFrontCopyright.name,
                    posSettingsBean.PosFrontCopyright.value,
                    posSettingsBean.PosFrontCopyright.fieldType);
            old.locale = locale;
            posSettings.add(old);
        }

        // The two product-title flags are the only rows in this method created with hide true
        // directly. Their labels are fixed Chinese strings rather than resources.
        if (posSettingsBean.PosShowProductTitle1 != null) {
            posSettingsBean.PosShowProductTitle1.groupName = "Pos";
            posSettingsBean.PosShowProductTitle1.category = context.getString(R.string.set_base);
            posSettingsBean.PosShowProductTitle1.code = posSettingsBean.PosShowProductTitle1.name;
            posSettingsBean.PosShowProductTitle1.name = "显示产品名1";
            posSettings.add(fromBooleanWithHide(locale, posSettingsBean.PosShowProductTitle1, true));
        }
        if (posSettingsBean.PosShowProductTitle2 != null) {
            posSettingsBean.PosShowProductTitle2.groupName = "Pos";
            posSettingsBean.PosShowProductTitle2.category = context.getString(R.string.set_base);
            posSettingsBean.PosShowProductTitle2.code = posSettingsBean.PosShowProductTitle2.name;
            posSettingsBean.PosShowProductTitle2.name = "显示外文名1";
            posSettings.add(fromBooleanWithHide(locale, posSettingsBean.PosShowProductTitle2, true));
        }
        // The label here is the literal "PosAddProduct", not the server name. The row is created
        // visible and then hidden.
        if (posSettingsBean.PosAddProduct != null) {
            posSettingsBean.PosAddProduct.groupName = "Pos";
            posSettingsBean.PosAddProduct.category = context.getString(R.string.set_base);
            posSettingsBean.PosAddProduct.code = posSettingsBean.PosAddProduct.name;
            posSettingsBean.PosAddProduct.name = "PosAddProduct";
            Settings old = fromBooleanWithHide(locale, posSettingsBean.PosAddProduct, false);
            old.hide = true;
            posSettings.add(old);
        }
        // name is not overwritten for this flag, so code and name both hold the server name. The
        // row is hidden.
        if (posSettingsBean.PosReturnByScan != null) {
            posSettingsBean.PosReturnByScan.groupName = "Pos";
            posSettingsBean.PosReturnByScan.category = context.getString(R.string.set_base);
            posSettingsBean.PosReturnByScan.code = posSettingsBean.PosReturnByScan.name;
            Settings old = fromBooleanWithHide(locale, posSettingsBean.PosReturnByScan, false);
            old.hide = true;
            posSettings.add(old);
        }

        // For the button flags, the label is set on the row, not on the bean. After this call the
        // bean's name still holds the server name, and only the row shows the fixed Chinese label.
        // The row stays visible.
        if (posSettingsBean.PosShowOpenCashBtn != null) {
            posSettingsBean.PosShowOpenCashBtn.groupName = "Pos";
            posSettingsBean.PosShowOpenCashBtn.category = context.getString(R.string.set_order);
            posSettingsBean.PosShowOpenCashBtn.code = posSettingsBean.PosShowOpenCashBtn.name;
            Settings old = fromBooleanWithHide(locale, posSettingsBean.PosShowOpenCashBtn, false);
            old.hide = false;
            old.name = "显示开钱箱按钮";
            posSettings.add(old);
        }
        if (posSettingsBean.PosShowDelayPayBtn != null) {
            posSettingsBean.PosShowDelayPayBtn.groupName = "Pos";
            posSettingsBean.PosShowDelayPayBtn.category = context.getString(R.string.set_order);
            posSettingsBean.PosShowDelayPayBtn.code = posSettingsBean.PosShowDelayPayBtn.name;
            Settings old = fromBooleanWithHide(locale, posSettingsBean.PosShowDelayPayBtn, false);
            old.hide = false;
            old.name = "显示稍后付款按钮";
            posSettings.add(old);
        }
        if (posSettingsBean.PosShowPrintBtn != null) {
            posSettingsBean.PosShowPrintBtn.groupName = "Pos";
            posSettingsBean.PosShowPrintBtn.category = context.getString(R.string.set_order);
            posSettingsBean.PosShowPrintBtn.code = posSettingsBean.PosShowPrintBtn.name;
            Settings old = fromBooleanWithHide(locale, posSettingsBean.PosShowPrintBtn, false);
            old.hide = false;
            old.name = "显示打小票按钮";
            posSettings.add(old);
        }
        if (posSettingsBean.PosShowPrintA4Btn != null) {
            posSettingsBean.PosShowPrintA4Btn.groupName = "Pos";
            posSettingsBean.PosShowPrintA4Btn.category = context.getString(R.string.set_order);
            posSettingsBean.PosShowPrintA4Btn.code = posSettingsBean.PosShowPrintA4Btn.name;
            Settings old = fromBooleanWithHide(locale, posSettingsBean.PosShowPrintA4Btn, false);
            old.hide = false;
            old.name = "显示打送货单按钮";
            posSettings.add(old);
        }
        // The tax flags use the R.string.set_print category. Like the button flags, they set their
        // fixed label on the row only and stay visible.
        if (posSettingsBean.PosEnableHuTax != null) {
            posSettingsBean.PosEnableHuTax.groupName = "Pos";
            posSettingsBean.PosEnableHuTax.category = context.getString(R.string.set_print);
            posSettingsBean.PosEnableHuTax.code = posSettingsBean.PosEnableHuTax.name;
            Settings old = fromBooleanWithHide(locale, posSettingsBean.PosEnableHuTax, false);
            old.hide = false;
            old.name = "启用匈牙利税控";
            posSettings.add(old);
        }
        if (posSettingsBean.PosEnablePlTax != null) {
            posSettingsBean.PosEnablePlTax.groupName = "Pos";
            posSettingsBean.PosEnablePlTax.category = context.getString(R.string.set_print);
            posSettingsBean.PosEnablePlTax.code = posSettingsBean.PosEnablePlTax.name;
            Settings old = fromBooleanWithHide(locale, posSettingsBean.PosEnablePlTax, false);
            old.hide = false;
            old.name = "启用波兰税控";
            posSettings.add(old);
        }
        if (posSettingsBean.PosEnableChTax != null) {
            posSettingsBean.PosEnableChTax.groupName = "Pos";
            posSettingsBean.PosEnableChTax.category = context.getString(R.string.set_print);
            posSettingsBean.PosEnableChTax.code = posSettingsBean.PosEnableChTax.name;
            Settings old = fromBooleanWithHide(locale, posSettingsBean.PosEnableChTax, false);
            old.hide = false;
            old.name = "启用智利税控";
            posSettings.add(old);
        }
        // Each present field adds exactly one row, so the list holds 0 to 26 rows in the order of
        // the checks above.
        return posSettings;
    }

    /**
     * Maps sale-order settings into hidden rows in group "PosSale". Unlike buildPosSettings, it
     * never writes into the bean: every row uses the server name as both code and name, and the
     * group column is overwritten afterwards. Currency fields expand into several rows each, so
     * the list can hold more rows than the bean has non-null fields.
     */
    public static List<Settings> buildSaleOrderSettings(SaleOrderSettingsBean saleOrderSettings) {
        List<Settings> settings = new ArrayList<>();
        if (saleOrderSettings.EnableSalerDeleteSaleOrderDetail != null) {
            SystemSettingBoolean bool = saleOrderSettings.EnableSalerDeleteSaleOrderDetail;
            // The six-argument constructor takes the bean's groupName, then its name twice, then
            // the value text and field type. groupName is overwritten on the next line, so the
            // server's group is not kept in that column.
            Settings old = new Settings("server", bool.groupName, bool.name, bool.name, bool.value + "", bool.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = bool.id;
            settings.add(old);
        }
        if (saleOrderSettings.EnableSaleMinus != null) {
            SystemSettingBoolean bool = saleOrderSettings.EnableSaleMinus;
            Settings old = new Settings("server", bool.groupName, bool.name, bool.name, bool.value + "", bool.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = bool.id;
            settings.add(old);
        }
        if (saleOrderSettings.EnableSaleReductionThreshold != null) {
            SystemSettingBoolean bool = saleOrderSettings.EnableSaleReductionThreshold;
            Settings old = new Settings("server", bool.groupName, bool.name, bool.name, bool.value + "", bool.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = bool.id;
            settings.add(old);
        }
        if (saleOrderSettings.EnableSaleDiscountThreshold != null) {
            SystemSettingBoolean bool = saleOrderSettings.EnableSaleDiscountThreshold;
            Settings old = new Settings("server", bool.groupName, bool.name, bool.name, bool.value + "", bool.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = bool.id;
            settings.add(old);
        }
        if (saleOrderSettings.EnableSaleDiscount != null) {
            SystemSettingBoolean bool = saleOrderSettings.EnableSaleDiscount;
            Settings old = new Settings("server", bool.groupName, bool.name, bool.name, bool.value + "", bool.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = bool.id;
            settings.add(old);
        }
        // SaleType and the four unit fields below pass value without + "", so a null value stays
        // null in the row. The boolean, numeric and string fields in this method are converted to
        // text instead.
        if (saleOrderSettings.SaleType != null) {
            Settings old = new Settings("server",
                    saleOrderSettings.SaleType.groupName,
                    saleOrderSettings.SaleType.name, saleOrderSettings.SaleType.name,
                    saleOrderSettings.SaleType.value,
                    saleOrderSettings.SaleType.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = saleOrderSettings.SaleType.id;
            settings.add(old);
        }
        if (saleOrderSettings.EnableColor != null) {
            Settings old = new Settings("server",
                    saleOrderSettings.EnableColor.groupName,
                    saleOrderSettings.EnableColor.name,
                    saleOrderSettings.EnableColor.name,
                    saleOrderSettings.EnableColor.value + "",
                    saleOrderSettings.EnableColor.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = saleOrderSettings.EnableColor.id;
            settings.add(old);
        }
        if (saleOrderSettings.EnableSize != null) {
            Settings old = new Settings("server",
                    saleOrderSettings.EnableSize.groupName,
                    saleOrderSettings.EnableSize.name,
                    saleOrderSettings.EnableSize.name,
                    saleOrderSettings.EnableSize.value + "",
                    saleOrderSettings.EnableSize.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = saleOrderSettings.EnableSize.id;
            settings.add(old);
        }
        if (saleOrderSettings.UnitUnit != null) {
            Settings old = new Settings("server",
                    saleOrderSettings.UnitUnit.groupName,
                    saleOrderSettings.UnitUnit.name,
                    saleOrderSettings.UnitUnit.name,
                    saleOrderSettings.UnitUnit.value,
                    saleOrderSettings.UnitUnit.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = saleOrderSettings.UnitUnit.id;
            settings.add(old);
        }
        if (saleOrderSettings.BagUnit != null) {
            Settings old = new Settings("server",
                    saleOrderSettings.BagUnit.groupName,
                    saleOrderSettings.BagUnit.name,
                    saleOrderSettings.BagUnit.name,
                    saleOrderSettings.BagUnit.value,
                    saleOrderSettings.BagUnit.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = saleOrderSettings.BagUnit.id;
            settings.add(old);
        }
        if (saleOrderSettings.BigBagUnit != null) {
            Settings old = new Settings("server",
                    saleOrderSettings.BigBagUnit.groupName,
                    saleOrderSettings.BigBagUnit.name,
                    saleOrderSettings.BigBagUnit.name,
                    saleOrderSettings.BigBagUnit.value,
                    saleOrderSettings.BigBagUnit.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = saleOrderSettings.BigBagUnit.id;
            settings.add(old);
        }
        if (saleOrderSettings.BoxUnit != null) {
            Settings old = new Settings("server",
                    saleOrderSettings.BoxUnit.groupName,
                    saleOrderSettings.BoxUnit.name,
                    saleOrderSettings.BoxUnit.name,
                    saleOrderSettings.BoxUnit.value,
                    saleOrderSettings.BoxUnit.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = saleOrderSettings.BoxUnit.id;
            settings.add(old);
        }

        // The base currency first yields a row with the fixed code "BASE_CURRENCY_JSON". That row
        // holds the entity serialized by Json2Bean, or an empty string when there is no entity.
        // The rows from buildCurrencySettings follow. With an entity this block adds 1 + 5 = 6
        // rows; without one it adds 1 + 1 = 2.
        if (saleOrderSettings.BaseCurrencyID != null) {
            Settings old = new Settings("server",
                    "PosSale",
                    "BASE_CURRENCY_JSON",
                    "BASE_CURRENCY_JSON",
                    (saleOrderSettings.BaseCurrencyID.entity == null ? ""
                            : Json2Bean.toJsonFromBean(saleOrderSettings.BaseCurrencyID.entity)),
                    "string");
            // The JSON row is hidden and carries the setting's id. It holds the whole entity in
            // one row, while the suffixed rows added next hold single fields of it.
            old.hide = true;
            old.serId = saleOrderSettings.BaseCurrencyID.id;
            settings.add(old);

            // Group "PosSale" and locale "server" are passed in this order to match the
            // (groupType, locale, bean) parameters of buildCurrencySettings. Swapping them would
            // put "server" in the group column.
            settings.addAll(PosSettingsMapper.buildCurrencySettings("PosSale", "server", saleOrderSettings.BaseCurrencyID));
        }
        // The cost currency follows the same two-step pattern under the fixed code
        // "COST_CURRENCY_JSON".
        if (saleOrderSettings.CostCurrencyID != null) {
            Settings old = new Settings("server",
                    "PosSale",
                    "COST_CURRENCY_JSON",
                    "COST_CURRENCY_JSON",
                    (saleOrderSettings.CostCurrencyID.entity == null ? ""
                            : Json2Bean.toJsonFromBean(saleOrderSettings.CostCurrencyID.entity)),
                    "string");
            old.hide = true;
            old.serId = saleOrderSettings.CostCurrencyID.id;
            settings.add(old);

            settings.addAll(PosSettingsMapper.buildCurrencySettings("PosSale", "server", saleOrderSettings.CostCurrencyID));
        }
        // The second currency follows the same pattern under "SECOND_CURRENCY_JSON", again adding
        // 2 or 6 rows.
        if (saleOrderSettings.SecondCurrencyID != null) {
            Settings old = new Settings("server",
                    "PosSale",
                    "SECOND_CURRENCY_JSON",
                    "SECOND_CURRENCY_JSON",
                    (saleOrderSettings.SecondCurrencyID.entity == null ? ""
                            : Json2Bean.toJsonFromBean(saleOrderSettings.SecondCurrencyID.entity)),
                    "string");
            old.hide = true;
            old.serId = saleOrderSettings.SecondCurrencyID.id;
            settings.add(old);

            settings.addAll(PosSettingsMapper.buildCurrencySettings("PosSale", "server", saleOrderSettings.SecondCurrencyID));
        }
        // The third currency follows the same pattern under "THIRD_CURRENCY_JSON".
        if (saleOrderSettings.ThirdCurrencyID != null) {
            Settings old = new Settings("server",
                    "PosSale",
                    "THIRD_CURRENCY_JSON",
                    "THIRD_CURRENCY_JSON",
                    (saleOrderSettings.ThirdCurrencyID.entity == null ? ""
                            : Json2Bean.toJsonFromBean(saleOrderSettings.ThirdCurrencyID.entity)),
                    "string");
            old.hide = true;
            old.serId = saleOrderSettings.ThirdCurrencyID.id;
            settings.add(old);

            settings.addAll(PosSettingsMapper.buildCurrencySettings("PosSale", "server", saleOrderSettings.ThirdCurrencyID));
        }
        // The double settings reuse the boolean row pattern. Their numbers are stored as
        // concatenated text, so readers must parse them back.
        if (saleOrderSettings.MaxSaleMinus != null) {
            SystemSettingDouble bool = saleOrderSettings.MaxSaleMinus;
            Settings old = new Settings("server", bool.groupName, bool.name, bool.name, bool.value + "", bool.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = bool.id;
            settings.add(old);
        }
        if (saleOrderSettings.MaxSaleDiscount != null) {
            SystemSettingDouble bool = saleOrderSettings.MaxSaleDiscount;
            Settings old = new Settings("server", bool.groupName, bool.name, bool.name, bool.value + "", bool.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = bool.id;
            settings.add(old);
        }
        if (saleOrderSettings.DefaultSaleDiscount != null) {
            SystemSettingDouble bool = saleOrderSettings.DefaultSaleDiscount;
            Settings old = new Settings("server", bool.groupName, bool.name, bool.name, bool.value + "", bool.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = bool.id;
            settings.add(old);
        }
        if (saleOrderSettings.DefaultSaleMinus != null) {
            SystemSettingDouble bool = saleOrderSettings.DefaultSaleMinus;
            Settings old = new Settings("server", bool.groupName, bool.name, bool.name, bool.value + "", bool.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = bool.id;
            settings.add(old);
        }
        if (saleOrderSettings.DefaultSaleDiscount2 != null) {
            SystemSettingDouble bool = saleOrderSettings.DefaultSaleDiscount2;
            Settings old = new Settings("server", bool.groupName, bool.name, bool.name, bool.value + "", bool.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = bool.id;
            settings.add(old);
        }
        // The integer setting is handled the same way, and its number is turned into text by
        // concatenation.
        if (saleOrderSettings.PosFrontScreenDefaultFontSize != null) {
            SystemSettingInteger integer = saleOrderSettings.PosFrontScreenDefaultFontSize;
            Settings old = new Settings("server", integer.groupName, integer.name, integer.name, integer.value + "", integer.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = integer.id;
            settings.add(old);
        }

        // String settings use value + "", so a null value becomes the text "null", unlike SaleType
        // and the unit rows above.
        if (saleOrderSettings.ShowNMinuteHiddenSaleOrder != null) {
            SystemSettingString string = saleOrderSettings.ShowNMinuteHiddenSaleOrder;
            Settings old = new Settings("server", string.groupName, string.name, string.name, string.value + "", string.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = string.id;
            settings.add(old);
        }

        if (saleOrderSettings.DefaultPriceGroup != null) {
            SystemSettingString string = saleOrderSettings.DefaultPriceGroup;
            Settings old = new Settings("server", string.groupName, string.name, string.name, string.value + "", string.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = string.id;
            settings.add(old);
        }
        if (saleOrderSettings.DefaultSalePackageType != null) {
            SystemSettingString string = saleOrderSettings.DefaultSalePackageType;
            Settings old = new Settings("server", string.groupName, string.name, string.name, string.value + "", string.fieldType);
            old.groupName = "PosSale";
            old.hide = true;
            old.serId = string.id;
            settings.add(old);
        }
        // The remaining flags all go through fromBooleanInGroup, which gives hidden "PosSale" rows
        // with the server name as code and name and the server id in serId.
        if (saleOrderSettings.EnableReturnNeedGrant != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableReturnNeedGrant));
        }
        if (saleOrderSettings.EnableReturnNeedOldOrder != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableReturnNeedOldOrder));
        }
        if (saleOrderSettings.MergeSaleOrderDetail != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.MergeSaleOrderDetail));
        }
        if (saleOrderSettings.EnableCoupon != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableCoupon));
        }
        if (saleOrderSettings.EnableCouponUse != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableCouponUse));
        }
        if (saleOrderSettings.EnableVoucher != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableVoucher));
        }
        if (saleOrderSettings.EnableGiftGroup != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableGiftGroup));
        }
        if (saleOrderSettings.GiftVsCoupon != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.GiftVsCoupon));
        }
        if (saleOrderSettings.EnablePromoPriceDiscount != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnablePromoPriceDiscount));
        }
        if (saleOrderSettings.EnableChangeSaleDiscount != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableChangeSaleDiscount));
        }
        if (saleOrderSettings.EnableChangeSaleOperator != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableChangeSaleOperator));
        }
        if (saleOrderSettings.EnableGroupPrice != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableGroupPrice));
        }
        if (saleOrderSettings.EnableHelixPrice != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableHelixPrice));
        }
        if (saleOrderSettings.EnableSaleChangeWarehouse != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableSaleChangeWarehouse));
        }
        if (saleOrderSettings.RestrictUserWarehouse != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.RestrictUserWarehouse));
        }
        if (saleOrderSettings.EnableSaleCostPrice != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableSaleCostPrice));
        }
        if (saleOrderSettings.EnableSaleOldPrice != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableSaleOldPrice));
        }
        if (saleOrderSettings.EnableSaleSamePrice != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableSaleSamePrice));
        }
        if (saleOrderSettings.PosCanChangeSalePrice != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.PosCanChangeSalePrice));
        }
        if (saleOrderSettings.EnablePreciseProductSearch != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnablePreciseProductSearch));
        }
        if (saleOrderSettings.EnableMustInputPayValue != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableMustInputPayValue));
        }
        if (saleOrderSettings.EnableHideSaleOrderButton != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableHideSaleOrderButton));
        }
        if (saleOrderSettings.PosCanShowStock != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.PosCanShowStock));
        }
        if (saleOrderSettings.SaleEnableOverSale != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.SaleEnableOverSale));
        }
        if (saleOrderSettings.EnableProductListShowStock != null) {
            settings.add(fromBooleanInGroup("server", "PosSale", saleOrderSettings.EnableProductListShowStock));
        }
        // Rows come out in the order of the checks above, and each currency's JSON row and
        // suffixed rows stay together.
        return settings;
    }

    /**
     * Builds rows for the company name, address and phone. Each bean's code is set to its name
     * before copying, and name is not replaced, so code and name are equal. groupName and category
     * stay as the server sent them, and the locale is "server". The list holds zero to three rows.
     */
    public static List<Settings> buildCompanySettings(SystemSettingsBean bean) {
        List<Settings> companySettings = new ArrayList<>();

        if (bean.CompanyName != null) {
            bean.CompanyName.code = bean.CompanyName.name;
            companySettings.add(fromString("server", bean.CompanyName));
        }

        if (bean.CompanyContactAddress != null) {
            bean.CompanyContactAddress.code = bean.CompanyContactAddress.name;
            companySettings.add(fromString("server", bean.CompanyContactAddress));
        }

        if (bean.CompanyContactPhone1 != null) {
            bean.CompanyContactPhone1.code = bean.CompanyContactPhone1.name;
            companySettings.add(fromString("server", bean.CompanyContactPhone1));
        }

        return companySettings;
    }

    /**
     * Builds hidden rows for the default tax and the default warehouse, placed under the caller's
     * groupType. For a warehouse setting named N, the codes are N and, when an entity is attached,
     * N_NAME, which holds the warehouse entity's name. The list holds zero to three rows.
     */
    public static List<Settings> buildTaxWarehouseSettings(SystemSettingsBean bean, String groupType) {

        List<Settings> settings = new ArrayList<>();
        if (bean.DefaultTax != null) {

            SystemSettingDouble o = bean.DefaultTax;
            // The tax value is stored as concatenated text, with the server name as code and name.
            Settings old = new Settings("server", o.groupName, o.name, o.name, o.value + "", o.fieldType);
            old.groupName = groupType;
            old.hide = true;
            old.serId = o.id;
            settings.add(old);
        }
        if (bean.DefaultWarehouseID != null) {

            WarehouseSettingBean o = bean.DefaultWarehouseID;
            Settings old = new Settings("server", o.groupName, o.name, o.name, o.value + "", o.fieldType);
            old.groupName = groupType;
            old.hide = true;
            old.serId = o.id;
            settings.add(old);

            o = bean.DefaultWarehouseID;

            // The _NAME row is added only when the entity came with the setting. It shares serId
            // with the id row, and entity.name + "" stores a missing name as "null".
            if (o.entity != null) {
                old = new Settings("server", o.groupName, o.name + "_NAME", o.name + "_NAME", o.entity.name + "", o.fieldType);
                old.groupName = groupType;
                old.hide = true;
                old.serId = o.id;
                settings.add(old);
            }
        }

        return settings;
    }

    /**
     * Expands one currency setting into rows. The first row always exists and holds the setting's
     * value and serId. When the entity is present, four more rows follow whose codes add _NAME,
     * _CODE, _RATE and _DECIMALS to the setting name. These have field type "string" and no serId.
     * So a setting named N yields either N alone, or N, N_NAME, N_CODE, N_RATE and N_DECIMALS.
     */
    private static List<Settings> buildCurrencySettings(String groupType, String locale, CurrencySettingBean currencySettingBean) {
        List<Settings> res = new ArrayList<>();
        {
            // This row uses the seven-argument constructor with the setting name as both code and
            // name. It is the only row here that carries a serId.
            Settings old = new Settings(locale, currencySettingBean.groupName, currencySettingBean.category, currencySettingBean.name, currencySettingBean.name, currencySettingBean.value + "", currencySettingBean.fieldType);
            old.hide = true;
            old.groupName = groupType;
            old.serId = currencySettingBean.id;
            res.add(old);
        }

        // Without an entity, only the value row is returned.
        if (currencySettingBean.entity == null) {
            return res;
        }

        // These defaults back the entity fields. rate starts as "0" so that the parse further down
        // has a number to work with.
        String name = "";
        String code = "", rate = "0";
        int decimals = 0;
        if (currencySettingBean.entity != null) {
            name = currencySettingBean.entity.name;
            code = currencySettingBean.entity.code;
            rate = currencySettingBean.entity.exchangeRate;
            decimals = currencySettingBean.entity.decimals;
        }
        // An empty exchange rate is replaced by "0" because Double.parseDouble throws
        // NumberFormatException on an empty string. Rate text that is not a number would still
        // throw there.
        if (StringUtils.isEmpty(rate)) {
            rate = "0";
        }
        {
            // The name, code, rate and decimals rows share the setting's locale and category, go
            // under the groupType group, and are hidden.
            Settings old = new Settings(locale, currencySettingBean.groupName, currencySettingBean.category,
                    currencySettingBean.name + "_NAME", currencySettingBean.name + "_NAME",
                    name, "string");
            old.groupName = groupType;
            old.hide = true;
            res.add(old);
        }
        {
            Settings old = new Settings(locale, currencySettingBean.groupName, currencySettingBean.category,
                    currencySettingBean.name + "_CODE", currencySettingBean.name + "_CODE",
                    code, "string");
            old.groupName = groupType;
            old.hide = true;
            res.add(old);
        }
        {
            // The rate text is parsed and then reformatted by MoneyFormat.formatDouble. The stored
            // text is therefore that formatter's output, not the server's original string.
            Settings old = new Settings(locale, currencySettingBean.groupName, currencySettingBean.category,
                    currencySettingBean.name + "_RATE", currencySettingBean.name + "_RATE",
                    MoneyFormat.formatDouble(Double.parseDouble(rate)), "string");
            old.groupName = groupType;
            old.hide = true;
            res.add(old);
        }

        {
            // decimals is an int widened to double for formatDouble, so it is stored in the same
            // number format as the rate.
            Settings old = new Settings(locale, currencySettingBean.groupName, currencySettingBean.category,
                    currencySettingBean.name + "_DECIMALS", currencySettingBean.name + "_DECIMALS",
                    MoneyFormat.formatDouble(decimals), "string");
            old.groupName = groupType;
            old.hide = true;
            res.add(old);
        }

        return res;
    }

    /**
     * Maps the four barcode flags into hidden rows in group "System" through fromBooleanInGroup.
     * The list holds zero to four rows, and the bean is not modified.
     */
    public static List<Settings> buildBarcodeSettings(SystemSettingsBean saleOrderSettings) {
        List<Settings> settings = new ArrayList<>();
        if (saleOrderSettings.EnableColorSizeBarcode3 != null) {
            settings.add(fromBooleanInGroup("server", "System", saleOrderSettings.EnableColorSizeBarcode3));
        }
        if (saleOrderSettings.EnableBagBarcode4 != null) {
            settings.add(fromBooleanInGroup("server", "System", saleOrderSettings.EnableBagBarcode4));
        }
        if (saleOrderSettings.EnableBigBagBarcode5 != null) {
            settings.add(fromBooleanInGroup("server", "System", saleOrderSettings.EnableBigBagBarcode5));
        }
        if (saleOrderSettings.EnableBoxBarcode6 != null) {
            settings.add(fromBooleanInGroup("server", "System", saleOrderSettings.EnableBoxBarcode6));
        }
        return settings;
    }

    /**
     * Produces at most one hidden row, for DefaultReceptType, in group "Sales", with the server
     * name as code and name and the value as concatenated text.
     */
    public static List<Settings> buildReceiptTypeSettings(SystemSettingsBean saleOrderSettings) {
        List<Settings> settings = new ArrayList<>();
        if (saleOrderSettings.DefaultReceptType != null) {
            SystemSettingString string = saleOrderSettings.DefaultReceptType;
            Settings old = new Settings("server", string.groupName, string.name, string.name, string.value + "", string.fieldType);
            old.groupName = "Sales";
            old.hide = true;
            old.serId = string.id;
            settings.add(old);
        }
        return settings;
    }

    //ESC打印机设置
    public static List<Settings> buildTicketEscSettings(SystemSettingsBean posTicketSettingsBean) {
        // Sets group "PosTicket", copies the server name into code and puts a fixed Chinese label
        // on the bean. The row is added only when the flag stored under code + "_onlyInit" reads
        // false, which is the default passed. For a code X, the key is X_onlyInit. The bean is
        // changed even when no row is added, and the list holds zero or one row.
        List<Settings> posTicketEscsettings = new ArrayList<>();
        if (posTicketSettingsBean.PosTicketEscType != null) {
            posTicketSettingsBean.PosTicketEscType.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketEscType.code = posTicketSettingsBean.PosTicketEscType.name;
            posTicketSettingsBean.PosTicketEscType.name = "打印机规格";
            // The flag is read through SettingHelper on each call, so its value at call time
            // decides whether the printer type row is produced.
            boolean isOnlyInit = SettingHelper.getSettingBoolean(posTicketSettingsBean.PosTicketEscType.code + "_onlyInit", false);
            if (!isOnlyInit) {
                posTicketEscsettings.add(fromString("server", posTicketSettingsBean.PosTicketEscType));
            }
        }
        return posTicketEscsettings;
    }

    //小票设置
    public static List<Settings> buildTicketSettings(SystemSettingsBean posTicketSettingsBean) {
        // Maps the ticket printing settings into rows in group "PosTicket". Each bean is rewritten
        // so that code holds the server name and name holds a fixed Chinese label, and the code
        // copy must come before the label. Boolean items go through fromBoolean and text items
        // through fromString, both with locale "server". The list holds at most 27 rows, four
        // boolean and 23 text.
        List<Settings> ticketSettings = new ArrayList<>();

        if (posTicketSettingsBean.PosPrintTicketWithoutPay != null) {
            posTicketSettingsBean.PosPrintTicketWithoutPay.groupName = "PosTicket";
            posTicketSettingsBean.PosPrintTicketWithoutPay.code = posTicketSettingsBean.PosPrintTicketWithoutPay.name;
            posTicketSettingsBean.PosPrintTicketWithoutPay.name = "只打票不付钱";
            // This is the only ticket boolean hidden here. The other three keep the hide value the
            // constructor sets.
            Settings old = fromBoolean("server", posTicketSettingsBean.PosPrintTicketWithoutPay);
            old.hide = true;
            ticketSettings.add(old);
        }
        // The auto-cut, cash-box and auto-print flags keep the constructor's default hide value
        // and the server id.
        if (posTicketSettingsBean.PosTicketAutoCutPage != null) {
            posTicketSettingsBean.PosTicketAutoCutPage.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketAutoCutPage.code = posTicketSettingsBean.PosTicketAutoCutPage.name;
            posTicketSettingsBean.PosTicketAutoCutPage.name = "自动切纸";
            ticketSettings.add(fromBoolean("server", posTicketSettingsBean.PosTicketAutoCutPage));
        }
        if (posTicketSettingsBean.PosTicketAutoOpenCashBox != null) {
            posTicketSettingsBean.PosTicketAutoOpenCashBox.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketAutoOpenCashBox.code = posTicketSettingsBean.PosTicketAutoOpenCashBox.name;
            posTicketSettingsBean.PosTicketAutoOpenCashBox.name = "自动开钱箱";
            ticketSettings.add(fromBoolean("server", posTicketSettingsBean.PosTicketAutoOpenCashBox));
        }
        if (posTicketSettingsBean.PosTicketAutoPrintAfterPay != null) {
            posTicketSettingsBean.PosTicketAutoPrintAfterPay.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketAutoPrintAfterPay.code = posTicketSettingsBean.PosTicketAutoPrintAfterPay.name;
            posTicketSettingsBean.PosTicketAutoPrintAfterPay.name = "支付成功后自动打印小票";
            ticketSettings.add(fromBoolean("server", posTicketSettingsBean.PosTicketAutoPrintAfterPay));
        }
        // From here on every item is a text field built with fromString, so a null value is stored
        // as the text "null".
        if (posTicketSettingsBean.PosTicketCompanyName != null) {
            posTicketSettingsBean.PosTicketCompanyName.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketCompanyName.code = posTicketSettingsBean.PosTicketCompanyName.name;
            posTicketSettingsBean.PosTicketCompanyName.name = "公司名";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketCompanyName));
        }
        if (posTicketSettingsBean.PosTicketCompanyAddress != null) {
            posTicketSettingsBean.PosTicketCompanyAddress.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketCompanyAddress.code = posTicketSettingsBean.PosTicketCompanyAddress.name;
            posTicketSettingsBean.PosTicketCompanyAddress.name = "公司地址";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketCompanyAddress));
        }
        if (posTicketSettingsBean.PosTicketContact != null) {
            posTicketSettingsBean.PosTicketContact.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketContact.code = posTicketSettingsBean.PosTicketContact.name;
            posTicketSettingsBean.PosTicketContact.name = "联系人";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketContact));
        }
        if (posTicketSettingsBean.PosTicketPhone != null) {
            posTicketSettingsBean.PosTicketPhone.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketPhone.code = posTicketSettingsBean.PosTicketPhone.name;
            posTicketSettingsBean.PosTicketPhone.name = "联系电话";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketPhone));
        }
        if (posTicketSettingsBean.PosTicketNO != null) {
            posTicketSettingsBean.PosTicketNO.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketNO.code = posTicketSettingsBean.PosTicketNO.name;
            posTicketSettingsBean.PosTicketNO.name = "小票编码";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketNO));
        }
        if (posTicketSettingsBean.PosTicketSubItems != null) {
            posTicketSettingsBean.PosTicketSubItems.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketSubItems.code = posTicketSettingsBean.PosTicketSubItems.name;
            posTicketSettingsBean.PosTicketSubItems.name = "小计";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketSubItems));
        }
        if (posTicketSettingsBean.PosTicketTotal != null) {
            posTicketSettingsBean.PosTicketTotal.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketTotal.code = posTicketSettingsBean.PosTicketTotal.name;
            posTicketSettingsBean.PosTicketTotal.name = "总额";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketTotal));
        }
        if (posTicketSettingsBean.PosTicketCash != null) {
            posTicketSettingsBean.PosTicketCash.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketCash.code = posTicketSettingsBean.PosTicketCash.name;
            posTicketSettingsBean.PosTicketCash.name = "现金";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketCash));
        }
        if (posTicketSettingsBean.PosTicketCard != null) {
            posTicketSettingsBean.PosTicketCard.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketCard.code = posTicketSettingsBean.PosTicketCard.name;
            posTicketSettingsBean.PosTicketCard.name = "刷卡";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketCard));
        }
        if (posTicketSettingsBean.PosTicketChange != null) {
            posTicketSettingsBean.PosTicketChange.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketChange.code = posTicketSettingsBean.PosTicketChange.name;
            posTicketSettingsBean.PosTicketChange.name = "找零";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketChange));
        }
        if (posTicketSettingsBean.PosTicketWipedChange != null) {
            posTicketSettingsBean.PosTicketWipedChange.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketWipedChange.code = posTicketSettingsBean.PosTicketWipedChange.name;
            posTicketSettingsBean.PosTicketWipedChange.name = "减免";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketWipedChange));
        }
        if (posTicketSettingsBean.PosTicketMemo != null) {
            posTicketSettingsBean.PosTicketMemo.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketMemo.code = posTicketSettingsBean.PosTicketMemo.name;
            posTicketSettingsBean.PosTicketMemo.name = "备注";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketMemo));
        }
        if (posTicketSettingsBean.PosTicketWelcome != null) {
            posTicketSettingsBean.PosTicketWelcome.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketWelcome.code = posTicketSettingsBean.PosTicketWelcome.name;
            posTicketSettingsBean.PosTicketWelcome.name = "欢迎辞";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketWelcome));
        }
        if (posTicketSettingsBean.PosTicketEnd != null) {
            posTicketSettingsBean.PosTicketEnd.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketEnd.code = posTicketSettingsBean.PosTicketEnd.name;
            posTicketSettingsBean.PosTicketEnd.name = "票尾";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketEnd));
        }
        if (posTicketSettingsBean.PosTicketPayable != null) {
            posTicketSettingsBean.PosTicketPayable.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketPayable.code = posTicketSettingsBean.PosTicketPayable.name;
            posTicketSettingsBean.PosTicketPayable.name = "应付";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketPayable));
        }
        if (posTicketSettingsBean.PosTicketCoupon != null) {
            posTicketSettingsBean.PosTicketCoupon.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketCoupon.code = posTicketSettingsBean.PosTicketCoupon.name;
            posTicketSettingsBean.PosTicketCoupon.name = "优惠券";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketCoupon));
        }
        if (posTicketSettingsBean.PosTicketClubCardBalance != null) {
            posTicketSettingsBean.PosTicketClubCardBalance.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketClubCardBalance.code = posTicketSettingsBean.PosTicketClubCardBalance.name;
            posTicketSettingsBean.PosTicketClubCardBalance.name = "会员卡金额";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketClubCardBalance));
        }
        if (posTicketSettingsBean.PosTicketClubCardFinal != null) {
            posTicketSettingsBean.PosTicketClubCardFinal.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketClubCardFinal.code = posTicketSettingsBean.PosTicketClubCardFinal.name;
            posTicketSettingsBean.PosTicketClubCardFinal.name = "结余";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketClubCardFinal));
        }
        if (posTicketSettingsBean.PosTicketDebitCardPay != null) {
            posTicketSettingsBean.PosTicketDebitCardPay.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketDebitCardPay.code = posTicketSettingsBean.PosTicketDebitCardPay.name;
            posTicketSettingsBean.PosTicketDebitCardPay.name = "储蓄卡";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketDebitCardPay));
        }
        if (posTicketSettingsBean.PosTicketCreditCardPay != null) {
            posTicketSettingsBean.PosTicketCreditCardPay.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketCreditCardPay.code = posTicketSettingsBean.PosTicketCreditCardPay.name;
            posTicketSettingsBean.PosTicketCreditCardPay.name = "信用卡";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketCreditCardPay));
        }
        if (posTicketSettingsBean.PosTicketClubCardPay != null) {
            posTicketSettingsBean.PosTicketClubCardPay.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketClubCardPay.code = posTicketSettingsBean.PosTicketClubCardPay.name;
            posTicketSettingsBean.PosTicketClubCardPay.name = "会员卡";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketClubCardPay));
        }
        if (posTicketSettingsBean.PosTicketCouponDate != null) {
            posTicketSettingsBean.PosTicketCouponDate.groupName = "PosTicket";
            posTicketSettingsBean.PosTicketCouponDate.code = posTicketSettingsBean.PosTicketCouponDate.name;
            posTicketSettingsBean.PosTicketCouponDate.name = "有效期:";
            ticketSettings.add(fromString("server", posTicketSettingsBean.PosTicketCouponDate));
        }
        // This is the last text field, and the list order matches the order of these checks.
        if (posTicketSettingsBean.posTicketReduction != null) {
            posTicketSettingsBean.posTicketReduction.groupName = "PosTicket";
            posTicketSettingsBean.posTicketReduction.code = posTicketSettingsBean.posTicketReduction.name;
            posTicketSettingsBean.posTicketReduction.name = "满减折扣";
            ticketSettings.add(fromString("server", posTicketSettingsBean.posTicketReduction));
        }
        return ticketSettings;
    }
}

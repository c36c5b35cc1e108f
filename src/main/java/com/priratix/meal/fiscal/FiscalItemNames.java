/*
 * Turns product, order-item and pre-sale item titles into names a fiscal printer can print, with
 * rules chosen by the fiscal type in PrintSettings. Each public getter picks a title from the
 * printTitle2 and printTitle1 flags, strips CJK ideographs, then filters by language. Polish names
 * are either rewritten into printer escape sequences or reduced to ASCII, and fall back to a fixed
 * placeholder. Romanian and Slovak names are cut to a per-language character set and fall back to
 * the product number. The only instance state is the character map, which is built lazily and then
 * reused.
 */
package com.priratix.meal.fiscal;

import com.brivofen.api.bean.SaleOrderDetail;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.priratix.fiscal.FiscalType;
import com.priratix.meal.print.PrintSettings;
import com.priratix.meal.global.ConfigManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FiscalItemNames {
    /**
     * Maps each Polish letter to the printer's escape sequence; it stays null until initCharMap
     * runs, which convertPolishChars triggers on the first Polish letter it meets.
     */
    private Map<String, String> charMap;

    /**
     * Each alternative matches a single character: an ASCII letter or digit, one of the listed
     * punctuation marks or a space, or a listed national letter. extractMatching joins the
     * matches, so every other character is dropped.
     */
    public final String romanianPattern = "[a-zA-Z0-9]|[+_*/.;!? ]|[ĂăÂâÎîȘșȚț]";
    public final String cyrillicPattern = "[a-zA-Z0-9]|[+_*/.;!? ]|[АаБбВвГгДдЕеЖжЗзИиЙйКкЛлМмНнОоПпРрСсТтУуФфХхЦцЧчШшЩщЪъЬьЮюЯя]";
    public final String romanianSpecialPattern = "[a-zA-Z0-9]|[+_*/.;!? ]|[ĂăÂâÎîȘșȚț]";
    /**
     * Contains no space, so names filtered with this set lose their spaces; keepSlovakChars
     * repeats the same expression inline.
     */
    public final String slovakPattern = "[a-zA-Z0-9]|[_.]|[ÁáÄäČčĎďžÉéÍíĹĺĽľŇňÓóÔôŔŕŠšTŤťÚúÝýŽž]";

    /**
     * Turns hyphens and slashes into spaces, so "A-1/2" becomes "A 1 2"; product numbers passed
     * through here keep those spaces even on the Slovak path.
     */
    private static String replaceSeparators(String name) {
        return name.replace("-", " ").replace("/", " ");
    }

    /**
     * Compiles the pattern on every call and concatenates the matches in order; with
     * romanianPattern, "Ciorbă, 0.5L" gives "Ciorbă 0.5L" because only the comma fails to match.
     */
    private static String extractMatching(String name, String pattern) {
        Matcher matcher = Pattern.compile(pattern).matcher(name);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            sb.append(matcher.group());
        }
        return sb.toString();
    }

    /**
     * Applies the same filtering with the Slovak set; since space is not in it, "Káva s mliekom"
     * becomes "Kávasmliekom".
     */
    private static String keepSlovakChars(String name) {
        Matcher matcher = Pattern.compile("[a-zA-Z0-9]|[_.]|[ÁáÄäČčĎďžÉéÍíĹĺĽľŇňÓóÔôŔŕŠšTŤťÚúÝýŽž]").matcher(name);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            sb.append(matcher.group());
        }
        return sb.toString();
    }

    /**
     * Keeps Polish letters by swapping them for escape sequences instead of removing them; null or
     * empty input yields an empty string.
     */
    private String convertPolishChars(String name) {
        String printName = StringUtils.isEmpty(name) ? "" : name;
        printName = printName.replace("„", "").replace("”", "").replace("\"", "")
                .replace(",", "").replace("'", "").replace("﹣", "").replace("——", "");
        // The 25-character cut happens before the replacements, so a result holding escape
        // sequences can run past 25 characters.
        if (printName.length() > 25) {
            printName = printName.substring(0, 25);
        }
        // Only the 18 listed letters are checked; the map is built the first time one of them
        // appears, and every occurrence of that letter is replaced.
        for (String key : "Ą ą Ć ć Ę ę Ł ł Ń ń Ó ó Ś ś Ź ź Ż ż".split(" ")) {
            if (printName.contains(key)) {
                if (charMap == null) {
                    initCharMap();
                }
                printName = printName.replace(key, this.charMap.get(key));
            }
        }
        return printName;
    }

    /**
     * ASCII path used when Polish special characters are off: it truncates to 25 first, strips
     * quotes, commas, apostrophes and dashes, and turns Polish letters into plain lowercase a, c,
     * e, l, n, o, s or z. It then keeps only the characters in the allowed list.
     */
    private static String sanitizePolishName(String name) {
        String filtered = StringUtils.isEmpty(name) ? "" : name;
        if (filtered.length() > 25) {
            filtered = filtered.substring(0, 25);
        }
        filtered = filtered.replace("„", "").replace("”", "").replace("\"", "")
                .replace(",", "").replace("'", "").replace("-", "")
                .replace("﹣", "").replace("——", "");
        String temp = filtered.replace("Ą", "a").replace("ą", "a").replace("Ć", "c").replace("Ć", "c")
                .replace("ć", "c").replace("Ę", "e").replace("ę", "e").replace("Ł", "l")
                .replace("ł", "l").replace("Ń", "n").replace("ń", "n").replace("Ó", "o")
                .replace("ó", "o").replace("Ś", "s").replace("ś", "s").replace("w", "w")
                .replace("ż", "z").replace("ź", "z").replace("Ź", "z").replace("Ż", "z");
        // Space and the period are absent from this list, so "Żur, 0.5" becomes "Żur 0.5", then
        // "zur 0.5", then "zur05".
        String allowed = "01234567890_-*/AaĄąBbCcĆćDdEeĘęFfGgHhIiJjKkLlŁłMmNnŃńOoóPpQqRrSsŚśTtUuVvWwXxYyZzŹźŻż";
        String result = "";
        if (temp.length() > 0) {
            // Splits the text into single-character strings and appends each one that occurs in
            // the allowed list.
            for (String ch : temp.split("")) {
                if (allowed.contains(ch)) {
                    result = result + ch;
                }
            }
        }
        return result;
    }

    /**
     * For FISCAL_PL the name is title2 if printTitle2 is set, else title1 if printTitle1 is set,
     * else empty. The product number is never used there, so an empty result becomes the
     * placeholder. Other fiscal types fall back from the chosen title to the product number.
     */
    public final String getProductPrintName(SaleOrderDetail.ProductInfo product, PrintSettings settings) {
        String printName;
        if (settings.fiscalType == FiscalType.FISCAL_PL) {
            printName = "";
            if (settings.printTitle2) {
                printName = product.title2;
            } else if (settings.printTitle1) {
                printName = product.title1;
            }
            if (!StringUtils.isEmpty(printName)) {
                // Removes CJK ideographs in the range 一 to 龥 before the language filter runs.
                printName = printName.replaceAll("[一-龥]", "");
                // The config flag chooses between keeping Polish letters as escape sequences and
                // reducing them to ASCII.
                printName = ConfigManager.getInstance().PLSupportSpecialCharacters() ? convertPolishChars(printName) : sanitizePolishName(printName);
            }
            if (StringUtils.isEmpty(printName)) {
                printName = "ART.DOMOWE";
            }
        } else {
            if (settings.printTitle2) {
                printName = product.title2;
            } else {
                // With neither title flag set, the product number itself becomes the name.
                printName = settings.printTitle1 ? product.title1 : product.productNumber;
            }
            if (StringUtils.isEmpty(printName)) {
                printName = product.productNumber;
            }
            // An empty title has already been replaced by the product number, so in that case this
            // call needs a non-null product number.
            printName = printName.replaceAll("[一-龥]", "");
            if (!StringUtils.isEmpty(printName)) {
                if (settings.fiscalType == FiscalType.FISCAL_RO) {
                    printName = extractMatching(printName, romanianPattern);
                } else if (settings.fiscalType == FiscalType.FISCAL_SK) {
                    // If the filter leaves nothing, the product number is used with its separators
                    // turned into spaces and no further filtering.
                    printName = keepSlovakChars(printName);
                    if (StringUtils.isEmpty(printName)) {
                        printName = replaceSeparators(product.productNumber);
                    }
                }
            }
        }
        // Returns the raw product number when a Romanian name filters to empty; the Polish branch
        // never reaches this point with an empty name.
        return StringUtils.isEmpty(printName) ? product.productNumber : printName;
    }

    /**
     * Selects the name the same way as getProductPrintName but reads the item's title field. The
     * Romanian and Slovak filters run here even when the name is already empty.
     */
    public final String getOrderItemPrintName(OrderItem item, PrintSettings settings) {
        String printName;
        if (settings.fiscalType == FiscalType.FISCAL_PL) {
            printName = "";
            if (settings.printTitle2) {
                printName = item.title2;
            } else if (settings.printTitle1) {
                printName = item.title;
            }
            if (!StringUtils.isEmpty(printName)) {
                printName = printName.replaceAll("[一-龥]", "");
                printName = ConfigManager.getInstance().PLSupportSpecialCharacters() ? convertPolishChars(printName) : sanitizePolishName(printName);
            }
            if (StringUtils.isEmpty(printName)) {
                printName = "ART.DOMOWE";
            }
        } else {
            if (settings.printTitle2) {
                printName = item.title2;
            } else {
                printName = settings.printTitle1 ? item.title : item.productNumber;
            }
            if (StringUtils.isEmpty(printName)) {
                printName = item.productNumber;
            }
            printName = printName.replaceAll("[一-龥]", "");
            if (settings.fiscalType == FiscalType.FISCAL_RO) {
                printName = extractMatching(printName, romanianPattern);
            } else if (settings.fiscalType == FiscalType.FISCAL_SK) {
                printName = keepSlovakChars(printName);
                // With printSignature, the product number is put in front of the Slovak name, so
                // "A-12" and "Káva" give "A 12 Káva". An empty filtered name then leaves a
                // trailing space instead of falling back.
                if (settings.printSignature) {
                    printName = replaceSeparators(item.productNumber) + " " + printName;
                }
            }
        }
        return StringUtils.isEmpty(printName) ? item.productNumber : printName;
    }

    /**
     * Works like getOrderItemPrintName but has no Romanian filter, so Romanian pre-sale names keep
     * every character that is not CJK.
     */
    public final String getPreSaleItemPrintName(PreSaleItem item, PrintSettings settings) {
        String printName;
        if (settings.fiscalType == FiscalType.FISCAL_PL) {
            printName = "";
            if (settings.printTitle2) {
                printName = item.title2;
            } else if (settings.printTitle1) {
                printName = item.title;
            }
            if (!StringUtils.isEmpty(printName)) {
                printName = printName.replaceAll("[一-龥]", "");
                printName = ConfigManager.getInstance().PLSupportSpecialCharacters() ? convertPolishChars(printName) : sanitizePolishName(printName);
            }
            if (StringUtils.isEmpty(printName)) {
                printName = "ART.DOMOWE";
            }
        } else {
            if (settings.printTitle2) {
                printName = item.title2;
            } else {
                printName = settings.printTitle1 ? item.title : item.productNumber;
            }
            if (StringUtils.isEmpty(printName)) {
                printName = item.productNumber;
            }
            printName = printName.replaceAll("[一-龥]", "");
            if (settings.fiscalType == FiscalType.FISCAL_SK) {
                printName = keepSlovakChars(printName);
                if (settings.printSignature) {
                    printName = replaceSeparators(item.productNumber) + " " + printName;
                }
            }
        }
        return StringUtils.isEmpty(printName) ? item.productNumber : printName;
    }

    // Maps each Polish letter to the printer's escape sequence for it.
    public final void initCharMap() {
        String[] initChars = "Ą<#$41>\ną<#$B9>\nĆ<#$C6>\nć<#$E6>\nĘ<#$CA>\nę<#$EA>\nŁ<#$9C>\nł<#$B3>\nŃ<#$D1>\nń<#$F1>\nÓ<#$D3>\nó<#$F3>\nŚ<#$8C>\nś<#$73>\nŹ<#$5A>\nź<#$7A>\nŻ<#$AF>\nż<#$BF>".split("\n");
        this.charMap = new HashMap<>();
        for (String ch : initChars) {
            // The first character is the key and the rest of the entry is its sequence; calling
            // this again rebuilds the map from scratch.
            this.charMap.put(ch.substring(0, 1), ch.substring(1));
        }
    }
}

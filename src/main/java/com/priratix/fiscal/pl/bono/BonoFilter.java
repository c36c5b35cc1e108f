/*
 * Cleans text in two ways. getPLString truncates, strips punctuation, folds the accented letters
 * to plain ASCII and keeps only whitelisted characters. handleSpecialCharacters swaps each letter
 * in SpecialArray for a sequence taken from mPLMap. The map is shared state:
 * handleSpecialCharacters builds it lazily, or either set method fills it beforehand, and
 * whichever set method ran last decides the sequences used.
 */
package com.priratix.fiscal.pl.bono;

import com.brivofen.core.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BonoFilter {

    /**
     * Null until a set method runs; each set method replaces it whole.
     */
    private Map<String, String> mPLMap;

    public static String SpecialCharacters = "Ą ą Ć ć Ę ę Ł ł Ń ń Ó ó Ś ś Ź ź Ż ż";
    /**
     * The 18 accented letters; each is a key in both tables the set methods build, so looking one
     * of them up never returns null.
     */
    public static String SpecialArray[] = SpecialCharacters.split(" ");


    /**
     * 处理特殊字符，只保留允许的字符
     * @param src 处理的字符串
     * @param len 最大长度
     * @return 处理后的字符串
     */
    public String getPLString(String src,int len) {
        if (StringUtils.isEmpty(src)) {
            src = "";
        }

        // Truncation comes before removal, so the result can be shorter than len. Example:
        // "Łódź-1," with len 10 stays whole, loses "-" and "," below, folds to "lodz1" and passes
        // the filter unchanged.
        if (src.length() > len){
            src =  src.substring(0,len);
        }

        src = src.replace("„", "").replace("”", "").replace("\"", "").replace(",", "").replace("'", "")
                .replace("-", "").replace("﹣","").replace("——","")
                .replace("Ą", "a").replace("ą", "a").replace("Ć", "c").replace("Ć", "c").replace("ć", "c").replace("Ę", "e").replace("ę", "e").replace("Ł", "l")
                .replace("ł", "l").replace("Ń", "n").replace("ń", "n").replace("Ó", "o").replace("ó", "o").replace("Ś", "s").replace("ś", "s").replace("w", "w")
                .replace("ź", "z").replace("ż", "z").replace("Ź", "z").replace("Ż", "z")
                .replace("V","").replace("v","").replace("Q","").replace("q","")
        ;

        String ret = "";

        String characterN = "01234567890_-*/AaĄąBbCcĆćDdEeĘęFfGgHhIiJjKkLlŁłMmNnŃńOoóPpQqRrSsŚśTtUuVvWwXxYyZzŹźŻż";
            if (src.length() > 0) {
            // Yields one string per character; each survives only if characterN contains it, and
            // empty input returns an empty string.
            for (String i :  src.split("")){
                if (characterN.contains(i)){
                    ret += i;
                }
            }
        }
        return ret;
    }

    /**
     * 按映射替换特殊字符
     * @param text 处理的字符串
     * @param len 最大长度
     * @return 处理后的字符串
     */
    public String handleSpecialCharacters(String text,int len) {
        if (StringUtils.isEmpty(text)) {
            text = "";
        }

        // Removal comes before truncation here, so len counts only what remains; a plain "-" is
        // kept.
        text = text.replace("„", "").replace("”", "").replace("\"", "").replace(",", "").replace("'", "").replace("﹣","").replace("——","");

        if (text.length() > len){
            text =  text.substring(0,len);
        }

            for (String string: SpecialArray) {
                if (text.contains(string)){
                    if(mPLMap == null){
                        setSpecialCharacters();
                    }
                    // Each letter becomes its whole mapped sequence, so the result can exceed len;
                    // a map already filled by either set method is used as it is.
                    text = text.replace(string, mPLMap.get(string));
                }
            }
        return text;
    }


    /**
     * 字符替换
     * @param text 处理的字符串
     * @param special 要替换的字符
     * @return 替换后的字符串
     */
    public String replaceSpecialCharacter(String text, String special){
        // This method does not build mPLMap, so a set method must run first; a key that is not in
        // the map leaves text unchanged.
        if (mPLMap.containsKey(special)){
            text = text.replace(special, mPLMap.get(special));
        }
        return text;
    }


    /**
     * 替换配置
     * 定义要转换的规则，
     * 按空格分割每条Key值映射，
     * 第一个字符是转换字符，其余部分为替换内容。e.g："Ź<#$A6>"
     */
    public void setSpecialCharacters(){
        String spaceStr = "Ą<#$8F> ą<#$B9> Ć<#$C6> ć<#$E6> Ę<#$CA> ę<#$EA> Ł<#$9C> ł<#$B3> Ń<#$D1> ń<#$F1> Ó<#$D3> ó<#$F3> Ś<#$98> ś<#$9E> Ź<#$A6> ź<#$9F> Ż<#$AF> ż<#$BF>";
        String[] list = spaceStr.split(" ");
        Map<String, String> plMap = new HashMap<>();
        for (String item: list) {
            // The first character is the key and the rest is the value, so "ł<#$B3>" maps "ł" to
            // "<#$B3>".
            plMap.put(item.substring(0,1),item.substring(1));
        }
        mPLMap = plMap;
    }

    /**
     * 替换配置
     * 定义要转换的规则，
     * 按换行分割每条数据，
     * 第一个字符是转换字符，其余部分为替换内容。e.g："Ź<#$5A>"
     */
    public void setSpecialCharacters0(){
        String spaceStr = "Ą<#$41>\n" +
                "ą<#$B9>\n" +
                "Ć<#$C6>\n" +
                "ć<#$E6>\n" +
                "Ę<#$CA>\n" +
                "ę<#$EA>\n" +
                "Ł<#$9C>\n" +
                "ł<#$B3>\n" +
                "Ń<#$D1>\n" +
                "ń<#$F1>\n" +
                "Ó<#$D3>\n" +
                "ó<#$F3>\n" +
                "Ś<#$8C>\n" +
                "ś<#$73>\n" +
                "Ź<#$5A>\n" +
                "ź<#$7A>\n" +
                "Ż<#$AF>\n" +
                "ż<#$BF>";
        // Same parsing with newline-separated entries; calling it swaps out any earlier table,
        // including one built lazily.
        String[] list = spaceStr.split("\n");
        Map<String, String> plMap = new HashMap<>();
        for (String item: list) {
            plMap.put(item.substring(0,1),item.substring(1));
        }
        mPLMap = plMap;
    }

}

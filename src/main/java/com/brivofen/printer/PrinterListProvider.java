/*
 * Builds the rows of the printer list screen for six fixed slots. Each row merges a saved title
 * and address from the SharedPrinter preferences with the live state of the Printer at the same
 * index. Any slot that has no printer, or no connect type, is initialised as a side effect of
 * listing it.
 */
package com.brivofen.printer;

import android.content.Context;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打印机列表控制类
 */
@SuppressWarnings("unused")
public final class PrinterListProvider {

    /**
     * Preferences store keyed per slot as DeviceTitle<i> and DeviceInfo<i>.
     */
    SharePreferenceUtils prefs;

    public PrinterListProvider(Context context) {
        prefs = new SharePreferenceUtils(context, "SharedPrinter");
    }

    /**
     * 获取打印机列表
     *
     * @param context 上下文
     * @return 打印机 Adapter 的 Map 实体列表
     */
    public final List<Map<String, Object>> getPrinterList(Context context) {
        // Indexed from 0 to 5 below, so this array must hold at least six entries.
        Printer[] printers = Printer.getPrinters();
        List<String> printerAliasList = new java.util.ArrayList<>();

        printerAliasList.add("Printer001");
        printerAliasList.add("Printer002");
        printerAliasList.add("Printer003");
        printerAliasList.add("Printer004");
        printerAliasList.add("Printer005");
        printerAliasList.add("Printer006");

        List<Map<String, Object>> items = new java.util.ArrayList<>();

        for (int i = 0; i < printerAliasList.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            // For example, slot 0 reads DeviceTitle0, and if that is empty the row shows
            // Printer001.
            String printerName = this.prefs.getString("DeviceTitle" + i, "");
            if (StringUtils.isEmpty(printerName))
                printerName = printerAliasList.get(i);
            String address = this.prefs.getString("DeviceInfo" + i, "");
            // The row keys titel, info, status, statusConn, conn method and btenable must match
            // what the list adapter reads.
            item.put("titel", printerName);
            item.put("info", address);
            if (printers[i] != null && printers[i].connectType != null) {
                if (printers[i].isConnected()) {
                    item.put("status", context.getString(StringIds.statusConnected));
                    item.put("statusConn", true);
                } else {
                    item.put("status", context.getString(StringIds.statusNotConnected));
                    item.put("statusConn", false);
                }
                item.put("conn method", printers[i].connectType.toString());
                item.put("btenable", "enable");
            } else {
                // A slot with no printer or no connect type is set up through initPrinter and
                // shown as not connected, with no connection method.
                Printer.initPrinter(i, context);
                item.put("conn method", context.getString(StringIds.noConnectionMethod));
                item.put("btenable", "enable");
                item.put("status", context.getString(StringIds.statusNotConnected));
                item.put("statusConn", false);
            }
            items.add(item);
        }

        return items;
    }

}

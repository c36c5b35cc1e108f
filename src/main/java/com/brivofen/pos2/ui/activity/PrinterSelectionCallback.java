/*
 * Callback the device-list adapter uses to report row selection and connect requests.
 */
package com.brivofen.pos2.ui.activity;

/**
 * 选中设备时的回调方法
 */
interface PrinterSelectionCallback {
    void onSelected(PrinterInfo printer);
    
    void onConnect(PrinterInfo printer);
}

/*
 * Renders a shipping label bitmap from fragment.orderPrint as an Rx mapping step, ignoring its
 * input value. It takes the shop name from the web shop settings, receiver details from the
 * order's customer and sending address, and the shipper and memo from the order. Each becomes a
 * line in a BitmapTextRenderer. The bitmap is stored in fragment.labelBitmap, where
 * TsportOrderLabelPrintClickListener reads it for printing, and is also returned downstream. When
 * orderPrint is null nothing is rendered, and the previously stored bitmap, possibly null, is
 * returned.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import rx.functions.Func1;

final class TsportOrderLabelPrintBuilder implements Func1 {

    final TsportOrderLabelFragment fragment;

    TsportOrderLabelPrintBuilder(final TsportOrderLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object data) {
        if(fragment.orderPrint != null){
            String shopName = "";
            if(fragment.orderPrint.webShopsettings != null){
                shopName = fragment.orderPrint.webShopsettings.CompanyName.value;
            }
            // Covers both missing settings and an empty company name, so the header line always
            // has text.
            if (StringUtils.isEmpty(shopName)) {
                shopName = fragment.getString(R.string.not_set);
            }
            String receiverVat = "";
            String receiverPhone = "";
            String receiverRegion = "";
            String receiverName = "";
            // The address comes from the order itself, so it can be present even when the customer
            // is null.
            String receiverAddress = fragment.orderPrint.sendingAddress;
            String receiverCompany = "";
            if(fragment.orderPrint.customer != null){
                receiverVat = fragment.orderPrint.customer.vatId;
                receiverPhone = fragment.orderPrint.customer.phone;
                receiverRegion = fragment.orderPrint.customer.city;
                receiverName = fragment.orderPrint.customer.name;
                receiverCompany = fragment.orderPrint.customer.vatCompany;
            }
            // Each field is normalised from null to "" so the prefixed lines below print, for
            // example, "RUT:" rather than "RUT:null" when a customer has no VAT id.
            if(StringUtils.isEmpty(receiverCompany)){
                receiverCompany = "";
            }
            if(StringUtils.isEmpty(receiverRegion)){
                receiverRegion = "";
            }
            if(StringUtils.isEmpty(receiverVat)){
                receiverVat = "";
            }
            if(StringUtils.isEmpty(receiverAddress)){
                receiverAddress = "";
            }
            if(StringUtils.isEmpty(receiverPhone)){
                receiverPhone = "";
            }
            if(StringUtils.isEmpty(receiverName)){
                receiverName = "";
            }
            String shipper = fragment.orderPrint.shipper;
            String memo = fragment.orderPrint.memo;
            if(StringUtils.isEmpty(shipper)){
                shipper = "";
            }
            if(StringUtils.isEmpty(memo)){
                memo = "";
            }
            //生成多行label
            com.brivofen.label.BitmapTextRenderer textRenderer = new com.brivofen.label.BitmapTextRenderer();
            textRenderer.addCenteredLine(shopName, 60);
            textRenderer.addLine(receiverCompany);
            textRenderer.addLine("RUT:" + receiverVat);
            textRenderer.addLine("DIRECCION:" + receiverAddress);
            textRenderer.addLine("TELEFONO:" + receiverPhone);
            // The region line is dropped entirely when empty, while the other fields still print
            // their prefix with an empty value.
            if(!StringUtils.isEmpty(receiverRegion)){
                textRenderer.addCenteredLine(receiverRegion, 34);
            }
            textRenderer.addCenteredLine(receiverName, 34);
            textRenderer.addLine(shipper);
            textRenderer.addLine("NOTA:" + memo);
            // Kept on the fragment so the print button sends exactly this bitmap without rendering
            // it again.
            fragment.labelBitmap = textRenderer.getBitmap();
        }
        return fragment.labelBitmap;
    }
}

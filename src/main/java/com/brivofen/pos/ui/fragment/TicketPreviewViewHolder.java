/*
 * Caches the views of one ticket preview row so the adapter can fill rows without repeating
 * lookups. The constructor resolves the name, price, total, quantity, discount and barcode text
 * views, plus the barcode and QR image views, once by id. It also keeps a reference to the
 * TicketPreviewFragment.TicketAdapter that created it.
 */
package com.brivofen.pos.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.pos.R;

final class TicketPreviewViewHolder extends RecyclerView.ViewHolder {

    final TicketPreviewFragment.TicketAdapter adapter;

    TextView nameView;
    TextView rightView;
    TextView totalView;
    TextView priceView;
    TextView productNumberView;
    TextView discountPercentView;
    TextView barcodeContentView;
    ImageView barcodeImage;
    ImageView qrCodeImage;

    /**
     * Each cast assumes the row layout has a view of that widget type under that id. A view of
     * another type throws ClassCastException, and a missing id leaves the field null.
     */
    TicketPreviewViewHolder(final TicketPreviewFragment.TicketAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        rightView = (TextView) itemView.findViewById(R.id.tv_right);
        totalView = (TextView) itemView.findViewById(R.id.tv_total);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);
        productNumberView = (TextView) itemView.findViewById(R.id.tv_pro_number);
        discountPercentView = (TextView) itemView.findViewById(R.id.tv_discount_percent);
        barcodeContentView = (TextView) itemView.findViewById(R.id.tv_barcode_content);
        barcodeImage = (ImageView) itemView.findViewById(R.id.iv_barcode);
        qrCodeImage = (ImageView) itemView.findViewById(R.id.iv_QRCode);
    }

}

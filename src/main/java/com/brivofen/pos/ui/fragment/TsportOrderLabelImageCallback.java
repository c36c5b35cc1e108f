/*
 * Shows the label bitmap emitted by an Rx pipeline in the fragment's labelImage. A null result
 * shows the ic_picture drawable instead. Errors are ignored, so the image view keeps whatever it
 * showed before.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.R;

final class TsportOrderLabelImageCallback extends ApiSubscriber {

    final TsportOrderLabelFragment fragment;

    TsportOrderLabelImageCallback(final TsportOrderLabelFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void _onError(String message) {

    }

    @Override
    protected void _onNext(Object data, int cmd) {
        // The cast requires the upstream to emit either a Bitmap or null.
        Bitmap bmp = (Bitmap) data;
        if(bmp != null){
            fragment.labelImage.setImageBitmap(bmp);
        }else{
            fragment.labelImage.setImageResource(R.drawable.ic_picture);
        }
    }
}

/*
 * Click handler on SIIWebActivity's print icon. When a PDF URL has been captured, it builds a
 * centered progress dialog from dialog_hu_print and starts downloadOrPrintPdf; otherwise it shows
 * a toast that no invoice was found.
 */
package com.brivofen.pos2.ui.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class PrintInvoiceClickListener implements View.OnClickListener{
    final SIIWebActivity activity;

    PrintInvoiceClickListener(SIIWebActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onClick(View v){
        // pdfUrl is set by InvoiceWebViewClient when it intercepts a PDF link, and that client
        // also clicks this icon.
        if (!StringUtils.isEmpty(activity.pdfUrl)){
            // 弹出进度条
            activity.progressDialog = new Dialog(activity.mActivity, R.style.StandardDialog);
            activity.progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.progressDialog.getWindow().setGravity(Gravity.CENTER);//设置显示的位置在中央
            View view = activity.mActivity.getLayoutInflater().inflate(R.layout.dialog_hu_print, null);
            activity.progressDialog.setContentView(view);
            // statusText is bound before downloadOrPrintPdf so the download can write its progress into
            // the dialog.
            activity.statusText = (TextView) view.findViewById(R.id.progress);
            SIIWebActivity.downloadOrPrintPdf(activity, activity.pdfUrl);
        }else{
            ToastUtil.getInstance().showToast(activity.mActivity, "未发现发票");
        }
    }
}

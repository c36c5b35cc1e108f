/*
 * Builds and shows the label print-settings dialog, with a multiple field seeded from the product
 * list and two seek bars for the left and top margins in millimetres. Current margins are read
 * from the stored settings PosLabelLeftMargin and PosLabelTopMargin, defaulting to 0. The
 * listeners attached here write each change straight back, so nothing is saved when the dialog
 * closes.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.widget.ClearEditText;
import com.brivofen.widget.CommonDialog;

final class LabelPrintClickListener implements View.OnClickListener{
    final ProductListActivity activity;

    LabelPrintClickListener(ProductListActivity activitya){
        activity=activitya;
    }
    @Override
    public void onClick(View view)
    {
        CommonDialog dialog = new CommonDialog(this.activity.mActivity);
        View contentView = this.activity.mActivity.getLayoutInflater().inflate(R.layout.dialog_print_setting, null);
        final ClearEditText etMultiple = (ClearEditText)contentView.findViewById(R.id.et);
        // The field is seeded before the watcher is attached, so this setText does not trigger a
        // write back to the list field.
        etMultiple.setText(this.activity.etLabelMultiple.getText().toString());
        etMultiple.addTextChangedListener(new LabelMultipleWatcher(this, etMultiple));
        final TextView tvLeft = (TextView)contentView.findViewById(R.id.tvLeftMargin);
        final TextView tvTop = (TextView)contentView.findViewById(R.id.tvTopMargin);
        SeekBar sbLeft = (SeekBar)contentView.findViewById(R.id.seekBar);
        SeekBar sbTop = (SeekBar)contentView.findViewById(R.id.seekBar1);
        KFTApplication.getInstance().getSettings();
        String leftMargin = SettingHelper.getSettingValue("PosLabelLeftMargin", "0");
        KFTApplication.getInstance().getSettings();
        String topMargin = SettingHelper.getSettingValue("PosLabelTopMargin", "0");
        tvLeft.setText(this.activity.getString(R.string.print_left_margin) + "(" + leftMargin + "mm)");
        tvTop.setText(this.activity.getString(R.string.print_top_margin) + "(" + topMargin + "mm)");
        // Stored margins must be whole-number strings, since parseInt throws on anything else;
        // setProgress runs before the listener is set, so loading does not save the value again.
        sbLeft.setProgress(Integer.parseInt(leftMargin));
        sbLeft.setOnSeekBarChangeListener(new LeftMarginSeekListener(this, tvLeft));
        sbTop.setProgress(Integer.parseInt(topMargin));
        sbTop.setOnSeekBarChangeListener(new TopMarginSeekListener(this, tvTop));
        dialog.setCustomView(contentView);
        dialog.setAutoDismiss(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new PrintSettingDismissListener(this));
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // The single button gets the shared no-op listener, so pressing it runs no action of its
        // own.
        dialog.setSingleButtonAction(this.activity.getString(R.string.close), NoOpClickListener.NO_OP_LISTENER);
        dialog.showTopClose();
    }
}

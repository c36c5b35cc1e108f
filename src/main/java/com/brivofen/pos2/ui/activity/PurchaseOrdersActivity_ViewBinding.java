/*
 * Binds the activity's ten annotated views from the inflated layout and releases them again. The
 * constructor looks up each id with findRequiredViewAsType and stores the view on the target. The
 * lookup fails on a missing view or on a view of the wrong type. unbind nulls the same fields and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

public class PurchaseOrdersActivity_ViewBinding<T extends PurchaseOrdersActivity> implements Unbinder {
    protected T target;

    public PurchaseOrdersActivity_ViewBinding(T target, View source) {
        this.target = target;
        // The quoted field names appear in the error message if a lookup fails.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        target.etMultiple = Utils.findRequiredViewAsType(source, R.id.et_multiple, "field 'etMultiple'", ClearEditText.class);
        target.tvWifiPrinter = Utils.findRequiredViewAsType(source, R.id.tv_wifi_printer, "field 'tvWifiPrinter'", TextView.class);
        target.etIp = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'etIp'", EditText.class);
        target.etPort = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'etPort'", EditText.class);
        target.tvWifiConn = Utils.findRequiredViewAsType(source, R.id.tv_wifi_conn, "field 'tvWifiConn'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target also marks the bound state: null means the views were already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnBack = null;
        target.tvDes = null;
        target.ivSearch = null;
        target.et = null;
        target.ivSelect = null;
        target.etMultiple = null;
        target.tvWifiPrinter = null;
        target.etIp = null;
        target.etPort = null;
        target.tvWifiConn = null;

        // Clearing target last makes any later unbind call fail fast.
        this.target = null;
    }
}

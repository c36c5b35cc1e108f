/*
 * Opens the coupon search dialog from the sale screen, but only when the network is available;
 * otherwise a toast is shown and nothing opens. The inflated layout supplies the code field, the
 * search button, the result list and the empty-result tip, and these are handed to helper
 * listeners. A touch listener toggles the keyboard on double tap, and Enter from a scanner presses
 * the search button. The search button runs the query and fills the list. Dismissing the dialog
 * hides the keyboard, and the close icon clears the selected coupon.
 */
package com.brivofen.pos.ui.fragment;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

//    优惠券按钮点击 监听
final class CouponDialogListener implements View.OnClickListener {
    final SaleBoxFragment saleBox;

    CouponDialogListener(SaleBoxFragment saleBoxFragment) {
        this.saleBox = saleBoxFragment;
    }

    @Override
    public final void onClick(View v) {
        if (!NetUtil.isNetworkAvailable(saleBox.getActivity())) {
            ToastUtil.getInstance().showToast(saleBox.getActivity(), saleBox.getString(R.string.no_network));
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(saleBox.getActivity());
        LayoutInflater _factory = LayoutInflater.from(saleBox.getActivity());
        final View view = _factory.inflate(R.layout.dialog_coupon, null);
        final LinearLayout tipLayout = view.findViewById(R.id.ll_coupon_tip);
        final ClearEditText clearEditText = view.findViewById(R.id.et_coupon);
        final Button btnSearch = view.findViewById(R.id.btn_search);
        clearEditText.setOnTouchListener(new KeyboardToggleTouchListener(this, clearEditText));
        // 优惠券查询 扫码枪输入回车时 触发搜索
        clearEditText.setOnKeyListener(new CouponSearchKeyListener(this, clearEditText, btnSearch));
        builder.setView(view);
        //显示dialog

        final AlertDialog dialog = builder.create();
        // The window is taken from the created dialog, so create() must run before it.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        //设置查询按钮点击事件
        btnSearch.setOnClickListener(new CouponSearchClickListener(this, clearEditText, recyclerView, tipLayout, dialog));
        dialog.setOnDismissListener(new CouponDialogDismissListener(this));
        dialog.show();
        // 关闭优惠券页面
        view.findViewById(R.id.iv_close).setOnClickListener(new CouponDialogCloseListener(this, dialog));
    }
}

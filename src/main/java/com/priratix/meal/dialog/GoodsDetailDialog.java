/*
 * Shows one product beside the sale panel: its title, unit price in the sale currency, stock,
 * image, and a list of its SKUs with an on-screen number keyboard. setProduct and setSkus must be
 * called before the view is created, because onCreateView reads both, and a null product fails
 * there. The adapter passes over row edit fields, and each one is bound to the same keyboard.
 * Keyboard events go to a GoodsDetailKeyboardListener that holds this dialog.
 */
package com.priratix.meal.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.label.TitleHelper;
import com.priratix.meal.adapter.GoodsDetailAdapter;
import com.priratix.meal.bean.SKU;
import com.priratix.meal.callback.SelectCallback;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.widget.keyboard.MyKeyBoardView;
import com.priratix.meal.widget.keyboard.NumberKeyboardHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailDialog extends DialogFragment {
    GoodsDetailAdapter adapter;
    SelectCallback listener;
    /**
     * These are defaults until onCreateView loads the configured sale currency. The adapter
     * receives the same pair, so row prices are formatted the same way as the header price.
     */
    String currencyName = "";
    int currencyDecimals = 2;
    private Product product;
    private List<SKU> skus;
    private NumberKeyboardHelper keyboard;

    public final void setProduct(Product product) {
        this.product = product;
    }

    public final void setListener(SelectCallback listener) {
        this.listener = listener;
    }

    public final void setSkus(List<SKU> skus) {
        this.skus = skus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(0, R.style.StandardDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The currency is read before any price below is formatted.
        this.currencyName = ConfigManager.getInstance().getSaleCurrencyName();
        this.currencyDecimals = ConfigManager.getInstance().getSaleCurrencyDecimals();
        View view = inflater.inflate(R.layout.ml_dlg_goods, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new GoodsDetailCloseListener(this));
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvUnitPrice = (TextView) view.findViewById(R.id.tv_unitPrice);
        TextView tvStock = (TextView) view.findViewById(R.id.tv_stock);
        tvTitle.setText(TitleHelper.productTitle(this.product, ConfigManager.getInstance().getTitleMode()));
        // The unit price is formatted to currencyDecimals places, and the currency name is
        // appended directly with no space.
        tvUnitPrice.setText(MoneyFormat.formatDigitToStr(this.product.unitPrice, this.currencyDecimals) + this.currencyName);
        tvStock.setText(String.format(this.getString(R.string.stock_info), this.product.productNumber, MoneyFormat.formatDouble(this.product.sumStock)));
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        // The placeholder is set first, so the image is not blank when pic is empty or while Glide
        // is still loading.
        iv.setImageResource(R.drawable.placeholder);
        if (!StringUtils.isEmpty(this.product.pic)) {
            com.bumptech.glide.Glide.with(this.getActivity()).load(this.product.pic).placeholder(R.drawable.placeholder).into(iv);
        }
        // Key code -4 is Keyboard.KEYCODE_DONE, and only that key gets the OK drawable as its
        // background.
        Map<Integer, Integer> keyColors = new HashMap<>();
        keyColors.put(-4, R.drawable.ml_keyboard_ok);
        MyKeyBoardView keyboardView = (MyKeyBoardView) view.findViewById(R.id.keyboard_view);
        keyboardView.enableDrawing();
        keyboardView.setKeyColors(keyColors);
        this.keyboard = new NumberKeyboardHelper(this.getActivity(), keyboardView, R.xml.ml_keyboard_key2);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
        this.adapter = new GoodsDetailAdapter(this.getActivity(), this.skus);
        this.adapter.setCurrencyAndDecimals(this.currencyName, this.currencyDecimals);
        this.adapter.bindRecyclerView(rv);
        // Whichever edit field the adapter passes over is bound to the shared keyboard, so a
        // single keyboard serves the SKU rows.
        this.adapter.setListener(editText -> this.keyboard.bindEditText(editText));
        rv.addItemDecoration(new ColorDividerItemDecoration(this.getResources().getColor(R.color.ml_area_color)));
        this.keyboard.callback = new GoodsDetailKeyboardListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The width is the screen width minus the sale panel width, at full height.
            // BOTTOM|RIGHT, so the dialog slides in beside the sale panel.
            window.setLayout(DensityUtil.getScreenWidth(this.getContext()) - this.getResources().getDimensionPixelSize(R.dimen.width_sale), ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            window.setWindowAnimations(R.style.RightInAndOutStyle);
        }
    }

}

/*
 * Item-editing dialog for a pre-sale line. It shows the item's title, stock, image and unit price,
 * and lets the user change quantity, price, discount, reduce amount, memo and pack flag with an
 * on-screen number keyboard, plus/minus buttons and a memo picker. setItem must be called before
 * the view is created, because onCreateView reads the item straight away. The numeric fields are
 * wired to focus listeners and text watchers in companion classes that share this dialog's item,
 * keyboard, decimals and memoView. Amount text is parsed through parseAmount and stepped through
 * addToValue.
 */
package com.priratix.meal.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.product.HandyMemo;
import com.brivofen.pos.label.TitleHelper;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.widget.keyboard.MyKeyBoardView;
import com.priratix.meal.widget.keyboard.NumberKeyboardHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleDialog extends DialogFragment {

    /**
     * The line being edited; onCreateView dereferences it without a null check, so it must be set
     * first.
     */
    PreSaleItem item;
    /**
     * Created in onCreateView; the set*Input methods rebind it to other fields.
     */
    NumberKeyboardHelper keyBoard;
    PreSaleItemChangeListener listener;
    /**
     * Decimal places of the sale currency, loaded in onCreateView; formatMoney and the unit-price
     * text depend on it.
     */
    int decimals;
    private TextView unitPriceView;
    private TextView appendButton;
    /**
     * Memo display, shared with openMemoDialog, which rewrites its text.
     */
    TextView memoView;
    private String currencyName;

    // 按当前销售币种的小数位数格式化金额
    static String formatMoney(SaleDialog dialog, double value) {
        return MoneyFormat.formatDigitToStr(value, dialog.decimals);
    }

    static void decreaseNumber(EditText field) {
        addToValue(field, -1);
    }

    /**
     * Parses the field with parseAmount, adds quantity, and writes the sum back through
     * MoneyFormat.formatDouble. It then selects all the text and focuses the field. Example: "2.5"
     * with quantity -1 gives 1.5 before formatting, and an empty field with +1 gives 1.
     */
    private static void addToValue(EditText field, int quantity) {
        double value = parseAmount(field);

        field.setText(MoneyFormat.formatDouble(value + quantity));
        field.selectAll();
        field.requestFocus();

    }

    /**
     * Opens a left-side MemosDialog. On confirm, the chosen HandyMemo texts are joined, each
     * followed by a comma. If the current memo contains a colon, the part before the first colon
     * is kept as a prefix; otherwise the whole memo is replaced. Example: "Table 3:old" with memos
     * "spicy" and "no ice" gives "Table 3:spicy,no ice,", and "old" gives "spicy,no ice,".
     */
    final void openMemoDialog() {
        String title = getString(R.string.memo);
        MemosDialog dialog = new MemosDialog();
        dialog.setLeftSide();
        dialog.setTexts(title, getString(R.string.confirm), getString(R.string.input_memo));
        dialog.show(getActivity().getSupportFragmentManager(), "memos");
        dialog.setListener(result -> {
            List selectedMemos = (List) result;
            String memos = "";
            for (int i = 0; i < selectedMemos.size(); i++) {
                HandyMemo memo = (HandyMemo) selectedMemos.get(i);
                memos += memo.memo + ",";
            }
            String name = memoView.getText().toString();
            String newMemos = "";
            String[] parts = name.split(":");
            if (name.contains(":") || parts.length > 1) {
                newMemos = parts[0] + ":" + memos;
            } else {
                newMemos = memos;
            }
            memoView.setText(newMemos);
        });
    }

    static void increasePrice(EditText field) {
        addToValue(field, 1);
    }

    static void decreasePrice(EditText field) {
        addToValue(field, -1);
    }

    static void increaseNumber(EditText field) {
        addToValue(field, 1);
    }

    /**
     * Empty text, "." and "0." become 0. Any other text that Double.parseDouble rejects throws
     * NumberFormatException.
     */
    static double parseAmount(EditText field) {
        String amountStr = field.getText().toString();

        if (StringUtils.isEmpty(amountStr) || amountStr.equalsIgnoreCase(".") || amountStr.equalsIgnoreCase("0.")) {
            amountStr = "0";
        }

        return Double.parseDouble(amountStr);
    }

    final void onMemoClicked() {
        openMemoDialog();
    }

    /**
     * The keyboard is rebound only when enableKeyboard is true; otherwise it stays on the previous
     * field. Number, reduce and price inputs use max length 9, discount uses 6.
     */
    final void setNumberInput(EditText field, boolean enableKeyboard) {

        if (enableKeyboard) {
            keyBoard.bindEditText(field);
            keyBoard.setMaxLength(9);
        }
    }

    final void setReduceInput(EditText field, boolean enableKeyboard) {

        if (enableKeyboard) {
            keyBoard.bindEditText(field);
            keyBoard.setMaxLength(9);
        }
    }

    final void setPriceInput(EditText field, boolean enableKeyboard) {

        if (enableKeyboard) {
            keyBoard.bindEditText(field);
            keyBoard.setMaxLength(9);
        }
    }

    final void setDiscountInput(EditText field, boolean enableKeyboard) {

        if (enableKeyboard) {
            keyBoard.bindEditText(field);
            keyBoard.setMaxLength(6);
        }
    }

    public final void setItem(PreSaleItem item) {
        this.item = item;
    }

    public final void setListener(PreSaleItemChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.StandardDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Currency name and decimals are read again on every view creation, and the unit-price
        // text uses both.
        currencyName = ConfigManager.getInstance().getSaleCurrencyName();
        //获取休远位数
        decimals = ConfigManager.getInstance().getSaleCurrencyDecimals();
        View rootView = inflater.inflate(R.layout.ml_dlg_sale, null);

        rootView.findViewById(R.id.iv_close).setOnClickListener(new SaleDismissClickListener(this));

        final EditText discountEdit = (EditText) rootView.findViewById(R.id.et_discount);		//折扣
        final EditText reduceEdit = (EditText) rootView.findViewById(R.id.et_reduce);
        final EditText soPriceEdit = (EditText) rootView.findViewById(R.id.et_soPrice);
        final EditText numberEdit = (EditText) rootView.findViewById(R.id.et_number);
        final CheckBox cbPack = (CheckBox) rootView.findViewById(R.id.cbPack);

        appendButton = (TextView) rootView.findViewById(R.id.btn_append);
        // A sub-dish whose mainDishId points at a different item loses the append button; a
        // mainDishId of 0 or one equal to its own id keeps it.
        if (item.mainDishId > 0 && item.mainDishId != item.id) { //如果添加的是子菜品
            appendButton.setVisibility(View.GONE);
        }
        appendButton.setOnClickListener(new SaleGoodsSearchClickListener(this));

        // Key code -4 is drawn with the ml_keyboard_ok drawable.
        Map<Integer, Integer> keyColors = new HashMap<>();
        keyColors.put(-4, R.drawable.ml_keyboard_ok);
        MyKeyBoardView keyboardView = (MyKeyBoardView) rootView.findViewById(R.id.keyboard_view);
        keyboardView.enableDrawing();
        keyboardView.setKeyColors(keyColors);
        // The keyboard starts bound to the quantity field, which matches the focus requested at
        // the end of this method.
        keyBoard = new NumberKeyboardHelper(getActivity(), keyboardView, R.xml.ml_keyboard_key2);
        keyBoard.bindEditText(numberEdit);
        keyBoard.callback = new SaleKeyboardListener(this, discountEdit, reduceEdit, soPriceEdit, numberEdit, cbPack);
        // Discount and reduce are filled before their watchers are attached below, so these
        // initial values don't reach SaleDiscountRateTextWatcher or SaleReduceAmountTextWatcher.
        discountEdit.setText(MoneyFormat.formatDouble(item.discount));
        reduceEdit.setText(MoneyFormat.formatDouble(item.reduce));

        //折扣
        discountEdit.setOnFocusChangeListener(new SaleDiscountFocusListener(this, discountEdit));
        //区分
        reduceEdit.setOnFocusChangeListener(new SaleReduceFocusListener(this, reduceEdit));
        //原价
        soPriceEdit.setOnFocusChangeListener(new SalePriceFocusListener(this, soPriceEdit));
        //数量
        numberEdit.setOnFocusChangeListener(new SaleNumberFocusListener(this, numberEdit));
        // 修改折扣时
        discountEdit.addTextChangedListener(new SaleDiscountRateTextWatcher(this, discountEdit, reduceEdit, soPriceEdit));
        // 修改区分
        reduceEdit.addTextChangedListener(new SaleReduceAmountTextWatcher(this, reduceEdit, discountEdit, soPriceEdit));
        // 修改实际价钱时
        soPriceEdit.addTextChangedListener(new SalePriceTextWatcher(this, soPriceEdit, discountEdit, reduceEdit));

        //加1按钮
        rootView.findViewById(R.id.iv_plus1).setOnClickListener(new SalePriceIncrementClickListener(this, soPriceEdit));
        //减1按钮
        rootView.findViewById(R.id.iv_minus1).setOnClickListener(new SalePriceDecrementClickListener(this, soPriceEdit));
        //加2按钮
        rootView.findViewById(R.id.iv_plus).setOnClickListener(new SaleNumberIncrementClickListener(this, numberEdit));
        //减2按钮
        rootView.findViewById(R.id.iv_minus).setOnClickListener(new SaleNumberDecrementClickListener(this, numberEdit));

        final TextView memoButton = (TextView) rootView.findViewById(R.id.tv_memo);
        //备注编辑文本框
        memoView = memoButton;
        memoButton.setOnClickListener(new SaleMemoTextClickListener(this));
        rootView.findViewById(R.id.btn_memo).setOnClickListener(new SaleMemoButtonClickListener(this));

        final TextView nameEdit = (TextView) rootView.findViewById(R.id.tv_title);
        final TextView stockEdit = (TextView) rootView.findViewById(R.id.tv_stock);
        unitPriceView = (TextView) rootView.findViewById(R.id.tv_unitPrice);
        stockEdit.setText(String.format(getString(R.string.stock_info), item.productNumber, MoneyFormat.formatDouble(item.stock)));
        TitleHelper titleHelper = new TitleHelper();
        nameEdit.setText(titleHelper.localizedSaleItemTitle(item));

        // Unit price uses the currency's decimals plus its name as a suffix; quantity and price go
        // through formatDouble instead.
        unitPriceView.setText(MoneyFormat.formatDigitToStr(item.basePrice, decimals) + currencyName);
        numberEdit.setText(MoneyFormat.formatDouble(item.number));

        // Set after the watchers are attached, so SalePriceTextWatcher does receive this initial
        // price.
        soPriceEdit.setText(MoneyFormat.formatDouble(item.price));
        memoView.setText(item.memo);
        cbPack.setChecked(item.needToPack);
        final ImageView iv = (ImageView) rootView.findViewById(R.id.iv);
        // The placeholder shows at once; Glide replaces it only when item.pic is non-empty.
        iv.setImageResource(R.drawable.placeholder);
        if (!StringUtils.isEmpty(item.pic)) {
            Glide.with(getActivity()).load(item.pic).placeholder(R.drawable.placeholder).into(iv);
        }

        // Focus starts on quantity, the field the keyboard is already bound to.
        numberEdit.requestFocus();


        return rootView;
    }

    /**
     * Sizes the window to the screen width minus width_sale at full height, anchored bottom-right
     * with RightInAndOutStyle animations. Example: a 1920-pixel screen with width_sale 600 gives a
     * 1320-pixel-wide window.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // safety check
        if (dialog != null) {
            Window window = dialog.getWindow();
            int width = DensityUtil.getScreenWidth(getContext())
                    - getResources().getDimensionPixelSize(R.dimen.width_sale);

            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            window.setWindowAnimations(R.style.RightInAndOutStyle);
        }
    }
}

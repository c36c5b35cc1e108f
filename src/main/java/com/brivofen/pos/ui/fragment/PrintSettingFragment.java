/*
 * Runs the receipt printer settings screen: it binds the widgets, shows the saved values and
 * writes back each change the user makes. The fragment is itself the shared listener for most
 * checkboxes and text inputs. Those callbacks find which widget fired by reference, map it to a
 * setting key, store the value locally and send it to the server through SettingApi, then refresh
 * the ticket preview. Choosing a paper width rewrites line size, print area width, page width and
 * preview width together. lazyFetchData loads further data through PrintSettingLoader and hands
 * the result to TicketPreviewSubscriber.
 */
package com.brivofen.pos.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivofen.api.SettingApi;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.config.CountryProfile;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.printer.esc.PaperSize;
import com.brivofen.widget.ClearEditText;
import com.brivofen.widget.MyCustomButton;
import rx.Observable;

/**
 * One instance serves as the check, focus and editor listener for many widgets, so each callback
 * branches on which widget fired; a new widget needs both a listener registration in initView and
 * a branch in the matching callback.
 */
public class PrintSettingFragment extends BaseFragment implements View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {

    RelativeLayout showTicketLayout;
    LinearLayout settingLayout;
    ImageView bigTicketImage;
    MyCustomButton selectButton;
    FrameLayout previewFrame;
    RadioGroup escTypeGroup;

    RelativeLayout ipLayout;
    ClearEditText ipInput;
    CheckBox usbCheck;
    CheckBox netCheck;

    ClearEditText lineSizeInput;
    ClearEditText printAreaWidthInput;
    ClearEditText companyNameInput;
    ClearEditText companyAddressInput;
    ClearEditText contactInput;
    ClearEditText phoneInput;
    ClearEditText subItemsInput;
    ClearEditText totalInput;
    ClearEditText cashInput;
    ClearEditText cardInput;
    ClearEditText changeInput;
    ClearEditText wipedChangeInput;
    ClearEditText wipedReductionInput;

    ClearEditText barcodeHInput;
    ClearEditText barcodeWInput;

    ClearEditText vatInput;
    ClearEditText payableInput;
    ClearEditText voucherInput;
    ClearEditText merchantUnionInput;
    ClearEditText customerUnionInput;
    ClearEditText pricePreTaxInput;
    ClearEditText taxPriceInput;

    ClearEditText welcomeInput;
    ClearEditText ticketNoInput;
    ClearEditText memoInput;
    ClearEditText ticketEndInput;
    ClearEditText couponInput;

    Spinner charsetSpinner;

    private SeekBar scaleBar;
    TextView scaleValue;

    CheckBox pictureModeCheck;
    CheckBox autoCutCheck;

    CheckBox autoOpenCashBoxCheck;
    CheckBox autoPrintAfterPayCheck;
    CheckBox printWithoutPayCheck;
    CheckBox printOrderNoCheck;
    CheckBox printSalerCheck;

    private TextView receiptTypeText;

    SettingHelper settings;
    TicketPreviewFragment ticketPreview;

    /**
     * Preview panel widths in dp for 58 mm and 80 mm paper, passed to setPreviewWidth by initView
     * and selectEscType.
     */
    private int panelWidth58 = 250;
    private int panelWidth80 = 300;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_print_setting;
    }

    @Override
    protected void initView() {
        // The new image print toggle reads the global app prefs and is treated as on when no value
        // has been stored yet; its changes go to NewImagePrintListener, not to onCheckedChanged.
        CheckBox print_img_try = rootView.findViewById(R.id.cbNewPicPrint);
        print_img_try.setChecked(PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("NewImagePrint", true));
        print_img_try.setOnCheckedChangeListener(new NewImagePrintListener(this));

        settings = KFTApplication.getInstance().getSettings();
        showTicketLayout = (RelativeLayout) rootView.findViewById(R.id.rl_show_ticket);
        settingLayout = (LinearLayout) rootView.findViewById(R.id.ll_print_setting);
        bigTicketImage = (ImageView) rootView.findViewById(R.id.iv_big_ticket);
        selectButton = (MyCustomButton) rootView.findViewById(R.id.btn_select);
        ipLayout = (RelativeLayout) rootView.findViewById(R.id.rl_ip);
        ipInput = (ClearEditText) rootView.findViewById(R.id.et_ip);
        usbCheck = (CheckBox) rootView.findViewById(R.id.cb_print_usb);
        netCheck = (CheckBox) rootView.findViewById(R.id.cb_print_net);
        charsetSpinner = (Spinner) rootView.findViewById(R.id.sp_charset);
        scaleBar = (SeekBar) rootView.findViewById(R.id.sbar_scale);

        scaleValue = (TextView) rootView.findViewById(R.id.tv_scale_value);
        pictureModeCheck = (CheckBox) rootView.findViewById(R.id.switch_print_picture_mode);
        autoCutCheck = (CheckBox) rootView.findViewById(R.id.switch_auto_cut_page);
        autoOpenCashBoxCheck = (CheckBox) rootView.findViewById(R.id.switch_auto_open_cashBox);
        autoPrintAfterPayCheck = (CheckBox) rootView.findViewById(R.id.switch_auto_print_after_pay);
        printWithoutPayCheck = (CheckBox) rootView.findViewById(R.id.switch_print_ticket_without_pay);
        printOrderNoCheck = (CheckBox) rootView.findViewById(R.id.cb_ticket_print_order_no);
        printSalerCheck = (CheckBox) rootView.findViewById(R.id.cb_ticket_print_saler);

        barcodeHInput = (ClearEditText) rootView.findViewById(R.id.et_barcodeH);
        barcodeWInput = (ClearEditText) rootView.findViewById(R.id.et_barcodeW);
        companyNameInput = (ClearEditText) rootView.findViewById(R.id.et_company_name);
        companyAddressInput = (ClearEditText) rootView.findViewById(R.id.et_company_address);
        lineSizeInput = (ClearEditText) rootView.findViewById(R.id.et_printLineSize);
        printAreaWidthInput = (ClearEditText) rootView.findViewById(R.id.et_printAreaWidth);
        contactInput = (ClearEditText) rootView.findViewById(R.id.et_contact);
        phoneInput = (ClearEditText) rootView.findViewById(R.id.et_phone);
        ticketNoInput = (ClearEditText) rootView.findViewById(R.id.et_ticket_no);
        subItemsInput = (ClearEditText) rootView.findViewById(R.id.et_sub_items);
        totalInput = (ClearEditText) rootView.findViewById(R.id.et_total);
        cashInput = (ClearEditText) rootView.findViewById(R.id.et_cash);
        cardInput = (ClearEditText) rootView.findViewById(R.id.et_card);
        changeInput = (ClearEditText) rootView.findViewById(R.id.et_change);
        wipedChangeInput = (ClearEditText) rootView.findViewById(R.id.et_wiped_change);
        wipedReductionInput = (ClearEditText) rootView.findViewById(R.id.et_wiped_reduction);
        memoInput = (ClearEditText) rootView.findViewById(R.id.et_memo);
        welcomeInput = (ClearEditText) rootView.findViewById(R.id.et_welcome);
        ticketEndInput = (ClearEditText) rootView.findViewById(R.id.et_ticket_end);
        couponInput = (ClearEditText) rootView.findViewById(R.id.et_coupon);
        vatInput = (ClearEditText) rootView.findViewById(R.id.et_vat);
        payableInput = (ClearEditText) rootView.findViewById(R.id.et_payable);
        voucherInput = (ClearEditText) rootView.findViewById(R.id.et_voucher);
        merchantUnionInput = (ClearEditText) rootView.findViewById(R.id.et_merchant_union);
        customerUnionInput = (ClearEditText) rootView.findViewById(R.id.et_customer_union);
        pricePreTaxInput = (ClearEditText) rootView.findViewById(R.id.et_pricePreTax);
        taxPriceInput = (ClearEditText) rootView.findViewById(R.id.et_taxPrice);
        previewFrame = (FrameLayout) rootView.findViewById(R.id.frame_preview);
        escTypeGroup = (RadioGroup) rootView.findViewById(R.id.rg_esc_type);
        receiptTypeText = (TextView) rootView.findViewById(R.id.tv_receiptType);
        // The label is filled right away from the stored receipt type, and is refreshed again in
        // onActivityResult.
        receiptTypeText.setOnClickListener(new ReceiptTypeClickListener(this));
        refreshReceiptTypeLabel();

        // Only a stored value equal to "80mm" (any case) selects the 80 mm radio with the 300 dp
        // preview; an empty, missing or other value falls back to 58 mm and 250 dp.
        String ticketEscType = SettingHelper.getSettingValue("PosTicketEscType", "");
        int paperWidth = panelWidth58;
        if (StringUtils.isEmpty(ticketEscType) == false && ticketEscType.equalsIgnoreCase("80mm")) {
            ((RadioButton) rootView.findViewById(R.id.radio1)).setChecked(true);
            paperWidth = panelWidth80;
        } else {
            ((RadioButton) rootView.findViewById(R.id.radio0)).setChecked(true);
        }
        setPreviewWidth(paperWidth);
        // The group listener is attached only after the initial radio is checked, so restoring the
        // saved choice does not run selectEscType, which would overwrite the saved line size and
        // print area width with defaults.
        escTypeGroup.setOnCheckedChangeListener(new PrintTypeChangeListener(this));
        // The print area width input is saved only through its own PrintAreaWidthWatcher; it has
        // no key in getPreferenceKey and gets no focus listener.
        printAreaWidthInput.setText(KFTApplication.getConf().mPrintAreaWidth + "");
        printAreaWidthInput.setOnEditorActionListener(new PrintAreaWidthWatcher(this));
        lineSizeInput.setText(SettingHelper.getSettingValue("PosTicketPrintLineSize", ""));

        // Every checkbox here goes through onCheckedChanged, which picks the setting key by
        // comparing references.
        netCheck.setOnCheckedChangeListener(this);
        usbCheck.setOnCheckedChangeListener(this);
        pictureModeCheck.setOnCheckedChangeListener(this);
        autoCutCheck.setOnCheckedChangeListener(this);
        autoOpenCashBoxCheck.setOnCheckedChangeListener(this);
        autoPrintAfterPayCheck.setOnCheckedChangeListener(this);
        printWithoutPayCheck.setOnCheckedChangeListener(this);
        printOrderNoCheck.setOnCheckedChangeListener(this);
        printSalerCheck.setOnCheckedChangeListener(this);

        // An editor action on any of these inputs saves its text, whatever the action id; each
        // input also has a key branch in getPreferenceKey.
        ipInput.setOnEditorActionListener(this);
        lineSizeInput.setOnEditorActionListener(this);
        barcodeHInput.setOnEditorActionListener(this);
        barcodeWInput.setOnEditorActionListener(this);
        companyNameInput.setOnEditorActionListener(this);
        companyAddressInput.setOnEditorActionListener(this);
        contactInput.setOnEditorActionListener(this);
        phoneInput.setOnEditorActionListener(this);
        ticketNoInput.setOnEditorActionListener(this);
        subItemsInput.setOnEditorActionListener(this);
        totalInput.setOnEditorActionListener(this);
        cashInput.setOnEditorActionListener(this);
        cardInput.setOnEditorActionListener(this);
        changeInput.setOnEditorActionListener(this);
        wipedChangeInput.setOnEditorActionListener(this);
        wipedReductionInput.setOnEditorActionListener(this);
        memoInput.setOnEditorActionListener(this);
        welcomeInput.setOnEditorActionListener(this);
        ticketEndInput.setOnEditorActionListener(this);
        couponInput.setOnEditorActionListener(this);

        vatInput.setOnEditorActionListener(this);
        payableInput.setOnEditorActionListener(this);
        voucherInput.setOnEditorActionListener(this);
        merchantUnionInput.setOnEditorActionListener(this);
        customerUnionInput.setOnEditorActionListener(this);

        pricePreTaxInput.setOnEditorActionListener(this);
        taxPriceInput.setOnEditorActionListener(this);

        // The same inputs also save when they lose focus, so text committed by an editor action
        // and then left is written once by each path.
        ipInput.setOnFocusChangeListener(this);
        lineSizeInput.setOnFocusChangeListener(this);
        barcodeHInput.setOnFocusChangeListener(this);
        barcodeWInput.setOnFocusChangeListener(this);
        companyNameInput.setOnFocusChangeListener(this);
        companyAddressInput.setOnFocusChangeListener(this);
        contactInput.setOnFocusChangeListener(this);
        phoneInput.setOnFocusChangeListener(this);
        ticketNoInput.setOnFocusChangeListener(this);
        subItemsInput.setOnFocusChangeListener(this);
        totalInput.setOnFocusChangeListener(this);
        cashInput.setOnFocusChangeListener(this);
        cardInput.setOnFocusChangeListener(this);
        changeInput.setOnFocusChangeListener(this);
        wipedChangeInput.setOnFocusChangeListener(this);
        wipedReductionInput.setOnFocusChangeListener(this);
        memoInput.setOnFocusChangeListener(this);
        welcomeInput.setOnFocusChangeListener(this);
        ticketEndInput.setOnFocusChangeListener(this);
        couponInput.setOnFocusChangeListener(this);
        vatInput.setOnFocusChangeListener(this);
        payableInput.setOnFocusChangeListener(this);
        voucherInput.setOnFocusChangeListener(this);
        merchantUnionInput.setOnFocusChangeListener(this);
        customerUnionInput.setOnFocusChangeListener(this);
        pricePreTaxInput.setOnFocusChangeListener(this);
        taxPriceInput.setOnFocusChangeListener(this);

        showTicketLayout.setOnClickListener(new HideViewClickListener(this));

        // The spinner listener is attached before the selection is set, so choosing UTF-8 goes
        // through PrintCharsetSelectedListener as well; position 1 is taken as the UTF-8 entry,
        // and any other charset keeps the spinner's default position.
        charsetSpinner.setOnItemSelectedListener(new PrintCharsetSelectedListener(this));
        if (KFTApplication.getInstance().getPrintCharset().equalsIgnoreCase("UTF-8")) {
            charsetSpinner.setSelection(1);
        }
        // The scale text and seek bar are both set from the stored web view scale before the seek
        // listener is attached; PrintScaleSeekListener gets the same Conf instance to update.
        Conf conf = Conf.getConf();
        scaleValue.setText(String.format("%d", conf.mWebViewScale));
        scaleBar.setProgress(conf.mWebViewScale);
        scaleBar.setOnSeekBarChangeListener(new PrintScaleSeekListener(this, conf));
        rootView.findViewById(R.id.btnPrintTest).setOnClickListener(new PrintTicketClickListener(this));

        // The logo toggle is stored in the sale prefs, not in the settings table, and is treated
        // as off when never set.
        SharePreferenceUtils prefs2 = PreferenceManager.getInstance().getSaleGlobalPrefs();
        CheckBox print_logo = rootView.findViewById(R.id.cb_print_logo);
        print_logo.setChecked(prefs2.getBoolean("PrintLogo", false));
        print_logo.setOnCheckedChangeListener(new PrintLogoListener(this, prefs2));

    }

    /**
     * The message handler is created with the fragment instance; sendCheckMessage and
     * sendTextMessage post to it, and MessageHandler decides what each PrintSettingItem does.
     */
    Handler handler = new MessageHandler(this);

    /**
     * Wraps the checkbox and its new state in a PrintSettingItem and queues it, so the handler
     * deals with the change later rather than during the caller's frame.
     */
    final void sendCheckMessage(CheckBox cb, boolean checked) {
        Message msg = new Message();
        PrintSettingItem obj = new PrintSettingItem(this);
        obj.value = cb;
        obj.flag = checked;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Same as sendCheckMessage but for a text input: the item carries the text in its text field
     * instead of a flag.
     */
    final void sendTextMessage(ClearEditText txtView, String value) {
        Message msg = new Message();
        PrintSettingItem obj = new PrintSettingItem(this);
        obj.value = txtView;
        obj.text = value;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    @Override
    protected void lazyFetchData() {
        // The single "1" only starts the chain: PrintSettingLoader runs on the schedulers from
        // RxSchedulers.ioMain() and TicketPreviewSubscriber receives its result; adding the
        // subscription to mRxManager lets the base fragment track it.
        mRxManager.add(Observable.just("1")
                .map(new PrintSettingLoader(this))
                .compose(RxSchedulers.ioMain())
                .subscribe(new TicketPreviewSubscriber(this, getActivity())));
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean newValue) {
        // Each matched checkbox stores its state twice: as the string "true" or "false" in the
        // local settings table, and as a Boolean sent to the server through saveSetting.
        Conf conf = KFTApplication.getConf();
        String key = null;
        // Picture mode is the one option that also updates the live Conf field and the
        // PRINT_PICTURE_MODE preference, so printing follows the change without reloading
        // settings.
        if (check == pictureModeCheck) {
            key = "PosTicketPrintPictureMode";
            conf.mPrintPictureMode = newValue;
            conf.setSpBoolean("PRINT_PICTURE_MODE", newValue);
        } else if (check == autoCutCheck) {
            key = "PosTicketAutoCutPage";
        } else if (check == autoOpenCashBoxCheck) {
            key = "PosTicketAutoOpenCashBox";
        } else if (check == autoPrintAfterPayCheck) {
            key = "PosTicketAutoPrintAfterPay";
        } else if (check == printWithoutPayCheck) {
            key = "PosPrintTicketWithoutPay";
        } else if (check == printOrderNoCheck) {
            key = "PosTicketPrintOrderNo";
        } else if (check == printSalerCheck) {
            key = "PosTicketPrintSaler";
        } else if (check == usbCheck) {
            key = "PosTicketPrintUsb";
        } else if (check == netCheck) {
            key = "PosTicketPrintNet";
            // The IP input row is shown only while network printing is on; unchecking hides it but
            // keeps the stored IP.
            ipLayout.setVisibility(newValue ? View.VISIBLE : View.GONE);
        }
        // A checkbox with no branch above leaves key null, and then nothing is saved.
        if (StringUtils.isEmpty(key) == false) {
            SettingHelper.saveSettingValue(key, String.valueOf(newValue));
            saveSetting(key, newValue);
        }
    }


    /**
     * Maps an input to its setting key by reference; returns null for any view not listed,
     * including printAreaWidthInput, so callers skip saving it. The keys are matched by exact
     * spelling in the settings store.
     */
    private String getPreferenceKey(TextView txtView) {
        String key = null;
        if (txtView == lineSizeInput) {
            key = "PosTicketPrintLineSize";
        } else if (txtView == companyNameInput) {
            key = "PosTicketCompanyName";
        } else if (txtView == companyAddressInput) {
            key = "PosTicketCompanyAddress";
        } else if (txtView == contactInput) {
            key = "PosTicketContact";
        } else if (txtView == phoneInput) {
            key = "PosTicketPhone";
        } else if (txtView == ticketNoInput) {
            key = "PosTicketNO";
        } else if (txtView == subItemsInput) {
            key = "PosTicketSubItems";
        } else if (txtView == totalInput) {
            key = "PosTicketTotal";
        } else if (txtView == cashInput) {
            key = "PosTicketCash";
        } else if (txtView == cardInput) {
            key = "PosTicketCard";
        } else if (txtView == changeInput) {
            key = "PosTicketChange";
        } else if (txtView == wipedChangeInput) {
            key = "PosTicketWipedChange";
        } else if (txtView == wipedReductionInput) {
            key = "posTicketReduction";
        } else if (txtView == memoInput) {
            key = "PosTicketMemo";
        } else if (txtView == welcomeInput) {
            key = "PosTicketWelcome";
        } else if (txtView == ticketEndInput) {
            key = "PosTicketEnd";
        } else if (txtView == couponInput) {
            key = "PosTicketCoupon";
        } else if (txtView == vatInput) {
            key = "PosTicketVat";
        } else if (txtView == payableInput) {
            key = "PosTicketPayable";
        } else if (txtView == voucherInput) {
            key = "PosTicketVOUCHER";
        } else if (txtView == merchantUnionInput) {
            key = "PosTicketMerchantUnion";
        } else if (txtView == customerUnionInput) {
            key = "PosTicketCustomerUnion";
        } else if (txtView == barcodeHInput) {
            key = "BarcodeH";
        } else if (txtView == barcodeWInput) {
            key = "BarcodeW";
        } else if (txtView == pricePreTaxInput) {
            key = "PosTicketPricePreTax";
        } else if (txtView == taxPriceInput) {
            key = "PosTicketTaxPrice";
        } else if (txtView == ipInput) {
            key = "PosTicketPrintNetIP";
        }
        return key;
    }

    @Override
    public boolean onEditorAction(TextView txtView, int actionId, KeyEvent event) {

        // The text is saved as it stands, so an empty field stores an empty string rather than
        // clearing the setting.
        String txtValue = txtView.getText().toString();
        String key = getPreferenceKey(txtView);
        // Barcode height and width and the two tax price labels are written only to the local app
        // prefs and never sent to the server; every other key goes both to the settings table and
        // to SettingApi.
        if (StringUtils.isEmpty(key) == false) {
            // barcode size and tax price labels are kept in the local app prefs only
            if (key.equalsIgnoreCase("BarcodeH") ||
                    key.equalsIgnoreCase("BarcodeW") ||
                    key.equalsIgnoreCase("PosTicketPricePreTax") ||
                    key.equalsIgnoreCase("PosTicketTaxPrice")) {
                KFTApplication.getInstance().appPrefs().put(key, txtValue).commit();
            } else {
                SettingHelper.saveSettingValue(key, txtValue);
                saveSetting(key, txtValue);
            }
            // The preview may not exist yet; when it does, fillMockOrder redraws the sample ticket
            // so the edited label shows at once.
            if (ticketPreview != null) {
                ticketPreview.fillMockOrder();
            }
        }
        // Returning false leaves the event unconsumed, so the keyboard still does its normal
        // action, such as moving focus or closing.
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // Only focus loss saves; gaining focus does nothing.
        if (!focus) {
            // The cast holds because only the ClearEditText inputs registered in initView use this
            // listener.
            TextView txtView = (TextView) view;
            String key = getPreferenceKey(txtView);
            String value = txtView.getText().toString();
            if (StringUtils.isEmpty(key) == false) {
                if (key.equalsIgnoreCase("BarcodeH") ||
                        key.equalsIgnoreCase("BarcodeW") ||
                        key.equalsIgnoreCase("PosTicketPricePreTax") ||
                        key.equalsIgnoreCase("PosTicketTaxPrice")) {
                    KFTApplication.getInstance().appPrefs().put(key, value).commit();
                } else {
                    SettingHelper.saveSettingValue(key, value);
                    saveSetting(key, value);
                }
                if (ticketPreview != null) {
                    ticketPreview.fillMockOrder();
                }
            }
        }
    }


    /**
     * Sends one key and value to the server, with PrintSettingSubscriber handling the response;
     * the local store is written by the callers before this, so the local value is kept whatever
     * the server reply is.
     */
    private void saveSetting(String key, Object value) {
        SettingApi.getInstance()
                .updateSettings(key, value)
                .compose(RxSchedulers.ioMain())
                .subscribe(new PrintSettingSubscriber(this, getContext()));
    }

    /**
     * @param width (dp)
     */
    private void setPreviewWidth(int width) {
        // The dp width is converted to pixels with DensityUtil and set on the frame's existing
        // layout params; calling setLayoutParams again makes the frame lay out at the new width.
        ViewGroup.LayoutParams layoutParams = previewFrame.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(getContext(), width);
        previewFrame.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK refreshes the label; a cancelled result or any other
        // request leaves it unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshReceiptTypeLabel();
        }
    }

    private void refreshReceiptTypeLabel() {
        // Reads the stored receipt type through the application's settings instance, using the
        // DEFAULT profile label when nothing is stored, and compares it case-insensitively with
        // each profile label.
        String ticketType = KFTApplication.getInstance().getSettings().getSettingValue("DefaultReceptType", CountryProfile.DEFAULT.getLabel());
        if (ticketType.equalsIgnoreCase(CountryProfile.DETCH.getLabel())) {
            receiptTypeText.setText(getString(R.string.ticket_format) + ":(" + getString(R.string.german_small_ticket) + ")");
        } else if (ticketType.equalsIgnoreCase(CountryProfile.DETCH_RESTAURANT.getLabel())) {
            receiptTypeText.setText(getString(R.string.ticket_format) + ":(" + getString(R.string.german_meal_ticket) + ")");
        } else if (ticketType.equalsIgnoreCase(CountryProfile.DEFAULT2.getLabel())) {
            receiptTypeText.setText(getString(R.string.ticket_format) + ":(" + getString(R.string.tax_receipt) + ")");
        } else if (ticketType.equalsIgnoreCase(CountryProfile.DEFAULT3.getLabel())) {
            receiptTypeText.setText(getString(R.string.ticket_format) + ":(" + getString(R.string.ticket_58) + ")");
        } else if (ticketType.equalsIgnoreCase(CountryProfile.CapeVerde.getLabel())) {
            receiptTypeText.setText(getString(R.string.ticket_format) + ":(" + getString(R.string.verde_ticket) + ")");
        } else {
            // The DEFAULT label and any unmatched value both end up here and show the default
            // small ticket name; the text is always the format title followed by the type name in
            // parentheses.
            receiptTypeText.setText(getString(R.string.ticket_format) + ":(" + getString(R.string.default_small_ticket) + ")");
        }
    }

    /**
     * Applies a paper width choice from the radio group: it sets the Conf preferences, updates
     * both inputs, saves locally, sends only the ESC type to the server, then resizes the preview.
     */
    final void selectEscType(int selectedId) {

        Conf conf = KFTApplication.getConf();
        String escType;
        int lineSize, panelWidth;
        int printAreaWidth;
        int printPageWidth;
        // Only radio0 counts as 58 mm; any other id is handled as 80 mm. For 80 mm the page width
        // is 80, the print area width 560 and the preview 300 dp; for 58 mm they are 58, 420 and
        // 250 dp.
        if (selectedId == R.id.radio0) {
            escType = PaperSize.ESC_58MM.getName();
            lineSize = PaperSize.ESC_58MM.getWidth();
            panelWidth = panelWidth58;
            printPageWidth = 58;
            printAreaWidth = 420;
        } else {
            escType = PaperSize.ESC_80MM.getName();
            lineSize = PaperSize.ESC_80MM.getWidth();
            panelWidth = panelWidth80;
            printPageWidth = 80;
            printAreaWidth = 560;
        }
        conf.setSpInt("PRINT_PAGE_WIDTH", printPageWidth);
        // Setting the text does not fire an editor action, so this line size reaches the local
        // store only through the save below and is not sent to the server.
        lineSizeInput.setText(String.valueOf(lineSize));

        conf.setSpInt("PRINT_AREA_WIDTH", printAreaWidth);
        printAreaWidthInput.setText(String.valueOf(printAreaWidth));

        SettingHelper.saveSettingValue("PosTicketEscType", escType);
        SettingHelper.saveSettingValue("PosTicketPrintLineSize", String.valueOf(lineSize));
        // The extra onlyInit flag is stored as "true" in the local settings alongside the ESC type
        // on each width change.
        SettingHelper.saveSettingValue("PosTicketEscType_onlyInit", "true");
        // Only the ESC type goes to the server; line size and print area width stay local.
        saveSetting("PosTicketEscType", escType);
        setPreviewWidth(panelWidth);
    }


}

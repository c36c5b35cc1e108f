/*
 * Shows the customer (member) panel of the sales screen: the chosen customer's code, name, phone,
 * balance and avatar, a link back to the most recent customer, and the salesperson row. initView
 * must run first, because it assigns prefs and every view field that later calls use. A customer
 * arrives through setCustomer, either directly or from the selection dialog opened by
 * showSelectDialog. That dialog's callback also tells the registered CustomerSelectedCallback.
 * Network work (customer payment and the data loaded by subscribeData) is added to mRxManager, so
 * it is tracked with the fragment's other subscriptions.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.CustomerPayBean;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.dialog.MoneyInputDialog;
import com.brivofen.pos.ui.dialog.SelectVipDialogFragment;
import rx.Observable;
import com.bumptech.glide.Glide;

public class VipBoxFragment extends BaseFragment {
    private ImageView avatarView;
    private ImageView cancelView;
    private TextView codeView;
    Button firstButton;
    LinearLayout saleLayout;
    TextView salerPrefixView;
    TextView salerView;
    private TextView prevCustomerView;
    private TextView selectCustomerView;
    private TextView phoneView;
    private SelectVipDialogFragment selectVipDialog;
    private Button secondButton;
    private TextView vipNameView;
    private LinearLayout vipLayout;
    private TextView rechargeView;
    private TextView couponsView;
    private TextView balanceView;

    /**
     * The customer on show. Null or an id of 0 or less means no customer, and setCustomer then
     * hides the member panel.
     */
    CustomerBean customer;

    /**
     * Called only from the selection dialog's callback, not when setCustomer is called directly.
     */
    CustomerSelectedCallback selectionListener;

    /**
     * Assigned in initView. showPrevCustomer and setCustomer read it, so neither may run before
     * initView.
     */
    SharePreferenceUtils prefs;

    public final void setSelectionListener(CustomerSelectedCallback listener ){
        selectionListener = listener;
    }

    // Intentionally does nothing.
    static final void doNothing() {
    }

    /**
     * Sends the payment bean through OrderApi with false as the second argument. The result goes
     * to VipBoxRechargeCallback, which is built with the "submitting" text.
     */
    static void submitCustomerPay(VipBoxFragment fragment, CustomerPayBean bean) {
        fragment.mRxManager.add(OrderApi.getInstance().customerPay(bean, false).compose(RxSchedulers.applySchedulers())
                .subscribe(new VipBoxRechargeCallback(fragment, fragment.getActivity(), fragment.getString(R.string.submitting))));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_box;
    }

    @Override
    protected void initView() {
        // Must come before showPrevCustomer below, which reads prefs.
        this.prefs = KFTApplication.getInstance().appPrefs();

        this.firstButton = (Button) rootView.findViewById(R.id.btn1);
        this.secondButton = (Button) rootView.findViewById(R.id.btn2);

        rootView.findViewById(R.id.btn_chose).setOnClickListener(new VipBoxActionClickListener(this));

        this.saleLayout = (LinearLayout) rootView.findViewById(R.id.btn_chose_sale);

        this.salerPrefixView = (TextView) rootView.findViewById(R.id.tv_saler_prefix);
        this.salerView = (TextView) rootView.findViewById(R.id.tv_saler);

        this.selectCustomerView = (TextView) rootView.findViewById(R.id.tv_select_customer);
        this.prevCustomerView = (TextView) rootView.findViewById(R.id.tv_prev_customer);
        showPrevCustomer();

        boolean isDark = KFTApplication.getInstance().isDark();

        // salerView's grey colour is replaced later in this method by the main text colour.
        this.prevCustomerView.setTextColor(getResources().getColor(isDark ? R.color.dark_textGreyColor : R.color.bright_textGreyColor));
        this.salerPrefixView.setTextColor(getResources().getColor(isDark ? R.color.dark_textGreyColor : R.color.bright_textGreyColor));
        this.salerView.setTextColor(getResources().getColor(isDark ? R.color.dark_textGreyColor : R.color.bright_textGreyColor));

        this.firstButton.setOnClickListener(new VipBoxGroupPriceToggleListener(this));
        this.secondButton.setOnClickListener(new VipBoxDevelopingClickListener(this));

        // The salesperson label, name and tag are filled only when a login account is stored. The
        // tag then holds the login user ID as an Integer. With an empty account the tag stays
        // unset.
        final String login_account = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
        if (!StringUtils.isEmpty(login_account)) {
            this.salerPrefixView.setText(getString(R.string.vip_box_salesperson) + "\uff1a");
            this.salerView.setText(login_account);
            this.saleLayout.setTag(Integer.valueOf(KFTApplication.getInstance().getLoginUserID()));
        }

        KFTApplication.getInstance().getSettings();
        // The salesperson row is shown only when the EnableChangeSaleOperator setting is true. It
        // is hidden when the setting is missing.
        boolean isCanSelectUser = SettingHelper.getSettingBoolean("EnableChangeSaleOperator", false);
        this.saleLayout.setVisibility(isCanSelectUser ? View.VISIBLE : View.GONE);
        this.saleLayout.setOnClickListener(new VipBoxSecondActionClickListener(this));

        this.vipLayout = (LinearLayout) rootView.findViewById(R.id.rl_vip);
        this.avatarView = (ImageView) rootView.findViewById(R.id.iv_avatar);
        this.codeView = (TextView) rootView.findViewById(R.id.tv_vip_code);
        this.vipNameView = (TextView) rootView.findViewById(R.id.tv_vip_name);
        this.phoneView = (TextView) rootView.findViewById(R.id.tv_vip_phone);
        this.balanceView = (TextView) rootView.findViewById(R.id.tv_balance);

        this.rechargeView = (TextView) rootView.findViewById(R.id.btn_recharge);
        this.couponsView = (TextView) rootView.findViewById(R.id.tv_coupons);
        this.cancelView = (ImageView) rootView.findViewById(R.id.iv_cancel_select);
        this.cancelView.setOnClickListener(new VipBoxClearDiscountClickListener(this));

        this.rechargeView.setOnClickListener(new VipBoxThirdActionClickListener(this));

        // One shared listener instance is used, not a new one per fragment.
        balanceView.setOnClickListener(VipBoxStaticClickListener.instance);

        boolean isDarkStyle = KFTApplication.getInstance().isDark();
        rootView.findViewById(R.id.rl_vip_head).setBackgroundResource(isDarkStyle ? R.drawable.shape_dark_title_corners: R.drawable.shape_bright_top_corners);
        rootView.findViewById(R.id.rl_vip).setBackgroundResource(isDarkStyle ? R.drawable.shape_dark_bottom_corners : R.drawable.shape_bright_bottom_corners);
        rootView.findViewById(R.id.line).setBackgroundResource(isDarkStyle?R.color.dark_lineColor:R.color.bright_lineColor);
        // Overrides the grey colour set on salerView above, so the salesperson name uses the main
        // text colour.
        salerView.setTextColor(getResources().getColor(isDarkStyle?R.color.dark_textColor:R.color.bright_textColor));
        codeView.setTextColor(getResources().getColor(isDarkStyle?R.color.dark_textColor:R.color.bright_textColor));
        vipNameView.setTextColor(getResources().getColor(isDarkStyle?R.color.dark_textColor:R.color.bright_textColor));
        phoneView.setTextColor(getResources().getColor(isDarkStyle?R.color.dark_textColor:R.color.bright_textColor));
        balanceView.setTextColor(getResources().getColor(isDarkStyle?R.color.dark_textColor:R.color.bright_textColor));

    }


    @Override
    protected void lazyFetchData() {
    }

    /**
     * A stored id above 0 shows "recent customer: name" and passes that id to the click listener.
     * The default 0, which is used when nothing is stored, hides the link.
     */
    private void showPrevCustomer() {
        final int prevCustomerId = prefs.getInt("PrevCustomerId", 0);
        if (prevCustomerId>0) {
            this.prevCustomerView.setText(getString(R.string.recent_customer)+":"+ prefs.getString("PrevCustomerName", ""));
            this.prevCustomerView.setVisibility(View.VISIBLE);
            this.prevCustomerView.setOnClickListener(new VipBoxCustomerSelectListener(this, prevCustomerId));
        } else {
            this.prevCustomerView.setVisibility(View.GONE);
        }
    }

    public final void setCustomer(CustomerBean customer) {
        this.customer = customer;
        if (customer!=null&&customer.id>0) {
            // Saves this customer as the recent one, so the recent-customer link points to it once
            // the panel is cleared.
            prefs.put("PrevCustomerId", customer.id).put("PrevCustomerName", customer.name).commit();



            this.vipLayout.setVisibility(View.VISIBLE);

            // The customer id is shown as the member code.
            this.codeView.setText(""+this.customer.id);
            String name = this.customer.name;
            // Falls back to onlineName when the name is null or empty.
            if (StringUtils.isEmpty(this.customer.name)) {
                name = this.customer.onlineName;
            }
            this.vipNameView.setText(name);
            this.phoneView.setText(this.customer.phone);

            final String baseCurrencyName = prefs.getString("baseCurrencyName", "");
            final int baseCurrencyDecimal = prefs.getInt("baseCurrencyDecimals", 2);

            // Changes the bean itself: the balance is reformatted to the base currency's decimals
            // (2 when unset), and the currency name and decimals are written into it for later
            // readers.
            this.customer.bcCustomerPay = MoneyFormat.formatDigit(this.customer.bcCustomerPay, baseCurrencyDecimal);
            this.customer.vipCurrencyName = baseCurrencyName;
            this.customer.vipCurrencyDecimals = baseCurrencyDecimal;

            // The formatted balance is followed directly by the currency name, with no separator.
            this.balanceView.setText(MoneyFormat.formatDouble(this.customer.bcCustomerPay)+baseCurrencyName);
            // With no avatar the default icon is set at once. Otherwise Glide shows that icon
            // while loading and again if the load fails.
            if (this.customer.avatar!=null) {
                ImageView imageView = this.avatarView;
                String uri = this.customer.avatar.url;
                Glide.with(getActivity())
                        .load(uri)
                        .placeholder(R.mipmap.ic_avatar)//占位图
                        .error(R.mipmap.ic_avatar)//错误图
                        .into(new VipBoxImageTarget(this, imageView));
            } else {
                this.avatarView.setImageResource(R.mipmap.ic_avatar);
            }


            // The recent-customer link is hidden while a customer is shown.
            this.prevCustomerView.setVisibility(View.GONE);
        } else {
            // Reached for null or an id of 0 or less. The customer field still keeps that value.
            showPrevCustomer();
            this.vipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the base currency from the BASE_CURRENCY_JSON setting. If it does not parse into a
     * CurrencyBean, no dialog opens. A customer must already be set, because the tip line reads
     * customer.bcCustomerPay.
     */
    final void showRechargeDialog() {
        KFTApplication.getInstance().getSettings();
        String baseCurrency = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
        CurrencyBean currencyBean = Json2Bean.getT(baseCurrency, CurrencyBean.class);
        if (currencyBean==null) {
            return;
        }
        MoneyInputDialog dialog = MoneyInputDialog.create(getActivity(), getString(R.string.vip_recharge_fixed) + getString(R.string.money), getString(R.string.confirm),
                currencyBean.name, "", new VipBoxRechargeInputListener(this, currencyBean));
        dialog.setInputHint(getString(R.string.import_money));
        dialog.setTipText(getString(R.string.balance)+":"+MoneyFormat.formatDouble(customer.bcCustomerPay)+currencyBean.name);
        dialog.show();
    }


    /**
     * Emits a single "1" through VipBoxDataLoader's map. The result goes to
     * VipBoxSalesmanListCallback.
     */
    final void subscribeData() {
        this.mRxManager.add(Observable.just("1")
                        .map(new VipBoxDataLoader(this))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new VipBoxSalesmanListCallback(this, getActivity()))
        );
    }

    @Override
    public void onDestroy() {
        // Dismisses and drops the dialog, so it is not kept past this fragment.
        if (this.selectVipDialog!=null) {
            this.selectVipDialog.dismiss();
            this.selectVipDialog = null;
        }
        super.onDestroy();
    }
    final void showSelectDialog() {
        // Taps that FastDoubleClickUtil reports as a double click are ignored.
        if (!FastDoubleClickUtil.isFastDoubleClick()) {

            // The dialog is created once and reused. Its listener is attached only at creation.
            if (this.selectVipDialog==null) {
                this.selectVipDialog = new SelectVipDialogFragment();
                this.selectVipDialog.setListener(customer -> {

                    // The panel is updated through setCustomer before the outside listener is
                    // told, so the listener sees the stored, reformatted bean.
                    this.customer = customer;
                    setCustomer(this.customer);
                    if (selectionListener!=null) {
                        selectionListener.onCustomerSelected(this.customer);
                    }
                });
            }
            // Passes the current customer on every show, so the dialog reflects the present
            // choice.
            this.selectVipDialog.setSelectedCustomer(this.customer);
            this.selectVipDialog.show(getActivity().getSupportFragmentManager(), "choseVip");
        }
    }
}

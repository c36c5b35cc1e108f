/*
 * Shows an invoice web page whose URL and title arrive in the launching intent, and lets the page
 * trigger printing or refunding through intercepted links. Every page request carries the current
 * token in an X-Auth-Token header. InvoiceWebViewClient turns special links into API calls that
 * are kept in subscriptions, which are cleared when the screen is destroyed. The filter dialog
 * reloads the page with a new URL.
 */
package com.brivofen.pos.ui.activity.invoice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.activity.print.MyWebView;
import com.priratix.fiscal.SkasaJobType;
import com.priratix.fiscal.FiscalRequest;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.sk.ISkasaReceiptType;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.presenter.DailyKnotPresenter;

import java.util.HashMap;
import java.util.Map;

public class InvoiceActivity extends AppCompatActivity {
    AppCompatActivity activity;
    MyWebView webView;
    TextView titleView;
    RequestSubscriptions subscriptions;
    /**
     * Holds the URL from the intent; later filtered URLs are loaded without changing it.
     */
    private String url;
    String logTag = "InvoiceActivity";
    /**
     * Set by InvoiceWebViewClient: false when a page starts loading, true when it finishes.
     */
    boolean pageLoaded;

    static final void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }

    // 以负金额向税控提交发票退款
    static void refundInvoice(InvoiceActivity activity, long referenceId, String referenceNo, double amount) {
        FiscalRequest request = new FiscalRequest(FiscalType.FISCAL_SK.getCode(), SkasaJobType.SK_Invoice);
        request.receiptType = ISkasaReceiptType.UF;
        request.reference = referenceNo;
        request.endTime = referenceId;
        request.count = 1;
        // The amount is negated and marked as reversed, so 12.50 is sent as -12.50. The referenced
        // number and id travel in reference and endTime.
        request.amount = -amount;
        request.reversed = true;
        new DailyKnotPresenter().invoice_skReturn(activity.activity, request);
    }

    final void loadUrl(String url) {
        // The token is read on every call, so a token that changed since start-up is used.
        String token = ConfigManager.getInstance().getToken();
        Map<String, String> header = new HashMap<>();
        header.put("X-Auth-Token", token);
        webView.loadUrl(url, header);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        subscriptions = new RequestSubscriptions();
        setContentView(R.layout.act_print);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.tv_print_a4).setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tv_title);
        TextView filterText = (TextView) findViewById(R.id.tv_filter);
        // The filter label is hidden, although its listener is still attached.
        filterText.setVisibility(View.GONE);
        filterText.setOnClickListener(new FilterClickListener(this));

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            titleView.setText(intent.getStringExtra("title"));
        }
        // Without a URL the screen shows a "no url" toast and closes before the web view is set
        // up.
        if (StringUtils.isEmpty(url)) {
            ToastUtil.getInstance().showToast(activity, "no url");
            finish();
            return;
        }
        webView = (MyWebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        // JavaScript and DOM storage are enabled and the cache is bypassed, so every load fetches
        // the page from the network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new InvoiceWebViewClient(this));
        loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (subscriptions != null) {
            subscriptions.clear();
            subscriptions = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back steps through web history first. Only when there is no history does the default
            // handling close the screen.
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

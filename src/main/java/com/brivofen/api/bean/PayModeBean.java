/*
 * One payment option on the checkout screen, with its input amount, its checked state and its
 * currency.
 */
package com.brivofen.api.bean;

import com.brivofen.pos.dao.CurrencyItem;

public class PayModeBean {
    public int PayId;
    public int PayIcon;
    public String PayText;
    public boolean Enabled;
    public double input;
    public boolean checked;
    public CurrencyItem currencyItem;

    public PayModeBean() {

    }

    /**
     * Options built with this constructor are enabled; the no-argument constructor leaves Enabled
     * false.
     */
    public PayModeBean(int payId, String payText, int payIcon) {
        PayId = payId;
        PayText = payText;
        PayIcon = payIcon;
        Enabled = true;
    }

    public PayModeBean(int payId, String payText, int payIcon, boolean enabled) {
        PayId = payId;
        PayText = payText;
        PayIcon = payIcon;
        Enabled = enabled;
    }
}

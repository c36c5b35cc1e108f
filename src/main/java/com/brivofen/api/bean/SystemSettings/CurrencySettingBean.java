/*
 * A setting that pairs its int value with the currency entity it names.
 */
package com.brivofen.api.bean.SystemSettings;

import com.brivofen.api.bean.CurrencyBean;

public class CurrencySettingBean extends BaseSetting {
    public CurrencyBean entity;
    public int value;
}

/*
 * Runs the fiscal device step that matches the fragment's fiscalType and reports the outcome as an
 * ErrData. FISCAL_PL sends a status request, built by NovitusReceiptBuilder in the printer's
 * charset, over the serial printer. FISCAL_RO, FISCAL_BG and FISCAL_GR open the cash drawer
 * through FiscalPrinterManager. FISCAL_SK calls the drawer endpoint of the configured SK service,
 * and any other type yields code 1000 with the forward string.
 */
package com.brivofen.pos.ui.dialog;

import rx.functions.Func1;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.serialport.ByteUtil;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.SerialFiscalPrinter;
import com.priratix.fiscal.sk.ISkasaApi;
import com.priratix.fiscal.sk.SKArgs;
import com.priratix.meal.fiscal2.NovitusReceiptBuilder;
import com.priratix.meal.global.ConfigManager;

final class FiscalPrintCall implements Func1 {
    final BalanceDialogFragment fragment;

    FiscalPrintCall(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    public final Object call(Object argument) {
        final ErrData data = new ErrData();

        if (fragment.fiscalType == FiscalType.FISCAL_PL.getCode()) {
            String encoding = SerialFiscalPrinter.getInstance().getCharset();
            byte[] buffer = ByteUtil.hexStr2bytes(NovitusReceiptBuilder.buildStatusRequest(encoding).getHex());
            SerialFiscalPrinter.getInstance().send(com.torravo.util.ByteConverter.toVector(buffer));
        } else if (fragment.fiscalType == FiscalType.FISCAL_RO.getCode() || fragment.fiscalType == FiscalType.FISCAL_BG.getCode() || fragment.fiscalType == FiscalType.FISCAL_GR.getCode()) {
            com.evbelor.FiscalPrinterManager.getInstance().openCashDrawer();
        } else if (fragment.fiscalType == FiscalType.FISCAL_SK.getCode()) {
            SKArgs skArgs = ConfigManager.getInstance().getSKArgs();
            // The SK call needs a host, a cash register code and an account; if any of them is
            // empty, code 9010 is returned and no request is made. Authorization is not checked
            // here.
            if (StringUtils.isEmpty(skArgs.host) || StringUtils.isEmpty(skArgs.cashRegisterCode) || StringUtils.isEmpty(skArgs.account)) {
                data.code = 9010;
                data.message = "SK E kasa not set";
            } else {
                // SkasaResponseCallback writes any failure into the same data object that is
                // returned below.
                new ISkasaApi(skArgs.host, skArgs.authorization).drawer(2).subscribe(new SkasaResponseCallback(this, fragment.getActivity(), data));
            }
        } else {
            data.code = 1000;
            data.message = fragment.getString(R.string.forward);
        }
        return data;
    }
}

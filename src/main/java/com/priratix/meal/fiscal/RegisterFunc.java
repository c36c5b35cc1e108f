/*
 * Runs the sender's register step inside an Rx chain. The incoming value is ignored, sendRegister
 * runs with the captured option, args and register on the sender's activity, and its result is
 * stored in owner.result and also passed downstream.
 */
package com.priratix.meal.fiscal;

import com.priratix.fiscal.sk.SKArgs;
import com.priratix.fiscal.sk.bean.ISKasaRegister;
import com.priratix.meal.print.PrintSettings;

import rx.functions.Func1;

final class RegisterFunc implements Func1 {

    final SkasaReceiptSender owner;
    final PrintSettings fiscalOption;
    final SKArgs args;
    final ISKasaRegister register;

    RegisterFunc(SkasaReceiptSender sender, PrintSettings option,
                 SKArgs sKasaArgs, ISKasaRegister sKasaRegister) {
        this.owner = sender;
        this.fiscalOption = option;
        this.args = sKasaArgs;
        this.register = sKasaRegister;
    }

    @Override
    public Object call(Object o) {
        owner.result = owner.sendRegister(owner.activity, fiscalOption, args, register);
        return owner.result;
    }
}

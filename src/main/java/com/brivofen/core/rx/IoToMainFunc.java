package com.brivofen.core.rx;

import f.k;

/**
 * IO线程切换为主线程
 */

final class IoToMainFunc implements k {

    final static k INSTANCE = new IoToMainFunc();

    private IoToMainFunc() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object o) {
        return ((f.h_2) o).b(f.g.a_2.c()).a(f.a.b.a_2.a());
    }

}

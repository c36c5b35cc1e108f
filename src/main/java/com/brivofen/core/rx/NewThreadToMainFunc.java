package com.brivofen.core.rx;

import f.k;

/**
 * new线程切换为主线程
 */

final class NewThreadToMainFunc implements k {

    final static k INSTANCE = new NewThreadToMainFunc();

    private NewThreadToMainFunc() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object o) {
        return ((f.h_2) o).b(f.g.a_2.a()).a(f.a.b.a_2.a());
    }

}

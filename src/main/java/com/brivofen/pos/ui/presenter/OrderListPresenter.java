/*
 * Presenter whose view receives a byte array together with a pid.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.core.BasePresenter;

public class OrderListPresenter extends BasePresenter<OrderListPresenter.OrderListView> {

    public interface OrderListView {
        void sendData(byte[] data, int pid);
    }

}

/*
 * Result callback for the sale box: messages appear as toasts on the fragment's activity, and only
 * a successful result toggles the fragment's mode; a failure changes nothing.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.ui.ResultCallback;

final class SaleBoxResultHandler implements ResultCallback {
	final SaleBoxFragment fragment;
	
	SaleBoxResultHandler(SaleBoxFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
    @Override
    public final void showMessage(String message) {
    	ToastUtil.getInstance().showToast(fragment.getActivity(), message);
    }
    
    @Override
    public final void onResult(boolean success) {
        if(success) {
    		fragment.toggleMode();
        }
    }

}

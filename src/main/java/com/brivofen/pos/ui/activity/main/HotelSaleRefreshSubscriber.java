package com.brivofen.pos.ui.activity.main;

final class HotelSaleRefreshSubscriber extends rx.Subscriber {
	final HotelSaleActivity activity;

	HotelSaleRefreshSubscriber(HotelSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompleted() {

	}

	@Override
	public final void onError(Throwable throwable) {

	}

	@Override
	public final void onNext(Object o) {
		// Each emitted value refreshes the activity state and then the sale lists. Completion
		// and errors do nothing.
		activity.syncCustomerDisplay();
		activity.refreshAll();
	}
}
